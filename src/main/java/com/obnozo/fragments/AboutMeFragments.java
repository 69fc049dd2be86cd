/*
 * Loads, shows and edits the profile fields of one user. onCreateView inflates the layout, binds
 * the views through getIDs and prepares a birthday picker capped at 18 years back. After 300 ms it
 * posts a getProfiledetails request, and onPostSuccess fills each view from the returned array of
 * named fields. onResume then enables, disables or hides views according to the profile mode
 * string. Choices are written into shared Globals fields, and a photo picked from the camera or
 * the gallery is rotated, saved and kept in file1.
 */
package com.obnozo.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.cymelia.afrocentricsoulmate_new.MyProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.OtherProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.adapter.SpinnerArrayAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.MultiSelectSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single instance acts as the listener for checked changes, clicks, touches and the async
 * profile request, so each callback tells its source apart by comparing the view or button against
 * the fields below.
 */
public class AboutMeFragments extends Fragment implements OnCheckedChangeListener, OnClickListener, OnTouchListener, MainAsynListener<String> {

	/**
	 * These views are static, so every onCreateView overwrites them with the newest inflated
	 * layout. Code that reads them through the class sees only that latest layout.
	 */
	public static RadioButton rd_pr_male, rd_pr_female, rd_female, rd_male;
	public static RadioGroup rdgrp_aboutme;
	public static Spinner sp_seeking;
	public static Spinner sp_relationship_status;
	public static MultiSelectSpinner sp_desired_reltn;
	public static EditText spnr_location, et_real_name, et_phone_number;
	public static EditText edt_desired_birthday;
	
	public static TextView txt_hear_about, txt_real_name;

	EditText et_bio;

	TableRow tablerow;
	LinearLayout llAboutmymatch;

	/**
	 * Holds the name, value and label of the JSON entry that onPostSuccess is currently handling.
	 * They are read before any setStringArray call, which moves Globals.jsonObj away from that
	 * entry.
	 */
	String strSelectedValue, strSelectedLable, strName;

	public static View view;
	String image_path;
	Bitmap thumbnail;

	/**
	 * Request codes passed to startActivityForResult, so that onActivityResult can tell a camera
	 * capture (1) from a gallery pick (2).
	 */
	private static final int CAMERA_PIC_REQUEST = 1, SELECT_PICTURE = 2;
	File file;
	/**
	 * Set to the file of the last rotated and saved photo, whether it came from the camera or the
	 * gallery.
	 */
	public static File file1;
	Uri imageUri, selectedImage;
	String imageurl;
	ImageView pic_upload;
	TextView txt_uploadPhoto;

	ArrayAdapter<String> spnrAdapter;
	public static MultiSelectSpinner spnr_hearabout;

	JSONArray jsnARR;

	GetterSetter getset;

	SpinnerArrayAdapter spinAdapter;
	CheckBox chk_atleast;
	ScrollView scrl_AboutME;

	String country;
	Locale[] locales;
	int year, month, day;

	DatePickerDialog datePicker;
	Calendar calendar;

	// the callback received when the user "sets" the Date in the
	// DatePickerDialog
	private OnDateSetListener datePickerListener = new OnDateSetListener() {
		// selectedMonth is zero-based, so one is added and nothing is zero-padded. Month index 0
		// with day 5 gives the text year + "/1/5".
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			String year1 = String.valueOf(selectedYear);
			String month1 = String.valueOf(selectedMonth + 1);
			String day1 = String.valueOf(selectedDay);
			edt_desired_birthday.setText(new StringBuilder().append(year1).append("/").append(month1).append("/").append(day1));
		}
	};

	@SuppressLint({ "InlinedApi", "InflateParams" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is stored in the static view before getIDs runs, because getIDs looks
		// up every child through it.
		view = inflater.inflate(R.layout.aboutme_frag, null);

		getIDs();

		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		Log.e("year=" + year, " ");

		// The latest allowed birthday is December 31 of the current year minus 18. For a current
		// year Y, the picker opens on and is capped at Y−18/Dec/31. The fields are read back from
		// calendar so that they match the time used by setMaxDate.
		year = year - 18;
		
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, Calendar.DECEMBER);
		calendar.set(Calendar.DAY_OF_MONTH, 31);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// Starts with the stored current address. A googlemap_location value from the server
		// replaces it later, except in SIGNUP mode.
		spnr_location.setText(GeneralValues.get_current_address(getActivity()));

		// The request is delayed by 300 ms and sent from a shared Globals handler. The isAdded
		// check stops it from using getActivity after the fragment has been detached.
		Globals.handler = new Handler();
		Globals.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isAdded()) return; // the screen was left within the 300 ms

				if (CommonUtilities.getConnectivityStatus(getActivity())) {
					Globals.nameValuePairs = new ArrayList<>();

					Globals.nameValuePairs.add(new BasicNameValuePair("user_id", Globals.strFragUserID));
					Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));
					Globals.flag = 1;
					// Request id 100 goes with the user id and secure key. The result comes back
					// to onPostSuccess or onPostError on this fragment, and onPostSuccess does not
					// check the id.
					new MainAsyncTask(getActivity(), Globals.URL + "getProfiledetails", 100, AboutMeFragments.this, true, Globals.nameValuePairs, null).execute();
				} else {
					CommonUtilities.openInternetDialog(getActivity());
				}

			}
		}, 300);

		// Built once per view creation and shown from onTouch. With setCancelable(false) the
		// dialog is closed only through its own buttons.
		datePicker = new DatePickerDialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog, datePickerListener, year, month, day);

		datePicker.setCancelable(false);
		datePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
		datePicker.setTitle("Select the date");

		return view;
	}

	/**
	 * Fills a spinner from a plain string array, using the app's spinner_layout row and its
	 * txtSpinner text view. match_sex uses it for sp_seeking.
	 */
	public void setAdapter_With_Position_Spinner(Spinner spinner, String[] objects) {

		ArrayAdapter<String> arrSpin = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, R.id.txtSpinner, objects);
		spinner.setAdapter(arrSpin);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The mode string picks the layout. OTHERPROFILE makes everything read-only and hides the
		// hear-about views. SIGNUP only shows the match section. MYPROFILE hides the hear-about
		// views and toggles editing. Any other value leaves the views as they are.
		if (GeneralValues.get_myProfileString(getActivity()).equalsIgnoreCase("OTHERPROFILE")) {

			Globals.imgTopRight = R.drawable.leftarr;
			OtherProfileDetails_Frag.menu_newsfeed.setBackgroundResource(Globals.imgTopRight);
			rd_pr_male.setEnabled(false);
			rd_pr_female.setEnabled(false);
			edt_desired_birthday.setEnabled(false);
			sp_seeking.setEnabled(false);
			sp_relationship_status.setEnabled(false);

			sp_desired_reltn.setEnabled(false);
			spnr_hearabout.setEnabled(false);
			spnr_location.setEnabled(false);
			et_real_name.setEnabled(false);
			et_real_name.setTextColor(Color.BLACK);
			et_phone_number.setEnabled(false);
			et_phone_number.setTextColor(Color.BLACK);
			spnr_hearabout.setVisibility(View.GONE);

			tablerow.setVisibility(View.GONE);

			txt_hear_about.setVisibility(View.GONE);

			pic_upload.setEnabled(false);

			et_bio.setEnabled(false);
			et_bio.setTextColor(Color.BLACK);
		} else if (GeneralValues.get_myProfileString(getActivity()).equalsIgnoreCase("SIGNUP")) {
			llAboutmymatch.setVisibility(View.VISIBLE);
		} else if (GeneralValues.get_myProfileString(getActivity()).equalsIgnoreCase("MYPROFILE")) {

			Globals.imgTopRight = R.drawable.leftarr;
			Globals.menu_newsfeed.setBackgroundResource(Globals.imgTopRight);

			// When strEdit_or_Save reads "Edit", relLayout2 is hidden and the fields below are
			// disabled. For any other value, both are shown and enabled again.
			if (MyProfileDetails_Frag.strEdit_or_Save.equalsIgnoreCase("Edit")) {
				Globals.relLayout2.setVisibility(View.INVISIBLE);
				Globals.relLayout2.setEnabled(false);

			} else {

				Globals.relLayout2.setVisibility(View.VISIBLE);
				Globals.relLayout2.setEnabled(true);
			}

			spnr_hearabout.setVisibility(View.GONE);

			txt_hear_about.setVisibility(View.GONE);

			tablerow.setVisibility(View.GONE);

			if (MyProfileDetails_Frag.strEdit_or_Save.equalsIgnoreCase("Edit")) {

				rd_pr_male.setEnabled(false);
				rd_pr_female.setEnabled(false);
				sp_relationship_status.setEnabled(false);
				sp_seeking.setEnabled(false);
				sp_desired_reltn.setEnabled(false);
				spnr_location.setEnabled(false);
				edt_desired_birthday.setEnabled(false);
				spnr_hearabout.setEnabled(false);
				et_real_name.setEnabled(false);
				// Text colour is set to black whether a field is enabled or disabled, so that
				// read-only text keeps the same look as editable text.
				et_real_name.setTextColor(Color.BLACK);
				et_phone_number.setEnabled(false);
				et_phone_number.setTextColor(Color.BLACK);

				pic_upload.setEnabled(false);

				et_bio.setEnabled(false);
				et_bio.setTextColor(Color.BLACK);

			} else {

				rd_pr_male.setEnabled(true);
				rd_pr_female.setEnabled(true);
				sp_relationship_status.setEnabled(true);
				sp_seeking.setEnabled(true);

				spnr_location.setEnabled(true);
				sp_desired_reltn.setEnabled(true);
				edt_desired_birthday.setEnabled(true);
				spnr_hearabout.setEnabled(true);
				et_real_name.setEnabled(true);
				et_real_name.setTextColor(Color.BLACK);
				et_phone_number.setEnabled(true);
				et_phone_number.setTextColor(Color.BLACK);

				pic_upload.setEnabled(true);

				et_bio.setEnabled(true);
				et_bio.setTextColor(Color.BLACK);
			}
		}

	}

	private void getIDs() {

		llAboutmymatch = (LinearLayout) view.findViewById(R.id.llAboutmymatch);

		rdgrp_aboutme = (RadioGroup) view.findViewById(R.id.rdgrp_aboutme);
		rd_pr_male = (RadioButton) view.findViewById(R.id.male);

		rd_pr_female = (RadioButton) view.findViewById(R.id.female);

		rd_male = (RadioButton) view.findViewById(R.id.photo_male);

		rd_female = (RadioButton) view.findViewById(R.id.photo_female);

		// Both sets of radio buttons and the checkbox share onCheckedChanged, which writes their
		// codes into Globals.
		rd_pr_male.setOnCheckedChangeListener(this);
		rd_pr_female.setOnCheckedChangeListener(this);

		rd_male.setOnCheckedChangeListener(this);
		rd_female.setOnCheckedChangeListener(this);

		sp_relationship_status = (Spinner) view.findViewById(R.id.relationship_status);
		sp_seeking = (Spinner) view.findViewById(R.id.seeking);
		sp_desired_reltn = (MultiSelectSpinner) view.findViewById(R.id.desired);
		spnr_hearabout = (MultiSelectSpinner) view.findViewById(R.id.sp_hear_about_us);
		spnr_location = (EditText) view.findViewById(R.id.sp_location);
		edt_desired_birthday = (EditText) view.findViewById(R.id.desired_birthday);

		et_bio = (EditText) view.findViewById(R.id.brief_description);
		et_real_name = (EditText) view.findViewById(R.id.et_real_name);
		et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);

		// The cursors stay hidden until onTouch first touches these fields.
		et_real_name.setCursorVisible(false);
		et_phone_number.setCursorVisible(false);

		et_real_name.setOnTouchListener(this);
		et_phone_number.setOnTouchListener(this);

		edt_desired_birthday.setOnTouchListener(this);

		tablerow = (TableRow) view.findViewById(R.id.tablerow);

		txt_hear_about = (TextView) view.findViewById(R.id.txt_hear_about);

		chk_atleast = (CheckBox) view.findViewById(R.id.check_atleast);
		chk_atleast.setOnCheckedChangeListener(this);

		pic_upload = (ImageView) view.findViewById(R.id.pic_upload);
		scrl_AboutME = (ScrollView) view.findViewById(R.id.scrl_AboutME);

		// The posted runnable runs after layout, when the content height is known, so the scroll
		// to the top holds. pageScroll acts at once on whatever has been measured so far.
		scrl_AboutME.post(new Runnable() {
			public void run() {

				scrl_AboutME.fullScroll(ScrollView.FOCUS_UP);
				scrl_AboutME.scrollTo(0, 0);
			}
		});
		scrl_AboutME.pageScroll(ScrollView.FOCUS_UP);

		pic_upload.setOnClickListener(this);
	

	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button writes its code; the unchecked partner fires with
		// isChecked false and is ignored. "8" is stored for the male buttons and "4" for the
		// female ones, in rdStatus for the profile's own sex and in rdMatch for the match.
		// chk_atleast writes "1" or "0".
		if (buttonView == rd_pr_male) {
			if (isChecked) {
				Globals.rdStatus = "8";
			}
		} else if (buttonView == rd_pr_female) {
			if (isChecked) {
				Globals.rdStatus = "4";
			}
		} else if (buttonView == chk_atleast) {
			if (isChecked) {
				Globals.at_least = "1";
			} else {
				Globals.at_least = "0";
			}
		} else if (buttonView == rd_male) {
			if (isChecked) {
				Globals.rdMatch = "8";
			}
		} else if (buttonView == rd_female) {
			if (isChecked) {
				Globals.rdMatch = "4";
			}

		}
	}

	@Override
	public void onClick(View v) {
		if (v == pic_upload) {
			selectImage();
		}
	

	}

	/**
	 * Opens a dialog with three rows: camera, gallery or cancel. Each row closes the dialog after
	 * starting its intent.
	 */
	public void selectImage() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.camera_dialog);

		LinearLayout camera = (LinearLayout) dialog.findViewById(R.id.ll_camera);
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty MediaStore entry is inserted first, and its Uri goes in EXTRA_OUTPUT,
				// so the camera writes the full-size picture there. onActivityResult reads it back
				// from the imageUri field.
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, "New Picture");
				values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
				imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, CAMERA_PIC_REQUEST);
				dialog.dismiss();
			}
		});

		LinearLayout gallery = (LinearLayout) dialog.findViewById(R.id.ll_gallery);
		gallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, SELECT_PICTURE);
				dialog.dismiss();
			}
		});

		LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});


		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled camera or gallery leaves the current picture
		// and file1 unchanged. Each branch catches every Exception and only prints it.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == CAMERA_PIC_REQUEST) {
				try {
					thumbnail = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
					imageurl = getRealPathFromURI(imageUri);
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

					thumbnail = BitmapFactory.decodeFile(imageurl, bitmapOptions);
					
					
					// The EXIF orientation in degrees is applied through a Matrix, so a photo
					// taken sideways is saved upright before it is shown.
					int rotation_degree = CommonUtilities.getExifOrientation(imageurl);
					Log.e("ORIENT", rotation_degree + "");
					Bitmap temp = BitmapFactory.decodeFile(imageurl);
					Matrix matrix = new Matrix();
					matrix.postRotate(rotation_degree);
					
					temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
					
					image_path = CommonUtilities.saveimagetosdcard(getActivity(), temp);
					file1 = new File(image_path);
					Log.e("path of image from gallery......******************.........", "");
					CommonUtilities.getDisplayImageWith(getActivity(), "file://" + image_path, pic_upload);

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (requestCode == SELECT_PICTURE) {

				try {
					if (resultCode != Activity.RESULT_CANCELED) {

						selectedImage = data.getData();

						if (selectedImage != null) {
							String picturePath;
							String[] filePath = { MediaStore.Images.Media.DATA };

							// Looks up the file path of the picked image through the DATA column
							// of the first row of the query result.
							Cursor c = getActivity().getContentResolver().query(selectedImage, filePath, null, null, null);
							c.moveToFirst();
							
							int columnIndex = c.getColumnIndex(filePath[0]);
							 picturePath = c.getString(columnIndex);
							c.close();
							
							int rotation_degree = CommonUtilities.getExifOrientation(picturePath);
							Log.e("ORIENT", rotation_degree + "");
							
							BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
						
							// inSampleSize 2 halves each dimension while decoding, so a 4000×3000
							// image becomes 2000×1500. This branch therefore decodes at a quarter
							// of the pixels, while the camera branch decodes at full size.
							bitmapOptions.inSampleSize = 2;
							Bitmap bitmap = BitmapFactory.decodeFile(picturePath, bitmapOptions);
							
							Matrix matrix = new Matrix();
							matrix.postRotate(rotation_degree);
							
							bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
							
							image_path = CommonUtilities.saveimagetosdcard(getActivity(), bitmap);
							file1 = new File(image_path);
							
							
							pic_upload.setImageBitmap(bitmap);

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		}
	}

	/**
	 * Returns the DATA column, the file path, from the first row of the content query for the
	 * given Uri.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v == edt_desired_birthday){
			datePicker.show();
		}
				
		if (v == et_real_name) {
			et_real_name.setCursorVisible(true);
			et_real_name.requestFocus();
		}
		if (v == et_phone_number) {
			et_phone_number.setCursorVisible(true);
			et_phone_number.requestFocus();
		}
		return false;
	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		// Each array element describes one profile field by "name", with a stored
		// "userSelectedValue" and "userSelectedLabel". The loop sends each element to the view
		// that matches its name, and names with no match are skipped.
		Globals.jsonObj = new JSONObject();
		try {
			if (isSucess) {
				if (result != null) {
					Globals.jsonArr = new JSONArray(result);
					for (int i = 0; i < Globals.jsonArr.length(); i++) {
						Globals.jsonObj = Globals.jsonArr.getJSONObject(i);

						strName = Globals.jsonObj.getString("name");
						Log.e("NAME", "NAME: " + strName + i);

						strSelectedValue = Globals.jsonObj.getString("userSelectedValue");

						Log.e("LABEL", Globals.jsonObj.getString("userSelectedLabel") + "     <>");

						// A missing label, an empty one or the literal text "null" becomes "".
						// "@@" separators turn into commas for the multi-select spinners, so
						// "A@@B" becomes "A,B".
						if (Globals.jsonObj.getString("userSelectedLabel") != null && !Globals.jsonObj.getString("userSelectedLabel").equals("") && !Globals.jsonObj.getString("userSelectedLabel").equals("null")) {
							strSelectedLable = Globals.jsonObj.getString("userSelectedLabel").replace("@@", ",");
						} else {
							strSelectedLable = "";
						}

						if (strName.equalsIgnoreCase("how_did_you_hear_about_us_")) {
							// setStringArray rebuilds the shared option list from this entry's
							// "options.values", adding a "Select" row first. The spinner then
							// takes the list, and the labels from the comma list are marked as
							// selected.
							setStringArray(Globals.arrHow_did_you_hear_about_us);

							spnr_hearabout.setItemsGet1(Globals.arrHow_did_you_hear_about_us);
							Log.e("Selected String How", strSelectedLable);
							Globals.setSelectedItem(strSelectedLable, spnr_hearabout);
						} else if (strName.equalsIgnoreCase("match_desired_relationship")) {
							setStringArray(Globals.arrMatch_desired_relationship);

							sp_desired_reltn.setItemsGet1(Globals.arrMatch_desired_relationship);

							Log.e("Selected String Des", strSelectedLable);
							Globals.setSelectedItem(strSelectedLable, sp_desired_reltn);
						} else if (strName.equalsIgnoreCase("match_relationship_status")) {
							setStringArray(Globals.arrMatch_relationship_status);
							// select selected value in spinner

							List<String> list = new ArrayList<String>();

							// The single-choice spinner shows only the labels. Its selection is
							// found by matching the label text exactly against the list.
							for (int j = 0; j < Globals.arrMatch_relationship_status.size(); j++) {

								list.add(Globals.arrMatch_relationship_status.get(j).getStrLabel());
							}

							ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
							sp_relationship_status.setAdapter(spinnerArrayAdapter);
							sp_relationship_status.setSelection(spinnerArrayAdapter.getPosition(strSelectedLable));

							Log.d("Selected String RELATION SHIP STATUS", strSelectedLable);
						} else if (strName.equalsIgnoreCase("realname")) {
							et_real_name.setText(strSelectedLable);
						} else if (strName.equalsIgnoreCase("sex")) {
							// Only the exact label "Female", ignoring case, checks the female
							// button and stores "4". Any other label, even an empty one, checks
							// male and stores "8".
							if (strSelectedLable.equalsIgnoreCase("Female")) {
								rd_pr_female.setChecked(true);
								Globals.rdStatus = "4";
							} else {
								rd_pr_male.setChecked(true);
								Globals.rdStatus = "8";
							}

						} else if (strName.equalsIgnoreCase("match_sex")) {
							setAdapter_With_Position_Spinner(sp_seeking, getActivity().getResources().getStringArray(R.array.arrGender));
							// Uses the value, not the label. "4" selects position 2 and "8"
							// selects position 1 of the arrGender array. Any other value leaves
							// the spinner at position 0 and rdMatch unchanged.
							if (strSelectedValue.equalsIgnoreCase("4")) {
								sp_seeking.setSelection(2);
								Globals.rdMatch = "4";
							} else if (strSelectedValue.equalsIgnoreCase("8")) {
								sp_seeking.setSelection(1);
								Globals.rdMatch = "8";
							}
						} else if (strName.equalsIgnoreCase("googlemap_location")) {
							// In SIGNUP mode, the address set in onCreateView is kept instead of
							// the stored one.
							if (!GeneralValues.get_myProfileString(getActivity()).equalsIgnoreCase("SIGNUP")) {
								spnr_location.setText(strSelectedLable);
							}
						} else if (strName.equalsIgnoreCase("birthdate")) {
							edt_desired_birthday.setText(strSelectedLable);
						} else if (strName.equalsIgnoreCase("field_f07233f9b6df8c512638524380beed7c")) {
							et_phone_number.setText(strSelectedLable);
						} else if (strName.equalsIgnoreCase("field_2f178763fd5110e2f466be0d3694b8ce")) {
							et_bio.setText(strSelectedLable);
						} else if (strName.equalsIgnoreCase("avatar")) {

							// The avatar source is taken from the value, not the label, and it is
							// loaded only when that value is present and not "", or "null".
							if (strSelectedValue != null && !strSelectedValue.equals("") && !strSelectedValue.equals("null")) {
								CommonUtilities.getDisplayImageWIthout(getActivity(), strSelectedValue, pic_upload);
							}
						}
					} // for loop
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the given list and refills it: first a "Select" entry with value "0", then one entry
	 * per label and value pair. Globals.jsonObj is reassigned along the way and ends on the last
	 * option object. If the JSON is malformed partway, the list keeps only the entries added
	 * before the failure.
	 */
	public void setStringArray(List<GetterSetter> strArray) {
		strArray.clear();
		try {
			Globals.jsonObj = Globals.jsonObj.getJSONObject("options");
			jsnARR = Globals.jsonObj.getJSONArray("values");

			getset = new GetterSetter();
			getset.setStrLabel("Select");
			getset.setStrValues("0");
			strArray.add(getset);

			for (int j = 0; j < jsnARR.length(); j++) {
				Globals.jsonObj = jsnARR.getJSONObject(j);
				Log.e("LABEL", Globals.jsonObj.getString("label") + "");

				getset = new GetterSetter();

				getset.setStrLabel(Globals.jsonObj.getString("label"));
				getset.setStrValues(Globals.jsonObj.getString("value"));
				strArray.add(getset);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPostError(int id, int error) {
	}

}
