// Stand-in for the AppBrain ad SDK (not served by any registry): no ads here.
package com.appbrain;

import android.content.Context;

public class AppBrain {

	private static final AdService ADS = new AdService();

	public static void initApp(Context context) {
	}

	public static AdService getAds() {
		return ADS;
	}
}
