// Stand-in for the ad service's listener (see AdConfig): the callbacks the app implements. The
// stand-in calls only noAdListener.
package com.yrkfgo.assxqx4;

public interface AdListener {
	void onAdCached(AdConfig.AdType adType);
	void onIntegrationError(String errorMessage);
	void onAdError(String errorMessage);
	void noAdListener();
	void onAdShowing();
	void onAdClosed();
	void onAdLoadingListener();
	void onAdLoadedListener();
	void onCloseListener();
	void onAdExpandedListner();
	void onAdClickedListener();
}
