/*
 * Shows the unlimited-messaging upgrade screen, with an action bar whose left area closes the
 * screen and an upgrade button that opens a payment page in WebViewAct. getIDs builds the action
 * bar through actionbarImplement and wires the button, and onClick handles both taps. The page
 * address goes through the shared Globals fields, not intent extras. The async-listener callbacks
 * are empty, so this screen starts no network request of its own.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.utilities.ActionBar;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;

public class Unlimited_Messages extends Activity implements View.OnClickListener,MainAsynListener<String>{

	ActionBar actionBar;
	RelativeLayout relLayout1,relLayout2;
	TextView txtTitle,txtRightTitle,txt_upgrade_now_month;
	ImageView imgLeft,imgRight;
	TextView desc_mes;
	Button btn_upgrade;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; the platform throws once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unlimited_messaging);
		getIDs();
	}
	private void getIDs() {
		// A right image of 0 makes setBackgroundResource clear that view's background, so only the
		// left arrow shows.
		actionbarImplement("Unlimited Messaging", "",R.drawable.leftarr, 0);
		btn_upgrade = (Button)findViewById(R.id.btn_upgrade);
		desc_mes = (TextView)findViewById(R.id.desc_mes);
		txt_upgrade_now_month = (TextView)findViewById(R.id.txt_upgrade_now_month);
		
		btn_upgrade.setOnClickListener(this);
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
		// Only the left area gets a listener, so taps on the right area do nothing here.
		relLayout1.setOnClickListener(this);
		
		
		};

	@Override
	public void onClick(View v) {
		if(v==relLayout1)
		{	
			finish();
		}
		
		if(v==btn_upgrade){
			// The link carries subscriptionId 7 and the logged-in user id, and is handed over only
			// through Globals.WebviewLink, so it must be set before startActivity.
			Globals.WebviewLink="https://www.app-host.example/skapi/paypal?subscriptionId=7&userId="+GeneralValues.get_user_id(Unlimited_Messages.this);
			Globals.intent=new Intent(Unlimited_Messages.this,WebViewAct.class);
			startActivity(Globals.intent);
		}
	}
	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		
	}
	@Override
	public void onPostError(int id, int error) {
		
	}
	

}
