/*
 * Previews the device settings that one battery-saving profile controls. The profile id arrives as
 * the int extra "EXTRA_DATA", and a positive id loads its SettingsProfileModel, which sets the
 * header title and one checkmark icon per setting. Apply only returns RESULT_OK to the caller and
 * closes, and nothing is saved here. The help action shows that profile's help text in a dialog.
 */
package com.telsafen.battery_booster;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telsafen.battery_booster.model.SettingsProfileModel;
import com.telsafen.battery_booster.utils.Logcat;

public class ProfileModeSelectionActivity extends BaseActivity {

	private static final String TAG = "ProfileModeSelectionActivity";

	private SettingsProfileModel mSettingsProfile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logcat.Log(TAG, "onCreate");
		disableTitleBar();
		setContentView(R.layout.profile_mode_selection);
		showHeaderIcon(false);
		showActionHelp();

		// A missing extra gives 0, which fails the check below and leaves mSettingsProfile null
		// and the icons as laid out.
		int profileId = getIntent().getIntExtra("EXTRA_DATA", 0);
		Logcat.LogError(TAG, "Profile: " + profileId);
		if (profileId > 0) {
			mSettingsProfile = getBatterySavingMode(profileId);

			initialiseView();
		}

		Button btnApply = (Button) findViewById(R.id.btn_apply);
		btnApply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This is the result ProfileModeActivity waits for with request code 3; leaving by
				// back sends RESULT_CANCELED instead.
				setResult(RESULT_OK);
				finish();
			}
		});
		
	}

	private void initialiseView() {
		Logcat.Log(TAG, "initialiseView");
		setHeaderTitle(getBatteryProfileTitle(mSettingsProfile.getProfileId()));

		ImageView iconControlWifi = (ImageView) findViewById(R.id.control_wifi_icon);
		ImageView iconControlBluetooth = (ImageView) findViewById(R.id.control_bluetooth_icon);
		ImageView iconControlSync = (ImageView) findViewById(R.id.control_auto_sync_icon);
		ImageView iconControlData = (ImageView) findViewById(R.id.control_mobile_data_icon);
		ImageView iconControlBrightness = (ImageView) findViewById(R.id.control_brightness_icon);
		ImageView iconControlHaptic = (ImageView) findViewById(R.id.control_haptic_icon);
		ImageView iconControlSoundEff = (ImageView) findViewById(R.id.control_sound_effect_icon);
		ImageView iconControlTimeout = (ImageView) findViewById(R.id.control_screen_timeout_icon);
		
		// Each of the eight icons shows resOn when its profile flag is true and resOff when it is
		// false.
		int resOn = R.drawable.btn_check_on;
		int resOff = R.drawable.btn_check_on_disabled;
		

		iconControlWifi.setImageResource(mSettingsProfile.isWifiOn() ? resOn
				: resOff);
		iconControlBluetooth.setImageResource(mSettingsProfile.isBluetoothOn() ? resOn
				: resOff);
		iconControlData.setImageResource(mSettingsProfile.isDataOn() ? resOn
				: resOff);
		iconControlHaptic.setImageResource(mSettingsProfile.isHapticOn() ? resOn
				: resOff);
		iconControlSoundEff.setImageResource(mSettingsProfile
				.isSoundEffectsOn() ? resOn : resOff);
		iconControlSync.setImageResource(mSettingsProfile
				.isAutoSync() ? resOn : resOff);
		iconControlBrightness.setImageResource(mSettingsProfile.isControlBrightness() ? resOn
				: resOff);
		iconControlTimeout.setImageResource(mSettingsProfile.isControlScreenTimeout() ? resOn
				: resOff);
		
	}
	
	@Override
	public void onHelp() {
		// Without a profile id in the intent there is no profile to help with.
		if (mSettingsProfile == null) {
			return;
		}
		int profileId = mSettingsProfile.getProfileId();
		String profileHelp = getHelpSavingMode(profileId);
		
		// Dialog id -1 with a null second button; the title is the help string followed by the
		// profile title in square brackets, and the body appends the profile's help text after a
		// blank line.
		showYesNoDialog(-1, 
				getString(R.string.help) + " [" + getBatteryProfileTitle(profileId) + "]", 
				getString(R.string.help_body) + "\n\n" + profileHelp, 
				getString(R.string.close), null);
	}

}
