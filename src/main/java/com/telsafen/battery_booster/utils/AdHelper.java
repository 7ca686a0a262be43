package com.telsafen.battery_booster.utils;

import com.appnext.appnextsdk.Appnext;

/**
 * Remembers the AppNext ad last shown, so that the next back press closes it first.
 */
public class AdHelper {

	private static AdHelper mInstance;

	private Appnext mAppnext;

	private AdHelper() {
	}

	public static AdHelper getInstance() {
		if (mInstance == null) {
			mInstance = new AdHelper();
		}
		return mInstance;
	}

	public void setAppnext(Appnext appnext) {
		mAppnext = appnext;
	}

	/**
	 * True when the back press closed a visible ad instead of reaching the screen.
	 */
	public boolean onBackPressComsumed() {
		if (mAppnext != null && mAppnext.isBubbleVisible()) {
			mAppnext.hideBubble();
			return true;
		}
		return false;
	}
}
