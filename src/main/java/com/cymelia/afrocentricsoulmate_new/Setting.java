/*
 * Lets the user turn notifications on or off and opens the account and help screens. The toggle is
 * set from the stored status before its listener is attached, and each later change posts the new
 * value to the notificationFlag service. The flag field records which value was sent.
 * onPostSuccess stores it in GeneralValues and Globals.Nstatus only once the server answers with
 * status true. getIDs sets up the header bar and the sliding menu, which onClick opens from the
 * left header button.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.MenuActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Setting extends Activity implements View.OnClickListener,
		MainAsynListener<String> {
	static SlidingMenu menu;
	MenuActionBar menuactionbar;
	TextView header_title, txtSave_or_Edit;
	ImageView menu_newsfeed, add_event;

	RelativeLayout rel_left, relLayout2, relHelp, reltoggle, relAccounts;
	ToggleButton tggleNotify;
	/**
	 * 1 after asking to turn notifications on, 2 after asking to turn them off; 0 until the toggle
	 * first changes.
	 */
	int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);

		getIDs();
		// Any stored value but "1" shows the toggle off. This runs before the listener is
		// attached, so the initial state sends no request.
		if (GeneralValues.get_NStatus(Setting.this).equals("1")) {
			tggleNotify.setChecked(true);
		} else {
			tggleNotify.setChecked(false);
		}
		tggleNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Both branches build the same request and differ only in the flag value sent, "1"
				// or "0", and in the number kept in the field for the reply.
				if (isChecked == true) {
					if (CommonUtilities.getConnectivityStatus(Setting.this)) {
						Globals.nameValuePairs = new ArrayList<NameValuePair>();
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"userId", GeneralValues.get_user_id(Setting.this)));
						Globals.nameValuePairs.add(new BasicNameValuePair(
								Globals.secureKey, Globals.strSecureKey));
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"flag", "1"));
						flag = 1;
						new MainAsyncTask(Setting.this, Globals.URL
								+ "notificationFlag", 100, Setting.this, true,
								Globals.nameValuePairs, null).execute();
					} else {
						CommonUtilities.openInternetDialog(Setting.this);
					}
				} else {
					if (CommonUtilities.getConnectivityStatus(Setting.this)) {
						Globals.nameValuePairs = new ArrayList<NameValuePair>();
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"userId", GeneralValues.get_user_id(Setting.this)));
						Globals.nameValuePairs.add(new BasicNameValuePair(
								Globals.secureKey, Globals.strSecureKey));
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"flag", "0"));
						flag = 2;
						new MainAsyncTask(Setting.this, Globals.URL
								+ "notificationFlag", 100, Setting.this, true,
								Globals.nameValuePairs, null).execute();
					} else {
						CommonUtilities.openInternetDialog(Setting.this);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_left:
			// menu is static and reassigned in each getIDs call, so it holds the menu of the most
			// recently created Setting.
			menu.showMenu();
			break;
		case R.id.relAccounts:
			Globals.intent = new Intent(Setting.this, MyProfileDetails_Frag.class);
			Globals.intent.putExtra("Setting", "Setting");
			startActivity(Globals.intent);
			break;
		case R.id.relHelp:
			// Sets the shared recipient id to a support address just before opening the inquiry
			// screen with the Help extra.
			Globals.strOtherUserID="help@support.example";
			Globals.intent = new Intent(Setting.this, ConsultationInquiry.class);
			Globals.intent.putExtra("Help", "Help");
			startActivity(Globals.intent);
			break;
		}

	}

	private void getIDs() {
		// Passes 0 as the right image, which setBackgroundResource treats as removing the
		// background, and the menu icon as the left image.
		actionbarImplement("Settings", "", 0, R.drawable.menu);
		relHelp = (RelativeLayout) findViewById(R.id.relHelp);
		reltoggle = (RelativeLayout) findViewById(R.id.reltoggle);
		relAccounts = (RelativeLayout) findViewById(R.id.relAccounts);
		tggleNotify = (ToggleButton) findViewById(R.id.tggleNotify);
		relAccounts.setOnClickListener(this);
		relHelp.setOnClickListener(this);
		menu = CommonUtilities.setSlidingMenu(this);
		// Constructed only for its effect on menu; the instance is not kept.
		new SlideMenuFunctions(menu, this);
	}

	/**
	 * Parameter order is right image, then left image, the reverse of the similarly named method
	 * in ShowPhotosActivity. It finds the header views inside the custom bar and registers this
	 * activity for clicks on both sides.
	 */
	public void actionbarImplement(String strTitle, String strRtTitle,
			Integer righttImage, Integer leftImage) {
		{

			menuactionbar = (MenuActionBar) findViewById(R.id.menuactionbar);
			header_title = (TextView) menuactionbar
					.findViewById(R.id.header_title);
			txtSave_or_Edit = (TextView) menuactionbar
					.findViewById(R.id.txtSave_or_Edit);

			menu_newsfeed = (ImageView) menuactionbar
					.findViewById(R.id.menu_newsfeed);
			add_event = (ImageView) menuactionbar.findViewById(R.id.add_event);

			rel_left = (RelativeLayout) menuactionbar
					.findViewById(R.id.rel_left);
			relLayout2 = (RelativeLayout) menuactionbar
					.findViewById(R.id.relLayout2);
			// The right area is shown but its text is hidden, leaving only the image set below.
			relLayout2.setVisibility(View.VISIBLE);
			txtSave_or_Edit.setVisibility(View.GONE);
			add_event.setVisibility(View.VISIBLE);
			header_title.setText(strTitle);
			txtSave_or_Edit.setText(strRtTitle);

			/** Set click images of actionbar **/
			menu_newsfeed.setBackgroundResource(leftImage);
			add_event.setBackgroundResource(righttImage);

			/** Set OnClickListener for two layouts of ActionBar **/
			rel_left.setOnClickListener(this);
			relLayout2.setOnClickListener(this);
		}
	}

	@Override
	public void onBackPressed() {
		// Runs before the default back handling finishes this screen.
		Globals.Home(this);
		super.onBackPressed();
	}

	@Override
	public void onPostSuccess(String result, int iServiceCode, boolean isRunSucess) {
		if (isRunSucess && result != null) {
			try {
				Globals.jsonObj = new JSONObject(result);
				if (Globals.jsonObj.getString("status")
						.equalsIgnoreCase("true")) {
					if (flag == 1) {
						// setChecked with the value the toggle already has does not notify the
						// listener, so this sends no second request.
						tggleNotify.setChecked(true);
						Globals.Nstatus = "1";
						GeneralValues.set_NStatus(Setting.this, "1");
					}
					// Separate ifs rather than else-if; flag holds one value at a time, so at most
					// one branch runs.
					if (flag == 2) {
						GeneralValues.set_NStatus(Setting.this, "0");
						tggleNotify.setChecked(false);
						Globals.Nstatus = "0";
					}
				} else {
					CommonUtilities.showMessage("Please Try Again.",
							Setting.this);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPostError(int id, int error) {

	}
}
