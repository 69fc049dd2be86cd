// Stand-in for the ad service's Main (see AdConfig): each ad asked for is answered with "no ad".
package com.yrkfgo.assxqx4;

import android.app.Activity;

public class Main {

	public Main(Activity activity) {
	}

	public void start360BannerAd(Activity activity) {
		AdConfig.noAd();
	}

	public void startInterstitialAd(AdConfig.AdType adType) {
		AdConfig.noAd();
	}

	public void showCachedAd(AdConfig.AdType adType) {
		AdConfig.noAd();
	}
}
