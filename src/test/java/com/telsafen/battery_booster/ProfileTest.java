/*
 * Tests cover the battery-saving profiles end to end. They check the profile list and its
 * selection mark, the Normal confirmation that restores the phone's own settings, the
 * preview-and-apply path for a saving profile, the unlock and update services that apply a
 * profile, and the ongoing notification. Phone state lives in Robolectric's fake Wi-Fi, Bluetooth,
 * sync and Settings.System store. phoneOwnSettings sets a known starting point, and
 * assertPhoneOwnSettings checks that this starting point came back. The choose helper writes the
 * selected and current profile the way the profile screen does, so a test can begin from any
 * profile without going through the UI.
 */
package com.telsafen.battery_booster;

import static com.telsafen.battery_booster.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telsafen.battery_booster.model.ApplicationModel;
import com.telsafen.battery_booster.model.BatteryLevelState;
import com.telsafen.battery_booster.model.SettingsProfileModel;
import com.telsafen.battery_booster.service.OngoingNotificationService;
import com.telsafen.battery_booster.service.UpdateBatteryLevelService;
import com.telsafen.battery_booster.ui.ProfileModeAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Indexed by profile id minus one: id 1 is Normal and id 4 is Extreme saving.
	 */
	private static final String[] TITLES = { "Normal", "Smart saving", "Extra saving", "Extreme saving" };

	/**
	 * Returns -1 for a key that was never written, so an unset value cannot pass for 0 or 1.
	 */
	static int system(String key) {
		return Settings.System.getInt(app().getContentResolver(), key, -1);
	}

	private static void putSystem(String key, int value) {
		Settings.System.putInt(app().getContentResolver(), key, value);
	}

	static WifiManager wifi() {
		return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
	}

	/** The phone's own settings: all on, a one minute timeout, manual brightness 200. */
	static void phoneOwnSettings() {
		// Each value here is the one that assertPhoneOwnSettings expects again after Normal is
		// chosen or while charging.
		wifi().setWifiEnabled(true);
		BluetoothAdapter.getDefaultAdapter().enable();
		putSystem(Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
		putSystem(Settings.System.SOUND_EFFECTS_ENABLED, 1);
		ContentResolver.setMasterSyncAutomatically(true);
		putSystem(Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		putSystem(Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		putSystem(Settings.System.SCREEN_BRIGHTNESS, 200);
	}

	static void assertPhoneOwnSettings() {
		assertTrue(wifi().isWifiEnabled());
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(1, system(Settings.System.HAPTIC_FEEDBACK_ENABLED));
		assertEquals(1, system(Settings.System.SOUND_EFFECTS_ENABLED));
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertEquals(60000, system(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(200, system(Settings.System.SCREEN_BRIGHTNESS));
	}

	/** Saves profileId as chosen and current, as the profile screen does. */
	static SettingsProfileModel choose(int profileId) {
		ApplicationModel appModel = BaseActivity.getSavedApplicationModel(app());
		appModel.getProfileModel().setSelectedProfileId(profileId);
		BaseActivity.saveApplicationModel(app(), appModel);
		// The profile model comes from PremiumBenefitsActivity, so the saved current profile holds
		// the same values the app itself builds for that id.
		SettingsProfileModel profile = profile(profileId);
		BaseActivity.saveCurrentSettingsProfileModel(app(), profile);
		return profile;
	}

	private static int selectedProfileId() {
		return BaseActivity.getSavedApplicationModel(app()).getProfileModel().getSelectedProfileId();
	}

	@Test
	public void profileListShowsTheFourProfilesWithTheCurrentMarked() {
		// Profile 3 is Extra saving, so the button shows that title and only list row 2 has its
		// radio button checked.
		choose(3);
		BatteryBoosterActivity main = launchMain(true);
		Button mode = main.findViewById(R.id.btn_saving_mode);
		assertEquals("Extra saving", mode.getText().toString());
		mode.performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// Request code 2 marks the profile-list request that the main screen handles when the
		// result comes back.
		assertEquals(2, started.requestCode);

		// The list activity is built from the captured intent, so it receives the same extras the
		// main screen sent.
		ProfileModeActivity profiles = Robolectric.buildActivity(ProfileModeActivity.class, started.intent).setup().get();
		ListView list = profiles.findViewById(R.id.profile_mode_list);
		ProfileModeAdapter adapter = (ProfileModeAdapter) list.getAdapter();
		assertEquals(4, adapter.getCount());
		for (int i = 0; i < 4; i++) {
			android.view.View row = adapter.getView(i, null, list);
			assertEquals(TITLES[i], ((TextView) row.findViewById(R.id.profile_mode_title)).getText().toString());
			assertEquals(i == 2, ((RadioButton) row.findViewById(R.id.profile_mode_selected)).isChecked());
		}
	}

	@Test
	public void normalIsConfirmedThenPutsThePhoneBackAndRefreshesTheMainScreen() {
		// The phone's own values are in place before the first launch, and these are what Normal
		// puts back later.
		phoneOwnSettings();
		BatteryBoosterActivity main = launchMain(true);
		choose(4);
		// These changes stand for what a saving profile did to the phone, so restoring them is
		// visible.
		wifi().setWifiEnabled(false);
		BluetoothAdapter.getDefaultAdapter().disable();
		putSystem(Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
		putSystem(Settings.System.SOUND_EFFECTS_ENABLED, 0);
		ContentResolver.setMasterSyncAutomatically(false);
		putSystem(Settings.System.SCREEN_OFF_TIMEOUT, 15000);
		putSystem(Settings.System.SCREEN_BRIGHTNESS, 25);

		main.findViewById(R.id.btn_saving_mode).performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		ProfileModeActivity profiles = Robolectric.buildActivity(ProfileModeActivity.class, started.intent).setup().get();
		((ListView) profiles.findViewById(R.id.profile_mode_list)).performItemClick(null, 0, 1);
		// Choosing Normal (position 0, id 1) asks for confirmation, whereas a saving profile opens
		// a preview instead.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirmation", shadowOf(confirm).getTitle());
		assertEquals("Do you want to activate the Normal profile?", shadowOf(confirm).getMessage());
		clickDialogButton(confirm, AlertDialog.BUTTON_POSITIVE);

		// Confirming saves id 1 both as the selected profile and as the current settings profile,
		// then restores every baseline value.
		assertEquals(1, selectedProfileId());
		assertEquals(1, BaseActivity.getSavedCurrentSettingsProfileModel(app()).getProfileId());
		assertPhoneOwnSettings();
		assertEquals("Profile activated", ShadowToast.getTextOfLatestToast());
		assertTrue(profiles.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(profiles).getResultCode());

		// Empties the queue of services started during launch, so the next reads see only what
		// handling the result starts.
		while (shadowOf(app()).getNextStartedService() != null) {
			// drops the services started at launch
		}
		// RESULT_OK for request 2 refreshes the button and starts the update service with
		// EXTRA_BOOLEAN true, then the notification service, in that order.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals("Normal", ((Button) main.findViewById(R.id.btn_saving_mode)).getText().toString());
		Intent update = shadowOf(app()).getNextStartedService();
		assertEquals(UpdateBatteryLevelService.class.getName(), update.getComponent().getClassName());
		assertTrue(update.getBooleanExtra("EXTRA_BOOLEAN", false));
		assertEquals(OngoingNotificationService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		main.onBackPressed();
		// The refresh also prepares the AppNext ad, so the first back press is used up closing it.
		assertFalse("the AppNext ad takes the first back press", main.isFinishing());
	}

	@Test
	public void aSavingProfileIsPreviewedWithHelpAndApplied() {
		// Built without an intent, so the list has no profile marked. Position 3 with id 4 picks
		// Extreme saving.
		ProfileModeActivity profiles = Robolectric.buildActivity(ProfileModeActivity.class).setup().get();
		((ListView) profiles.findViewById(R.id.profile_mode_list)).performItemClick(null, 3, 4);
		IntentForResult preview = shadowOf(profiles).getNextStartedActivityForResult();
		// Request code 3 marks the preview, and the list activity waits for its result before
		// saving anything.
		assertEquals(3, preview.requestCode);
		ProfileModeSelectionActivity selection = Robolectric
				.buildActivity(ProfileModeSelectionActivity.class, preview.intent).setup().get();
		assertEquals("Extreme saving", ((TextView) selection.findViewById(R.id.header_title)).getText().toString());
		// For Extreme saving these six controls show the disabled check icon, while brightness and
		// screen timeout show the enabled one.
		int[] off = { R.id.control_wifi_icon, R.id.control_bluetooth_icon, R.id.control_auto_sync_icon,
				R.id.control_mobile_data_icon, R.id.control_haptic_icon, R.id.control_sound_effect_icon };
		for (int id : off) {
			assertEquals(R.drawable.btn_check_on_disabled, iconRes(selection, id));
		}
		assertEquals(R.drawable.btn_check_on, iconRes(selection, R.id.control_brightness_icon));
		assertEquals(R.drawable.btn_check_on, iconRes(selection, R.id.control_screen_timeout_icon));

		selection.findViewById(R.id.action_help).performClick();
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		// The help title puts the profile name in brackets, and the message ends with that
		// profile's body string.
		assertEquals("Help [Extreme saving]", shadowOf(help).getTitle());
		assertTrue(shadowOf(help).getMessage().toString().endsWith(selection.getString(R.string.profile_extreme_body)));

		// Apply finishes the preview. Its result code is passed back by hand, because Robolectric
		// does not deliver results between activities that were built separately.
		selection.findViewById(R.id.btn_apply).performClick();
		assertTrue(selection.isFinishing());
		shadowOf(profiles).receiveResult(preview.intent, shadowOf(selection).getResultCode(), null);
		// Only after the preview returns does the list save id 4 with Extreme's values, Wi-Fi off
		// and a 15000 ms timeout, and then close.
		assertEquals(4, selectedProfileId());
		SettingsProfileModel current = BaseActivity.getSavedCurrentSettingsProfileModel(app());
		assertEquals(4, current.getProfileId());
		assertFalse(current.isWifiOn());
		assertEquals(15000, current.getScreenTimeout());
		assertEquals("Profile activated", ShadowToast.getTextOfLatestToast());
		assertTrue(profiles.isFinishing());
	}

	@Test
	public void previewWithoutAProfileIdSurvivesHelp() {
		// With no profile id in the intent, the help button opens no dialog and the activity
		// survives.
		ProfileModeSelectionActivity selection = Robolectric.buildActivity(ProfileModeSelectionActivity.class).setup().get();
		selection.findViewById(R.id.action_help).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Same lookup as MainScreenTest.imageRes: the resource id the image's drawable was created
	 * from.
	 */
	private static int iconRes(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void unlockStartsTheUpdateServiceUnlessNormal() {
		// With no profile chosen, and again with Normal (id 1), unlocking starts no service. With
		// Extra saving (id 3) it starts the update service.
		app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		assertNull(shadowOf(app()).getNextStartedService());
		choose(1);
		app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		assertNull(shadowOf(app()).getNextStartedService());
		choose(3);
		app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		assertEquals(UpdateBatteryLevelService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void updateServiceRefreshesAnOutdatedReadingThenSetsThePhone() {
		phoneOwnSettings();
		// The Normal model is read once here, after the phone's own values are set and before a
		// saving profile is chosen.
		BaseActivity.getSavedNormalSettingsProfileModel(app());
		choose(3);
		// A sticky 40-of-100 discharging reading gives the service a fresh value to store.
		app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
		// Flags 0 and start id 1. Later runs pass a new start id because each runs on a newly
		// created service.
		Robolectric.buildService(UpdateBatteryLevelService.class, new Intent()).create().startCommand(0, 1);
		idle();
		// The service stores the level 40 it read, marks it current, and applies Extra saving:
		// Wi-Fi stays on, the other toggles go off, timeout 30000, brightness 76.
		BatteryLevelState state = BaseActivity.getSavedBatteryLevelState(app());
		assertEquals(40, state.getLastLevel());
		assertFalse(state.isOutdated());
		assertTrue(wifi().isWifiEnabled());
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(0, system(Settings.System.HAPTIC_FEEDBACK_ENABLED));
		assertEquals(0, system(Settings.System.SOUND_EFFECTS_ENABLED));
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		assertEquals(30000, system(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(76, system(Settings.System.SCREEN_BRIGHTNESS));

		// A reading under five minutes old is used as it is: here it says charging.
		state.setCharging(true);
		// The edited state is saved so that the next service run reads it instead of the
		// broadcast, because it is under five minutes old.
		BaseActivity.saveBatteryLevelState(app(), state);
		Robolectric.buildService(UpdateBatteryLevelService.class, new Intent()).create().startCommand(0, 2);
		idle();
		assertTrue(BaseActivity.getSavedBatteryLevelState(app()).isCharging());
		// A charging reading makes the service put back the phone's own settings instead of the
		// profile's.
		assertPhoneOwnSettings();
	}

	@Test
	public void notificationNamesTheCurrentProfileAndTheSettingRemovesIt() {
		choose(3);
		Robolectric.buildService(OngoingNotificationService.class, new Intent()).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(1, shown.size());
		Notification notification = shown.get(0);
		// The notification title names the current profile, here id 3.
		assertEquals("Extra saving", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Masking with both flags and comparing with both flags checks that each of the two is
		// set.
		assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR,
				notification.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR));
		assertEquals(BatteryBoosterActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Running the looper lets the settings fragment transaction commit, so findFragmentById
		// can find the fragment.
		idle();
		PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
		CheckBoxPreference pref = (CheckBoxPreference) fragment.findPreference(settings.getString(R.string.prefs_constant_notification));
		// The ongoing notification preference starts checked. Unchecking it starts the
		// notification service, and running that service removes the notification.
		assertTrue(pref.isChecked());
		pref.setChecked(false);
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(OngoingNotificationService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(OngoingNotificationService.class, service).create().startCommand(0, 2);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}
}
