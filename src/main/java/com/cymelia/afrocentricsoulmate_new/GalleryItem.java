/*
 * Shows a user's photo gallery in a grid filled from the server, and lets the owner add a photo
 * taken with the camera or picked from the device. Globals.chkGallery selects the mode: "0" is the
 * signed-in user's own gallery and keeps the add button, while "1" shows Globals.strOtherUserID's
 * gallery with the add button hidden. onResume posts a "getGallary" request through MainAsyncTask,
 * and onPostSuccess refills the shared Globals.arrGallery and rebinds a SearchGridAdapter. A new
 * photo runs through selectImage, the camera or picker result, onActivityResult (which rotates it
 * and saves a copy), and then ViewPicture. The boolGallery flag decides whether onResume fetches
 * again; onPause clears it.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnozo.adapter.SearchGridAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.ActionBar;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryItem extends Activity implements View.OnClickListener,MainAsynListener<String>{

	static SlidingMenu menu;
	GridView gridImages;
	TextView txtTitle,txtRightTitle,txtNoGallery;
	ActionBar actionBar;
	RelativeLayout relLayout1,relLayout2,relCross;
	ImageView imgLeft,imgRight;
	SearchGridAdapter adapter;
	File file;
	/**
	 * Tap counter for the right action-bar button. It starts at -1 so the first tap makes it 0
	 * (even, "done" mode), the second makes it 1 ("edit" mode), and so on.
	 */
	int count=-1;
	Button txt_add_images;
	GetterSetter getset;
	
	Uri selectedImage;
	Uri imageUri;
	String imageurl,image_path;
	Bitmap thumbnail;
	/**
	 * True once a fetch has started or a picked photo has been handed on; onResume fetches only
	 * while it is false, and onPause resets it.
	 */
	Boolean boolGallery=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_item);
		getIDs();
		
		txt_add_images.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectImage();
			}
		});
	}

	private void getIDs() {
		gridImages=(GridView)findViewById(R.id.gridImages);
		txtNoGallery=(TextView)findViewById(R.id.txtNoGallery);
		txt_add_images=(Button)findViewById(R.id.txt_add_images);
		// Any value other than "0" or "1" leaves the action bar unset, and onClick and
		// onPostSuccess then work with null action-bar views.
		if(Globals.chkGallery.equals("0"))
		{
			actionbarImplement("Gallery", "Edit",R.drawable.leftarr,0);
		}else if(Globals.chkGallery.equals("1"))
		{
			actionbarImplement("Gallery", "",R.drawable.leftarr,0);
			txt_add_images.setVisibility(View.GONE);
		}
	}
	
	/****************************customization of custom action bar***********************************/
	public void actionbarImplement(String strTitle,String strRighttTitle,Integer leftImage,Integer righttImage)
	{
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		relLayout1 = (RelativeLayout) actionBar.findViewById(R.id.relLayout1);
		relLayout2 = (RelativeLayout) actionBar.findViewById(R.id.relLayout2);
		txtTitle = (TextView ) actionBar.findViewById(R.id.txtTitle);
		txtRightTitle = (TextView ) actionBar.findViewById(R.id.txtRightTitle);
		imgLeft = (ImageView ) actionBar.findViewById(R.id.img1ActionBar);
		imgRight = (ImageView ) actionBar.findViewById(R.id.img2ActionBar);
		txtTitle.setText(strTitle);
		txtRightTitle.setText(strRighttTitle);
		imgLeft.setBackgroundResource(leftImage);
		imgRight.setBackgroundResource(righttImage);
		relLayout1.setOnClickListener(this);
		relLayout2.setOnClickListener(this);
		relLayout2.setVisibility(View.INVISIBLE);
		relLayout2.setEnabled(false);
	}
	
	
	@Override
	public void onClick(View v) 
	{
		if(v==relLayout1)//////////////Back
		{
			finish();
		}
		// toggles the grid between edit and done mode
		if(v==relLayout2)
		{
			count++;
			if(count%2==0)
			{
			adapter = new SearchGridAdapter(GalleryItem.this, Globals.arrGallery,"done");
			gridImages.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			actionbarImplement("Gallery", "Done",R.drawable.leftarr,0);
			}
			else
			{
				adapter = new SearchGridAdapter(GalleryItem.this, Globals.arrGallery,"edit");
				gridImages.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				actionbarImplement("Gallery", "Edit",R.drawable.leftarr,0);
			}
		}
		}
	
	public void selectImage() 
	{
			final Dialog dialog = new Dialog(GalleryItem.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			dialog.setContentView(R.layout.camera_dialog);
		    
			LinearLayout camera = (LinearLayout) dialog.findViewById(R.id.ll_camera);
			camera.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Inserts an empty MediaStore row first so the camera writes the full-size
					// photo to imageUri through EXTRA_OUTPUT; imageUri is kept in a field because
					// onActivityResult reads it back for request code 1.
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.TITLE, "New Picture");
					values.put(MediaStore.Images.Media.DESCRIPTION,"From your Camera");
					imageUri = getContentResolver().insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
					startActivityForResult(intent, 1);
					dialog.dismiss();
				}
			});

			LinearLayout gallery = (LinearLayout) dialog.findViewById(R.id.ll_gallery);
			gallery.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Request code 2 marks a picker result in onActivityResult.
					Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 2);
					dialog.dismiss();
				}
			});

			LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.ll_cancel);
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();
				}
			});

			dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) 
		{
		case 1:
			if(resultCode== RESULT_OK)
			{
			try
			{
				// The image is decoded again from its file path below, so this first bitmap is
				// replaced before it is used.
				thumbnail = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
				imageurl = getRealPathFromURI(imageUri);
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				
				thumbnail = BitmapFactory.decodeFile(imageurl, bitmapOptions);
				// The EXIF rotation is applied with a Matrix so the saved copy stands upright; a
				// rotation of 0 returns an unrotated copy.
				int rotation_degree=CommonUtilities.getExifOrientation(imageurl);
				Log.e("ORIENT",rotation_degree+"");
		        Bitmap tempref = BitmapFactory.decodeFile(imageurl);
		        Matrix matrix = new Matrix();
		        matrix.postRotate(rotation_degree);
		        Bitmap rotatedBitmap = Bitmap.createBitmap(tempref, 0, 0, tempref.getWidth(), tempref.getHeight(), 
		                                    matrix, true);
				// The rotated copy is saved through CommonUtilities, and ViewPicture reads it from
				// Globals.imgFile, with Globals.strGallery set to "GAL". This camera path also
				// passes the bitmap in Globals.bitmapImage.
				image_path=	CommonUtilities.saveimagetosdcard(this,rotatedBitmap);		

				 file=new File(image_path);
				 Globals.bitmapImage=rotatedBitmap;
				 Globals.imgFile=file;
				 Globals.strGallery="GAL";
				// Setting the flag here stops the onResume that follows this result from fetching
				// the gallery again before ViewPicture opens.
				boolGallery=true;
				Globals.intent=new Intent(GalleryItem.this, ViewPicture.class);
				 startActivity(Globals.intent);
				Log.e("path of image from gallery......******************.........", "");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			}
			break;
		case 2:
			if(resultCode == RESULT_OK)
			{
			try 
			{				
					selectedImage=data.getData();
					if (selectedImage != null)
					{						
						// Resolves the picked content URI to a file path through the DATA column,
						// reading the first row.
						String[] filePath = { MediaStore.Images.Media.DATA };
						Cursor c = getContentResolver().query(selectedImage,
								filePath, null, null, null);
						c.moveToFirst();		
						int columnIndex = c.getColumnIndex(filePath[0]);
						String picturePath = c.getString(columnIndex);
						c.close();
						int rotation_degree=CommonUtilities.getExifOrientation(picturePath);
						Log.e("ORIENT",rotation_degree+"");
						BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
						// Decodes at half width and half height to save memory; for example, a
						// 4000x3000 photo becomes 2000x1500 before rotation.
						bitmapOptions.inSampleSize = 2 ;
						Bitmap tempref = BitmapFactory.decodeFile(picturePath,bitmapOptions);
						Matrix matrix = new Matrix();
				        matrix.postRotate(rotation_degree);
				        Bitmap rotatedBitmap = Bitmap.createBitmap(tempref, 0, 0, tempref.getWidth(), tempref.getHeight(), 
				                                    matrix, true);
						image_path=	CommonUtilities.saveimagetosdcard(this,rotatedBitmap);	
								 file=new File(image_path);
							 // Unlike the camera path, only the file is passed on here;
							 // Globals.bitmapImage is left as it was.
							 Globals.imgFile=file;
							 Globals.strGallery="GAL";
							boolGallery=true;	
							Globals.intent=new Intent(GalleryItem.this, ViewPicture.class);
							 startActivity(Globals.intent);
					}

			} catch (Exception e)
			{
				e.printStackTrace();
			}
			}
			break;
		}
	}
	
	
	 /**
	  * Turns a content URI into a file path by reading the DATA column of the first row.
	  * managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
	  */
	 public String getRealPathFromURI(Uri contentUri) {
	        String[] proj = { MediaStore.Images.Media.DATA };
	        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
	        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        cursor.moveToFirst();
	        return cursor.getString(column_index);
	    }
	 
		@Override
	  	protected void onResume() 
	  	{
	  		super.onResume();
	  		// Both branches send the same request and differ only in the userId: the signed-in
	  		// user's own id for "0", or Globals.strOtherUserID for "1". Request id 100 is passed
	  		// along, but onPostSuccess does not check it.
	  		if(Globals.chkGallery.equals("0") && !boolGallery)
	  		{
	  			boolGallery=true;
	  			if(CommonUtilities.getConnectivityStatus(this))
	  			{
	  				Globals.nameValuePairs = new ArrayList<>();
	  				Globals.nameValuePairs.add(new BasicNameValuePair("userId",GeneralValues.get_user_id(this) ));
	  				Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey,Globals.strSecureKey));
	  				new MainAsyncTask(this,Globals.URL+"getGallary",100,this,true,Globals.nameValuePairs,null).execute();
	  				
	  			}else
					{
	  				CommonUtilities.openInternetDialog(this);
					}
	  		}
	  		
	  		if(Globals.chkGallery.equals("1") && !boolGallery)
	  		{
	  			boolGallery=true;
	  			if(CommonUtilities.getConnectivityStatus(this))
	  			{
	  				Globals.nameValuePairs = new ArrayList<>();
	  				Globals.nameValuePairs.add(new BasicNameValuePair("userId",Globals.strOtherUserID ));
	  				Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey,Globals.strSecureKey));
	  				new MainAsyncTask(this,Globals.URL+"getGallary",100,this,true,Globals.nameValuePairs,null).execute();
	  				
	  			}else
					{
	  				CommonUtilities.openInternetDialog(this);
					}
	  		}
	  	}
		
		@Override
	 	protected void onPause() {
	 		super.onPause();
	 		
	 		boolGallery=false;
	 		
	 	}
		
	  	@Override
	  	public void onPostSuccess(String result, int id, boolean isSucess) {
	  		if(isSucess)
	  		{
	  			if(result != null)
	  			{
	  				try 
	  				{
	  					// The list is cleared before parsing, so a JSON error part-way through
	  					// leaves the grid data empty or partial.
	  					Globals.arrGallery.clear();
	  					Globals.jsonObj=new JSONObject(result);
	  					// A case-insensitive "true" status marks success; any other status shows a
	  					// retry message and keeps the list empty.
	  					if(Globals.jsonObj.getString("status").equalsIgnoreCase("true"))
	  					{
	  						Globals.jsonArr = Globals.jsonObj.getJSONArray("data");
	  						
	  						// JSONArray.isNull also returns true for an index past the end, so an
	  						// empty "data" array takes the no-gallery branch.
	  						if(!Globals.jsonArr.isNull(0))
	  						{
    						for(int i=0;i<Globals.jsonArr.length();i++)
    						{
    							// Globals.jsonObj is reused for each item, overwriting the parsed
    							// response object.
    							Globals.jsonObj = Globals.jsonArr.getJSONObject(i);
    							getset=new GetterSetter();
    							// Each server item maps photoId to Eid, hash to Uid and url to
    							// imgUrl in a GetterSetter row.
    							getset.setStrEid(Globals.jsonObj.getString("photoId"));
    							getset.setStrUid(Globals.jsonObj.getString("hash"));
    							getset.setStrimgUrl(Globals.jsonObj.getString("url"));
    							Globals.arrGallery.add(getset);
    							txtNoGallery.setVisibility(View.GONE);
    						}
    						// After loading, the grid is always bound in "edit" mode, whatever
    						// state the toggle counter holds.
    						adapter = new SearchGridAdapter(GalleryItem.this, Globals.arrGallery,"edit");
    						gridImages.setAdapter(adapter);
    						adapter.notifyDataSetChanged();
    						if(Globals.chkGallery.equals("0"))
    			  			{
    							txt_add_images.setVisibility(View.VISIBLE);
    			  			}
    						
	  						}else
	  						{
	  							txtNoGallery.setVisibility(View.VISIBLE);
	  			  				relLayout2.setVisibility(View.INVISIBLE);
	  			  				relLayout2.setEnabled(false);
	  						}
	  					}
	  					else 
	  					{
	  						CommonUtilities.showMessage("Please Try Again.", this);
	  					}
	  					
	  				} catch (JSONException e) {
						e.printStackTrace();
					}
	  			}
	  		}
	  	}
	  	

	  	@Override
	  	public void onPostError(int id, int error) {
	  		
	  	}	
	  	
}
