/*
 * Shows a composer screen whose mode comes from the shared Globals.strGallery value, and sends a
 * photo, an image post, a link post or an embed post to the server. onCreate reads that mode to
 * set the button text, choose which text fields are visible and decide whether Globals.imgFile is
 * previewed. The upload click builds a multipart body in Globals.reqEntity, adds parts for the
 * mode and starts a MainAsyncTask against one of three endpoints. The flag field records which
 * kind of request went out, so onPostSuccess can pick its messages and side effects.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnozo.fragments.AboutMeFragments;
import com.obnozo.fragments.Fragment_MyProfile_Details;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewPicture extends Activity implements MainAsynListener<String> {


	ImageView imgPic;
	JSONObject json;

	TextView txtUpload;
	EditText ed_add_link, ed_status_with_image;
	LinearLayout linearLayout1, linearLayout2;
	/**
	 * Stays 0 until a request starts; 1 marks a photo upload and 2 a wall post, and onPostSuccess
	 * reads it to tell which response arrived.
	 */
	int flag=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_pic_dialog_box);
		imgPic = (ImageView) findViewById(R.id.imgPic);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		txtUpload = (TextView) findViewById(R.id.txtUpload);
		ed_status_with_image =(EditText) findViewById(R.id.mind_post_with_image);
		ed_add_link = (EditText) findViewById(R.id.ed_add_link);
			if (Globals.strGallery.equals("FEED")) {
				txtUpload.setText("Post on wall");
				ed_status_with_image.setVisibility(View.VISIBLE);
				ed_add_link.setVisibility(View.GONE);
				CommonUtilities.getDisplayImageWIthout(ViewPicture.this,"file://"+ Globals.imgFile.toString(), imgPic);
			} else if(Globals.strGallery.equals("LINK")){
				ed_add_link.setHint("Paste link");
				ed_add_link.setVisibility(View.VISIBLE);
				txtUpload.setText("Post on wall");
				ed_status_with_image.setVisibility(View.VISIBLE);
			}else if(Globals.strGallery.equals("VIDEO")){
				ed_add_link.setHint("Paste embeded video code");
				txtUpload.setText("Post on wall");
				ed_add_link.setVisibility(View.VISIBLE);
				ed_status_with_image.setVisibility(View.VISIBLE);
			} 
			else {
				txtUpload.setText("Upload Photo");
				ed_status_with_image.setVisibility(View.GONE);
				ed_add_link.setVisibility(View.GONE);
				CommonUtilities.getDisplayImageWIthout(ViewPicture.this,"file://"+ Globals.imgFile.toString(), imgPic);
			}
		
		

		// Click event for upload button
		linearLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without connectivity the tap does nothing and shows no message.
				if (CommonUtilities.getConnectivityStatus(ViewPicture.this)) {
					try {

						// A new entity is made on each tap so parts from an earlier attempt are
						// not carried over; the secure key and user id go into every request.
						Globals.reqEntity = new MultipartEntity(
								HttpMultipartMode.BROWSER_COMPATIBLE);
						Globals.reqEntity.addPart(Globals.secureKey,
								new StringBody(Globals.strSecureKey));
						Globals.reqEntity.addPart("userId",
								new StringBody(GeneralValues
										.get_user_id(ViewPicture.this)));
						if (Globals.strGallery.equals("FEED")) {
							// With no image file, the FEED request is still sent, with neither an
							// attachment part nor a message part.
							if (Globals.imgFile != null) {
								FileBody bin = new FileBody(Globals.imgFile);
								Globals.reqEntity
										.addPart("attachment", bin);
								Globals.reqEntity
								.addPart(
										"message",
										new StringBody(
												ed_status_with_image
														.getText()
														.toString()
														.trim()));

							}
							flag =2;
							new MainAsyncTask(
									ViewPicture.this,
									Globals.URL
											+ "updateStatusWithAttachment",
									100, ViewPicture.this,
									true, null, Globals.reqEntity).execute();
						} else if (Globals.strGallery.equals("VIDEO")) {
							Globals.reqEntity
									.addPart(
											"attachment",
											new StringBody(
													ed_add_link
															.getText()
															.toString()
															.trim()));

							Globals.reqEntity
									.addPart(
											"message",
											new StringBody(
													ed_status_with_image
															.getText()
															.toString()
															.trim()));
							
							// This part separates the request from the LINK one, which posts to
							// the same endpoint with the value "link".
							Globals.reqEntity.addPart(
									"flag",
									new StringBody("embeded")); 
							flag = 2;
							// The emptiness check uses the untrimmed text, while the part added
							// above is trimmed.
							if (!ed_add_link.getText().toString().equals("")) {
								
										new MainAsyncTask(ViewPicture.this,
												Globals.URL
														+ "statusUpdateWithAttachmets",
												100,ViewPicture.this,
												true, null, Globals.reqEntity)
												.execute();

							} else {
								CommonUtilities.showMessage(
										"Please enter embeded code.",ViewPicture.this);
							}
						} else if (Globals.strGallery.equals("LINK")) {
							Globals.reqEntity
									.addPart(
											"attachment",
											new StringBody(
													ed_add_link
															.getText()
															.toString()
															.trim()));

							Globals.reqEntity
									.addPart(
											"message",
											new StringBody(
													ed_status_with_image
															.getText()
															.toString()
															.trim()));
							
							Globals.reqEntity.addPart(
									"flag",
									new StringBody("link")); 

							if (!ed_add_link.getText().toString().equals("")) {
								// Patterns.WEB_URL must match the whole untrimmed text:
								// "example.com" passes but "see example.com" fails, and a failed
								// match sends nothing.
								if (Patterns.WEB_URL
										.matcher(ed_add_link.getText().toString())
										.matches()) {
									flag =2;
									new MainAsyncTask(ViewPicture.this,
											Globals.URL
													+ "statusUpdateWithAttachmets",
											100,ViewPicture.this,
											true, null, Globals.reqEntity)
											.execute();
								} else {
									CommonUtilities.showMessage(
											"Please enter valid link.",ViewPicture.this);
								}

							} else {
								CommonUtilities.showMessage(
										"Please enter link.",ViewPicture.this);
							}
						} else {
							// With no image file, the upload still goes out carrying only the key
							// and user id.
							if (Globals.imgFile != null) {
								FileBody bin = new FileBody(Globals.imgFile);
								Globals.reqEntity.addPart("photo", bin);

						}
									
							flag = 1;
							new MainAsyncTask(ViewPicture.this,Globals.URL
									+ "uploadPhoto",
									100,ViewPicture.this,
									true, null, Globals.reqEntity).execute();
							
						}
							

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// Click event for cancel button
		linearLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling deletes the pending image files that the profile fragments keep in
				// static fields, where they exist.
				if(AboutMeFragments.file1!=null){
					AboutMeFragments.file1.delete();
				}
				if(Fragment_MyProfile_Details.file!=null){
					Fragment_MyProfile_Details.file.delete();
				}
				// Only gallery mode clears the mode and sets chkGallery to "0" (the own gallery);
				// other modes keep their value.
				if (Globals.strGallery.equals("GAL")) {
					Globals.strGallery = "";
					Globals.chkGallery = "0";
				}
				finish();
			}
		});

	}

	// method to handle response after post on wall/ upload image
	@Override
	public void onPostSuccess(String result, int mServiceCode, boolean isSuccess) {
		// A failed or null result is ignored here, and onPostError is empty, so in those cases the
		// screen stays open with no message.
		if (isSuccess && result != null) {

			try {

				// The parsed reply goes into the global Globals.jsonObj rather than a local,
				// replacing whatever it held before.
				Globals.jsonObj = new JSONObject(result);

				String status = Globals.jsonObj.getString("status");

				if(flag==1){
					if (status.equalsIgnoreCase("true")) {
						// A successful photo upload resets chkGallery to "0", the same value that
						// back sets.
						Globals.chkGallery = "0";
						CommonUtilities
						.showMessage("Image Uploaded.", ViewPicture.this);
				finish();
					} else {

						CommonUtilities.showMessage("Please Try Again.",
								ViewPicture.this);

					}
				}else {
					if (status.equalsIgnoreCase("true")) {
						// Clearing imgFile keeps a later FEED post from attaching this image
						// again.
						Globals.imgFile=null;
						// This makes feedCount odd. For example, 4 becomes 5 while 5 stays 5, so
						// repeated successful posts stop at the next odd number.
						if(Globals.feedCount%2==0)
							Globals.feedCount++;
						CommonUtilities
								.showMessage("Posted Successfully.", ViewPicture.this);
						finish();
					} else {

						// On failure the server's own message field is shown; if that field is
						// missing, the JSONException is only logged.
						CommonUtilities.showMessage(Globals.jsonObj.getString("message"), ViewPicture.this);

					}
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onPostError(int mServiceCode, int errorCode) {

	}

	// handle back button press event
	@Override
	public void onBackPressed()
    {
        // Every back press resets chkGallery to "0", while cancel does so only in GAL mode.
        super.onBackPressed();
        Globals.chkGallery = "0";
		finish();
    }
	
}
