/*
 * Shows the current user's matches in a list, with a sliding side menu and ad banners. onCreate
 * first configures AdConfig and starts a banner through Main, then builds the views, and sends the
 * getMatches request after a 300 ms delay. onPostSuccess turns the friends array into GetterSetter
 * rows shown by FriendsAroundMeSearchAdapter. Tapping a row passes that match's user id through
 * Globals.strOtherUserID to OtherProfileDetails_Frag. The left action bar button opens the sliding
 * menu, and Back calls Globals.Home before the default handling.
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMatches extends Activity implements AdListener, View.OnClickListener,
		MainAsynListener<String> {
	RelativeLayout relLayout1, relLayout2;
	ImageView imgLeft, imgRight;
	TextView txtTitle, txtRightTitle;
	ArrayList<GetterSetter> arrMyMatches;
	ListView matches_List;
	TextView header_title;
	GetterSetter getset;
	FriendsAroundMeSearchAdapter adapter;
	/**
	 * The field is static, so it holds the menu of the most recently created MyMatches; getIDs
	 * replaces it each time.
	 */
	static SlidingMenu menu;
	ImageView menu_news;
	ActionBar actionBar;
	String strTitle, strRight, str;

	private Main main;
	RelativeLayout layout;
	AdView adView;
	/**
	 * This is false; it is passed to AdConfig and makes startad request interstitials directly.
	 */
	private boolean enableCaching = false;

	String lang[] = { "ENGLISH", "FRENCH", "SPANISH", "CHINESE", "JAPANESE",
			"TURKISH", "RUSSIAN", "ARABIC", "ITALIAN", "GERMAN", "KOREAN",
			"PORTUGUESE" };

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// AdConfig is set up before setContentView. The ad_appID resource must hold an integer
		// string, or parseInt throws before the layout is set.
		AdConfig.setAppId(Integer.parseInt(getResources().getString(
				R.string.ad_appID)));
		AdConfig.setApiKey(getResources().getString(R.string.ad_apiKEY));
		AdConfig.setAdListener(this);
		AdConfig.setCachingEnabled(enableCaching);
		AdConfig.setTestMode(false);
		setContentView(R.layout.activity_my_matches);
		// Any failure in ad setup is caught and logged, so the screen still builds its views and
		// loads matches.
		try {
			main = new Main(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// Web content debugging is on only for debuggable builds; the call exists from API
				// 19, hence the version check.
				WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			}

			try {
				AdConfig.setCachingEnabled(false);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// DynamicBannerAd adds its banner to this container, so it must be found before that
			// method runs.
			layout = (RelativeLayout) this.findViewById(R.id.mainlinlayout);

			if (main != null) {
				main.start360BannerAd(this);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		getIDs();

		Globals.handler = new Handler();
		// The request is posted 300 ms later, after onCreate has returned and matches_List and
		// arrMyMatches exist.
		Globals.handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (CommonUtilities.getConnectivityStatus(MyMatches.this)) {
					Globals.nameValuePairs = new ArrayList<>();
					Globals.nameValuePairs.add(new BasicNameValuePair("userId",
							GeneralValues.get_user_id(MyMatches.this)));
					Globals.nameValuePairs.add(new BasicNameValuePair(
							Globals.secureKey, Globals.strSecureKey));
					Globals.flag = 1;
					new MainAsyncTask(MyMatches.this, Globals.URL

					+ "getMatches", 100, MyMatches.this, true,
							Globals.nameValuePairs, null).execute();
				} else {
					CommonUtilities.openInternetDialog(MyMatches.this);

				}

			}
		}, 300);

		// StrEid holds the userId from the reply, as set in onPostSuccess, so the profile screen
		// gets a user id. The position indexes arrMyMatches, the list the adapter shows.
		matches_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Globals.strOtherUserID = arrMyMatches.get(position).getStrEid();
				Globals.intent = new Intent(MyMatches.this,
						OtherProfileDetails_Frag.class);
				startActivity(Globals.intent);
			}
		});
	}

	/**
	 * Wraps a new AdView in a horizontally centred, bottom-aligned RelativeLayout and appends it
	 * to the container found in onCreate. The local layout hides that field, hence this.layout.
	 */
	void DynamicBannerAd() {
		RelativeLayout layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.setLayoutParams(params);

		adView = new AdView(MyMatches.this);
		adView.setBannerType("inappad");
		adView.setBannerAnimation("fade");
		adView.showMRinInApp(false);
		adView.loadAd();
		layout.addView(adView);

		this.layout.addView(layout);
	}

	private void getIDs() 
	{
		// The action bar comes first, since onClick compares against the relLayout1 set there. The
		// sliding menu is then created and wired through SlideMenuFunctions.
		actionbarImplement("My Matches", "", R.drawable.menu, 0);
		menu = CommonUtilities.setSlidingMenu(this);
		new SlideMenuFunctions(menu, this);
		// The list must exist before the delayed request replies, since onPostSuccess clears and
		// refills it.
		arrMyMatches = new ArrayList<GetterSetter>();
		matches_List = (ListView) findViewById(R.id.matches_List);
	}

	public void actionbarImplement(String strTitle, String strRighttTitle,
			Integer leftImage, Integer righttImage) {
		actionBar = ((ActionBar) findViewById(R.id.actionbar));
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
	}

	@Override
	public void onClick(View v) {
		if (v == relLayout1) {
			menu.showMenu();

		}

	}

	@Override
	public void onBackPressed() {
		// Globals.Home runs before the default handling finishes this activity.
		Globals.Home(this);
		super.onBackPressed();
	}

	/**
	 * Ignores failed or null replies, and clears the list first so that a repeated reply does not
	 * duplicate rows. A status other than true, a JSONException and a ParseException all end in
	 * the same retry message.
	 */
	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		try {
			if (isSucess && result != null) {
				arrMyMatches.clear();
				Globals.jsonObj = new JSONObject(result);
				if (Globals.jsonObj.getString("status").equalsIgnoreCase("true")) {

					Globals.jsonArr = Globals.jsonObj.getJSONArray("friends");
					// isNull(0) is true for an empty friends array, which shows txtNoMatches and
					// sets no adapter.
					if (!Globals.jsonArr.isNull(0)) {
						for (int i = 0; i < Globals.jsonArr.length(); i++) {
							Globals.jsonObj = Globals.jsonArr.getJSONObject(i);
							getset = new GetterSetter();
							getset.setStrEid(Globals.jsonObj
									.getString("userId"));

							// An empty username shows as Anonymous, and a null avatar becomes an
							// empty url. For example, {"username":"","avatar":null} gives
							// Anonymous with url "". The other fields use getString, so a missing
							// key throws and ends the loop.
							if (Globals.jsonObj.getString("username").equals("")) {
								getset.setStrUsername("Anonymous");
							} else {
								getset.setStrUsername(Globals.jsonObj
										.getString("username"));
							}

							if (!Globals.jsonObj.isNull("avatar")) {
								getset.setStrimgUrl(Globals.jsonObj
										.getString("avatar"));
							} else {
								getset.setStrimgUrl("");
							}

							getset.setStrLocation(Globals.jsonObj
									.getString("location"));
							// getAge may throw ParseException. It is caught below, so the remaining
							// rows are skipped, the adapter is not set and a retry is asked for.
							getset.setStrAge(CommonUtilities
									.getAge(Globals.jsonObj
											.getString("birthdate")));
							getset.setStrOnline(Globals.jsonObj
									.getString("online"));
							arrMyMatches.add(getset);
						}

						// The adapter is rebuilt over the same list object each time a reply
						// arrives.
						adapter = new FriendsAroundMeSearchAdapter(
								MyMatches.this, arrMyMatches);
						matches_List.setAdapter(adapter);

					} else {
						findViewById(R.id.txtNoMatches).setVisibility(
								View.VISIBLE);
					}

				} else {
					CommonUtilities.showMessage("Please Try Again.",
							MyMatches.this);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			CommonUtilities.showMessage("Please Try Again.", MyMatches.this);
		} catch (ParseException e) {
			e.printStackTrace();
			CommonUtilities.showMessage("Please Try Again.", MyMatches.this);
		}

	}

	/**
	 * Request errors are not handled here; the list stays as it was and no message appears.
	 */
	@Override
	public void onPostError(int id, int error) {

	}

	/**
	 * Starts an interstitial of the given type only when caching is off; with caching on, nothing
	 * starts here.
	 */
	private void startad(AdConfig.AdType adType) {
		if (!enableCaching) {
			main.startInterstitialAd(adType);
		}
	}

	/**
	 * An error from showing a cached ad is shown as a short toast with the exception message
	 * instead of propagating.
	 */
	private void showCacheAd(AdConfig.AdType adType) {
		try {
			main.showCachedAd(adType);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * These are the AdListener callbacks registered in onCreate through AdConfig.setAdListener.
	 * Each is empty, so ad events change nothing on this screen.
	 */
	@Override
	public void onAdLoadingListener() {

	}

	@Override
	public void onAdLoadedListener() {

	}

	@Override
	public void onAdError(String errorMessage) {

	}

	@Override
	public void onAdCached(AdConfig.AdType adType) {

	}

	@Override
	public void onAdShowing() {

	}

	@Override
	public void onAdClosed() {

	}

	@Override
	public void onAdClickedListener() {

	}

	@Override
	public void onIntegrationError(String errorMessage) {

	}

	@Override
	public void onCloseListener() {

	}

	@Override
	public void onAdExpandedListner() {

	}

	@Override
	public void noAdListener() {

	}

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

}
