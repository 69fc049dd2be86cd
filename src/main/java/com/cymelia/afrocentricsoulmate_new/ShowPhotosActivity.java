/*
 * Shows a paged grid of photos from the photoList service and opens a detail screen for the photo
 * tapped. onCreate configures and starts a banner ad, finds the views and asks for the first page.
 * onScroll asks for the next page when the grid nears its end, and onPostSuccess appends each
 * page's photos to list and rebuilds the grid adapter. currentPage, previousTotal and loading
 * together keep onScroll from asking again until the grid has grown. The class also serves as the
 * ad listener, whose callbacks take no action here.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.content.pm.ApplicationInfo;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnozo.adapter.ShowPhotoGridAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.ActionBar;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.LikeUserModel;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.yrkfgo.assxqx4.AdConfig;
import com.yrkfgo.assxqx4.AdListener;
import com.yrkfgo.assxqx4.AdView;
import com.yrkfgo.assxqx4.Main;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowPhotosActivity extends Activity implements AdListener,
		View.OnClickListener, AbsListView.OnScrollListener, MainAsynListener<String> {

	String[] lang = { "ENGLISH", "FRENCH", "SPANISH", "CHINESE", "JAPANESE",
			"TURKISH", "RUSSIAN", "ARABIC", "ITALIAN", "GERMAN", "KOREAN",
			"PORTUGUESE" };
	RelativeLayout relCross, relLayout1, relLayout2;
	ImageView imgLeft, imgRight;
	TextView txtNoGallery;
	Uri selectedImage;
	Uri imageUri;
	String image_path;
	String imageurl;
	int count = -1;

	Bitmap thumbnail;
	File file;

	/**
	 * A page is requested once five or fewer items lie beyond the visible part of the grid.
	 */
	private int visibleThreshold = 5;
	/**
	 * Next page to ask for; starts at 1 and rises after each reply with status true, even when
	 * that page is empty.
	 */
	private int currentPage = 1;
	/**
	 * Item count recorded when the grid last grew; onScroll compares against it to tell when a
	 * requested page has arrived.
	 */
	private int previousTotal = 0;
	/**
	 * True while a page is awaited; starts true because onCreate requests the first page itself.
	 */
	private boolean loading = true;

	Boolean boolGallery = false;
	ArrayList<LikeUserModel> list;
	GridView gridImages;
	GetterSetter getset;
	ShowPhotoGridAdapter adapter;

	static SlidingMenu menu;

	ActionBar actionBar;
	TextView txtTitle, txtRightTitle;

	AdView adView;
	private Main main;
	/**
	 * While false, startad shows interstitial ads directly.
	 */
	private boolean enableCaching = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** Ad config **/
		AdConfig.setAppId(Integer.parseInt(getResources().getString(
				R.string.ad_appID)));
		AdConfig.setApiKey(getResources().getString(R.string.ad_apiKEY));
		AdConfig.setAdListener(ShowPhotosActivity.this);
		AdConfig.setCachingEnabled(enableCaching);
		AdConfig.setTestMode(false);

		setContentView(R.layout.photoslayout);
		list = new ArrayList<LikeUserModel>();

		try {
			main = new Main(this);
			// Allows WebView remote debugging only in debuggable builds, and only from KitKat on,
			// where the call exists.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // For Chrome Debugging
				WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			}

			try {
				AdConfig.setCachingEnabled(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (main != null) {
				main.start360BannerAd(this);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		// Each step has its own try, so a failure in view setup is logged and the first page is
		// still requested.
		try {
			getIDs();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			GetPhotoListForShow();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getIDs() {
		gridImages = (GridView) findViewById(R.id.gridImages);
		gridImages.setOnScrollListener(this);

		txtNoGallery = (TextView) findViewById(R.id.txtNoGallery);

		/** ActionBar **/
		actionbarImplement("Explore", "", R.drawable.menu, 0);

		menu = CommonUtilities.setSlidingMenu(ShowPhotosActivity.this);
		new SlideMenuFunctions(menu, this);

		gridImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Intent i = new Intent(ShowPhotosActivity.this,
						ViewExplorePhotoActivity.class);
				// An exception while reading the row is logged, and the detail screen still starts
				// with only the extras added before it.
				try {
					i.putExtra("other_user_id", list.get(position)
							.getLike_user_id());
					i.putExtra("photo_id", list.get(position).getPhoto_id());
					i.putExtra("user_url", list.get(position)
							.getLike_user_url());
					i.putExtra("user_name", list.get(position)
							.getLike_user_name());
					i.putExtra("avtar_url", list.get(position)
							.getLike_user_avatar_url());
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivity(i);
			}
		});

	}

	/**
	 * Parameters are left image, then right image. The right side is hidden and disabled, so only
	 * the left button, which opens the menu, responds.
	 */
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

		relLayout2.setVisibility(View.INVISIBLE);
		relLayout2.setEnabled(false);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onPostSuccess(String str, int iServiceCode, boolean isRunSucess) {
		if (isRunSucess && str != null) {
			try {
				Globals.jsonObj = new JSONObject(str);
				Log.d("VIRAL", str.toString());

				if (Globals.jsonObj.getString("status")
						.equalsIgnoreCase("true")) {
					// Counted before the data is checked, so an empty page still moves the page
					// number on.
					currentPage++;
					Globals.jsonArr = Globals.jsonObj.getJSONArray("data");
					// isNull(0) is true for an empty array. A page with no photos adds nothing,
					// and the empty message shows only when nothing has been loaded at all.
					if (!Globals.jsonArr.isNull(0)) {

						for (int i = 0; i < Globals.jsonArr.length(); i++) {

							// Overwrites the shared Globals.jsonObj with each item. A missing key
							// ends the page in the catch below; items already added stay in list,
							// but the adapter is not rebuilt for them.
							Globals.jsonObj = Globals.jsonArr.getJSONObject(i);

							LikeUserModel m = new LikeUserModel();
							m.setLike_user_avatar_url(Globals.jsonObj
									.getString("url"));
							m.setUser_comment_count(Globals.jsonObj
									.getString("comments_count"));
							m.setPhoto_id(Globals.jsonObj.getString("id"));

							m.setLike_user_id(Globals.jsonObj.getJSONObject(
									"user_data").getString("id"));
							m.setLike_user_name(Globals.jsonObj.getJSONObject(
									"user_data").getString("name"));
							m.setLike_user_url(Globals.jsonObj.getJSONObject(
									"user_data").getString("avatarUrl"));
							list.add(m);

							txtNoGallery.setVisibility(View.GONE);

						}
						// The adapter is rebuilt over the whole list for each page, which puts the
						// grid back at its top.
						adapter = new ShowPhotoGridAdapter(
								ShowPhotosActivity.this, list);
						gridImages.setAdapter(adapter);
						adapter.notifyDataSetChanged();

						// Scrolls back toward where the user was reading: with previousTotal at 20
						// it targets item 14.
						gridImages.smoothScrollToPosition(previousTotal - 6);

					} else if (list.isEmpty()) {

						txtNoGallery.setVisibility(View.VISIBLE);
						relLayout2.setVisibility(View.INVISIBLE);
						relLayout2.setEnabled(false);
					}
				} else {
					CommonUtilities.showMessage("Please Try Again.", this);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPostError(int id, int error) {

	}

	@Override
	public void onClick(View v) {
		if (v == relLayout1) {
			menu.showMenu();
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.d("SCROLLED", "SCROLLED");

		// Clears loading once the grid has grown past the recorded count, meaning the awaited page
		// arrived. After an empty page the count never grows, so loading stays true and no more
		// pages are asked for.
		if (loading) {
			if (totalItemCount > previousTotal) {
				loading = false;
				previousTotal = totalItemCount;
			}
		}
		// Example: 30 items, 12 visible and the first visible at 14 gives 18 <= 19, so the next
		// page is asked for.
		if (!loading
				&& (totalItemCount - visibleItemCount) <= (visibleThreshold + firstVisibleItem)) {
			// Near the end of the grid: load the next page
			Log.d("WS CALLED", "WS CALLED");
			GetPhotoListForShow();
			loading = true;
		}
	}

	private void GetPhotoListForShow() {

		if (CommonUtilities.getConnectivityStatus(ShowPhotosActivity.this)) {
			// Sends only the page number and the secure key. The reply goes to onPostSuccess
			// through the listener argument.
			Globals.nameValuePairs = new ArrayList<NameValuePair>();
			Globals.nameValuePairs.add(new BasicNameValuePair("page",
					currentPage + ""));
			Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey,
					Globals.strSecureKey));

			new MainAsyncTask(this, Globals.URL + "photoList", 100,
					ShowPhotosActivity.this, true, Globals.nameValuePairs,
					null).execute();

		} else {
			CommonUtilities.openInternetDialog(ShowPhotosActivity.this);
		}

	}

	/** EVENTS FOR ADS LISTENERS **/
	private void startad(AdConfig.AdType adType) {

		// With caching on, this method does nothing.
		if (!enableCaching) {
			main.startInterstitialAd(adType);
		}
	}

	private void showCacheAd(AdConfig.AdType adType) {

		try {
			// A failure to show a cached ad is reported to the user as a short toast holding the
			// exception's message.
			this.main.showCachedAd(adType);
		} catch (Exception e) {
			showToast(e.getMessage());
		}

	}

	/**
	 * This and the other ad callbacks below take no action, so ad events change nothing on this
	 * screen.
	 */
	@Override
	public void onAdCached(AdConfig.AdType adType) {

	}

	@Override
	public void onIntegrationError(String errorMessage) {

	}

	@Override
	public void onAdError(String message) {

	}

	@Override
	public void noAdListener() {

	}

	@Override
	public void onAdShowing() {

	}

	@Override
	public void onAdClosed() {

	}

	private void showToast(String message) {
		Toast.makeText(ShowPhotosActivity.this, message, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onAdLoadingListener() {

	}

	@Override
	public void onAdLoadedListener() {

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

}
