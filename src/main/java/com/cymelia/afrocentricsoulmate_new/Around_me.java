/*
 * Fetches users within a fixed distance of the signed-in user, lists them, and opens a profile
 * screen when one is tapped. onCreate sets the ad SDK's static AdConfig values, starts an
 * interstitial, and builds the action bar and sliding menu. It then posts a task that runs 300 ms
 * later and sends userId, distance and the secure key to getAroundme through MainAsyncTask. That
 * task calls back onPostSuccess, which turns the friends array into GetterSetter rows behind
 * FriendsAroundMeSearchAdapter. Request parameters, parsed JSON, the handler and the launch intent
 * live in static Globals fields, and ChatList overwrites the same fields.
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
import android.view.Window;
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
import com.obnozo.utilities.ActionBar;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.yrkfgo.assxqx4.AdConfig;
import com.yrkfgo.assxqx4.AdListener;
import com.yrkfgo.assxqx4.AdView;
import com.yrkfgo.assxqx4.Main;

import java.text.ParseException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Around_me extends Activity implements View.OnClickListener,AdListener,MainAsynListener<String>{

	/**
	 * Rows behind the list adapter. Only onPostSuccess fills it, and the item-click handler reads
	 * it by row position.
	 */
	ArrayList<GetterSetter> arrAroundme;
	GetterSetter getset;
	
	String str, strTitle, strRight;	
	/**
	 * Static, so it holds the menu from the most recently created Around_me; onClick opens
	 * whatever menu is stored here.
	 */
	static SlidingMenu menu;	
	
	ActionBar actionBar;
	RelativeLayout relLayout1,relLayout2;
	ImageView imgLeft,menu_news,imgRight;
	TextView txtTitle,header_title,txtRightTitle;
	
	ListView around_me_List;
	FriendsAroundMeSearchAdapter adapter;
	
	RelativeLayout layout;
	/**
	 * Passed to AdConfig.setCachingEnabled, and checked by startad, which starts an interstitial
	 * only while this stays false.
	 */
	private boolean enableCaching =false;
	AdView adView;
	private Main main; 
	
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; requesting one afterwards makes
		// Android throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// parseInt sits outside any try, so an ad_appID resource that is not a plain integer
		// throws NumberFormatException and stops onCreate.
		AdConfig.setAppId(Integer.parseInt(getResources().getString(R.string.ad_appID)));
		AdConfig.setApiKey(getResources().getString(R.string.ad_apiKEY));
		AdConfig.setAdListener(Around_me.this);
		AdConfig.setCachingEnabled(enableCaching);
		AdConfig.setTestMode(false);
		setContentView(R.layout.around_me);
		try{
			main = new Main(Around_me.this);
			// Turns WebView remote debugging on only when the installed app carries
			// FLAG_DEBUGGABLE. The API exists from KitKat (API 19), hence the version guard.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			try{	
				AdConfig.setCachingEnabled(false);
			}catch (Exception e) {
				e.printStackTrace();
			}
			// Because enableCaching is false, startad goes straight to main.startInterstitialAd.
			// Any exception from ad setup is printed by the outer catch, and the screen still
			// builds.
			startad(AdConfig.AdType.smartwall);
		}

		catch(Exception e){
			e.printStackTrace();
		}
		
		getIDs();

		// The Handler binds to the main thread's looper, so the request is built and the task
		// started on the UI thread after a 300 ms delay.
		Globals.handler = new Handler();
		Globals.handler.postDelayed(new Runnable() {

			public void run() {

				if (CommonUtilities.getConnectivityStatus(Around_me.this)) {

					Globals.nameValuePairs = new ArrayList<NameValuePair>();
					Globals.nameValuePairs.add(new BasicNameValuePair("userId",GeneralValues.get_user_id(Around_me.this)));
					// The distance is always the string "10"; the server decides how it is
					// interpreted.
					Globals.nameValuePairs.add(new BasicNameValuePair("distance", "10"));
					Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));					
					// Request id 100 comes back as the id argument of onPostSuccess and
					// onPostError, and neither method checks it.
					new MainAsyncTask(Around_me.this, Globals.URL + "getAroundme", 100,Around_me.this, true, Globals.nameValuePairs, null).execute();

				} else {
					// With no connectivity no request is sent, so the list stays empty behind the
					// dialog.
					CommonUtilities.openInternetDialog(Around_me.this );
				}
			}
		}, 300);
		
		around_me_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The adapter is built from arrAroundme, so the row position is also the list
				// index. The chosen id travels in the static Globals.strOtherUserID, not as an
				// Intent extra.
				Globals.strOtherUserID = arrAroundme.get(position).getStrEid();
				Globals.intent = new Intent(Around_me.this, OtherProfileDetails_Frag.class);
				startActivity(Globals.intent);
			}
		});
			
		
	}
	
	/**
	 * Wraps a banner AdView in a RelativeLayout placed at the bottom and adds it to layout, which
	 * must already point at the screen's container before this runs.
	 */
	void DynamicBannerAd(){						
		RelativeLayout layout1=new RelativeLayout(this);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout1.setLayoutParams(params);

		adView=new AdView(this);
		adView.setBannerType("inappad");
		adView.setBannerAnimation("fade");
		adView.showMRinInApp(false);
		adView.loadAd();
		layout1.addView(adView);
		layout.addView(layout1);
	}			

	/**
	 * Sets the title "Around Me" with the menu icon on the left and no right image, attaches the
	 * sliding menu to SlideMenuFunctions, and creates the empty row list.
	 */
	private void getIDs() {
		
		actionbarImplement("Around Me", "", R.drawable.menu,0);	
		menu = CommonUtilities.setSlidingMenu(this);
		new SlideMenuFunctions(menu, this);
		arrAroundme = new ArrayList<GetterSetter>();
		
		around_me_List = (ListView)findViewById(R.id.around_me_List);
		
	}
	
	/**
	 * Looks up the custom action bar's parts and fills them. A resource id of 0, as getIDs passes
	 * for img2, clears that image's background.
	 */
	public void actionbarImplement(String str, String strRight, Integer img1, Integer img2) {
	
		actionBar =  (ActionBar) findViewById(R.id.actionbar);
		relLayout1 = (RelativeLayout) actionBar.findViewById(R.id.relLayout1);
		relLayout2 = (RelativeLayout) actionBar.findViewById(R.id.relLayout2);
		txtTitle = (TextView) actionBar.findViewById(R.id.txtTitle);
		txtRightTitle = (TextView) actionBar.findViewById(R.id.txtRightTitle);
		imgLeft = (ImageView) actionBar.findViewById(R.id.img1ActionBar);		
		imgRight = (ImageView) actionBar.findViewById(R.id.img2ActionBar);
				
		txtTitle.setText(str);
		txtRightTitle.setText(strRight);
		imgLeft.setBackgroundResource(img1);
		imgRight.setBackgroundResource(img2);
		
		// Both halves listen for clicks, but onClick only reacts to relLayout1, so a tap on
		// relLayout2 does nothing.
		relLayout1.setOnClickListener(this);
		relLayout2.setOnClickListener(this);
	}

	public void onClick(View v) {
		
		if (v ==relLayout1) {			
			menu.showMenu();
		}
	}

	/**
	 * Globals.Home runs before super.onBackPressed finishes this activity.
	 */
	public void onBackPressed() {
		Globals.Home(this);
		super.onBackPressed();
	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		
		try {
			if(isSucess) {
				
				if (result != null) {
					Globals.jsonObj = new JSONObject(result);

					if (Globals.jsonObj.getString("status").equalsIgnoreCase("true")) {

						Globals.jsonArr = Globals.jsonObj.getJSONArray("friends");
						
						if (!Globals.jsonArr.isNull(0)) {

							for (int i = 0; i < Globals.jsonArr.length(); i++) {

								// Globals.jsonObj is reused for each element and overwrites the
								// parsed top-level reply. A missing key throws JSONException,
								// which leaves the rows added so far in arrAroundme with no
								// adapter set.
								Globals.jsonObj = Globals.jsonArr.getJSONObject(i);

								getset = new GetterSetter();

								getset.setStrEid(Globals.jsonObj.getString("userId"));

								getset.setStrUsername(Globals.jsonObj.getString("username"));

								// A JSON null or absent avatar becomes an empty URL instead of the
								// string "null".
								if (!Globals.jsonObj.isNull("avatar")) {

									getset.setStrimgUrl(Globals.jsonObj.getString("avatar"));

								} else {
									getset.setStrimgUrl("");
								}
								getset.setStrLocation(Globals.jsonObj.getString("location"));

								// getAge turns the birthdate string into an age and can throw
								// ParseException, which is caught below like a JSON error.
								getset.setStrAge(CommonUtilities.getAge(Globals.jsonObj.getString("birthdate")));

								getset.setStrOnline(Globals.jsonObj.getString("online"));

								arrAroundme.add(getset);

							}
							findViewById(R.id.txtNoAroundMe).setVisibility(View.GONE);

							adapter = new FriendsAroundMeSearchAdapter(Around_me.this,arrAroundme);
							around_me_List.setAdapter(adapter);
						} else {
							findViewById(R.id.txtNoAroundMe).setVisibility(View.VISIBLE);
						}
					} else {
						CommonUtilities.showMessage("Please Try Again.", this);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Request failures are ignored here, so the list simply stays empty.
	 */
	@Override
	public void onPostError(int id, int error) {
		
	}
	
	String[] lang={"ENGLISH","FRENCH","SPANISH","CHINESE","JAPANESE","TURKISH","RUSSIAN","ARABIC","ITALIAN","GERMAN","KOREAN"
			,"PORTUGUESE"
		};

	private void startad(AdConfig.AdType Ad_Type){
		if(!enableCaching)
		{
			main.startInterstitialAd(Ad_Type);
		}
	}
	
	private void showCacheAd(AdConfig.AdType Ad_Type){
		try{
			main.showCachedAd(Ad_Type);
		}catch (Exception e) {
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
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
