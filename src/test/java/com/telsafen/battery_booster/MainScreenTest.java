/*
 * Robolectric tests drive the main battery screen through its visible behaviour: the first-launch
 * agreement, the readings shown for a battery broadcast, the side menu, links to the other apps,
 * the premium and basic layouts, the back-press interstitial and the rate dialog. Each test builds
 * a fresh activity with TestSupport.launchMain and then checks the views, the started intents or
 * the saved preferences. The battery tests send a sticky broadcast and run the main looper, so the
 * activity's receiver has handled it before any assertion runs. Several tests launch more than
 * once, and later launches depend on what earlier ones saved in preferences.
 */
package com.telsafen.battery_booster;

import static com.telsafen.battery_booster.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsafen.battery_booster.controller.PreferencesHelper;
import com.socialize.Socialize;
import com.socialize.entity.Entity;
import com.velbevan.ribbonmenu.RibbonMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Casts to TextView, so an id that names any other kind of view throws ClassCastException
	 * instead of failing an assertion.
	 */
	private static String text(BatteryBoosterActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * The Robolectric shadow of the drawable records the resource id it was inflated from, which
	 * lets the test compare the image with an R.drawable constant.
	 */
	private static int imageRes(BatteryBoosterActivity main, int id) {
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Only level, scale, status and plug vary between calls. Health, temperature (312), voltage
	 * (4150) and technology stay fixed, so the second and third broadcasts of a test leave those
	 * readings unchanged.
	 */
	private static void sendBattery(int level, int scale, int status, int plugged) {
		app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
				.putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 4150)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-poly"));
		// The broadcast reaches the activity through the main looper, so the looper must run
		// before the views hold the new reading.
		idle();
	}

	@Test
	public void firstLaunchAgreementIsRememberedAndDeclineCloses() {
		// Passing false keeps the agreement flag unset, and the activity opens the agreement
		// dialog.
		BatteryBoosterActivity declined = launchMain(false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("User agreement", shadowOf(dialog).getTitle());
		clickDialogButton(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(declined.isFinishing());

		// Declining saved nothing, so the next launch asks again, and assertNotSame proves this is
		// a new dialog rather than the old one.
		BatteryBoosterActivity agreed = launchMain(false);
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(dialog, second);
		clickDialogButton(second, AlertDialog.BUTTON_POSITIVE);
		assertFalse(agreed.isFinishing());
		// Only the positive button stores acceptance, and the third launch relies on it.
		assertTrue(PreferencesHelper.hasAcceptedUserAgreement(app()));

		launchMain(false);
		// The latest dialog is still the second one, which shows that an accepted agreement opens
		// no dialog on later launches.
		assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void showsTheReadingsOfTheBatteryBroadcast() {
		BatteryBoosterActivity main = launchMain(true);
		// Level 45 of scale 50 gives 45 * 100 / 50 = 90%. AC power with the charging status gives
		// the "(AC charger)" label.
		sendBattery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals("90%", text(main, R.id.text_battery_level));
		assertEquals("Charging (AC charger)", text(main, R.id.text_battery_charge));
		assertEquals("Overheat", text(main, R.id.battery_health));
		// The platform reports temperature in tenths of a degree, so 312 is shown as whole
		// degrees, 31.
		assertEquals("31 Celcius", text(main, R.id.temperature));
		assertEquals("Li-poly", text(main, R.id.technology));
		// Voltage arrives in millivolts, so 4150 becomes 4.15.
		assertEquals("4.15 Volts", text(main, R.id.voltage));
		assertEquals(R.drawable.icon_battery_charging_full, imageRes(main, R.id.image_battery_icon));
		assertEquals(R.drawable.icon_charging, imageRes(main, R.id.image_battery_charge));

		// At 30 of 100 the battery icon is half_middle. Status discharging with no plug gives "Not
		// charging" and the discharge arrow.
		sendBattery(30, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		assertEquals("30%", text(main, R.id.text_battery_level));
		assertEquals("Not charging", text(main, R.id.text_battery_charge));
		assertEquals(R.drawable.icon_battery_half_middle, imageRes(main, R.id.image_battery_icon));
		assertEquals(R.drawable.icon_discharge, imageRes(main, R.id.image_battery_charge));

		// The charge arrow follows the status extra and not the plug extra: FULL with plugged 0
		// still shows icon_charging. The battery icon follows the level alone, and 20 of 100 gives
		// the empty icon.
		sendBattery(20, 100, BatteryManager.BATTERY_STATUS_FULL, 0);
		assertEquals(R.drawable.icon_battery_empty, imageRes(main, R.id.image_battery_icon));
		assertEquals(R.drawable.icon_charging, imageRes(main, R.id.image_battery_charge));
	}

	@Test
	public void sideMenuOpensAndClosesFromHeaderMenuKeyAndBack() {
		BatteryBoosterActivity main = launchMain(true);
		RibbonMenuView menu = main.findViewById(R.id.slide_menu);
		View header = main.findViewById(R.id.header_menu_btn);
		assertFalse(menu.isMenuVisible());
		// The header button toggles the menu, so a second click closes what the first one opened.
		header.performClick();
		assertTrue(menu.isMenuVisible());
		header.performClick();
		assertFalse(menu.isMenuVisible());

		// The menu key opens the menu. Back while the menu is open only closes it and leaves the
		// activity running.
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(menu.isMenuVisible());
		main.onBackPressed();
		assertFalse(menu.isMenuVisible());
		assertFalse(main.isFinishing());

		// The menu is opened directly so the test can check that choosing an item also closes it.
		menu.showMenu();
		clickMenuItem(main, R.id.menu_settings);
		assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(menu.isMenuVisible());
	}

	@Test
	public void otherAppsOpenWhenInstalledElseTheirStorePage() {
		BatteryBoosterActivity main = launchMain(true);
		// The fake package manager starts with neither app installed, so each item falls back to a
		// store intent with a market URI.
		clickMenuItem(main, R.id.menu_app_manager);
		assertEquals("market://details?id=com.telsafen.apptoola", nextStarted().getDataString());
		clickMenuItem(main, R.id.menu_diet_assistant);
		assertEquals("market://details?id=com.telsafen.diet_assistant", nextStarted().getDataString());

		ShadowPackageManager pm = shadowOf(app().getPackageManager());
		ComponentName diet = new ComponentName("com.telsafen.diet_assistant", "com.telsafen.diet_assistant.Main");
		// The component needs a MAIN/LAUNCHER filter as well as an entry, because the app resolves
		// a launch intent for the package and only then starts it instead of the store page.
		pm.addActivityIfNotPresent(diet);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(diet, launcher);
		clickMenuItem(main, R.id.menu_diet_assistant);
		assertEquals(diet, nextStarted().getComponent());
	}

	@Test
	public void premiumUsersGetThePremiumMenuAndNoAds() {
		BatteryBoosterActivity basic = launchMain(true);
		LinearLayout adLayout = basic.findViewById(R.id.ad_layout);
		assertEquals(View.VISIBLE, adLayout.getVisibility());
		// The basic layout keeps exactly one child in the ad container.
		assertEquals(1, adLayout.getChildCount());
		assertEquals(View.VISIBLE, basic.findViewById(R.id.action_more_apps).getVisibility());
		assertEquals(View.VISIBLE, basic.findViewById(R.id.action_games).getVisibility());
		assertTrue(menuPosition(basic, R.id.menu_upgrade_premium) >= 0);
		assertEquals(-1, menuPosition(basic, R.id.menu_premium_user));

		// The premium flag is saved before launching, because the activity reads it when it builds
		// the screen.
		setPremium(true);
		BatteryBoosterActivity premium = launchMain(true);
		assertEquals(View.GONE, premium.findViewById(R.id.ad_layout).getVisibility());
		assertEquals(View.GONE, premium.findViewById(R.id.action_more_apps).getVisibility());
		assertEquals(View.GONE, premium.findViewById(R.id.action_games).getVisibility());
		assertEquals(-1, menuPosition(premium, R.id.menu_upgrade_premium));
		clickMenuItem(premium, R.id.menu_premium_user);
		assertEquals(PremiumBenefitsActivity.class.getName(), nextStarted().getComponent().getClassName());

		// A premium back press closes at once. The interstitial timestamp stays 0, so no
		// interstitial was recorded.
		premium.onBackPressed();
		assertTrue(premium.isFinishing());
		assertEquals(0, PreferencesHelper.getAppBrainTimestamp(app()));
	}

	@Test
	public void backShowsAnInterstitialAtMostEveryThreeHoursThenCloses() {
		BatteryBoosterActivity first = launchMain(true);
		// The first back press with no stored timestamp shows the interstitial, closes, and stores
		// the current time. The one-minute margin allows for test runtime.
		first.onBackPressed();
		assertTrue(first.isFinishing());
		long shown = PreferencesHelper.getAppBrainTimestamp(app());
		assertTrue(System.currentTimeMillis() - shown < 60000);

		// A timestamp one second old is far inside the three-hour window. Back closes without
		// updating it, and the exact stored value proves that.
		PreferencesHelper.setAppBrainTimestamp(app(), shown - 1000);
		BatteryBoosterActivity second = launchMain(true);
		second.onBackPressed();
		assertTrue(second.isFinishing());
		assertEquals(shown - 1000, PreferencesHelper.getAppBrainTimestamp(app()));

		// 10800 * 1000 ms is three hours. The extra 1000 ms puts the last showing one second past
		// the window, so the interstitial is due again.
		PreferencesHelper.setAppBrainTimestamp(app(), System.currentTimeMillis() - 10800 * 1000 - 1000);
		BatteryBoosterActivity third = launchMain(true);
		// With the AppNext ad on screen, the first back press only dismisses it, and the second
		// back press closes the activity and refreshes the timestamp.
		third.showAppNextAd();
		third.onBackPressed();
		assertFalse("the first back press closes the ad", third.isFinishing());
		third.onBackPressed();
		assertTrue(third.isFinishing());
		assertTrue(System.currentTimeMillis() - PreferencesHelper.getAppBrainTimestamp(app()) < 60000);
	}

	@Test
	public void rateDialogFromTheSeventhLaunchOnce() {
		// The counter starts at 5, and each launch adds one. Launch six shows nothing, launch
		// seven shows the dialog, and launch eight ends at 5 + 3 = 8.
		PreferencesHelper.addLaunchCounter(app(), 5);
		launchMain(true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		launchMain(true);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate the app", shadowOf(rate).getTitle());
		clickDialogButton(rate, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.telsafen.battery_booster", nextStarted().getDataString());

		launchMain(true);
		// After the positive answer on launch seven, launch eight opens no new dialog, so the
		// latest one is still the same object.
		assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(8, PreferencesHelper.getLaunchCounter(app()));
	}

	@Test
	public void entityLoaderOpensTheMainScreen() {
		BatteryBoosterActivity main = launchMain(true);
		Entity entity = Entity.newInstance("battery_booster", "Battery Saver");
		// The activity sets up the Socialize entity loader during launch. Loading this entity
		// starts the main activity again.
		assertTrue(Socialize.getSocialize().getEntityLoader().canLoad(main, entity));
		Socialize.getSocialize().getEntityLoader().loadEntity(main, entity);
		assertEquals(BatteryBoosterActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
