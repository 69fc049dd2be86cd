// Stand-in for the ad service's banner view (see AdConfig): it shows nothing; loadAd hides it and
// tells the listener that no ad is there. Its look (type, animation) is not kept.
package com.yrkfgo.assxqx4;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setBannerType(String type) {
	}

	public void setBannerAnimation(String animation) {
	}

	public void showMRinInApp(boolean show) {
	}

	public void loadAd() {
		setVisibility(View.GONE);
		AdConfig.noAd();
	}
}
