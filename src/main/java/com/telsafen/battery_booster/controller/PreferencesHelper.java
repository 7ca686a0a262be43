/*
 * Reads and writes the app's default SharedPreferences: a launch counter, a profile counter, a
 * rate-dialog flag, a timestamp, a user-agreement flag and an opt-out flag. Every setter uses
 * commit(), so the write finishes before the method returns. All keys are private constants except
 * the opt-out key, which comes from string resources.
 */
package com.telsafen.battery_booster.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telsafen.battery_booster.R;

public class PreferencesHelper {

    private final static String PREFS_LAUNCH_COUNTER = "PREFS_LAUNCH_COUNTER";
    private final static String PREFS_APP_RATE_POPUP = "PREFS_APP_RATE_POPUP";
    private final static String PREFS_SELECT_PROFILE = "PREFS_SELECT_PROFILE";
    private final static String PREFS_APPBRAIN_TIMESTAMP = "PREFS_APPBRAIN_TIMESTAMP";
    private final static String USER_AGREEMENT = "USER_AGREEMENT";

    /**
     * Overwrites the stored count with value instead of adding to it. To count one more launch,
     * pass getLaunchCounter() + 1.
     */
    public static void addLaunchCounter(Context context, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(PREFS_LAUNCH_COUNTER, value);
        edit.commit();
    }

    public static int getLaunchCounter(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(PREFS_LAUNCH_COUNTER, 0);
    }

    /**
     * Reads and sets in one call: the first call stores true and returns false, and every later
     * call returns true.
     */
    public static boolean hasRatedAppDialog(Context context) {
        boolean isRated = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(!prefs.getBoolean(PREFS_APP_RATE_POPUP, false)) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(PREFS_APP_RATE_POPUP, true);
            edit.commit();
        } else {
            isRated = true;
        }

        return isRated;
    }

    /**
     * Set App Brain Dialog timestamp
     */
    public static void setAppBrainTimestamp(Context context, long timestamp) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putLong(PREFS_APPBRAIN_TIMESTAMP, timestamp);
        prefsEditor.commit();
    }

    /**
     * Get App Brain Dialog timestamp
     */
    public static long getAppBrainTimestamp(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // 0 when no timestamp has been stored.
        return prefs.getLong(PREFS_APPBRAIN_TIMESTAMP, 0);
    }

    /**
     * Overwrites the stored value, like addLaunchCounter. It does not add to the existing count.
     */
    public static void addProfileCounter(Context context, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(PREFS_SELECT_PROFILE, value);
        edit.commit();
    }

    public static int getProfileCounter(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(PREFS_SELECT_PROFILE, 0);
    }

    public static boolean isEvsaVioEnabled(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored flag means opt-out, so it is inverted. When it is absent, the method reports
        // enabled.
        boolean isOptout = prefs.getBoolean(context.getString(R.string.prefs_pocket_change), false);
        return !isOptout;
    }

    public static boolean hasAcceptedUserAgreement(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // False until setAcceptedUserAgreement stores a value.
        return prefs.getBoolean(USER_AGREEMENT, false);
    }

    public static void setAcceptedUserAgreement(Context context, boolean hasAccpeted) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(USER_AGREEMENT, hasAccpeted);
        editor.commit();
    }

}
