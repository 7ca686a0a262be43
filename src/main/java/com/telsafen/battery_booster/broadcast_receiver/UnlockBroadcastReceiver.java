/*
 * Starts UpdateBatteryLevelService on each broadcast unless the saved settings profile is Normal,
 * and does nothing when no profile is saved. A private helper can also register a one-shot
 * receiver for the battery-changed broadcast. That receiver turns the raw level into a percentage
 * and stores it with a timestamp and the charging flag in mBatteryLevelState, then saves that
 * state through BaseActivity.
 */
package com.telsafen.battery_booster.broadcast_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.telsafen.battery_booster.BaseActivity;
import com.telsafen.battery_booster.model.BatteryLevelState;
import com.telsafen.battery_booster.model.ProfileModel;
import com.telsafen.battery_booster.model.SettingsProfileModel;
import com.telsafen.battery_booster.service.UpdateBatteryLevelService;
import com.telsafen.battery_booster.utils.Logcat;

/**
 * Starts the battery level update service on each broadcast unless the saved profile is Normal.
 * With no saved profile it does nothing.
 */
public class UnlockBroadcastReceiver extends BroadcastReceiver{

    private final static String TAG = "UnlockBroadcastReceiver";

    private SettingsProfileModel mCurrentSettingsProfile;
    private BatteryLevelState mBatteryLevelState;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logcat.Log(TAG, "onReceive");

        // Reloaded on every broadcast rather than kept from an earlier call, so a profile saved
        // elsewhere takes effect on the next broadcast.
        mCurrentSettingsProfile = BaseActivity.getSavedCurrentSettingsProfileModel(context);

        if (mCurrentSettingsProfile != null) {

            // CHECK PROFILE NORMAL
            if (mCurrentSettingsProfile.getProfileId() == ProfileModel.PROFILE_NORMAL) {
                Logcat.Log(TAG, "Profile Normal selected: Do Nothing");
            }

            // OTHER PROFILES - START BATTERY LEVEL UPDATE SERVICE
            else {
                // Explicit intent naming the service class. Calling startService while the service
                // already runs delivers another start command to the same instance.
                Intent updateServiceIntent = new Intent(context, UpdateBatteryLevelService.class);
                context.startService(updateServiceIntent);
             }
        }
    }

    private void updateBatteryLevel(final Context context) {
        // REGISTER RECEIVER THAT HANDLES BATTERY LEVEL CHANGES
        BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logcat.LogInfo(TAG, "updateBatteryLevel: onReceive()");
                // Unregisters on the first delivery, so this receiver handles exactly one battery
                // update. Without it, it would keep firing on every level change.
                context.unregisterReceiver(this);

                int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                int level = -1;
                // Missing extras read as -1. The scale > 0 check also prevents division by zero.
                // If either check fails, nothing is stored or saved.
                if (rawlevel >= 0 && scale > 0) {
                    // Integer percentage, truncated: rawlevel 45 with scale 50 gives 4500 / 50 =
                    // 90.
                    level = (rawlevel * 100) / scale;

                    mBatteryLevelState.setLastLevel(level);
                    mBatteryLevelState.setTimestamp(System.currentTimeMillis());

                    // VERIFY IS CHARGING
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    // Only the CHARGING status counts, so a plugged-in battery reporting FULL is
                    // stored as not charging.
                    boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
                    mBatteryLevelState.setCharging(isCharging);

                    BaseActivity.saveBatteryLevelState(context, mBatteryLevelState);
                }
            }
        };

        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registering can deliver the last battery broadcast
        // at once.
        context.registerReceiver(batteryLevelReceiver, batteryLevelFilter);

    }

}
