/*
 * Shows the terms screen. onCreate sets up the action bar and binds the WebView, then, when
 * online, posts the secure key to the getPrivcyPolicy endpoint. onPostSuccess loads the HTML from
 * the reply's data field into the WebView.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.ActionBar;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.Globals;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TermsAndConditionActivity extends Activity implements
		MainAsynListener<String>, View.OnClickListener {
	ActionBar actionBar;
	RelativeLayout relLayout1, relLayout2;
	ImageView imgLeft, imgRight;
	TextView txtTitle, txtRightTitle;
	static SlidingMenu menu;
	WebView webV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.termscondition_layout);
		// Must run before the request is sent, because it binds webV, which onPostSuccess writes
		// to.
		actionbarImplement("Terms & Condition", "", 0, 0);
		try {
			if (CommonUtilities.getConnectivityStatus(this)) {
				Globals.nameValuePairs = new ArrayList<>();
				Globals.nameValuePairs.add(new BasicNameValuePair(
						Globals.secureKey, Globals.strSecureKey));
				
				// Unlike the menu's counts request, this one passes true for the flag. Its reply
				// arrives in onPostSuccess.
				new MainAsyncTask(this, Globals.URL + "getPrivcyPolicy",
						100, this, true, Globals.nameValuePairs, null)
						.execute();
			} else {
				CommonUtilities.openInternetDialog(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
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
		webV=(WebView)findViewById(R.id.webView1);

		txtTitle.setText(strTitle);
		txtRightTitle.setText(strRighttTitle);
		// Passing 0, as onCreate does, removes the background, so both icons are blank on this
		// screen.
		imgLeft.setBackgroundResource(leftImage);
		imgRight.setBackgroundResource(righttImage);
		relLayout1.setOnClickListener(this);
		relLayout2.setOnClickListener(this);
		// The right-hand section is hidden and disabled, so only the left one can be tapped, and
		// onClick does nothing with it.
		relLayout2.setVisibility(View.INVISIBLE);
		relLayout2.setEnabled(false);
	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		if (isSucess) {
			if (result != null) {
				try {
					Globals.jsonObj = new JSONObject(result);
					// The page is loaded only when status reads "true" in any letter case. Any
					// other status, a null reply or a failed call leaves the WebView empty, and a
					// JSONException is only printed.
					if(Globals.jsonObj.getString("status").equalsIgnoreCase("true"))
					{
						Log.d("STATUS RES",result);
						webV.loadData(Globals.jsonObj.getString("data"), "text/html; charset=UTF-8", null);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onPostError(int id, int error) {
		
	}


	@Override
	public void onClick(View v) {
	
		
	}
}
