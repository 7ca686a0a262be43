/*
 * Shared base for the app's screens. Static helpers keep each model as a serialized object in a
 * private file. They also turn a chosen profile into phone settings: getBatterySavingMode builds a
 * profile from its id, updatePhoneSettings chooses between it and the snapshot of the phone's own
 * settings, and setPhoneSettings writes only what differs through NetworkBoosterController.
 * Instance helpers wrap dialogs, activity starts, view visibility, animations, header actions and
 * ads, and the ad helpers first check the premium flag in the stored ApplicationModel. Subclasses
 * override the empty callbacks to react to dialog buttons, help, premium changes and side menu
 * taps.
 */
package com.telsafen.battery_booster;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsafen.battery_booster.controller.NetworkBoosterController;
import com.telsafen.battery_booster.model.ApplicationModel;
import com.telsafen.battery_booster.model.BatteryLevelState;
import com.telsafen.battery_booster.model.ProfileModel;
import com.telsafen.battery_booster.model.SerializedObject;
import com.telsafen.battery_booster.model.SettingsProfileModel;
import com.telsafen.battery_booster.observer.IAppStateChangeCallback;
import com.telsafen.battery_booster.service.OngoingNotificationService;
import com.telsafen.battery_booster.utils.AdHelper;
import com.telsafen.battery_booster.utils.Logcat;
import com.appflood.AFBannerView;
import com.appflood.AppFlood;
import com.appnext.appnextsdk.Appnext;
import com.velbevan.ribbonmenu.iRibbonMenuCallback;

import java.io.IOException;

/**
 * Base of every screen: the stored models, the profiles and the phone settings they set, dialogs,
 * the header bar and the ads that users who are not premium see.
 */
public class BaseActivity extends Activity implements IAppStateChangeCallback, iRibbonMenuCallback {

	/**
	 * Tag for the debug-only log line written when a model cannot be saved.
	 */
	private static final String TAG = "BaseActivity";

	/* Titles and help texts of the profiles, at index profile id minus one */
	private static final int[] PROFILE_TITLES = { R.string.profile_normal, R.string.profile_smart,
			R.string.profile_extra, R.string.profile_extreme };
	private static final int[] PROFILE_BODIES = { R.string.profile_normal_body, R.string.profile_smart_body,
			R.string.profile_extra_body, R.string.profile_extreme_body };

	/**
	 * Kept so dismissProgressDialog can close the dialog opened by showProgressDialog; null while
	 * none is open.
	 */
	private ProgressDialog mProgressDialog;

	/* Stored state: each model lives in the app's private file named by its TAG */

	private static SerializedObject readObject(Context context, String name) {
		// Any read failure ends in null, whether the file is missing or its contents cannot be
		// read, so each caller must handle null or swap in a default, as the getters below do.
		try {
			return SerializedObject.read(context.openFileInput(name));
		} catch (IOException | ClassNotFoundException e) {
			// Nothing saved yet
			return null;
		}
	}

	/**
	 * A failed write is only logged, and only in debug builds; the caller is not told.
	 */
	private static void writeObject(Context context, String name, SerializedObject object) {
		try {
			object.write(context.openFileOutput(name, Context.MODE_PRIVATE));
		} catch (IOException e) {
			Logcat.LogError(TAG, "Cannot save " + name + ": " + e);
		}
	}

	public static ApplicationModel getSavedApplicationModel(Context context) {
		// The cast assumes the file named by ApplicationModel.TAG holds that type; when nothing is
		// stored, a fresh model is returned but not saved.
		ApplicationModel appModel = (ApplicationModel) readObject(context, ApplicationModel.TAG);
		return appModel != null ? appModel : new ApplicationModel();
	}

	public static void saveApplicationModel(Context context, ApplicationModel appModel) {
		writeObject(context, ApplicationModel.TAG, appModel);
	}

	/**
	 * Null until a profile was chosen.
	 */
	public static SettingsProfileModel getSavedCurrentSettingsProfileModel(Context context) {
		return (SettingsProfileModel) readObject(context, SettingsProfileModel.TAG_CURRENT);
	}

	public static void saveCurrentSettingsProfileModel(Context context, SettingsProfileModel profile) {
		writeObject(context, SettingsProfileModel.TAG_CURRENT, profile);
	}

	public static BatteryLevelState getSavedBatteryLevelState(Context context) {
		// As with the application model, a fresh state is returned without being written; the
		// tests expect it to count as outdated.
		BatteryLevelState state = (BatteryLevelState) readObject(context, BatteryLevelState.TAG);
		return state != null ? state : new BatteryLevelState();
	}

	public static void saveBatteryLevelState(Context context, BatteryLevelState state) {
		writeObject(context, BatteryLevelState.TAG, state);
	}

	/**
	 * The phone's own settings, read and saved the first time they are asked for.
	 */
	public static SettingsProfileModel getSavedNormalSettingsProfileModel(Context context) {
		// The first call snapshots the phone as it is at that moment and saves it. Every later
		// call returns that saved copy even if the phone has changed, as the test that turns Wi-Fi
		// off shows. The snapshot must therefore be taken before any saving profile is applied, or
		// the saving settings would be stored as the phone's own.
		SettingsProfileModel normal = (SettingsProfileModel) readObject(context, SettingsProfileModel.TAG_NORMAL);
		if (normal == null) {
			normal = new SettingsProfileModel();
			normal.setProfileId(ProfileModel.PROFILE_NORMAL);
			normal.setWifiOn(NetworkBoosterController.isWifiOn(context));
			normal.setDataOn(NetworkBoosterController.isMobileDataEnabled(context));
			normal.setBluetoothOn(NetworkBoosterController.isBluetoothEnabled(context));
			normal.setHapticOn(NetworkBoosterController.isHapticFeedbackOn(context));
			normal.setSoundEffectsOn(NetworkBoosterController.isSoundEffectFeedbackOn(context));
			normal.setAutoSync(NetworkBoosterController.isAutoSyncOn());
			normal.setScreenTimeout(NetworkBoosterController.getScreenTimeout(context));
			normal.setBrightnessLevel(NetworkBoosterController.getScreenBrightness(context));
			normal.setBrightnessAutomatic(NetworkBoosterController.isBrightnessAutomatic(context));
			writeObject(context, SettingsProfileModel.TAG_NORMAL, normal);
		}
		return normal;
	}

	/* Profiles */

	/**
	 * Normal is the phone's own settings; each saving profile switches off more. Bluetooth, haptic
	 * feedback and sound effects are off in all of them.
	 */
	public SettingsProfileModel getBatterySavingMode(int profileId) {
		// Normal is not built here but taken from the snapshot, so going back to normal restores
		// what the phone had.
		if (profileId == ProfileModel.PROFILE_NORMAL) {
			return getSavedNormalSettingsProfileModel(this);
		}
		SettingsProfileModel profile = new SettingsProfileModel();
		profile.setProfileId(profileId);
		// Wi-Fi and mobile data stay on in every saving profile except extreme.
		boolean extreme = profileId == ProfileModel.PROFILE_EXTREME_SAVING;
		profile.setWifiOn(!extreme);
		profile.setDataOn(!extreme);
		// Auto sync stays on only under smart saving.
		profile.setAutoSync(profileId == ProfileModel.PROFILE_SMART_SAVING);
		// Smart relies on automatic brightness and sets no timeout, while extra and extreme set a
		// fixed level and timeout. Any other id gets only the network and sync values set above.
		if (profileId == ProfileModel.PROFILE_SMART_SAVING) {
			profile.setBrightnessAutomatic(true);
		} else if (profileId == ProfileModel.PROFILE_EXTRA_SAVING) {
			// Multiplying before dividing keeps the percentage in integer arithmetic, since 30 /
			// 100 alone is 0. The timeout is in milliseconds: 30 * 1000 = 30000.
			profile.setBrightnessLevel(SettingsProfileModel.BRIGHTNESS_HIGHEST * 30 / 100);
			profile.setScreenTimeout(30 * 1000);
		} else if (extreme) {
			// 10% of the highest level and 15000 ms; the tests expect these to reach the phone as
			// brightness 25 and timeout 15000.
			profile.setBrightnessLevel(SettingsProfileModel.BRIGHTNESS_HIGHEST * 10 / 100);
			profile.setScreenTimeout(15 * 1000);
		}
		return profile;
	}

	public String getBatteryProfileTitle(int profileId) {
		return getBatteryProfileNotificationTitle(this, profileId);
	}

	public static String getBatteryProfileNotificationTitle(Context context, int profileId) {
		// Ids start at 1, so id 1 reads index 0; an id outside 1 to 4 throws
		// ArrayIndexOutOfBoundsException.
		return context.getString(PROFILE_TITLES[profileId - 1]);
	}

	public String getHelpSavingMode(int profileId) {
		// Same 1-based lookup as the titles.
		return getString(PROFILE_BODIES[profileId - 1]);
	}

	/**
	 * While charging the normal settings are set instead; Smart saving saves only at a level of
	 * 50% or below.
	 */
	public static void updatePhoneSettings(Context context, SettingsProfileModel profile, int batteryLevel,
			boolean isCharging) {
		// Cases from the tests: smart at 51% sets the normal snapshot, smart at 50% sets the smart
		// profile, and extreme at 10% while charging sets the normal snapshot.
		if (isCharging || (profile.getProfileId() == ProfileModel.PROFILE_SMART_SAVING && batteryLevel > 50)) {
			profile = getSavedNormalSettingsProfileModel(context);
		}
		setPhoneSettings(context, profile);
	}

	public static void updatePhoneNormalSettings(Context context) {
		setPhoneSettings(context, getSavedNormalSettingsProfileModel(context));
	}

	/**
	 * Changes only the settings that differ from the profile.
	 */
	private static void setPhoneSettings(Context context, SettingsProfileModel profile) {
		// Each setting is read from the phone and written only when it differs, so applying the
		// same profile twice changes nothing the second time.
		boolean wifiOn = NetworkBoosterController.isWifiOn(context);
		if (wifiOn != profile.isWifiOn()) {
			NetworkBoosterController.toggleWifi(context, wifiOn);
		}
		if (NetworkBoosterController.isMobileDataEnabled(context) != profile.isDataOn()) {
			NetworkBoosterController.setMobileDataEnabled(context, profile.isDataOn());
		}
		if (NetworkBoosterController.isBluetoothEnabled(context) != profile.isBluetoothOn()) {
			// Bluetooth is toggled rather than set to a value, so it must run only after the
			// comparison shows the state is wrong.
			NetworkBoosterController.toggleBluetooth(context);
		}
		if (NetworkBoosterController.isHapticFeedbackOn(context) != profile.isHapticOn()) {
			NetworkBoosterController.setHapticFeedback(context, profile.isHapticOn());
		}
		if (NetworkBoosterController.isSoundEffectFeedbackOn(context) != profile.isSoundEffectsOn()) {
			NetworkBoosterController.setSoundEffectFeedback(context, profile.isSoundEffectsOn());
		}
		if (NetworkBoosterController.isAutoSyncOn() != profile.isAutoSync()) {
			NetworkBoosterController.setAutoSync(profile.isAutoSync());
		}
		// The timeout is written only when the profile controls it; in the tests the smart profile
		// leaves the phone's 60000 ms in place.
		if (profile.isControlScreenTimeout()
				&& NetworkBoosterController.getScreenTimeout(context) != profile.getScreenTimeout()) {
			NetworkBoosterController.setScreenTimeout(context, profile.getScreenTimeout());
		}
		// Automatic brightness takes precedence over a level, and a profile with it on never
		// writes a level. Otherwise a level is written only when the profile controls brightness,
		// and the mode is switched to manual first.
		boolean brightnessAutomatic = NetworkBoosterController.isBrightnessAutomatic(context);
		if (profile.isBrightnessAutomatic()) {
			if (!brightnessAutomatic) {
				NetworkBoosterController.setBrightnessMode(context, true);
			}
		} else if (profile.isControlBrightness()) {
			if (brightnessAutomatic) {
				NetworkBoosterController.setBrightnessMode(context, false);
			}
			if (NetworkBoosterController.getScreenBrightness(context) != profile.getBrightnessLevel()) {
				NetworkBoosterController.setBrightnessLevel(context, profile.getBrightnessLevel());
			}
		}
	}

	/* Screens */

	/**
	 * Call before setContentView.
	 */
	public void disableTitleBar() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * The yes button calls onDialogYesPressed(dialogId); a no button, only when no is not null,
	 * calls onDialogNoPressed(dialogId).
	 */
	public void showYesNoDialog(final int dialogId, String title, String body, String yes, String no) {
		// Both listeners capture dialogId, so one screen can tell its dialogs apart in a single
		// handler.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(body)
				.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onDialogYesPressed(dialogId);
					}
				});
		if (no != null) {
			builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onDialogNoPressed(dialogId);
				}
			});
		}
		builder.show();
	}

	/**
	 * Empty defaults: a screen that shows dialogs overrides these to act on the id.
	 */
	protected void onDialogYesPressed(int dialogId) {
	}

	protected void onDialogNoPressed(int dialogId) {
	}

	public void showActivity(Class<?> activityClass, Bundle extras) {
		startActivity(newIntent(activityClass, extras));
	}

	public void showActivityForResult(Class<?> activityClass, int requestCode, Bundle extras) {
		startActivityForResult(newIntent(activityClass, extras), requestCode);
	}

	/**
	 * With null extras the intent carries no extras.
	 */
	private Intent newIntent(Class<?> activityClass, Bundle extras) {
		Intent intent = new Intent(this, activityClass);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}

	public void showViewById(int id, boolean visible) {
		// GONE rather than INVISIBLE, so hidden views take no room. The id must exist in the
		// current layout, or findViewById returns null and this call throws.
		findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void showViewById(int id) {
		showViewById(id, true);
	}

	public void hideViewById(int id) {
		showViewById(id, false);
	}

	public void showToastMessage(String text, int duration) {
		Toast.makeText(this, text, duration).show();
	}

	public void showProgressDialog(String text) {
		// Indeterminate dialog with no title; the reference is kept for dismissProgressDialog.
		mProgressDialog = ProgressDialog.show(this, null, text);
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Cleared so that a second dismiss does nothing.
			mProgressDialog = null;
		}
	}

	public void shakeView(View view) {
		// Moves 10 px right and back; CycleInterpolator(5) repeats that swing five times within
		// the 500 ms.
		Animation shake = new TranslateAnimation(0, 10, 0, 0);
		shake.setDuration(500);
		shake.setInterpolator(new CycleInterpolator(5));
		view.startAnimation(shake);
	}

	public void fadeInView(View view) {
		// The view is made visible first, so the fade from alpha 0 to 1 can be seen.
		view.setVisibility(View.VISIBLE);
		Animation fade = new AlphaAnimation(0, 1);
		fade.setDuration(500);
		view.startAnimation(fade);
	}

	public void fadeOutView(View view) {
		// Only animates the view; its visibility is not changed here.
		Animation fade = new AlphaAnimation(1, 0);
		fade.setDuration(500);
		view.startAnimation(fade);
	}

	/**
	 * Hands the e-mail to the phone's mail apps.
	 */
	public void sendEmail(String to, String subject, String body) {
		Intent email = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle e-mail, and the subject
		// also serves as the chooser's title.
		email.setType("message/rfc822");
		email.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		email.putExtra(Intent.EXTRA_TEXT, body);
		startActivity(Intent.createChooser(email, subject));
	}

	/**
	 * Opens the app's store page.
	 */
	public void searchMarket(String packageName) {
		// The market: scheme opens the store page for the package; for
		// com.telsafen.battery_booster this is the URI the feedback test expects.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}

	/**
	 * Opens the app when it is installed, else its store page.
	 */
	public void checkTelsafenApp(String packageName) {
		Intent appIntent = NetworkBoosterController.getAppIntent(this, packageName);
		if (appIntent != null) {
			startActivity(appIntent);
		} else {
			searchMarket(packageName);
		}
	}

	public static boolean isDietAssistantInstalled(Context context) {
		// True when a launch intent exists for the package named by
		// R.string.package_diet_assistant.
		return getDietAssistantIntent(context) != null;
	}

	public static Intent getDietAssistantIntent(Context context) {
		return NetworkBoosterController.getAppIntent(context, context.getString(R.string.package_diet_assistant));
	}

	/**
	 * Shows or removes the ongoing notification, as the setting says.
	 */
	public void checkPreferencesNotification() {
		// Starting a service that is already running only delivers another start request, so this
		// can be called on every change.
		startService(new Intent(this, OngoingNotificationService.class));
	}

	/* Header bar */

	public void setHeaderTitle(String title) {
		((TextView) findViewById(R.id.header_title)).setText(title);
	}

	public void showHeaderIcon(boolean visible) {
		showViewById(R.id.header_icon, visible);
	}

	public void showActionHelp() {
		// The header button calls onHelp, which is empty here; screens with help override it.
		showHeaderAction(R.id.action_help, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onHelp();
			}
		});
	}

	public void onHelp() {
	}

	/**
	 * The action view must be in the current layout; it is shown only after its listener is set.
	 */
	private void showHeaderAction(int id, View.OnClickListener listener) {
		View action = findViewById(id);
		action.setOnClickListener(listener);
		action.setVisibility(View.VISIBLE);
	}

	/* Ads, for users who are not premium */

	private boolean isUserPremium() {
		// Read from the stored file on each call, so a premium change saved elsewhere takes effect
		// at once.
		return getSavedApplicationModel(this).isUserPremium();
	}

	/**
	 * The banner shows in adLayout for users who are not premium; for premium users the layout
	 * is hidden.
	 */
	public void addAppAdBanner(LinearLayout adLayout, boolean isPremium, boolean reload) {
		// For premium users, any banner already shown is removed as well as the layout hidden.
		if (isPremium) {
			adLayout.removeAllViews();
			adLayout.setVisibility(View.GONE);
			return;
		}
		// A banner is created only on reload or when the layout is empty, so repeated calls keep a
		// single banner.
		if (reload || adLayout.getChildCount() == 0) {
			adLayout.removeAllViews();
			adLayout.addView(new AFBannerView(this));
		}
		adLayout.setVisibility(View.VISIBLE);
	}

	public void initialiseAppFlood() {
		// The AppFlood SDK is set up only for users who are not premium, the same users for whom
		// the list actions below are shown.
		if (!isUserPremium()) {
			AppFlood.initialize(this);
		}
	}

	public void showActionMoreApps() {
		showAppFloodAction(R.id.action_more_apps, AppFlood.LIST_APP);
	}

	public void showActionGames() {
		showAppFloodAction(R.id.action_games, AppFlood.LIST_GAME);
	}

	private void showAppFloodAction(int id, final int listType) {
		// For premium users the header action is neither made visible nor given a listener.
		if (!isUserPremium()) {
			showHeaderAction(id, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppFlood.showList(BaseActivity.this, listType);
				}
			});
		}
	}

	/**
	 * AdHelper keeps the ad so that the next back press closes it first.
	 */
	public void showAppNextAd() {
		// Each call creates a new Appnext, which replaces the one AdHelper held.
		if (!isUserPremium()) {
			Appnext appnext = new Appnext(this);
			appnext.showBubble();
			AdHelper.getInstance().setAppnext(appnext);
		}
	}

	/* Callbacks; BatteryBoosterActivity overrides them */

	@Override
	public void onPremiumStatusChanged() {
	}

	/**
	 * Empty here; the side menu sends tapped item ids to this method once the screen is set as its
	 * callback.
	 */
	@Override
	public void RibbonMenuItemClick(int itemId) {
	}
}
