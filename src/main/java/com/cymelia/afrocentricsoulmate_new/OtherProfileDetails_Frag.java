/*
 * Hosts the other user's profile fragment under a header titled with Globals.strOtherUserName and
 * handles going back through any fragments stacked above it. The static count and
 * Globals.boolFRAGCHK hold navigation state: here count is only reset, decremented or clamped, and
 * boolFRAGCHK is set true while popping back within the screen and false when leaving. Leaving
 * through the back key clears the stored other-user name, image, cover and online values in
 * Globals. Fragments go through the platform getFragmentManager, not the support manager.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnozo.fragments.Fragment_OtherUserProfile;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.MenuActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.File;

public class OtherProfileDetails_Frag extends FragmentActivity implements
		View.OnClickListener {

	Fragment frOne;
	/**
	 * Public and static, so it is shared across instances and can be changed from outside; onClick
	 * treats 0 as the profile root and 1 as one level deep.
	 */
	public static int count = 0;
	String image_path;
	Uri selectedImage;
	File file;
	/**
	 * Static, so these fields point to the views of the most recently created instance.
	 */
	public static TextView txtSave_or_Edit, header_title;
	public static ImageView menu_newsfeed, add_event;
	RelativeLayout rel_left, relLayout2;
	static SlidingMenu menu;
	MenuActionBar menuactionbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_details);
		// Resets shared navigation state that an earlier instance may have left behind.
		count = 0;
		Globals.boolFRAGCHK = false;
		getIDs();

		// frOne is created in getIDs, so getIDs must run first. It is added without
		// addToBackStack, so the back stack holds only entries added later. After a recreation
		// the fragment manager has already put back the one added before.
		if (savedInstanceState == null)
		getFragmentManager().beginTransaction().add(R.id.container, frOne)
				.commit();
	}

	private void getIDs() {

		actionbarImplement(Globals.strOtherUserName, "", R.drawable.leftarr,
				0);

		frOne = new Fragment_OtherUserProfile();
		menu = CommonUtilities.setSlidingMenu(this);
		new SlideMenuFunctions(menu, OtherProfileDetails_Frag.this);

	}

	public void actionbarImplement(String title, String rtTitle,
			Integer lftImage, Integer rtImage) {

		menuactionbar = (MenuActionBar) findViewById(R.id.menuactionbar);
		header_title = (TextView) menuactionbar.findViewById(R.id.header_title);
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
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rel_left:
			// At the root, the header's back area closes the screen.
			if (count == 0) {
				Globals.chkEvent = "1";
				finish();
				Globals.boolFRAGCHK = false;
				System.out.println("OTHER");
			}

			else if (count == 1) {
				// One level deep: restore the profile header and pop back to the profile fragment.
				// Any other count value only logs.
				System.out.println("OTHER ENter");
				Globals.boolFRAGCHK = true;

				actionbarImplement(
						Globals.strOtherUserName,
						"", R.drawable.leftarr, 0);

				getFragmentManager().popBackStack();
				count = count - 1;
			} else

				System.out.println("OTHER COUNT" + count);
			break;

		}
	}

	@Override
	public void onBackPressed() {

		actionbarImplement(Globals.strOtherUserName, "",
				R.drawable.leftarr, 0);
		Globals.boolFRAGCHK = true;
		// popBackStack is asynchronous, so the entry count checked next is still the count before
		// this pop: with one entry the screen stays open, with none it closes.
		getFragmentManager().popBackStack();
		count = count - 1;

		if (getFragmentManager().getBackStackEntryCount() < 1) {
			Globals.chkEvent = "1";
			// The default back handling runs before the other-user globals are cleared.
			super.onBackPressed();
			Globals.boolFRAGCHK = false;
			Globals.strOtherOnline = "";
			Globals.strOtherImage = "";
			Globals.strOtherCover = "";
			Globals.strOtherUserName = "";
		}

		// Example: a back press at count 0 gives -1, which becomes 1, the value onClick treats as
		// one level deep.
		if (count < 0) {
			count = 1;
		}
	}

}
