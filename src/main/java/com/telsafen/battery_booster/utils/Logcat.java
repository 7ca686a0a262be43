/*
 * Forwards debug, info and error messages to android.util.Log only when BuildConfig.DEBUG is true;
 * in release builds every call does nothing.
 */
package com.telsafen.battery_booster.utils;

import com.telsafen.battery_booster.BuildConfig;

/**
 * Writes to android.util.Log only in debug builds.
 */
public class Logcat {

	public static void Log(String tag, String message) {
		if (BuildConfig.DEBUG) {
			android.util.Log.d(tag, message);
		}
	}

	public static void LogInfo(String tag, String message) {
		if (BuildConfig.DEBUG) {
			android.util.Log.i(tag, message);
		}
	}

	public static void LogError(String tag, String message) {
		if (BuildConfig.DEBUG) {
			android.util.Log.e(tag, message);
		}
	}
}
