// Stand-in for the Socialize SDK (not served by any registry): lifecycle hooks and the process-wide service.
package com.socialize;

import android.app.Activity;
import android.os.Bundle;

public class Socialize {

	private static final SocializeService SERVICE = new SocializeService();

	public static void onCreate(Activity activity, Bundle savedInstanceState) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static SocializeService getSocialize() {
		return SERVICE;
	}
}
