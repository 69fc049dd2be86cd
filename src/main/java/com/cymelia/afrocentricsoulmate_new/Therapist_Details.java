/*
 * The details are filled once in onCreate from the therapist row at Globals.posTherapist, after
 * getIDs has found the views. That row is kept in getset so the button handlers can later read its
 * id and number. Each button checks the stored remaining time, then puts its target in the shared
 * Globals.intent and starts it.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnozo.utilities.ActionBar;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;

/**
 * Details of the therapist chosen in List_of_Therapists, which passes only the index
 * Globals.posTherapist into Globals.arrGet. "Chat Now" opens Chats in its therapist mode and "Call
 * Now" dials the therapist, each only while the member has time left (ms, kept by Plans,
 * Heal_my_life and Chats; 1000 is what an unpaid member gets). Without time, Plans opens with only
 * the plans of that kind enabled.
 */
public class Therapist_Details extends Activity implements View.OnClickListener {

	ImageView imgLeft, imgRight, imgTherapist;
	TextView txtTitle, txtRightTitle, txtTherapistName, txtTherapistOccupation, txtTherapistDesc;
	ActionBar actionBar;
	RelativeLayout relLayout1, relLayout2;
	Button btnChatNow, btnCallNow;
	GetterSetter getset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.therapist_details);
		getIDs();

		// The index is used unchecked, so Globals.arrGet must still hold the list the index was
		// taken from.
		getset = Globals.arrGet.get(Globals.posTherapist);
		txtTherapistName.setText(getset.getStrUsername());
		txtTherapistOccupation.setText(getset.getStrTitle());
		txtTherapistDesc.setText(getset.getStrDesp());
		CommonUtilities.getDisplayImage(Therapist_Details.this, getset.getStrimgUrl(), imgTherapist);
	}

	private void getIDs() {
		// The left icon is a back arrow here: relLayout1 finishes this screen instead of opening a
		// menu.
		actionbarImplement("Therapist", "", R.drawable.leftarr, 0);
		imgTherapist = (ImageView) findViewById(R.id.imgTherapist);
		txtTherapistName = (TextView) findViewById(R.id.txtTherapistName);
		txtTherapistOccupation = (TextView) findViewById(R.id.txtTherapistOccupation);
		txtTherapistDesc = (TextView) findViewById(R.id.txtTherapistDesc);
		btnChatNow = (Button) findViewById(R.id.btnChatNow);
		btnCallNow = (Button) findViewById(R.id.btnCallNow);
		btnChatNow.setOnClickListener(this);
		btnCallNow.setOnClickListener(this);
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
		// These are separate ifs, but a click can match only one view.
		if (v == relLayout1) {
			finish();
		}
		if (v == btnChatNow) {
			// The test is strictly greater: a count of exactly 1000 goes to Plans, while 1001
			// opens the chat.
			if (GeneralValues.get_ChatCount(this) > 1000) {
				GeneralValues.set_CHATOVERbool(this, false);
				// The partner id goes through the static Globals field; only the mode marker
				// travels as an extra.
				Globals.strOtherUserID = getset.getStrUid();
				Globals.intent = new Intent(this, Chats.class);
				Globals.intent.putExtra("THCHAT", "THCHAT");
			} else {
				// This flag tells Plans whether chat time or call time ran out.
				Globals.strNotSubscribed = "NOCHAT";
				Globals.intent = new Intent(this, Plans.class);
			}
			startActivity(Globals.intent);
		}
		if (v == btnCallNow) {
			if (GeneralValues.get_VideoCount(this) > 1000) {
				// ACTION_DIAL only opens the dialer with the number from getStrValues filled in;
				// the member still places the call, and no call permission is needed.
				Globals.intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getset.getStrValues()));
			} else {
				Globals.strNotSubscribed = "NOCALL";
				Globals.intent = new Intent(this, Plans.class);
			}
			startActivity(Globals.intent);
		}
	}

}
