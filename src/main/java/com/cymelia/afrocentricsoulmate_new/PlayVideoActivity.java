package com.cymelia.afrocentricsoulmate_new;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays the link of a newsfeed post, given as the "link" extra: a posted video (its embed frame
 * URL) or a website. Both are web pages, so a WebView shows them.
 */
public class PlayVideoActivity extends Activity {
	WebView webVideo;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_video);
		webVideo = (WebView) findViewById(R.id.webVideo);
		webVideo.getSettings().setJavaScriptEnabled(true);
		webVideo.setWebViewClient(new WebViewClient());
		// Needed for HTML5 video to play in the page.
		webVideo.setWebChromeClient(new WebChromeClient());
		webVideo.loadUrl(getIntent().getStringExtra("link"));
	}

	// The video stops while the screen is left.
	@Override
	protected void onPause() {
		webVideo.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webVideo.onResume();
	}
}
