// Stand-in for the AppFlood ad SDK (not served by any registry): logs only.
package com.appflood;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppFlood {

	public static final int LIST_APP = 1;
	public static final int LIST_GAME = 2;

	public static void initialize(Context context) {
	}

	public static void showList(Activity activity, int listType) {
		Log.i("AppFlood", "showList: " + (listType == LIST_GAME ? "games" : "apps"));
	}
}
