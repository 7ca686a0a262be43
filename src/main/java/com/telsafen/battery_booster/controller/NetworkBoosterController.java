/*
 * Static helpers that read and change device settings. Mobile data goes through reflection on
 * ConnectivityManager, Wi-Fi through WifiManager and Bluetooth through the default adapter.
 * Brightness, haptic, sound-effect and screen-timeout values are read and written in
 * Settings.System, and master auto-sync through ContentResolver. No state is kept beyond the log
 * tag. toggleWifi takes the current state and writes its opposite, so callers pass the value from
 * isWifiOn. Many methods catch failures and fall back to false, -1 or null.
 */
package com.telsafen.battery_booster.controller;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.telsafen.battery_booster.R;
import com.telsafen.battery_booster.utils.Logcat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class NetworkBoosterController {

    private static final String TAG = "NetworkBoosterController";

    public static void setMobileDataEnabled(Context context, boolean enabled){
        try{
            ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Looks up the private field "mService" on the runtime class of the manager and makes
            // it readable.
            Field iConnectivityManagerField = Class.forName(conman.getClass().getName()).getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(conman);
            Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
            // Finds the hidden setMobileDataEnabled(boolean) on that field's object and invokes it
            // with the requested state. If the field or method is missing or access is refused,
            // the catch below only prints the trace, and the call changes nothing.
            Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /*
    Only logs the requested AIRPLANE MODE state
     */
    public static void toggleAirplaneMode(Context context, boolean isEnabled)  {

        // Treats isEnabled as the current state and logs its negation as the target. No setting is
        // changed.
        Logcat.LogInfo(TAG, "toggle AIRPLANE MODE to: " + !isEnabled);

    }

    public static boolean isAirplaneModeOn(Context context) {
        try {
            // Reads Settings.System using the Settings.Global key name. A SettingNotFoundException
            // is reported as off.
            return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON) == 1;
        }
        catch (Settings.SettingNotFoundException e) {
            return false;
        }

    }

    public static Boolean isMobileDataEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            Class<?> c = Class.forName(cm.getClass().getName());
            // Calls the hidden getMobileDataEnabled on the manager. Any reflection failure returns
            // false, so false means either off or unknown.
            Method m = c.getDeclaredMethod("getMobileDataEnabled");
            m.setAccessible(true);
            return  (Boolean)m.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public static boolean isMobileNetworkOn(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile radio has no TYPE_MOBILE info. A connection still in progress
        // (CONNECTING) counts as on.
        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Returns false rather than throwing when the device reports no mobile network info.
        if (mobileInfo == null) {
            return false;
        }
        NetworkInfo.State mobile = mobileInfo.getState();

        return mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING;
    }

    /*
    Toggle Wifi
     */
    public static void toggleWifi(Context context, boolean isEnabled) {
        // isEnabled is the current Wi-Fi state, so the log shows the target state.
        Logcat.LogInfo(TAG, "toggle WIFI to: " + !isEnabled);

        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Writes the opposite of the given state: true switches Wi-Fi off, false switches it
            // on.
            if (isEnabled) {
                wifiManager.setWifiEnabled(false);
            } else {
                wifiManager.setWifiEnabled(true);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
    Is WiFi On
     */
    public static boolean isWifiOn(Context context) {
        // Stays false if the service lookup or the call throws.
        boolean wifiEnabled = false;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiEnabled = wifiManager.isWifiEnabled();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return wifiEnabled;
    }

    /*
    Toggle Bluetooth
     */
    public static void toggleBluetooth(Context context) {

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter on devices without Bluetooth
        if (bluetoothAdapter == null) {
            return;
        }
        // Reads the current state itself instead of taking a parameter. Adapter enable and disable
        // return before the radio changes, so an immediate isBluetoothEnabled may still show the
        // old state.
        if (bluetoothAdapter.isEnabled()) {
            Logcat.LogInfo(TAG, "toggle BLUETOOTH to: false");
            bluetoothAdapter.disable();
        } else {
            Logcat.LogInfo(TAG, "toggle BLUETOOTH to: true");
            bluetoothAdapter.enable();
        }
    }

    /*
    Is Bluetooth Enabled
     */
    public static boolean isBluetoothEnabled(Context context) {

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }


    //region SETTINGS BOOSTER
    /*
    Is App Toola Installed
     */
    public static boolean isAppToolaInstalled(Context context) {
        boolean isInstalled = false;
        List<ApplicationInfo> packages;
        PackageManager packageManager = context.getPackageManager();
        // Scans every installed application and compares package names case-insensitively with the
        // name from resources. It stops at the first match.
        packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        String appToola = context.getString(R.string.package_name_apptoola);
        for(ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equalsIgnoreCase(appToola)) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

    /*
   Get App launch Intent
    */
    public static Intent getAppIntent(Context context, String packName) {
        Intent launchIntent = null;
        PackageManager pm = context.getPackageManager();
        try {
            // Null when the package is not installed or has no launch activity, and also after a
            // caught exception, so callers must check for null.
            launchIntent = pm.getLaunchIntentForPackage(packName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return launchIntent;
    }


    /*
    Activate / Deactivate Auto Brightness
   */
    public static void setBrightnessMode(Context context, boolean automatic) {

        if (automatic) {
            // Writing Settings.System needs the WRITE_SETTINGS permission. No exception from
            // putInt is caught in this class's setters.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            Logcat.LogInfo(TAG, "toggle BRIGHTNESS to: Automatic");
        } else {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Logcat.LogInfo(TAG, "toggle BRIGHTNESS to: Manual");
        }
    }

    public static int getScreenBrightness(Context context) {
        int screenBrightness = 0;

        try {
            screenBrightness =
                    Settings.System.getInt(context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // -1 marks a missing setting, which keeps it apart from real brightness values in
            // 0–255.
            screenBrightness = -1;
        }

        return screenBrightness;

    }

    public static boolean isBrightnessAutomatic(Context context) {
        // A missing mode setting is treated as automatic.
        int value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        return value == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }
    /*
   Change Brightness Level
  */
    public static void setBrightnessLevel(Context context, int level) {
        Logcat.LogInfo(TAG, "set Brightness Level to: " + level);
        // Stored as given, with no range check. It shows on screen mainly in manual brightness
        // mode.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
        Logcat.LogInfo(TAG, "toggle BRIGHTNESS Level to: " + level);
    }

    //endregion

    /**
     * Haptic feedback
     */
    public static void setHapticFeedback(Context context, boolean enable) {
        Logcat.LogInfo(TAG, "set Haptic Feedback to: " + enable);

        int enableRes = 0;
        // Maps the flag to the stored integer form: true becomes 1, false becomes 0.
        if (enable) enableRes = 1;
        Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, enableRes);
    }

    public static boolean isHapticFeedbackOn(Context context) {
        // A missing setting reads as 0, that is off. Any non-zero value counts as on.
        int value = Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        return value != 0;
    }

    /**
     * Sound Effect
     */
    public static void setSoundEffectFeedback(Context context, boolean enable) {
        Logcat.LogInfo(TAG, "set Sound Effect to: " + enable);

        int enableRes = 0;
        if (enable) enableRes = 1;
        Settings.System.putInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, enableRes);
    }

    public static boolean isSoundEffectFeedbackOn(Context context) {
        // A missing setting reads as 0, that is off. Any non-zero value counts as on.
        int value = Settings.System.getInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0);
        return value != 0;
    }

    /**
     * Auto Sync
     */
    public static void setAutoSync(boolean enable) {
        Logcat.LogInfo(TAG, "set Auto Sync to: " + enable);
        // The master sync switch covers every account on the device, so no Context is needed.
        ContentResolver.setMasterSyncAutomatically(enable);
    }

    public static boolean isAutoSyncOn() {
        return ContentResolver.getMasterSyncAutomatically();
    }

    /**
     * Screen Timeout
     */
    public static void setScreenTimeout(Context context, int timeout) {
        Logcat.LogInfo(TAG, "set Screen Timeout to: " + timeout);
        // SCREEN_OFF_TIMEOUT is in milliseconds: 30000 means 30 seconds.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
    }

    /**
     * Get Screen timeout
     */
    public static int getScreenTimeout(Context context) {
        // The negative default lets callers tell an unset timeout from any real millisecond value.
        int negativeDefault = -500;
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, negativeDefault);
    }

}
