/*
 * Robolectric tests of BaseActivity's static rules, plus one NetworkBoosterController check. Tests
 * that involve profiles first call phoneOwnSettings from ProfileTest to set the phone's starting
 * state and then take the normal snapshot. Later states are checked against that snapshot with
 * assertPhoneOwnSettings.
 */
package com.telsafen.battery_booster;

import static com.telsafen.battery_booster.ProfileTest.assertPhoneOwnSettings;
import static com.telsafen.battery_booster.ProfileTest.phoneOwnSettings;
import static com.telsafen.battery_booster.ProfileTest.system;
import static com.telsafen.battery_booster.ProfileTest.wifi;
import static com.telsafen.battery_booster.TestSupport.app;
import static com.telsafen.battery_booster.TestSupport.profile;
import static org.junit.Assert.*;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.telsafen.battery_booster.controller.NetworkBoosterController;
import com.telsafen.battery_booster.model.ApplicationModel;
import com.telsafen.battery_booster.model.SettingsProfileModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The rules under the screens: stored state and how a profile sets the phone. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityRulesTest {

	@Test
	public void storedStateWhenNothingWasSaved() {
		ApplicationModel appModel = BaseActivity.getSavedApplicationModel(app());
		assertFalse(appModel.isUserPremium());
		assertTrue(appModel.getProfileModel().isNormalModeSelected());
		assertNull(BaseActivity.getSavedCurrentSettingsProfileModel(app()));
		assertTrue(BaseActivity.getSavedBatteryLevelState(app()).isOutdated());

		// The phone is set up before the first read, because the snapshot captures whatever state
		// the phone is in at that moment.
		phoneOwnSettings();
		SettingsProfileModel normal = BaseActivity.getSavedNormalSettingsProfileModel(app());
		assertEquals(1, normal.getProfileId());
		assertTrue(normal.isWifiOn() && normal.isBluetoothOn() && normal.isHapticOn() && normal.isAutoSync());
		assertEquals(60000, normal.getScreenTimeout());
		assertEquals(200, normal.getBrightnessLevel());
		assertFalse(normal.isBrightnessAutomatic());
		// Wi-Fi is turned off after the snapshot was taken, so the saved copy still says on.
		wifi().setWifiEnabled(false);
		assertTrue("read once, then kept", BaseActivity.getSavedNormalSettingsProfileModel(app()).isWifiOn());
	}

	@Test
	public void chargingSetsTheNormalSettingsAndSmartSavesOnlyAtHalfOrBelow() {
		phoneOwnSettings();
		// Taken before any profile is applied, so normal means the phone's own settings.
		BaseActivity.getSavedNormalSettingsProfileModel(app());
		SettingsProfileModel smart = profile(2);
		// 51% is above the smart threshold, so the normal settings are set and nothing changes.
		BaseActivity.updatePhoneSettings(app(), smart, 51, false);
		assertPhoneOwnSettings();

		BaseActivity.updatePhoneSettings(app(), smart, 50, false);
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(0, system(Settings.System.HAPTIC_FEEDBACK_ENABLED));
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals("Smart leaves the timeout alone", 60000, system(Settings.System.SCREEN_OFF_TIMEOUT));

		// Charging overrides any profile and level: extreme at 10% still gives the normal
		// settings.
		BaseActivity.updatePhoneSettings(app(), profile(4), 10, true);
		assertPhoneOwnSettings();
	}

	@Test
	public void onlyWhatDiffersIsChanged() {
		phoneOwnSettings();
		BaseActivity.getSavedNormalSettingsProfileModel(app());
		SettingsProfileModel extreme = profile(4);
		// Applied twice so the second pass, which finds nothing to change, must leave the same
		// state; this matters for Bluetooth, which is toggled.
		BaseActivity.updatePhoneSettings(app(), extreme, 10, false);
		BaseActivity.updatePhoneSettings(app(), extreme, 10, false);
		assertFalse(wifi().isWifiEnabled());
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(15000, system(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(25, system(Settings.System.SCREEN_BRIGHTNESS));

		// Likewise applied twice on the way back to normal.
		BaseActivity.updatePhoneNormalSettings(app());
		BaseActivity.updatePhoneNormalSettings(app());
		assertPhoneOwnSettings();
	}

	@Test
	public void mobileNetworkIsOffWithoutAMobileRadio() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network info for TYPE_MOBILE, the controller finds no mobile network, and the
		// mobile network reads as off.
		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertFalse(NetworkBoosterController.isMobileNetworkOn(app()));
	}
}
