/*
 * Shows one explored photo with its owner and a comment list, and lets the user post a comment.
 * onCreate reads photo and user details from the intent extras, adds a header view to the list,
 * and wires the name, avatar and post button. onResume then fetches the comment list every time
 * the screen comes to the front. Both requests report to onPostSuccess, which chooses its branch
 * from the shared flag field, set just before each task starts, and not from the id argument.
 * Requests are built in the shared Globals.nameValuePairs list, and the profile taps pass the
 * owner through Globals.strOtherUserID.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnozo.adapter.CommentnNotifyAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.ActionBar;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.LikeUserModel;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewExplorePhotoActivity extends Activity implements
		View.OnClickListener, MainAsynListener<String> {
	ActionBar actionBar;
	RelativeLayout relLayout1, relLayout2;
	TextView txtTitle, txtRightTitle;
	ImageView imgLeft, imgRight;
	static SlidingMenu menu;

	ListView lv_commnet_list;
	ArrayList<GetterSetter> arrComments = new ArrayList<>();
	ArrayList<LikeUserModel> list;
	GetterSetter getset;
	CommentnNotifyAdapter adapter;
	/**
	 * 1 means the last request started was the comment-list fetch, 2 a comment post; both tasks
	 * pass id 100, so this field is what tells their results apart.
	 */
	int flag;
	EditText ed_add_commnet;
	Button btn_post;
	String other_user_id,user_url,user_name,avtar_url,photo_id;
	TextView tv_user_name;
	ImageView iv_user_img,img_user_profile_pic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explore_photo_layout);
		lv_commnet_list=(ListView) findViewById(R.id.lv_comment_list);
		LayoutInflater inflater = (LayoutInflater) this
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	        LinearLayout header = (LinearLayout) inflater.inflate(
	                R.layout.explore_userphoto_data_layout, null, false);

	       // The header is added before any adapter is set; older ListView versions reject headers
	       // added after setAdapter.
	       lv_commnet_list.addHeaderView(header);
	       tv_user_name=(TextView) findViewById(R.id.tv_user_name);
	       iv_user_img=(ImageView) findViewById(R.id.iv_user_img);
	       ed_add_commnet=(EditText) findViewById(R.id.ed_add_commnt);
	       btn_post=(Button) findViewById(R.id.btn_post);
	       img_user_profile_pic=(ImageView) findViewById(R.id.img_user_profile_pic);
	       
	       // The starting intent must carry extras; getExtras() returns null otherwise and these
	       // calls would throw.
	       photo_id=getIntent().getExtras().getString("photo_id");
	       other_user_id=getIntent().getExtras().getString("other_user_id");
	       user_url=getIntent().getExtras().getString("user_url");
	       user_name=getIntent().getExtras().getString("user_name");
	       avtar_url=getIntent().getExtras().getString("avtar_url");
	       
	       // Display failures are only logged, so the rest of onCreate still wires the listeners.
	       try {
			tv_user_name.setText(user_name);
			CommonUtilities.getDisplayImage(ViewExplorePhotoActivity.this, user_url, img_user_profile_pic);
			CommonUtilities.getDisplayImage(ViewExplorePhotoActivity.this, avtar_url, iv_user_img);
		} catch (Exception e) {
			e.printStackTrace();
		}
	       
	       tv_user_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Globals.strOtherUserID=other_user_id;
					// Tapping your own photo's name opens your profile screen; any other owner
					// opens the other-profile screen. The id is set in Globals first so it is in
					// place before the launch.
					if(Globals.strOtherUserID.equals(GeneralValues.get_user_id(ViewExplorePhotoActivity.this)))
					{
						Globals.intent=new Intent(ViewExplorePhotoActivity.this,MyProfileDetails_Frag.class);
						startActivity(Globals.intent);					}
					else
					{
						Globals.intent=new Intent(ViewExplorePhotoActivity.this,OtherProfileDetails_Frag.class);
						startActivity(Globals.intent);
					}
				}
			});
	       
	       img_user_profile_pic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Globals.strOtherUserID=other_user_id;
					// Same routing as the name tap, so the picture and the name lead to the same
					// profile.
					if(Globals.strOtherUserID.equals(GeneralValues.get_user_id(ViewExplorePhotoActivity.this)))
					{
						Globals.intent=new Intent(ViewExplorePhotoActivity.this,MyProfileDetails_Frag.class);
						startActivity(Globals.intent);					}
					else
					{
						Globals.intent=new Intent(ViewExplorePhotoActivity.this,OtherProfileDetails_Frag.class);
						startActivity(Globals.intent);
					}
				}
			});
	       
	       btn_post.setOnClickListener(new View.OnClickListener() {
		
				@Override
				public void onClick(View v) {
					// Only an empty box is rejected; whitespace such as "  " has length 2 and is
					// posted.
					if(ed_add_commnet.getText().toString().length()>0){
						if (CommonUtilities.getConnectivityStatus(ViewExplorePhotoActivity.this)) {
							Globals.nameValuePairs = new ArrayList<>();
							Globals.nameValuePairs.add(new BasicNameValuePair(
									Globals.secureKey, Globals.strSecureKey));
							Globals.nameValuePairs.add(new BasicNameValuePair("cUserId",
									GeneralValues.get_user_id(ViewExplorePhotoActivity.this)));
							Globals.nameValuePairs.add(new BasicNameValuePair("comment",
									ed_add_commnet.getText().toString()));
							Globals.nameValuePairs.add(new BasicNameValuePair("photoId",
									photo_id));
							Globals.nameValuePairs.add(new BasicNameValuePair("pUserId",
									other_user_id));

							// Set before execute so the response takes the post branch in
							// onPostSuccess.
							flag = 2;
							MainAsyncTask addComment = new MainAsyncTask(
									ViewExplorePhotoActivity.this, Globals.URL
									+ "addPhotoComment",
									100,
									ViewExplorePhotoActivity.this, true,
									Globals.nameValuePairs, null);
							addComment.execute();
						} 
						else 
						{
							CommonUtilities.openInternetDialog(ViewExplorePhotoActivity.this);
						}
						
					}
					else{
						CommonUtilities.showMessage("Please enter the comment first.",ViewExplorePhotoActivity.this);
					}
				}
			});
		getIDs();
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {

		try {
		// A failed or null result is ignored silently, and onPostError is empty, so network errors
		// show nothing.
		if (isSucess && result != null)
		{
			// flag 1: comment list loaded, otherwise a new comment was posted
			if (flag == 1)
			{
				Globals.jsonObj = new JSONObject(result);	
				String status = Globals.jsonObj.getString("status");
				// A fresh list on each fetch, so comments appended locally after a post are
				// replaced by the server's list the next time onResume runs.
				arrComments = new ArrayList<>();
				arrComments.clear();
				
				if(status.equalsIgnoreCase("true"))
				{
					Globals.jsonArr = Globals.jsonObj.getJSONArray("data");
					// JSONArray.isNull(0) is also true for an empty array, so an empty data array
					// skips the loop and leaves arrComments empty.
					if(Globals.jsonArr.isNull(0))
					{
					}
					else{
						for(int i=0;i<Globals.jsonArr.length();i++)
						{
							Globals.jsonObj = Globals.jsonArr.getJSONObject(i);
							getset = new GetterSetter();
							getset.setStrEid(Globals.jsonObj.getString("id"));
							getset.setStrUid(Globals.jsonObj.getJSONObject("user_data").getString("id"));
							
							// An empty name or the literal text "null" is shown as "Anonymous".
							if(Globals.jsonObj.getJSONObject("user_data").getString("name").equals("") || Globals.jsonObj.getJSONObject("user_data").getString("name")==null || Globals.jsonObj.getJSONObject("user_data").getString("name").equals("null"))
							{
								getset.setStrUsername("Anonymous");
							}else
								getset.setStrUsername(Globals.jsonObj.getJSONObject("user_data").getString("name"));
							
							getset.setStrimgUrl(Globals.jsonObj.getJSONObject("user_data").getString("avatarUrl"));
							getset.setStrTitle(Globals.jsonObj.getString("message"));
							// createStamp is in seconds and is scaled to milliseconds, e.g.
							// "1500000000" becomes 1500000000000 before formatting.
							getset.setStrStartTime(CommonUtilities.getTWTimeString(Long.valueOf(Globals.jsonObj.getString("createStamp"))*1000));
							arrComments.add(getset);
						}
						
						adapter = new CommentnNotifyAdapter(this, "C", arrComments);
		
				 		lv_commnet_list.setAdapter(adapter);
				 		adapter.notifyDataSetChanged();
				 		
					}
				} 

				
				else if (status.equalsIgnoreCase("false")) {
					
					 CommonUtilities.showMessage("No Comments Found.",this);
				} else {
					CommonUtilities.showMessage("Please Try Again.",this);
				}

				// Runs for every status, so a "false" or unknown status still resets the list to
				// whatever arrComments holds, which may be empty.
				adapter = new CommentnNotifyAdapter(this, "C", arrComments);
				 lv_commnet_list.setAdapter(adapter);

				adapter.notifyDataSetChanged();
			}
			else{
				// Post result: on success the new comment is appended locally, not fetched again.
				Globals.jsonObj = new JSONObject(result);
				
				if(Globals.jsonObj.getString("status").equalsIgnoreCase("true"))
				{
					
					

					getset = new GetterSetter();
					// The server's id for the new comment is not read, so the local entry has an
					// empty id and the label "now" until the list is next fetched.
					getset.setStrEid("");
					getset.setStrUid(GeneralValues.get_user_id(this));
					
					getset.setStrUsername(GeneralValues.get_user_name(this));
					
					
					getset.setStrimgUrl(GeneralValues.get_user_image(this));
					// Reads the box before it is cleared below; the two lines cannot swap order.
					getset.setStrTitle(ed_add_commnet.getText().toString());
					getset.setStrStartTime("now");
					arrComments.add(getset);
					adapter = new CommentnNotifyAdapter(this,
							"C", arrComments);
					lv_commnet_list.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					
					CommonUtilities.showMessage(Globals.jsonObj.getString("message"),this);
					ed_add_commnet.setText("");
				} 
				else
				{
					CommonUtilities.showMessage("Please Try Again.",this);
				}
			}
		}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}	
	}

	@Override
	public void onPostError(int id, int error) {

	}

	@Override
	public void onClick(View v) {
		if (v == relLayout1) {
			finish();
		}
	}

	/**
	 * The left arrow finishes this screen through onClick, while the sliding menu is still
	 * attached to it.
	 */
	private void getIDs() {
		actionbarImplement("Explore", "", R.drawable.leftarr, 0);
		menu = CommonUtilities.setSlidingMenu(this);
		new SlideMenuFunctions(menu, ViewExplorePhotoActivity.this);

	}

	public void actionbarImplement(String strTitle, String strRighttTitle,
			Integer leftImage, Integer righttImage) {
		actionBar = (ActionBar) findViewById(R.id.actionbar);

		relLayout1 = (RelativeLayout) actionBar.findViewById(R.id.relLayout1);
		relLayout2 = (RelativeLayout) actionBar.findViewById(R.id.relLayout2);

		txtTitle = (TextView) actionBar.findViewById(R.id.txtTitle);
		txtRightTitle = (TextView) actionBar.findViewById(R.id.txtRightTitle);

		imgLeft = (ImageView) actionBar.findViewById(R.id.img1ActionBar);
		imgRight = (ImageView) actionBar.findViewById(R.id.img2ActionBar);

		txtTitle.setText(strTitle);
		txtRightTitle.setText(strRighttTitle);

		imgLeft.setBackgroundResource(leftImage);
		imgRight.setBackgroundResource(righttImage);
		relLayout1.setOnClickListener(this);

		relLayout2.setOnClickListener(this);
		// The right area is hidden and disabled, so its listener cannot fire.
		relLayout2.setVisibility(View.INVISIBLE);
		relLayout2.setEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate has read photo_id, and again on every return to this screen, for
		// example from a profile screen.
		if (CommonUtilities.getConnectivityStatus(this)) {
			Globals.nameValuePairs = new ArrayList<>();
			Globals.nameValuePairs.add(new BasicNameValuePair("photoId",photo_id));
			Globals.nameValuePairs.add(new BasicNameValuePair(
					Globals.secureKey, Globals.strSecureKey));
					
			

			// Set before execute so the response is parsed as a comment list.
			flag = 1;
			MainAsyncTask getAllLists = new MainAsyncTask(this,
					Globals.URL
			+ "photoCommentList",
					100, this, true,
					Globals.nameValuePairs, null);
			getAllLists.execute();
		} 
		else
			CommonUtilities.openInternetDialog(this);
	}

}
