/*
 * The fragment shows the signed-in user's profile header and a list of sections, and lets the user
 * change the profile photo or the password, or delete the account. When the view is built, it
 * reads MyProfileDetails_Frag.strEdit_or_Save to decide whether the name and picture can be
 * edited. On resume it refills the header from GeneralValues unless an image result has arrived. A
 * new photo goes from selectImage to the camera or gallery activity and then to onActivityResult,
 * which rotates the bitmap by its EXIF angle, saves a copy and puts it in the static file field.
 * Password change and account deletion each send a MainAsyncTask request with this fragment as
 * listener, and the int flag set just before sending tells onPostSuccess which reply it is
 * parsing.
 */
package com.obnozo.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cymelia.afrocentricsoulmate_new.GalleryItem;
import com.cymelia.afrocentricsoulmate_new.MainActivity;
import com.cymelia.afrocentricsoulmate_new.MyProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_MyProfile_Details extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, MainAsynListener<String>{

	/**
	 * These views are kept in static fields, so each one points at the views of the most recently
	 * created instance, because onCreateView reassigns them every time.
	 */
	public static EditText et_user_name;
	public static ImageView img_profile_pic;
	ImageView llBackImage;
	public static TextView txt_click_change_pic;
	Button go_to_image_gallery,change_password;
	ListView expList;
	public static View view;
	Bitmap thumbnail,bitmap;
	String imageurl;
	ArrayAdapter<String> adapter;
	Handler handler;
	Uri selectedImage,imageUri;
	/**
	 * Set only after a camera or gallery pick succeeds, to the saved rotated copy; a failed pick
	 * leaves the previous value in place.
	 */
	public static File file;
	String image_path;
	Dialog changePass;
	 int count = -1;
	 /**
	  * onActivityResult sets this true so the next onResume does not overwrite the freshly picked
	  * photo and name with stored values. Once it is true, it stays true for this instance.
	  */
	 boolean chkSetImage=false;
	  InputMethodManager imm;
	 public Fragment_MyProfile_Details(){
		
	}
	// 1 = change password request, 2 = delete account request
	int flag;	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		// The layout is inflated without a parent. getIDs must run after this line because it
		// looks up every widget inside view.
		view = inflater.inflate(R.layout.profile_detail, null);
		getIDs();
		
		// When the shared label reads Edit (case ignored), the name field and picture are locked
		// and the change-picture link is hidden. Any other value unlocks them.
		if(MyProfileDetails_Frag.strEdit_or_Save.equalsIgnoreCase("Edit")){
			et_user_name.setBackgroundColor(Color.WHITE);
			et_user_name.setEnabled(false);
			txt_click_change_pic.setVisibility(View.GONE);
			img_profile_pic.setEnabled(false);
		}
		else{
			// Puts the cursor after the last character so typing appends to the current name.
			et_user_name.setSelection(et_user_name.getText().length());
			et_user_name.setBackgroundResource(R.drawable.edit_name_border);
			et_user_name.setEnabled(true);
			txt_click_change_pic.setVisibility(View.VISIBLE);
			img_profile_pic.setEnabled(true);
		}
		
		
	    // The span runs from 0 to length, so every character of the link text is underlined.
	    content = new SpannableString(getResources().getString(R.string.click_here_to_change_profile));
	    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
	    txt_click_change_pic.setText(content);
		
	    // Binds the global group names to the title TextView of each row. The order of
	    // Globals.strGroupName fixes the positions that onItemClick switches on.
	    adapter = new ArrayAdapter<String>(getActivity(), R.layout.expandgrouplayout, R.id.txtGroupTitle, Globals.strGroupName);
	    expList.setAdapter(adapter);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(!chkSetImage){
			chkSetImage=false;
		// Loads both images from the stored URLs and the name from stored preferences. This
		// replaces the username that getIDs set from MyProfileDetails_Frag.
		CommonUtilities.getDisplayImage(getActivity(), GeneralValues.get_user_image(getActivity()), img_profile_pic);
		CommonUtilities.getDisplayImage(getActivity(), GeneralValues.get_user_Backimage(getActivity()), llBackImage);
		et_user_name.setText(GeneralValues.get_real_name(getActivity()));
		}
		
	}
	
	private void getIDs(){
		llBackImage=(ImageView) view.findViewById(R.id.llBackImage);
		img_profile_pic = (ImageView) view.findViewById(R.id.img_profile_pic);
		txt_click_change_pic = (TextView) view.findViewById(R.id.txt_click_change_pic);
		et_user_name = (EditText) view.findViewById(R.id.et_user_name);
		go_to_image_gallery = (Button) view.findViewById(R.id.go_to_image_gallery);
		change_password= (Button) view.findViewById(R.id.change_password);
		expList = (ListView) view.findViewById(R.id.expList);
		
		// Puts the widgets in the locked state by default. onCreateView then overrides this state
		// to match the current mode.
		et_user_name.setText(MyProfileDetails_Frag.strUsername);
		et_user_name.setBackgroundColor(Color.WHITE);
		txt_click_change_pic.setVisibility(View.GONE);
		et_user_name.setEnabled(false);
		img_profile_pic.setOnClickListener(this);
		go_to_image_gallery.setOnClickListener(this);
		change_password.setOnClickListener(this);
		txt_click_change_pic.setOnClickListener(this);
		expList.setOnItemClickListener(this);
	}	
	@Override
	public void onClick(View v){
		
		// Each check compares the clicked view by reference against the widgets stored in getIDs.
		// The picture and the change-picture link both open the same chooser.
		if(v == go_to_image_gallery){
			Globals.chkGallery = "0";
			Globals.intent = new Intent(getActivity(),GalleryItem.class);
			getActivity().startActivity(Globals.intent);
		}
		
		if (v == txt_click_change_pic){
			selectImage();
		}
		
		if (v == img_profile_pic){
			selectImage();
		}
		
		if (v == change_password){
			changePass();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The profile marker and the current user id are stored in shared state before any section
		// opens.
		GeneralValues.set_myProfileString(getActivity(), "MYPROFILE");
		
		Globals.strFragUserID = GeneralValues.get_user_id(getActivity());
		Globals.imgTopRight = R.drawable.leftarr;
		// The top bar's relLayout2 is hidden and disabled in Edit mode and shown in any other
		// mode, whichever row was tapped.
		if(MyProfileDetails_Frag.strEdit_or_Save.equalsIgnoreCase("Edit")){
			Globals.relLayout2.setVisibility(View.INVISIBLE);
			Globals.relLayout2.setEnabled(false);
		}
		else{
			Globals.relLayout2.setVisibility(View.VISIBLE);
			Globals.relLayout2.setEnabled(true);
		}
		// Positions 0 to 3 each increment MyProfileDetails_Frag.count, switch the top icon to the
		// left arrow and replace the container under back-stack name Profile, so Back returns
		// here. Position 4 asks before deleting the account. Higher positions get only the shared
		// setup above.
		if (position == 0){
			
			MyProfileDetails_Frag.count++;
			Globals.menu_newsfeed.setBackgroundResource(Globals.imgTopRight);
			Globals.flagFragment = "Social";
			getFragmentManager().beginTransaction().replace(R.id.container, new Social_DetailsFragments()).addToBackStack("Profile").commit();
		}
				
		else if (position == 1){
			
			MyProfileDetails_Frag.count++;
			Globals.menu_newsfeed.setBackgroundResource(Globals.imgTopRight);
			Globals.flagFragment = "Afro";
			getFragmentManager().beginTransaction().replace(R.id.container, new ObnozoFragments()).addToBackStack("Profile").commit();
		}
		
		else if (position == 2){
			
			MyProfileDetails_Frag.count++;
			Globals.menu_newsfeed.setBackgroundResource(Globals.imgTopRight);
			Globals.flagFragment = "AboutMe";
			getFragmentManager().beginTransaction().replace(R.id.container, new AboutMeFragments()).addToBackStack("Profile").commit();
		}
		
		else if (position == 3){
			
			MyProfileDetails_Frag.count++;
			Globals.menu_newsfeed.setBackgroundResource(Globals.imgTopRight);
			Globals.flagFragment = "MyMatch";
			getFragmentManager().beginTransaction().replace(R.id.container, new MatchFragments()).addToBackStack("Profile").commit();
		}
		else if (position == 4){
			
			try {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
				alertDialogBuilder.setTitle("Alert!");
				alertDialogBuilder.setMessage("Are you sure! you want to delete account?").setCancelable(false).setPositiveButton("Yes",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// The delete request is built only after Yes is tapped. flag is set to
							// 2 before execute so that onPostSuccess parses the reply as a delete
							// response.
							Globals.nameValuePairs = new ArrayList<>();
							Globals.nameValuePairs.add(new BasicNameValuePair("userId", GeneralValues.get_user_id(getActivity())));
							Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));
							flag=2;
					new MainAsyncTask(getActivity(),Globals.URL + "deleteUser",100, 
													 Fragment_MyProfile_Details.this,true, Globals.nameValuePairs,null).execute();
					}
				  }).setNegativeButton("No",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// No just closes the dialog and sends no request.
							dialog.cancel();
						}
					});
				AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public void selectImage() {
		final Dialog dialog;
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.camera_dialog);
		LinearLayout camera = (LinearLayout) dialog.findViewById(R.id.ll_camera);
			camera.setOnClickListener(new View.OnClickListener(){
			  @Override
		      public void onClick(View v) {
				// Inserts an empty MediaStore row first, so the camera app writes the full-size
				// image to imageUri. onActivityResult then reads it back under request code 1.
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, "New Picture");
				values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
				imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
	            startActivityForResult(intent,1);
			    dialog.dismiss();
			   }
			});
			
		LinearLayout gallery = (LinearLayout) dialog.findViewById(R.id.ll_gallery);
			gallery.setOnClickListener(new View.OnClickListener(){
			  @Override
			  public void onClick(View v) {
			    // Gallery picks come back under request code 2, with the chosen image's Uri in the
			    // result data.
			    Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent,2);
		        dialog.dismiss();
			   }
			});

		// Cancel only closes the chooser. imageUri keeps whatever value it had before.
		LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
			cancel.setOnClickListener(new View.OnClickListener(){
			  @Override
			  public void onClick(View v) {
			    dialog.dismiss();
			   }
			});
			dialog.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("ENTER", "ENTER"+resultCode+"   -1  "+requestCode);
		// This is set before the result code is checked, so even a cancelled pick stops the next
		// onResume from refreshing the header.
		chkSetImage=true;
		if (resultCode == Activity.RESULT_OK){
			if (requestCode == 1){
				try{
				thumbnail = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),imageUri);
				imageurl = getRealPathFromURI(imageUri);
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				thumbnail = BitmapFactory.decodeFile(imageurl, bitmapOptions);
				// The EXIF angle becomes the matrix rotation. For example, 90 turns a 3000×4000
				// decode into a 4000×3000 bitmap, so the saved copy and the preview appear
				// upright.
				int rotation_degree=CommonUtilities.getExifOrientation(imageurl);
				Log.e("ORIENT",rotation_degree+"");
				// Decodes the full-size file without sampling. This path therefore keeps every
				// pixel, unlike the gallery path.
				Bitmap temp = BitmapFactory.decodeFile(imageurl);
				Matrix matrix = new Matrix();
				matrix.postRotate(rotation_degree);
				temp = Bitmap.createBitmap(temp, 0, 0,
						temp.getWidth(), temp.getHeight(), matrix,
						true);
				// The rotated bitmap is saved and file is pointed at the copy, and only then is
				// the preview updated. Any exception on the way is printed and leaves the old
				// picture and file untouched.
				image_path = CommonUtilities.saveimagetosdcard(getActivity(), temp);
				file = new File(image_path);
				img_profile_pic.setImageBitmap(temp);
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			
			else if (requestCode == 2){
				if(resultCode!=Activity.RESULT_CANCELED){
						try{
						selectedImage = data.getData();
						// If the gallery returns no Uri, nothing changes. That case still counts
						// as an image result for onResume, because chkSetImage is already true.
						if (selectedImage != null) {
							String[] filePath = new String[] { MediaStore.Images.Media.DATA };
							Cursor c = getActivity().getContentResolver().query(selectedImage,filePath, null, null,null);
							// Only the first row is read; the DATA column of that row gives the
							// file path on disk.
							c.moveToFirst();
							int columnIndex = c.getColumnIndex(filePath[0]);
							String picturePath = c.getString(columnIndex);
							c.close();
							int rotation_degree=CommonUtilities.getExifOrientation(picturePath);
							Log.e("ORIENT",rotation_degree+"");
							BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
							// Sampling by 2 halves each side. A 4000×3000 photo decodes as
							// 2000×1500, a quarter of the pixels, before it is rotated.
							bitmapOptions.inSampleSize = 2;
							bitmap = BitmapFactory.decodeFile(picturePath,bitmapOptions);
							Matrix matrix = new Matrix();
							matrix.postRotate(rotation_degree);
							bitmap = Bitmap.createBitmap(bitmap, 0, 0,
									bitmap.getWidth(), bitmap.getHeight(), matrix,
									true);
							image_path = CommonUtilities.saveimagetosdcard(getActivity(), bitmap);
							file = new File(image_path);
							img_profile_pic.setImageBitmap(bitmap);
						}
					}
						catch(Exception e){
							e.printStackTrace();
						}
				}
			}
		}
	}
	
	/**
	 * Resolves a content Uri to a file path by reading the DATA column of the first row. The
	 * cursor comes from managedQuery, so its lifecycle is tied to the activity and it is not
	 * closed here.
	 */
	public String getRealPathFromURI(Uri contentUri){
		@SuppressWarnings("deprecation")
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().managedQuery(contentUri, proj, null,null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	
	SpannableString content;
    @SuppressLint("ClickableViewAccessibility")
	void changePass(){

    	// The dialog is held in a field because onPostSuccess later reads the new password from it
    	// and dismisses it.
    	changePass=new Dialog(getActivity());
    	changePass.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	changePass.setContentView(R.layout.popup_account_setting);
    	changePass.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	
    	final EditText oldPassEdit = (EditText) changePass.findViewById(R.id.oldPassEdit);
    	final EditText newPassEdit = (EditText) changePass.findViewById(R.id.newPassEdit);
    	final EditText confirmPassEdit = (EditText) changePass.findViewById(R.id.confirmPassEdit);
    	// All three fields mask their input as password dots.
    	oldPassEdit.setTransformationMethod(new PasswordTransformationMethod());
    	newPassEdit.setTransformationMethod(new PasswordTransformationMethod());
    	confirmPassEdit.setTransformationMethod(new PasswordTransformationMethod());
    	Button okBtn = (Button) changePass.findViewById(R.id.okBtn);
    	Button cancelBtn = (Button) changePass.findViewById(R.id.cancelBtn);
    	
    	// Each touch listener returns false so the EditText still handles the touch itself for
    	// focus and the keyboard. The listeners only bring back the cursor that submit or cancel
    	// hid.
    	oldPassEdit.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				oldPassEdit.setCursorVisible(true);
				return false;
			}
    	});
    	
    	newPassEdit.setOnTouchListener(new View.OnTouchListener(){
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				newPassEdit.setCursorVisible(true);
				
				return false;
			}
    		
    	});
    	confirmPassEdit.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				confirmPassEdit.setCursorVisible(true);
				return false;
			}
    	});
    	
    	okBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// The empty-field check uses untrimmed text, so a field holding only spaces counts
				// as filled.
				if(!oldPassEdit.getText().toString().equals("") &&
					!newPassEdit.getText().toString().equals("") &&
					!confirmPassEdit.getText().toString().equals("")){
					
					// The entered old password is trimmed, passed through digest_user_pass, and
					// compared with the stored value. The untrimmed text is what gets sent later.
					if(!GeneralValues.digest_user_pass(getActivity(), oldPassEdit.getText().toString().trim()).equals(GeneralValues.get_user_pass(getActivity()))){
						CommonUtilities.showMessage("Old password is incorrect.", getActivity());
					}
					
					else if(newPassEdit.getText().toString().equals(confirmPassEdit.getText().toString())){
						// The keyboard is hidden for all three fields and the cursors are hidden
						// before the request starts.
						imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(oldPassEdit.getWindowToken(), 0);
						imm.hideSoftInputFromWindow(newPassEdit.getWindowToken(), 0);
						imm.hideSoftInputFromWindow(confirmPassEdit.getWindowToken(), 0);
						oldPassEdit.setCursorVisible(false);
				    	newPassEdit.setCursorVisible(false);
				    	confirmPassEdit.setCursorVisible(false);
					    
						String oldPass=oldPassEdit.getText().toString();
						String NewPass=newPassEdit.getText().toString();
					
						changePassword(oldPass,NewPass);
					}
					
					else{
						// Clears only the two new-password fields, so the user re-enters just
						// those.
						confirmPassEdit.setText("");
						newPassEdit.setText("");
						CommonUtilities.showMessage("Your new password and confirm password does not match", getActivity());
					}
					
				}
				else{
					CommonUtilities.showMessage("Please fill your all fields", getActivity());
				}
			}
    	});
    	
    	cancelBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Cancel hides the keyboard and the cursors the same way as OK, then closes the
				// dialog without sending anything.
				imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(oldPassEdit.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(newPassEdit.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(confirmPassEdit.getWindowToken(), 0);
				oldPassEdit.setCursorVisible(false);
		    	newPassEdit.setCursorVisible(false);
		    	confirmPassEdit.setCursorVisible(false);
				changePass.dismiss();
			}
    	});
    	changePass.show();
	}
    
    public void changePassword(String oldPass,String NewPass) {
    	// The request is posted on a new Handler with a 300 ms delay, and that Handler is stored
    	// in Globals.handler.
    	Globals.handler = new Handler();
    	Globals.handler.postDelayed(new Runnable() {
    		@Override
    		public void run() {
    			if (!isAdded()) return; // the screen was left within the 300 ms
    			// Connectivity is checked when the delayed task runs, not when OK was tapped.
    			// Offline, only the internet dialog appears and the password dialog stays open.
    			if (CommonUtilities.getConnectivityStatus(getActivity())) {
					Globals.nameValuePairs = new ArrayList<>();
					Globals.nameValuePairs.add(new BasicNameValuePair("userId",GeneralValues.get_user_id(getActivity())));
					Globals.nameValuePairs.add(new BasicNameValuePair("oldPassword",oldPass));
					Globals.nameValuePairs.add(new BasicNameValuePair("newPassword",NewPass));
					Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));
					// flag is set to 1 just before execute so that onPostSuccess parses the reply
					// as a change-password response.
					flag=1;
					new MainAsyncTask(getActivity(),Globals.URL + "changePassword",100, 
													Fragment_MyProfile_Details.this,true, Globals.nameValuePairs,null).execute();
    			}
    			else{
    				CommonUtilities.openInternetDialog(getActivity());
    			}
    		}
    	}, 300);
    }

	/**
	 * Errors are ignored. Any open dialog stays as it was.
	 */
	@Override
	public void onPostError(int id, int error) 
	{
		
	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		// Nothing happens when isSucess is false or result is null.
		if(isSucess){
			 
				if (result != null) {
					try{
						if(flag==1){
							Globals.jsonObj = new JSONObject(result);
							// A status of true means success and error gives the mismatch message.
							// Any other value gives the retry message. A reply without a status
							// key throws a JSONException, which is caught below.
							String status = Globals.jsonObj.getString("status");
							if (status.equalsIgnoreCase("true")) {
								CommonUtilities.showMessage("Password has been changed.", getActivity());
								// The new password is read back from the still-existing dialog,
								// trimmed, and stored through set_user_pass. Only after that is
								// the dialog closed.
								GeneralValues.set_user_pass(getActivity(), ((EditText) changePass.findViewById(R.id.newPassEdit)).getText().toString().trim());
								if(changePass.isShowing()){
									changePass.dismiss();
								}
							}
							else if(status.equalsIgnoreCase("error")){
								CommonUtilities.showMessage("Password does not match.", getActivity());
							}
							else{
								CommonUtilities.showMessage("Please Try Again.", getActivity());
							}
							
							}
						else if(flag==2){
							Globals.jsonObj = new JSONObject(result);
							if (Globals.jsonObj.getString("status").equalsIgnoreCase("true")) {
								
								// After a confirmed delete, the login flag is cleared, the five
								// shared rd* selections are emptied, the user is logged out, and
								// MainActivity is started fresh.
								GeneralValues.set_loginbool(getActivity(), false);
								Globals.rdDating="";
								Globals.rdMatch="";
								Globals.rdSeeking="";
								Globals.rdThinker="";
								Globals.rdStatus="";
								getActivity().finish();
								MainActivity.callFacebookLogout(getActivity());
								startActivity(new Intent(getActivity(),MainActivity.class));
								getActivity().finish();
							}
							else {
								// Any status other than true shows a toast. The user stays signed
								// in.
								Toast.makeText(getActivity(), "Something going wrong", Toast.LENGTH_LONG).show();
							}
						}
					    
					}catch (JSONException e) {
							e.printStackTrace();
					}
				    
				}
		}
	}

}
