/*
 * Loads the logged-in user's notifications and lists them. onCreate sets up the header and sliding
 * menu through getIDs. If a connection is available it then posts userId and the secure key to
 * notificationList at once; otherwise it opens the no-internet dialog. onPostSuccess parses the
 * notify array into GetterSetter rows and rebinds the ListView whenever parsing completes, so a
 * failed status shows an empty list next to the retry message.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Notifications extends Activity implements View.OnClickListener,MainAsynListener<String> {

	ImageView imgLeft, imgRight, menu_news;
	TextView txtTitle, txtRightTitle, header_title, txtNoNotify;
	ActionBar actionBar;
	RelativeLayout relLayout1, relLayout2;
	/**
	 * Static menu shared across instances; it is set in getIDs and opened from onClick.
	 */
	static SlidingMenu menu;
	String strTitle, strRight, str;
	CommentnNotifyAdapter adapter;
	ArrayList<GetterSetter> arrNotify;
	GetterSetter getset;
	ListView notify_List;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifications);
		// getIDs must come first, because it assigns notify_List and txtNoNotify, which
		// onPostSuccess uses.
		getIDs();

		if (CommonUtilities.getConnectivityStatus(Notifications.this)) {

			Globals.nameValuePairs = new ArrayList<>();

			Globals.nameValuePairs.add(new BasicNameValuePair("userId",
					GeneralValues.get_user_id(Notifications.this)));
			Globals.nameValuePairs.add(new BasicNameValuePair(
					Globals.secureKey, Globals.strSecureKey));

			// Sent straight away with no delay; id 100 is not checked by onPostSuccess.
			new MainAsyncTask(Notifications.this, Globals.URL
					+ "notificationList", 100, Notifications.this, true,
					Globals.nameValuePairs, null).execute();
		} else {
			CommonUtilities.openInternetDialog(Notifications.this);

		}

	}

	private void getIDs() {

		// Arguments: the title, no right text, the menu icon on the left, and a right image
		// cleared by passing 0.
		actionbarImplement("Notifications", "", R.drawable.menu, 0);
		menu = CommonUtilities.setSlidingMenu(this);
		new SlideMenuFunctions(menu, Notifications.this);

		txtNoNotify = (TextView) findViewById(R.id.txtNoNotify);
		notify_List = (ListView) findViewById(R.id.notify_List);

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
		// relLayout2 also sends clicks here, but onClick reacts only to relLayout1.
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
		Globals.Home(this);
		super.onBackPressed();
	}

	@Override
	public void onPostError(int id, int error) {

	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {

		try {

			if (isSucess && result != null) {

				// A new list for each response, so results replace earlier ones rather than adding
				// to them.
				arrNotify = new ArrayList<GetterSetter>();
				arrNotify.clear();
				Globals.jsonObj = new JSONObject(result);

				if (Globals.jsonObj.getString("status")
						.equalsIgnoreCase("true")) {
					Globals.jsonArr = Globals.jsonObj.getJSONArray("notify");

					if (!Globals.jsonArr.isNull(0)) {
						for (int i = 0; i < Globals.jsonArr.length(); i++) {

							Globals.jsonObj = Globals.jsonArr.getJSONObject(i);

							getset = new GetterSetter();
							getset.setStrEid(Globals.jsonObj.getString("nId"));
							getset.setStrUid(Globals.jsonObj
									.getString("userId"));

							// An empty value, a JSON null or the literal text null all become
							// Anonymous; getString runs first, so a missing key throws and stops
							// parsing.
							if (!Globals.jsonObj.getString("username").equals(
									"")
									&& !Globals.jsonObj.isNull("username")
									&& !Globals.jsonObj.getString("username")
											.equals("null"))
								getset.setStrUsername(Globals.jsonObj
										.getString("username"));
							else
								getset.setStrUsername("Anonymous");

							// avatar and string are required; a missing key throws JSONException
							// and no adapter is set for this response.
							getset.setStrimgUrl(Globals.jsonObj
									.getString("avatar"));
							getset.setStrTitle(Globals.jsonObj
									.getString("string"));
							arrNotify.add(getset);
							// Hidden again for each row; a single row is enough to hide it.
							txtNoNotify.setVisibility(View.GONE);
						}
					} else
						txtNoNotify.setVisibility(View.VISIBLE);
				} else
					CommonUtilities.showMessage("Please Try Again.", Notifications.this);

				// Runs for both status outcomes, so a status other than true leaves an empty list
				// under the retry message.
				adapter = new CommentnNotifyAdapter(this, "N", arrNotify);
				notify_List.setAdapter(adapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
