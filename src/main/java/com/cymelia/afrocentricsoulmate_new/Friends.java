/*
 * Shows the signed-in user's friends in a list, with a banner ad at the bottom and a sliding side
 * menu. onCreate sets up the ad SDK, the views and the row click, which stores the tapped friend's
 * id in Globals.strOtherUserID and opens OtherProfileDetails_Frag. Each onResume posts a delayed
 * getFriends request through MainAsyncTask, and onPostSuccess rebuilds arrFriends from the JSON
 * reply and sets a new FriendsAroundMeSearchAdapter over it, or shows the no-friends text. Request
 * parameters and parsed JSON pass through shared Globals fields, which the next request from any
 * screen replaces.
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
import com.yrkfgo.assxqx4.Main;

import java.text.ParseException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Friends extends Activity implements View.OnClickListener, AdListener,
		MainAsynListener<String> {
	ListView portfolioList;
	FriendsAroundMeSearchAdapter adapter;
	/**
	 * Static, so one sliding menu reference is shared by all instances; each onCreate replaces it
	 * through getIDs.
	 */
	static SlidingMenu menu;
	ArrayList<GetterSetter> arrFriends;
	GetterSetter getset;
	Bundle bundle;
	MenuActionBar menuactionbar;
	RelativeLayout rel_left, relLayout2;
	TextView header_title, txtSave_or_Edit;
	ImageView menu_newsfeed, add_event;
	String chkCHat = "";
	RelativeLayout layout;
	String[] lang = { "ENGLISH", "FRENCH", "SPANISH", "CHINESE", "JAPANESE",
			"TURKISH", "RUSSIAN", "ARABIC", "ITALIAN", "GERMAN", "KOREAN",
			"PORTUGUESE" };

	AdView adView;
	private Main main;
	private boolean enableCaching = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The app id string resource is parsed as an int outside the try below, so a non-numeric
		// value throws NumberFormatException here and onCreate stops.
		AdConfig.setAppId(Integer.parseInt(getResources().getString(
				R.string.ad_appID)));
		AdConfig.setApiKey(getResources().getString(R.string.ad_apiKEY));

		AdConfig.setAdListener(this);
		AdConfig.setCachingEnabled(enableCaching);
		AdConfig.setTestMode(false); // ******* Make it false before launch app
										// ********

		setContentView(R.layout.friend);
		getIDs();

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// Remote WebView debugging is switched on only when the installed app carries the
				// debuggable flag, and the call is limited to KitKat and later, where the method
				// exists.
				WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			}
			try {
				AdConfig.setCachingEnabled(false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// layout must be found before DynamicBannerAd, which adds the banner to it; if
			// anything in this block throws, the catch only logs it and the screen comes up
			// without a banner.
			layout = (RelativeLayout) findViewById(R.id.mainlinlayout);
			DynamicBannerAd();

		} catch (Exception e) {
			e.printStackTrace();
		}

		portfolioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position is used as an index into arrFriends, the list the adapter was built
				// from in onPostSuccess.
				Globals.strOtherUserID = arrFriends.get(position).getStrEid();
				Globals.intent = new Intent(Friends.this,
						OtherProfileDetails_Frag.class);
				startActivity(Globals.intent);
			}
		});

	}

	private void getIDs() {
		// Passing 0 as the right image makes add_event call setBackgroundResource(0), which clears
		// its background, while the left slot shows the menu drawable whose tap opens the sliding
		// menu in onClick.
		actionbarImplement("Friends", "", 0, R.drawable.menu);
		portfolioList = (ListView) findViewById(R.id.portfolioList);
		menu = CommonUtilities.setSlidingMenu(this);
		arrFriends = new ArrayList<GetterSetter>();
		new SlideMenuFunctions(menu, this);
	}

	public void actionbarImplement(String title, String rtTitle,
			Integer rtImage, Integer lftImage) {
		menuactionbar = (MenuActionBar) findViewById(R.id.menuactionbar);
		header_title = (TextView) menuactionbar
				.findViewById(R.id.header_title);
		txtSave_or_Edit = (TextView) menuactionbar
				.findViewById(R.id.txtSave_or_Edit);
		menu_newsfeed = (ImageView) menuactionbar
				.findViewById(R.id.menu_newsfeed);
		add_event = (ImageView) menuactionbar.findViewById(R.id.add_event);
		rel_left = (RelativeLayout) menuactionbar.findViewById(R.id.rel_left);
		relLayout2 = (RelativeLayout) menuactionbar
				.findViewById(R.id.relLayout2);

		relLayout2.setVisibility(View.GONE);
		txtSave_or_Edit.setVisibility(View.GONE);
		add_event.setVisibility(View.VISIBLE);
		header_title.setText(title);
		txtSave_or_Edit.setText(rtTitle);
		menu_newsfeed.setBackgroundResource(lftImage);
		add_event.setBackgroundResource(rtImage);
		rel_left.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only after onCreate, so coming back from a profile fetches the
		// list again 300 ms later.
		Globals.handler = new Handler();
		Globals.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (CommonUtilities.getConnectivityStatus(Friends.this)) {
					Globals.nameValuePairs = new ArrayList<>();
					Globals.nameValuePairs.add(new BasicNameValuePair("userId",
							GeneralValues.get_user_id(Friends.this)));
					Globals.nameValuePairs.add(new BasicNameValuePair(
							Globals.secureKey, Globals.strSecureKey));
					Globals.flag = 1;
					new MainAsyncTask(Friends.this, Globals.URL + "getFriends",
							100, Friends.this, true, Globals.nameValuePairs,
							null).execute();
				} else {
					CommonUtilities.openInternetDialog(Friends.this);
				}
			}
		}, 300);
	}

	@Override
	public void onClick(View v) {
		if (v == rel_left) {
			menu.showMenu();
		}
	}

	@Override
	public void onBackPressed() {
		Globals.Home(Friends.this);
		super.onBackPressed();
	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		try {
			if (isSucess && result != null) {
				Globals.jsonObj = new JSONObject(result);
				String status = Globals.jsonObj.getString("status");
				// The list is cleared before the status is checked, so a reply whose status is not
				// "true" leaves it empty and the finally block refreshes an existing adapter to
				// show no rows.
				arrFriends.clear();
				if (status.equalsIgnoreCase("true")) {
					Globals.jsonArr = Globals.jsonObj.getJSONArray("friends");
					// isNull(0) is true when the array has no first element, so an empty friends
					// array takes the else branch and shows the no-friends text.
					if (!Globals.jsonArr.isNull(0)) {
						for (int i = 0; i < Globals.jsonArr.length(); i++) {
							Globals.jsonObj = Globals.jsonArr.getJSONObject(i);
							getset = new GetterSetter();
							getset.setStrEid(Globals.jsonObj
									.getString("userId"));
							// A username that is empty or JSON null is shown as "Anonymous".
							if (!Globals.jsonObj.getString("username").equals(
									"")
									&& !Globals.jsonObj.isNull("username")) {
								getset.setStrUsername(Globals.jsonObj
										.getString("username"));
							} else {
								getset.setStrUsername("Anonymous");
							}
							if (!Globals.jsonObj.isNull("avatar")) {
								getset.setStrimgUrl(Globals.jsonObj
										.getString("avatar"));
							} else {
								getset.setStrimgUrl("");
							}

							getset.setStrLocation(Globals.jsonObj
									.getString("location"));
							// getAge parses the birthdate and can throw ParseException, which ends
							// the loop; rows already added stay in arrFriends, but the adapter is
							// not rebuilt for them.
							getset.setStrAge(CommonUtilities.getAge(Globals.jsonObj
									.getString("birthdate")));
							getset.setStrOnline(Globals.jsonObj
									.getString("online"));
							arrFriends.add(getset);
						}
						findViewById(R.id.txtNoFriends).setVisibility(
								View.GONE);
						adapter = new FriendsAroundMeSearchAdapter(Friends.this,
								arrFriends);
						portfolioList.setAdapter(adapter);
					} else {
						findViewById(R.id.txtNoFriends).setVisibility(
								View.VISIBLE);
						// The no-friends text is replaced by "No Chats" only when chkCHat equals
						// "CHAT"; it starts out empty.
						if (chkCHat.equals("CHAT"))
							((TextView) findViewById(R.id.txtNoFriends))
									.setText("No Chats");
					}
				} else {
					CommonUtilities.showMessage("Please Try Again.",
							Friends.this);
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

	@Override
	public void onPostError(int id, int error) {
	}

	/**
	 * Wraps the AdView in a RelativeLayout placed at the bottom and centred, then adds that
	 * wrapper to layout, which onCreate must already have found.
	 */
	void DynamicBannerAd() {
		RelativeLayout layout1 = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout1.setLayoutParams(params);

		adView = new AdView(this);
		adView.setBannerType("inappad");
		adView.setBannerAnimation("fade");
		adView.showMRinInApp(false);
		adView.loadAd();
		layout1.addView(adView);
		layout.addView(layout1);

	}

	private void startad(AdConfig.AdType adType) {
		if (!enableCaching) {
			main.startInterstitialAd(adType);
		}
	}

	/**
	 * A failure while showing a cached ad is reported to the user as a short toast with the
	 * exception's message instead of being thrown on.
	 */
	private void showCacheAd(AdConfig.AdType adType) {
		try {
			main.showCachedAd(adType);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The ad SDK callbacks from here on are required by AdListener and take no action on this
	 * screen.
	 */
	@Override
	public void onAdCached(AdConfig.AdType adType) {
	}

	@Override
	public void onIntegrationError(String errorMessage) {

	}

	@Override
	public void onAdError(String errorMessage) {

	}

	@Override
	public void noAdListener() {

	}

	@Override
	public void onAdShowing() {
	}

	@Override
	public void onAdLoadingListener() {
	}

	@Override
	public void onAdLoadedListener() {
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

	private void showToast(String message) {
		Toast.makeText(Friends.this, message, Toast.LENGTH_SHORT).show();
	}
}
