/*
 * Collects the details of an event (title, location, description, start and end date-time,
 * optional picture) and submits them as a multipart POST to the "addEvent" or "editEvent"
 * endpoint. A caller can pre-fill the form through intent extras. Choosing a date opens the date
 * dialog and then the time dialog, and the "flag" field records which text view the formatted
 * result goes into. Typing in the location field starts SearchAddress, a background
 * places-autocomplete lookup whose results fill the field's dropdown. A picture from the camera or
 * gallery is rotated by its EXIF orientation, saved as a copy, and kept in "file" for upload.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class Add_event extends Activity implements View.OnClickListener, View.OnTouchListener, MainAsynListener<String>
{
	TextView sp_calender_start, txt_upload_pic_now, sp_calender_end,txt_cancel;
	
	DatePickerDialog datePicker;
	Calendar cal;
	TimePickerDialog timePicker;
	static final int ID_DATEPICKER = 0;
	static final int ID_TIMEPICKER = 1;

	String hour, min;
	Integer myDay, myHour, myMinute, myYear, myMonth;
	/**
	 * day, month and year hold the date picked in the date dialog until the time dialog finishes.
	 * day is zero-padded, and month is the picker's zero-based month.
	 */
	String day, month, year, str_json, searchstring;
	Integer am_pm;
	
	ImageView upload_pic,upload_event_pic;
	/**
	 * Holds "Start" or "End", set by onClick just before the date dialog opens, so updateTime
	 * knows which view to fill. While it is still "Null", a chosen date and time are dropped.
	 */
	String flag = "Null";
	RelativeLayout relCancel;
	AutoCompleteTextView et_address_event;

	ArrayAdapter<String> adapter1;
	ArrayList<String> arr_places;

	EditText et_description, et_title;
	
	Button submit;
	/**
	 * Set only after a picture has been rotated and saved. It stays null when no picture was
	 * chosen, and the submit then sends no eImage part.
	 */
	File file;
	TableRow tablerow;
	/**
	 * Content URI that the camera writes into. It is kept as a field because onActivityResult
	 * reads it back for request code 1.
	 */
	Uri imageUri;
	Uri selectedImage;
	String imageurl, image_path;
	
	FrameLayout frmImage;

	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_event);
		getIDs();
		cal = Calendar.getInstance();

		// The dialog opens on the current date. Setting it not cancelable means the only way out
		// is to pick a date, which then opens the time dialog.
		datePicker = new DatePickerDialog(Add_event.this, android.R.style.Theme_DeviceDefault_Dialog, datePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
		datePicker.setCancelable(false);
		// The minimum is one second before now, so today can still be picked while earlier days
		// are blocked.
		datePicker.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis() - 1000);
		datePicker.setTitle("Select the date");

		// The final false asks for a 12-hour clock in the dialog. updateTime does its own AM/PM
		// formatting either way.
		timePicker = new TimePickerDialog(Add_event.this, android.R.style.Theme_DeviceDefault_Dialog, myTimeSetListener, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);

		et_address_event.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// only query the places service for some of the edits
				if (count % 3 == 1)
				{
					// count is the number of characters this edit inserted. Typed characters (1)
					// trigger a query, while deletions (0) and a 3-character paste do not.
					searchstring = s.toString();
					// All spaces are removed before the text is URL-encoded into the query.
					searchstring = searchstring.replace(" ", "");
					searchstring.trim();
					if (CommonUtilities.getConnectivityStatus(Add_event.this))
					{
						// Each qualifying edit starts its own lookup, and whichever finishes last
						// sets the dropdown adapter.
						new SearchAddress().execute();
					} else
					{
						CommonUtilities.openInternetDialog(Add_event.this);
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

	}

	/**
	 * Binds the views, pre-fills the form from intent extras when present, and registers this
	 * activity as the click handler.
	 */
	private void getIDs()
	{
		relCancel = (RelativeLayout) findViewById(R.id.relCancel);
		et_title = (EditText) findViewById(R.id.et_title);
		et_address_event = (AutoCompleteTextView) findViewById(R.id.et_address_event);
		et_description = (EditText) findViewById(R.id.et_description);
		submit = (Button) findViewById(R.id.submit_event);
		sp_calender_start = (TextView) findViewById(R.id.sp_calender_start);
		sp_calender_end = (TextView) findViewById(R.id.sp_calender_end);
		frmImage = (FrameLayout) findViewById(R.id.frmImage);
		upload_event_pic=(ImageView)findViewById(R.id.upload_event_pic);
		txt_upload_pic_now = (TextView) findViewById(R.id.txt_upload_pic);

		// The title cursor stays hidden until onTouch shows it on the first touch.
		et_title.setOnTouchListener(this);
		et_title.setCursorVisible(false);
		
		// Adding a new event may pass no extras. getExtras() then returns null, and the exception
		// is caught here. Fields already set keep their text, and everything after the try still
		// runs.
		try
		{
			et_title.setText(getIntent().getExtras().getString("title"));
			et_address_event.setText(getIntent().getExtras().getString("location"));	
			et_description.setText(getIntent().getExtras().getString("desc"));	
			sp_calender_start.setText(getIntent().getExtras().getString("start_date"));
			sp_calender_end.setText(getIntent().getExtras().getString("end_date"));
			
			// The picture is loaded only for a non-empty URL. A missing "img_url" extra throws
			// into the catch below, after the text fields have been filled.
			if(!getIntent().getExtras().getString("img_url").equals(""))
			{
				CommonUtilities.getDisplayImage(this, getIntent().getExtras().getString("img_url"),upload_event_pic);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		arr_places = new ArrayList<String>();
		
		// The listeners are registered after the try, so they are attached whether or not
		// pre-filling failed.
		txt_upload_pic_now.setOnClickListener(this);
		upload_event_pic.setOnClickListener(this);
		frmImage.setOnClickListener(this);
		relCancel.setOnClickListener(this);
		sp_calender_start.setOnClickListener(this);
		sp_calender_end.setOnClickListener(this);
		submit.setOnClickListener(this);

	}

	/**
	 * Checks the fields in on-screen order and flags only the first empty or blank one. For
	 * example, with the title filled and the location blank, only the location shows an error. It
	 * returns false if any field is empty.
	 */
	public Boolean VeriftyCredentials()
	{
		Boolean flag = true;
		if (et_title.getText().toString().trim().equalsIgnoreCase(""))
		{
			et_title.setError("Enter Title here.");
			et_title.findFocus();
			flag = false;
		} else if (et_address_event.getText().toString().trim()
				.equalsIgnoreCase(""))
		{
			et_address_event.setError("Enter Location.");
			et_address_event.findFocus();
			flag = false;
		}
		else if (sp_calender_start.getText().toString().trim()
				.equalsIgnoreCase(""))
		{

			sp_calender_start.setError("Start Time.");
			sp_calender_start.findFocus();
			flag = false;
		}
		else if (sp_calender_end.getText().toString().trim()
				.equalsIgnoreCase(""))
		{
			sp_calender_end.setError("End Time.");
			sp_calender_end.findFocus();
			flag = false;
		} else if (et_description.getText().toString().trim()
				.equalsIgnoreCase(""))
		{
			et_description.setError("Enter Description.");
			et_description.findFocus();
			flag = false;
		}
		return flag;
	}

	/**
	 * First step of the date-time choice: it stores the picked date in fields and then opens the
	 * time dialog.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = 
			new DatePickerDialog.OnDateSetListener() 
	{
		@Override
		public void onDateSet(DatePicker view, 
				int selectedYear, int selectedMonth, int selectedDay)
		{
			year = String.valueOf(selectedYear);
			// Kept zero-based, since updateTime uses it as an index into Globals.MONTHS (March is
			// 2).
			month = String.valueOf(selectedMonth);
			day = String.valueOf(selectedDay);

			// Day 5 becomes "05". Days 10 and above are left as they are.
			if (selectedDay < 10)
				day = "0" + selectedDay;

			// The time dialog opens only from here, so a time is always chosen after a date.
			timePicker.show();
		}
	};

	private TimePickerDialog.OnTimeSetListener myTimeSetListener = 
			new TimePickerDialog.OnTimeSetListener()
	{
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		{
			updateTime(hourOfDay, minute);
		}
	};

	/**
	 * Converts the 24-hour time to a 12-hour form and writes "day MONTH year   h:mm AM/PM" into
	 * the view chosen by flag. For example, 14:05 gives "2:05 PM", 0:30 gives "12:30 AM", and
	 * 12:00 gives "12:00 PM".
	 */
	private void updateTime(int hours, int mins) 
	{
		String a_time, timeSet = "";

		if (hours > 12)
		{
			hours -= 12;
			timeSet = "PM";
		} else if (hours == 0)
		{
			hours += 12;
			timeSet = "AM";
		} else if (hours == 12)
			timeSet = "PM";
		else
			timeSet = "AM";

		String minutes;
		if (mins < 10)
		{
			minutes = "0" + mins;
		} else
		{

			minutes = String.valueOf(mins);

		}

		a_time = hours + ":" + minutes + " " + timeSet;

		// Only one of the two views is written, based on which view opened the dialogs.
		if (flag.equals("Start"))
		{
			// set selected date into textview
			sp_calender_start.setText(new StringBuilder().append(day).append(" ")
					.append(Globals.MONTHS[Integer.parseInt(month)]).append(" ")
					.append(year).append("   ").append(a_time));
		}
	
		if (flag.equals("End"))
		{
			sp_calender_end.setText(new StringBuilder().append(day).append(" ")
					.append(Globals.MONTHS[Integer.parseInt(month)]).append(" ")
					.append(year).append("   ").append(a_time));
		}
	}
	
	
	/**
	 * Back and the cancel button both set Globals.chkEvent to "1". Only a successful save in
	 * onPostSuccess sets it to "0".
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Globals.chkEvent="1";
		finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		case R.id.relCancel:
			Globals.chkEvent = "1";
			finish();
			break;

		// The start and end views share one date dialog. The flag set here is what sends the
		// result to the right view.
		case R.id.sp_calender_start:
			flag = "Start";
			datePicker.show();
			break;
		case R.id.sp_calender_end:
			flag = "End";
			datePicker.show();
			break;
		case R.id.upload_event_pic:
			selectImage();

			break;
		case R.id.txt_upload_pic:
			selectImage();

			break;
		case R.id.submit_event:

			// Nothing is sent until every field passes validation.
			if (VeriftyCredentials()) 
			{

				Globals.handler = new Handler();
				// The upload is built and started 200 ms later on a new Handler, which is kept in
				// Globals.handler.
				Globals.handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						Log.e("UID", GeneralValues.get_user_id(Add_event.this));
						Log.e("sp_calender_start", sp_calender_start.getText().toString().trim());
						Log.e("sp_calender_end", sp_calender_end.getText().toString().trim());

						if (CommonUtilities.getConnectivityStatus(Add_event.this)) {
							try {
								// The request body lives in the shared Globals.reqEntity and is
								// rebuilt from scratch for each submit. Dates go to the server
								// exactly as the text shown in the views.
								Globals.reqEntity = new MultipartEntity(
										HttpMultipartMode.BROWSER_COMPATIBLE);

								Globals.reqEntity.addPart("eUserid",
										new StringBody(GeneralValues
												.get_user_id(Add_event.this)));

								Globals.reqEntity
										.addPart(Globals.secureKey,
												new StringBody(
														Globals.strSecureKey));

								Globals.reqEntity.addPart("eTitle",
										new StringBody(et_title.getText()
												.toString().trim()));

								Globals.reqEntity.addPart("eLocation",
										new StringBody(et_address_event
												.getText().toString().trim()));

								Globals.reqEntity.addPart("eDescription",
										new StringBody(et_description
												.getText().toString().trim()));

								Globals.reqEntity.addPart(
										"eStartDateTime",
										new StringBody(sp_calender_start
												.getText().toString().trim()));
								Globals.reqEntity.addPart(
										"eEndDateTime",
										new StringBody(sp_calender_end
												.getText().toString().trim()));

								if (file != null) {
									FileBody filebody = new FileBody(file);
									Globals.reqEntity.addPart("eImage", filebody);
								}
								// An intent extra "flag" equal to "edit" (any case) sends the
								// request to editEvent with eventId. Anything else adds a new
								// event. In both cases the request id is 100 and this activity is
								// the listener.
								if (getIntent().getExtras().getString("flag")
										.equalsIgnoreCase("edit")) {
									Globals.reqEntity.addPart("eventId",
											new StringBody(getIntent().getExtras().getString("eventId")));

									Log.d("EDIT", "EDIT"
											+ getIntent().getExtras().getString("eventId"));
									new MainAsyncTask(Add_event.this,
											Globals.URL + "editEvent", 100, Add_event.this, true,null,
											Globals.reqEntity).execute();
								}else {
									Log.d("ADD", "ADD");
									new MainAsyncTask(Add_event.this, Globals.URL + "addEvent", 100,Add_event.this, true, null, Globals.reqEntity).execute();
								}

							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						} else {
							CommonUtilities.openInternetDialog(Add_event.this);
						}
					}
				}, 200);

			}
			break;
		}
	}
	
	/**
	 * Shows a three-choice dialog. Camera starts request 1, writing into imageUri. Gallery starts
	 * request 2. Cancel only closes the dialog. Each choice dismisses the dialog.
	 */
	public void selectImage()
	{
		final Dialog dialog = new Dialog(Add_event.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.camera_dialog);

		LinearLayout llcamera = (LinearLayout) dialog.findViewById(R.id.ll_camera);
		llcamera.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				// define the file-name to save photo taken by Camera activity
				String fileName = "New Picture";
				String description = "From your Camera";

				// create parameters for Intent with filename
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, fileName);
				values.put(MediaStore.Images.Media.DESCRIPTION, description);
				// imageUri is the current activity attribute, define and save	it for later usage  
				imageUri = getContentResolver().	insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

				// With EXTRA_OUTPUT set, the camera saves the full image to imageUri instead of
				// returning it in the result intent.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, 1);
				dialog.dismiss();
			}
		});

		LinearLayout llgallery = (LinearLayout) dialog.
				findViewById(R.id.ll_gallery);
		llgallery.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// The picked image's URI comes back in data.getData() for request code 2.
				startActivityForResult(photoPickerIntent, 2);
				dialog.dismiss();
			}
		});

		LinearLayout llcancel = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
		llcancel.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Acts only on RESULT_OK. For both sources it resolves the file path, rotates the bitmap by
	 * its EXIF angle, saves a copy, and points "file" and the preview at that copy. Errors are
	 * only logged, which leaves the previous file unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 1) 
			{
				try
				{
					Bitmap bitmapOri = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
					
					// this is the image selected by the user
					imageurl = getRealPathFromURI(imageUri);
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

					Bitmap bitmap = BitmapFactory.decodeFile(imageurl,bitmapOptions);

					// The EXIF angle is applied with a Matrix, so a photo stored sideways (90) is
					// turned upright before it is saved and uploaded.
					int rotation_degree = CommonUtilities.getExifOrientation(imageurl);
					Log.e("ORIENT",rotation_degree + "");
					
					Bitmap orignal_bitmap = BitmapFactory.decodeFile(imageurl);
					
					Matrix matrix = new Matrix();

					matrix.postRotate(rotation_degree);

					bitmap = Bitmap.createBitmap(orignal_bitmap, 0, 0, orignal_bitmap.getWidth(), 
							orignal_bitmap.getHeight(),matrix, true);

					// The rotated bitmap is saved as a new file, and that copy, not the camera
					// file, becomes the upload.
					image_path = CommonUtilities.saveimagetosdcard(this, bitmap);

					file = new File(image_path);

					Log.e("path of image from gallery......******************.........", "");
					upload_event_pic.setImageBitmap(bitmap);
					
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			else
			{
				if (requestCode == 2 && resultCode != RESULT_CANCELED)
				{
					try 
					{
						// selected image URI
						selectedImage = data.getData();

						if (selectedImage != null)
						{
							String[] filePath = { MediaStore.Images.Media.DATA };
							Cursor c = getContentResolver().query(
									selectedImage, filePath, null, null, null);

							c.moveToFirst();
							int columnIndex = c.getColumnIndex(filePath[0]);
							String picturePath = c.getString(columnIndex);

							c.close();

							int rotation_degree = CommonUtilities.getExifOrientation(picturePath);
							Log.e("ORIENT",rotation_degree + "");

							BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
							// Decodes at half width and height, for example 4000x3000 to
							// 2000x1500, so each pixel count drops to a quarter. The camera path
							// decodes at full size.
							bitmapOptions.inSampleSize = 2;
							Bitmap bitmap = BitmapFactory.decodeFile(picturePath, bitmapOptions);

							Matrix matrix = new Matrix();

							matrix.postRotate(rotation_degree);

							bitmap = Bitmap.createBitmap(bitmap, 0, 0,	bitmap.getWidth(), bitmap.getHeight(),matrix, true);

							image_path = CommonUtilities.saveimagetosdcard(this, bitmap);

							file = new File(image_path);
							
							upload_event_pic.setImageBitmap(bitmap);
							
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Looks up the file-system path of a media content URI by reading the DATA column of the first
	 * row of a managed query.
	 */
	public String getRealPathFromURI(Uri contentUri)
	{
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Registered only on et_title, so the cast holds. It shows the cursor that getIDs hid.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		((EditText) v).setCursorVisible(true);

		// Returning false lets the normal touch handling, such as focus and the keyboard, go on.
		return false;
	}

	/**
	 * Handles the server reply to addEvent or editEvent. A "status" of "true" (any case) marks the
	 * save in Globals.chkEvent, closes the screen, and shows the server's message.
	 */
	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) 
	{
		// A failed call or a null body does nothing here, and the form stays open.
		if(isSucess && result != null)
		{
			try {
				Globals.jsonObj = new JSONObject(result);
				
				if(Globals.jsonObj.getString("status").equalsIgnoreCase("true"))
				{
					Globals.chkEvent="0";
					finish();
					CommonUtilities.showMessage(Globals.jsonObj.getString("message"), this);
				}else
				{
					// Any other status keeps the form open so the user can resend. Malformed JSON
					// is only logged.
					CommonUtilities.showMessage("Please Try Again.", this);
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		
		
	}

	@Override
	public void onPostError(int id, int error) 
	{
				
	}

	/**
	 * Fetches place suggestions for searchstring into a list of this lookup's own, so one lookup
	 * never fills the list another is showing. Any failure returns whatever was collected so far,
	 * often nothing, and an empty dropdown follows.
	 */
	class SearchAddress extends AsyncTask<String, String, ArrayList<String>>
	{

		/**
		 * Posts the current searchstring to the places autocomplete service and collects each
		 * prediction's "description" into a new list.
		 */
		@Override
		protected ArrayList<String> doInBackground(String... params) 
		{
			ArrayList<String> arr_places = new ArrayList<String>();

			try 
			{
				DefaultHttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"https://maps.googleapis.com/maps/api/place/autocomplete/json?input="
								+ URLEncoder.encode(searchstring, "UTF-8")
								+ "&types=geocode&language=En&key=YOUR_API_KEY");
				HttpResponse httpresponse = httpclient.execute(httppost);
				HttpEntity entitiy = httpresponse.getEntity();
				InputStream in = entitiy.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				StringBuilder str = new StringBuilder();
				String line = null;

				// The whole body is read line by line into one string before it is parsed.
				while ((line = reader.readLine()) != null)
				{
					str.append(line + "\n");
				}
				in.close();
				
				str_json = str.toString();
				
				Log.e("places result", str_json);	
				
				JSONObject prediction;
				// The "predictions" array holds one object per suggestion. If it is missing, an
				// exception skips straight to the return.
				JSONArray parent_js = new JSONObject(str_json).getJSONArray("predictions");

				for (int i = 0; i < parent_js.length(); i++)
				{
					prediction = parent_js.getJSONObject(i);								
					String cities = prediction.getString("description");
					arr_places.add(cities);
					Log.e("places", cities);
				}

			} catch (Exception e)
			{
			}
			return arr_places;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result)
		{
			
			// Each lookup builds a fresh adapter with the places_custom row layout and attaches
			// it, so older suggestions are replaced instead of added to.
			adapter1 = new ArrayAdapter<String>(getApplicationContext(),
					R.layout.places_custom, R.id.text1);

			et_address_event.setAdapter(adapter1);
						
			for (final String string : result)
			{
				adapter1.add(string);
				adapter1.notifyDataSetChanged();
			}
			
			super.onPostExecute(result);
			
			// The adapter has copied each entry through add, so clearing the list leaves the
			// dropdown intact.
			arr_places.clear();
		}
	}
}
