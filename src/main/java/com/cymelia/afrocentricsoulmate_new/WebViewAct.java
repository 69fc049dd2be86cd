package com.cymelia.afrocentricsoulmate_new;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnozo.utilities.Globals;

/**
 * Shows the page whose URL the caller put in Globals.WebviewLink (the payment pages of Plans and
 * Unlimited_Messages). Links open inside the same WebView.
 */
public class WebViewAct extends Activity {
	WebView webV;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_act);
		webV = (WebView) findViewById(R.id.webView);
		webV.getSettings().setJavaScriptEnabled(true);
		webV.setWebViewClient(new WebViewClient());
		webV.loadUrl(Globals.WebviewLink);
	}
}
