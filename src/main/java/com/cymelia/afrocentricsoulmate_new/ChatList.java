/*
 * Lists the users the signed-in user has chats with and opens the chat screen for a tapped row.
 * onCreate sets the static AdConfig values, builds the action bar and sliding menu, and adds a
 * banner ad. Each onResume posts a task that runs 300 ms later and calls getChatlatestList through
 * MainAsyncTask. onPostSuccess then rebuilds arrFriends from the users array and refreshes the
 * list. Request parameters, parsed JSON, the handler and the launch intent are the same static
 * Globals fields that Around_me uses, so the screen that ran last owns their values.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.content.pm.ApplicationInfo;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnozo.adapter.FriendsAroundMeSearchAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.MenuActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.yrkfgo.assxqx4.AdConfig;
import com.yrkfgo.assxqx4.AdListener;
import com.yrkfgo.assxqx4.AdView;

import java.text.ParseException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatList extends Activity implements View.OnClickListener,MainAsynListener<String>,AdListener{

	/**
	 * The list of chat partners, filled through a FriendsAroundMeSearchAdapter built over
	 * arrFriends.
	 */
	ListView portfolioList;
	
	/**
	 * Cleared and refilled on every reply, and indexed by row position when a row is tapped.
	 */
	ArrayList<GetterSetter> arrFriends;
	GetterSetter getset;
		
	TextView header_title,txtSave_or_Edit;	
	ImageView menu_newsfeed,add_event;
	RelativeLayout rel_left,relLayout2;
	static SlidingMenu menu;
	MenuActionBar menuactionbar;
	
	FriendsAroundMeSearchAdapter adapter;
	Bundle bundle;
	String chkCHat="";

	RelativeLayout layout;
	private boolean enableCaching =false;
	AdView adView;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		AdConfig.setAppId(Integer.parseInt(getResources().getString(R.string.ad_appID)));
		AdConfig.setApiKey(getResources().getString(R.string.ad_apiKEY));
		AdConfig.setAdListener(ChatList.this);
		AdConfig.setCachingEnabled(enableCaching);
		AdConfig.setTestMode(false);
		setContentView(R.layout.chatlist);
		// Must come before the item-click listener is attached, because it assigns portfolioList.
		getIDs();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		try{	
			AdConfig.setCachingEnabled(false);
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Assigned before DynamicBannerAd, which adds the banner into this container.
		layout=(RelativeLayout)findViewById(R.id.mainlinlayout);
		DynamicBannerAd();
		portfolioList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes arrFriends directly. The partner id goes to Chats
				// through the static Globals.strOtherUserID, and the Intent also carries an extra
				// CHAT with value "CHAT".
				Globals.strOtherUserID=arrFriends.get(position).getStrEid();
				Globals.intent = new Intent(ChatList.this, Chats.class).putExtra("CHAT", "CHAT");				
				startActivity(Globals.intent);
			}});
	}
	
	private void getIDs() {
		// Here img1 goes to add_event and img2 to menu_newsfeed, so the menu drawable is passed as
		// the second image and 0 clears add_event.
		actionbarImplement("Chats", "", 0, R.drawable.menu);
		portfolioList = (ListView)findViewById(R.id.portfolioList);
		
		menu = CommonUtilities.setSlidingMenu(this);
		arrFriends = new ArrayList<GetterSetter>();
		
		new SlideMenuFunctions(menu, this);
				
	}
	
	public void actionbarImplement(String str, String strRight, Integer img1, Integer img2) {		
				
		menuactionbar= (MenuActionBar)findViewById(R.id.menuactionbar);
		header_title = (TextView)menuactionbar.findViewById(R.id.header_title);
		txtSave_or_Edit = (TextView)menuactionbar.findViewById(R.id.txtSave_or_Edit);
		
		menu_newsfeed    = (ImageView)menuactionbar.findViewById(R.id.menu_newsfeed);
		add_event    = (ImageView)menuactionbar.findViewById(R.id.add_event);
		rel_left    = (RelativeLayout)menuactionbar.findViewById(R.id.rel_left);
		relLayout2    = (RelativeLayout)menuactionbar.findViewById(R.id.relLayout2);
		// The right-hand area and its text are hidden, and only rel_left gets a click listener,
		// which onClick uses to open the menu.
		relLayout2.setVisibility(View.GONE);
		txtSave_or_Edit.setVisibility(View.GONE);			
		add_event.setVisibility(View.VISIBLE);
		
		header_title.setText(str);
		txtSave_or_Edit.setText(strRight);
		menu_newsfeed.setBackgroundResource(img2);
		add_event.setBackgroundResource(img1);
		
		rel_left.setOnClickListener(this);
				
	}
	
	/**
	 * The list is fetched again every time the activity resumes, for example after returning from
	 * Chats. Each call replaces Globals.handler with a new Handler on the main thread.
	 */
	protected void onResume() {
		super.onResume();
		Globals.handler = new Handler();
		Globals.handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				// If network is available then call the webservice
				if (CommonUtilities.getConnectivityStatus(ChatList.this)) {
					
					Globals.nameValuePairs = new ArrayList<NameValuePair>();
					Globals.nameValuePairs.add(new BasicNameValuePair("userId",GeneralValues.get_user_id(ChatList.this)));
					Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));	
					Globals.flag=1;
					// Request id 100 is returned to the callbacks, where it is not checked.
					new MainAsyncTask(ChatList.this, Globals.URL + "getChatlatestList", 100, ChatList.this, true, Globals.nameValuePairs,null).execute();
					
				} else {
					// With no connectivity no request is sent, and the previously shown list stays
					// as it was.
					CommonUtilities.openInternetDialog(ChatList.this );
				}
								
			}
		}, 300);
		
	}

	@Override
	public void onClick(View v) { 
		if (v ==rel_left) {			
			menu.showMenu();
		}		
	}

	public void onBackPressed() {
		Globals.Home(this);
		super.onBackPressed();
	}

	/**
	 * Only a successful, non-null reply is handled. arrFriends is cleared as soon as the top-level
	 * JSON parses, before the status is checked. A status other than "true" therefore leaves an
	 * empty list, and the finally block still redraws any adapter shown. For
	 * {"status":"true","users":[]}, isNull(0) is true and txtNoFriends is shown.
	 */
	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) { 		
		
		try {
			 
			if(isSucess) {
				 
				if (result != null) {
					
					Globals.jsonObj = new JSONObject(result);
 
					String status =Globals.jsonObj.getString("status");
					arrFriends.clear();
					if (status.equalsIgnoreCase("true")) {
					 				  							
						Globals.jsonArr =Globals.jsonObj.getJSONArray("users");
						
						if (!Globals.jsonArr.isNull(0)) {
					
							for (int i = 0; i < Globals.jsonArr.length(); i++) {								
								
								// The same Globals.jsonObj is reused for each element. A missing
								// key throws JSONException, which ends the loop with the rows
								// added so far.
								Globals.jsonObj =Globals.jsonArr.getJSONObject(i);
										 
								getset = new GetterSetter();
								
								getset.setStrEid(Globals.jsonObj.getString("userId"));
										
								// getString throws if the key is absent. With org.json, a JSON
								// null reads back as the text "null" and isNull then catches it.
								// An empty or null username is therefore shown as "Anonymous".
								if(!(Globals.jsonObj.getString("username").equals("")) && !Globals.jsonObj.isNull("username")){
									
									getset.setStrUsername(Globals.jsonObj.getString("username"));
								}
								else{
									getset.setStrUsername("Anonymous");
								}								
																						
								if (!Globals.jsonObj.isNull("avatar")) {
									
									getset.setStrimgUrl(Globals.jsonObj.getString("avatar"));
									
								} else {
									getset.setStrimgUrl("");
								}								
								
								getset.setStrLocation(Globals.jsonObj.getString("location"));
							
								// getAge can throw ParseException for a birthdate it cannot read,
								// and that exception is caught below.
								getset.setStrAge(CommonUtilities.getAge(Globals.jsonObj.getString("birthdate")));
								
								getset.setStrOnline(Globals.jsonObj.getString("online"));
								
								arrFriends.add(getset);
							}
							
							findViewById(R.id.txtNoFriends).setVisibility(View.GONE);
							
							// A new adapter is created on every reply with rows, replacing the
							// previous one on the list.
							adapter = new FriendsAroundMeSearchAdapter(ChatList.this,arrFriends);
							portfolioList.setAdapter(adapter);
						} 
						else {
							findViewById(R.id.txtNoFriends).setVisibility(View.VISIBLE);
							if(chkCHat.equals("CHAT"))
							{
								TextView txtNoFriends = (TextView) findViewById(R.id.txtNoFriends);
								txtNoFriends.setText("No Chats");
							}
						}
					} 
					else {
						// The reply parsed but its status was not "true"; by this point the list
						// has already been emptied.
						CommonUtilities.showMessage("Please Try Again.", this);								
					}								
				}				
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {			
			e.printStackTrace();
		} finally {
			// However the reply ended, the list shown over arrFriends is told of its rows.
			if (adapter != null) adapter.notifyDataSetChanged();
		}
	}	

 
	
	/**
	 * Request failures are ignored, and the screen keeps whatever it showed before.
	 */
	@Override
	public void onPostError(int id, int error) {

	}
	
/**
 * Builds a RelativeLayout with bottom and center rules, puts a faded in-app banner AdView in it,
 * starts loading the ad, and appends it to layout, which onCreate must assign first.
 */
void  DynamicBannerAd(){
		
		RelativeLayout layout1=new RelativeLayout(this);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout1.setLayoutParams(params);

		
		adView=new AdView(ChatList.this);
		
		adView.setBannerType("inappad");      		
		adView.setBannerAnimation("fade");		
		adView.showMRinInApp(false);
		adView.loadAd();
		
		layout1.addView(adView);
		layout.addView(layout1);
		
	}

String[] lang={"ENGLISH","FRENCH","SPANISH","CHINESE","JAPANESE","TURKISH","RUSSIAN","ARABIC","ITALIAN","GERMAN","KOREAN"
	,"PORTUGUESE"
};

private void startad(AdConfig.AdType Ad_Type){
	if(!enableCaching)
	{
	}
}

private void showCacheAd(AdConfig.AdType Ad_Type){
}

/**
 * The AdListener callbacks below are empty, so ad events do not change this screen.
 */
@Override
public void onAdCached(AdConfig.AdType adtype) {
	
}

@Override
public void onAdLoadingListener() {
	
}

@Override
public void onAdLoadedListener() {
}

@Override
public void onIntegrationError(String message) {
}

@Override
public void onAdShowing() {
}

@Override
public void onAdError(String errorMessage) {
}

@Override
public void noAdListener() {
}

@Override
public void onAdClosed() {
}

@Override
public void onCloseListener() {
}

@Override
public void onAdExpandedListner() {
}

@Override
public void onAdClickedListener() {
}

private void showToast(String message){
	Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
}


}
