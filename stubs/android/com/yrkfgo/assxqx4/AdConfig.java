// Stand-in for the ad service's SDK (package com.yrkfgo.assxqx4, served by no registry): it keeps the
// settings the app gives and serves no ad; every request for one tells the listener that none is there.
package com.yrkfgo.assxqx4;

public class AdConfig {

	public enum AdType {
		smartwall
	}

	static int appId;
	static String apiKey;
	static AdListener adListener;
	static boolean cachingEnabled, testMode;

	public static void setAppId(int id) {
		appId = id;
	}

	public static void setApiKey(String key) {
		apiKey = key;
	}

	public static void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public static void setCachingEnabled(boolean enabled) {
		cachingEnabled = enabled;
	}

	public static void setTestMode(boolean enabled) {
		testMode = enabled;
	}

	static void noAd() {
		if (adListener != null)
			adListener.noAdListener();
	}
}
