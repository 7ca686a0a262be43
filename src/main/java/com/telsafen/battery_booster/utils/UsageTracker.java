package com.telsafen.battery_booster.utils;

import android.content.Context;

/**
 * Page views and events. No analytics service is reached: each hit is logged as it would be
 * sent.
 */
public class UsageTracker {

	private static final String TAG = "UsageTracker";

	private static UsageTracker mInstance;

	private UsageTracker() {
	}

	public static UsageTracker getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new UsageTracker();
		}
		return mInstance;
	}

	public void trackPageView(String page) {
		Logcat.LogInfo(TAG, "page view: " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Logcat.LogInfo(TAG, "event: " + category + " / " + action + " / " + label + " / " + value);
	}
}
