package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnozo.utilities.ActionBar;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.Globals;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Screen of the friend requests the user received, opened from the sliding menu and from a
 * "friend_request" push. The list (CommentnNotifyAdapter in mode "FR") is filled in a later step.
 */
public class FriendReq extends Activity implements View.OnClickListener {

	ImageView imgLeft, imgRight;
	TextView txtTitle, txtRightTitle;
	ActionBar actionBar;
	RelativeLayout relLayout1, relLayout2;
	static SlidingMenu menu;
	ListView friendReq_List;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_req);
		getIDs();
	}

	private void getIDs() {
		actionbarImplement("Friend Requests", "", R.drawable.menu, 0);
		menu = CommonUtilities.setSlidingMenu(this);
		new SlideMenuFunctions(menu, FriendReq.this);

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

}
