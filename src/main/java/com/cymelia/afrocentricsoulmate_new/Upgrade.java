/*
 * Upgrade screen that sets up the ad SDK, shows a banner, and lists upgrade options behind a
 * sliding menu. onCreate first sets the static AdConfig values from string resources, registers
 * this activity as the ad listener, and then starts a 360 banner through Main. Ad failures are
 * caught so getIDs still builds the action bar, the menu and the option rows. Only the
 * unlimited-message row is visible; it opens Unlimited_Messages. The hidden therapy row would open
 * Plans. The ad callbacks are all empty, and back navigation calls Globals.Home before the normal
 * finish.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.content.pm.ApplicationInfo;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnozo.utilities.ActionBar;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.Globals;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.yrkfgo.assxqx4.AdConfig;
import com.yrkfgo.assxqx4.AdListener;
import com.yrkfgo.assxqx4.AdView;
import com.yrkfgo.assxqx4.Main;

public class Upgrade extends Activity implements AdListener,View.OnClickListener
{
	ActionBar actionBar;
	RelativeLayout relLayout1,relLayout2;
	TextView txtTitle,txtRightTitle;
	ImageView imgLeft,imgRight;
	LinearLayout llUnlimitedmessage,llUnlimiterTherpy;
	/**
	 * Static, so it is shared by every Upgrade instance and replaced each time getIDs runs.
	 */
	static SlidingMenu menu;
	private Main main;
	/**
	 * Stays false, so the caching setting in onCreate is off and startad's guard lets
	 * interstitials start.
	 */
	private boolean enableCaching=false;
	AdView adView;
	String[] lang = {"ENGLISH", "FRENCH", "SPANISH", "CHINESE", "JAPANESE", "TURKISH", "RUSSIAN", "ARABIC", "ITALIAN",
			"GERMAN", "KOREAN", "PORTUGUESE"};
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		 	// ad_appID must hold a decimal integer; parseInt throws otherwise, and this call sits
		 	// outside the try block, so onCreate would fail.
		 	AdConfig.setAppId(Integer.parseInt(getResources().getString(
				R.string.ad_appID)));
		AdConfig.setApiKey(getResources().getString(R.string.ad_apiKEY));
		// AdConfig settings are static, so this registration makes this activity receive the
		// callbacks below.
		AdConfig.setAdListener(this);	
		AdConfig.setCachingEnabled(enableCaching);
		
		AdConfig.setTestMode(false);
		
		setContentView(R.layout.upgrade_next);
		
		try {
			main =new Main(Upgrade.this);
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
			{
				// The API exists from KitKat on; debugging is turned on only when the app is built
				// with the debuggable flag.
				WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			}
			
			// Has its own try so that a failure here still lets the banner request below run.
			try {
				AdConfig.setCachingEnabled(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(main!=null)
			{
				main.start360BannerAd(Upgrade.this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs after the ad try block, so the layout is wired even when ad setup throws.
		getIDs();
	}
	private void getIDs()
	{
		actionbarImplement("Upgrade", "", R.drawable.menu,0);
		menu=CommonUtilities.setSlidingMenu(Upgrade.this);
		new SlideMenuFunctions(menu, Upgrade.this);
		
		llUnlimitedmessage=(LinearLayout)findViewById(R.id.llUnlimitedmessage);
		llUnlimiterTherpy=(LinearLayout)findViewById(R.id.llUnlimiterTherpy);
		// While GONE the row cannot be tapped, so its listener and the Plans branch in onClick are
		// not reached.
		llUnlimiterTherpy.setVisibility(View.GONE);
		
		llUnlimitedmessage.setOnClickListener(this);
		llUnlimiterTherpy.setOnClickListener(this);
	}
	public void actionbarImplement(String strTitle, String strRighttTitle,
			Integer leftImage, Integer righttImage)
	{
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
		// onClick has no branch for relLayout2, so taps there do nothing.
		relLayout2.setOnClickListener(this);
	};

	@Override
	public void onClick(View v)
	{
		// Separate ifs instead of else-if; each view matches at most one branch.
		if(v == relLayout1)
		{	
			menu.showMenu();
		}
		if(v==llUnlimitedmessage)
		{
			Globals.intent=new Intent(Upgrade.this,Unlimited_Messages.class);
			startActivity(Globals.intent);
		}
		if(v==llUnlimiterTherpy)
		{
			Globals.intent=new Intent(Upgrade.this,Plans.class);
			startActivity(Globals.intent);
		}
	}
	@Override
	public void onBackPressed() 
	{  
		// Called before super, which then finishes this activity.
		Globals.Home(Upgrade.this);
		super.onBackPressed();
	}
	private void startad(AdConfig.AdType adType) 
	{
		// Starts an interstitial only when caching is off; with caching on nothing happens here.
		if (!enableCaching) 
		{
			main.startInterstitialAd(adType);
	    } 
	}
	private void showCacheAd(AdConfig.AdType adType) 
	{
		try 
		{
			main.showCachedAd(adType);
		} 
		catch (Exception e) 
		{
			// A failure to show a cached ad is reported to the user as a short toast with the
			// exception message.
			Toast.makeText(this, e.getMessage(),Toast.LENGTH_SHORT).show();
		}
	}
	private void showToast(String message) 
	{
	    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onAdLoadingListener()
	{
		
	}
	@Override
	public void onAdLoadedListener()
	{
			
	}
	@Override
	public void onAdExpandedListner()
	{
		
	}
	@Override
	public void onCloseListener()
	{
		
	}
	@Override
	public void onAdClosed() 
	{
		
	}
	@Override
	public void onAdClickedListener()
	{
		
	}
	@Override
	public void onAdShowing()
	{
		
	}
	@Override
	public void onAdCached(AdConfig.AdType adType) 
	{
	}
	@Override
	public void noAdListener() 
	{
		
	}
	@Override
	public void onIntegrationError(String errorMessage)
	{
	
		
	}
	@Override
	public void onAdError(String errorMessage)
	{
		
	}
}
