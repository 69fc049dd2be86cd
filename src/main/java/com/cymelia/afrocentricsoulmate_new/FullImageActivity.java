/*
 * Shows the gallery photos in a ViewPager, opening at the POS position from the intent, and lets
 * the user act on the current photo from an options panel: set it as profile picture, set it as
 * cover, or delete it. Each action posts the photo's ids from Globals.arrGallery through
 * MainAsyncTask and records in flag which action it was. onPostSuccess reads flag to store the new
 * image locally, or to remove the photo and rebuild the pager. The icon tap and touches on the
 * grey backdrop share count, which decides whether the next icon tap shows or hides the panel.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnozo.adapter.ViewPagerAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CirclePageIndicator;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FullImageActivity extends Activity implements View.OnClickListener,
		MainAsynListener<String> {
	ImageView imgIcon;
	ViewPager pager;
	CirclePageIndicator indicator;
	ViewPagerAdapter adapter;
	Bundle bundle;
	/**
	 * Stays 0 when the intent has no extras; Bundle.getInt also returns 0 when POS is missing.
	 */
	int intSelectedPosition = 0;
	LinearLayout llSetAS;
	View back_grey;
	/**
	 * count starts at -1 so the first icon tap makes it 0 and shows the panel; flag is 0 until an
	 * action is sent, then 1 for profile, 2 for cover and 3 for delete.
	 */
	int count = -1, flag = 0;
	TextView txtSetAs, txtSetasback, txtDelete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullimage_viewpager);
		getIDs();
		bundle = getIntent().getExtras();
		if (bundle != null) {
			intSelectedPosition = bundle.getInt("POS");
		}
		adapter = new ViewPagerAdapter(FullImageActivity.this,
				intSelectedPosition);
		pager.setAdapter(adapter);
		pager.setCurrentItem(intSelectedPosition);
		indicator.setViewPager(pager);
		back_grey.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the backdrop hides the panel and bumps count: after a show at 0 the
				// count becomes 1, so the next icon tap, at 2, shows the panel again. Returning
				// false leaves the event unconsumed.
				back_grey.setVisibility(View.GONE);
				llSetAS.setVisibility(View.GONE);
				count++;
				return false;
			}
		});
	}

	private void getIDs() {
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		back_grey = (View) findViewById(R.id.back_grey);
		indicator.setCentered(true);
		indicator.setFillColor(getResources().getColor(R.color.actionbar));
		indicator.setStrokeWidth(1.0f);
		indicator.setRadius(11f);
		indicator.setPageColor(getResources().getColor(R.color.white));
		indicator.setStrokeColor(getResources().getColor(R.color.actionbar));
		imgIcon = (ImageView) findViewById(R.id.imgIcon);
		txtSetAs = (TextView) findViewById(R.id.txtSetasprofile);
		txtSetasback = (TextView) findViewById(R.id.txtSetasback);
		txtDelete = (TextView) findViewById(R.id.txtDelete);
		llSetAS = (LinearLayout) findViewById(R.id.llSetAS);
		// A chkGallery of "1" hides the icon, so the options panel cannot be opened for that
		// gallery.
		if (Globals.chkGallery.equals("1")) {
			imgIcon.setVisibility(View.GONE);
		}
		txtSetAs.setOnClickListener(this);
		txtDelete.setOnClickListener(this);
		imgIcon.setOnClickListener(this);
		txtSetasback.setOnClickListener(this);
	}

	/**
	 * Each tapped view is checked in turn; each of the three action branches sends its request
	 * only when connected, and opens CommonUtilities.openInternetDialog otherwise.
	 */
	@Override
	public void onClick(View v) {

		if (v == imgIcon) {
			count++;
			// Toggle the options panel on every other tap
			if (count % 2 == 0) {
				back_grey.setVisibility(View.VISIBLE);
				llSetAS.setVisibility(View.VISIBLE);
			} else {
				back_grey.setVisibility(View.GONE);
				llSetAS.setVisibility(View.GONE);
			}

		}
		if (v == txtSetAs) {
			Log.e("Current Item", "" + pager.getCurrentItem());
			if (CommonUtilities.getConnectivityStatus(FullImageActivity.this)) {
				Globals.nameValuePairs = new ArrayList<>();
				Globals.nameValuePairs.add(new BasicNameValuePair("userId",
						GeneralValues.get_user_id(FullImageActivity.this)));
				Globals.nameValuePairs.add(new BasicNameValuePair(
						Globals.secureKey, Globals.strSecureKey));
				// photoId and hash come from the entry at the pager's current index, so arrGallery
				// must line up one to one with the pager's pages.
				Globals.nameValuePairs.add(new BasicNameValuePair("photoId",
						Globals.arrGallery.get(pager.getCurrentItem())
								.getStrEid()));
				Globals.nameValuePairs.add(new BasicNameValuePair("hash",
						Globals.arrGallery.get(pager.getCurrentItem())
								.getStrUid()));
				// flag is set before execute, so the reply is matched to this action when
				// onPostSuccess runs.
				flag = 1;
				new MainAsyncTask(FullImageActivity.this, Globals.URL
						+ "setPhotoAsProfilePic", 100, FullImageActivity.this,
						true, Globals.nameValuePairs, null).execute();
			} else {
				CommonUtilities.openInternetDialog(FullImageActivity.this);
			}
		}
		if (v == txtSetasback) {
			if (CommonUtilities.getConnectivityStatus(FullImageActivity.this)) {
				Globals.nameValuePairs = new ArrayList<>();
				Globals.nameValuePairs.add(new BasicNameValuePair("userId",
						GeneralValues.get_user_id(FullImageActivity.this)));
				Globals.nameValuePairs.add(new BasicNameValuePair(
						Globals.secureKey, Globals.strSecureKey));
				Globals.nameValuePairs.add(new BasicNameValuePair("photoId",
						Globals.arrGallery.get(pager.getCurrentItem())
								.getStrEid()));
				Globals.nameValuePairs.add(new BasicNameValuePair("hash",
						Globals.arrGallery.get(pager.getCurrentItem())
								.getStrUid()));
				flag = 2;
				new MainAsyncTask(FullImageActivity.this, Globals.URL
						+ "setPhotoAsCover", 100, FullImageActivity.this, true,
						Globals.nameValuePairs, null).execute();
			} else {
				CommonUtilities.openInternetDialog(FullImageActivity.this);
			}

		}
		if (v == txtDelete) {
			if (CommonUtilities.getConnectivityStatus(FullImageActivity.this)) {
				// The delete request carries only photoId and the key, with no userId or hash.
				Globals.nameValuePairs = new ArrayList<>();

				Globals.nameValuePairs.add(new BasicNameValuePair("photoId",
						Globals.arrGallery.get(pager.getCurrentItem())
								.getStrEid()));
				Globals.nameValuePairs
						.add(new BasicNameValuePair(Globals.secureKey,
								Globals.strSecureKey));
				flag = 3;
				new MainAsyncTask(FullImageActivity.this, Globals.URL
						+ "deletePhoto", 100, FullImageActivity.this, true,
						Globals.nameValuePairs, null).execute();
			} else {
				CommonUtilities.openInternetDialog(FullImageActivity.this);
			}
		}
	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		if (isSucess && result != null) {
			try {
				Globals.jsonObj = new JSONObject(result);
				if (Globals.jsonObj.getString("status").equalsIgnoreCase(
						"true")) {
					// flag, not the callback's id, tells the replies apart, since every request
					// here uses id 100; a second action started before the first reply arrives
					// overwrites it.
					if (flag == 1) {
						// The current gallery entry's image URL is stored locally through
						// GeneralValues as the user's profile image.
						GeneralValues.set_user_image(FullImageActivity.this,
								Globals.arrGallery.get(pager.getCurrentItem())
										.getStrimgUrl());
						CommonUtilities.showMessage("Profile Picture Set.",
								FullImageActivity.this);
						llSetAS.setVisibility(View.GONE);
						back_grey.setVisibility(View.GONE);
					}
					if (flag == 2) {
						GeneralValues.set_user_Backimage(
								FullImageActivity.this,
								Globals.arrGallery.get(pager.getCurrentItem())
										.getStrimgUrl());
						CommonUtilities.showMessage("Back Cover Set.",
								FullImageActivity.this);
						llSetAS.setVisibility(View.GONE);
						back_grey.setVisibility(View.GONE);
					}
					if (flag == 3) {
						Globals.chkGallery = "0";
						CommonUtilities.showMessage(
								"Picture deleted successfully.",
								FullImageActivity.this);
						llSetAS.setVisibility(View.GONE);
						back_grey.setVisibility(View.GONE);
						// The photo is removed from the shared list before the pager is rebuilt.
						// The new adapter starts at the index that was current, and the pager
						// stays there.
						intSelectedPosition = pager.getCurrentItem();
						Globals.arrGallery.remove(pager.getCurrentItem());
						adapter.notifyDataSetChanged();
						adapter = new ViewPagerAdapter(FullImageActivity.this,
								pager.getCurrentItem());
						pager.setAdapter(adapter);
						pager.setCurrentItem(intSelectedPosition);
						indicator.setViewPager(pager);
					}
					// The panel is hidden, so the next icon tap must show it again.
					count++;
				} else {
					// On failure the panel stays as it was and count is unchanged, so the next
					// icon tap hides it.
					CommonUtilities.showMessage("Please Try Again.",
							FullImageActivity.this);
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
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving the own gallery's photo after any request other than a delete sets chkGallery to
		// "2". After a delete it keeps the "0" set in onPostSuccess; another member's stays "1".
		if (flag != 3 && !Globals.chkGallery.equals("1")) {
			Globals.chkGallery = "2";
		}
		finish();
	}
}
