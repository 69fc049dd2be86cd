/*
 * The screen is built in onCreate: first the title bar and sliding menu, then, when online, one
 * POST of the user id and the secure key pair to Globals.URL plus strEndpoint, with request id
 * 100. The reply comes back in onPostSuccess. That method turns each entry of the strKey array
 * into a GetterSetter row, lets setRow add the fields that differ per list, and binds the rows to
 * the ListView. A subclass must set the four str fields before calling super.onCreate, because
 * getIDs reads strTitle there.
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

/**
 * Screen of the friend requests the user received, opened from the sliding menu and from a
 * "friend_request" push: the "getFriendRequests" list, fetched once in onCreate, shown with
 * CommentnNotifyAdapter in mode "FR", whose buttons accept or decline a request. EventInvitationReq
 * is this screen for another list: it changes the endpoint, the reply's key, the mode and the title.
 */
public class FriendReq extends Activity implements View.OnClickListener, MainAsynListener<String> {

	ImageView imgLeft, imgRight;
	TextView txtTitle, txtRightTitle;
	ActionBar actionBar;
	RelativeLayout relLayout1, relLayout2;
	/**
	 * This is static, so it holds the menu of whichever screen was created last; getIDs replaces
	 * it on each onCreate.
	 */
	static SlidingMenu menu;
	ListView friendReq_List;
	CommentnNotifyAdapter adapter;
	ArrayList<GetterSetter> arrList;
	GetterSetter getset;
	String strEndpoint = "getFriendRequests", strKey = "requests", strMode = "FR", strTitle = "Friend Requests";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_req);
		getIDs();

		// When offline, the dialog is the only result: no request is sent and the list gets no
		// adapter.
		if (CommonUtilities.getConnectivityStatus(this)) {
			// The shared Globals.nameValuePairs is rebuilt from empty here, so only these two
			// pairs are posted.
			Globals.nameValuePairs = new ArrayList<>();
			Globals.nameValuePairs.add(new BasicNameValuePair("userId",
					GeneralValues.get_user_id(this)));
			Globals.nameValuePairs.add(new BasicNameValuePair(
					Globals.secureKey, Globals.strSecureKey));

			// Because the multipart entity is null, the task posts these pairs as a form, and true
			// makes it show a progress dialog.
			new MainAsyncTask(this, Globals.URL
					+ strEndpoint, 100, this, true,
					Globals.nameValuePairs, null).execute();
		} else {
			CommonUtilities.openInternetDialog(this);
		}
	}

	private void getIDs() {
		actionbarImplement(strTitle, "", R.drawable.menu, 0);
		menu = CommonUtilities.setSlidingMenu(this);
		new SlideMenuFunctions(menu, this);

		friendReq_List = (ListView) findViewById(R.id.friendReq_List);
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
		// The right image is 0 on this screen, which clears that view's background.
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
		Globals.Home(this);
		super.onBackPressed();
	}

	/**
	 * A failed request is dropped with no message, and the list is left as it was.
	 */
	@Override
	public void onPostError(int id, int error) {

	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {

		try {
			if (isSucess && result != null) {
				arrList = new ArrayList<GetterSetter>();
				Globals.jsonObj = new JSONObject(result);

				// Any other status shows the message but still binds the empty arrList below,
				// which clears the rows.
				if (Globals.jsonObj.getString("status").equalsIgnoreCase("true")) {
					Globals.jsonArr = Globals.jsonObj.getJSONArray(strKey);

					for (int i = 0; i < Globals.jsonArr.length(); i++) {
						// Globals.jsonObj is overwritten with each entry, so after the loop it
						// holds the last entry, not the whole reply.
						Globals.jsonObj = Globals.jsonArr.getJSONObject(i);

						getset = new GetterSetter();
						getset.setStrUid(Globals.jsonObj.getString("userId"));
						getset.setStrUsername(Globals.jsonObj.getString("username"));
						getset.setStrimgUrl(Globals.jsonObj.getString("avatar"));
						getset.setStrTitle(Globals.jsonObj.getString("string"));
						setRow(getset, Globals.jsonObj);
						arrList.add(getset);
					}
				} else
					CommonUtilities.showMessage("Please Try Again.", this);

				adapter = new CommentnNotifyAdapter(this, strMode, arrList);
				friendReq_List.setAdapter(adapter);
			}
		} catch (JSONException e) {
			// A missing key in any entry ends parsing here, before the adapter is set, so none of
			// the rows parsed so far are shown.
			e.printStackTrace();
		}

	}

	/**
	 * timeStamp is in seconds while getTWTimeString takes milliseconds, hence the factor 1000: a
	 * value 7200 seconds before now becomes "2 hours ago".
	 */
	void setRow(GetterSetter getset, JSONObject entry) throws JSONException {
		getset.setStrStartTime(CommonUtilities.getTWTimeString(Long.valueOf(entry.getString("timeStamp")) * 1000));
	}

}
