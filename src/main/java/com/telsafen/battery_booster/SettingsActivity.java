/*
 * Shows the preference screen from R.xml.preferences and starts the notification service again
 * when the notification preference changes. onCreate fills the window's content area with
 * SettingsFragment. The activity listens to the default shared preferences only between onResume
 * and onPause.
 */
package com.telsafen.battery_booster;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

/**
 * The notification setting; a change shows or removes the notification at once.
 */
public class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any content is added, and the fragment transaction below adds it.
		disableTitleBar();
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so the listener never stays registered after the
		// screen leaves the foreground.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Only the notification key is acted on; changes to other preferences are ignored.
		if (getString(R.string.prefs_constant_notification).equals(key)) {
			checkPreferencesNotification();
		}
	}

	public static class SettingsFragment extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preferences);
		}
	}
}
