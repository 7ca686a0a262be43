/*
 * Started service that shows or removes a persistent notification naming the current battery
 * profile. Each start reloads the saved current profile. Only if a profile exists does it read the
 * notification preference, posting the notification when the preference is on and cancelling
 * notifications when it is off. The service then stops itself at once, since all its work happens
 * inside onStartCommand, and it cannot be bound.
 */
package com.telsafen.battery_booster.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.telsafen.battery_booster.BaseActivity;
import com.telsafen.battery_booster.BatteryBoosterActivity;
import com.telsafen.battery_booster.R;
import com.telsafen.battery_booster.model.SettingsProfileModel;
import com.telsafen.battery_booster.utils.Logcat;

public class OngoingNotificationService extends Service {

	private static final String TAG = "OngoingNotificationService";
	
	
   
	private SettingsProfileModel mCurrentSettingsProfile;
	
    @Override
    public void onCreate() {
            super.onCreate();
    }

    @Override 
    public void onDestroy() {
            super.onDestroy();
            Logcat.Log(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	Logcat.Log(TAG, "onStart");    	
        
    	
    	// May be null when no current profile has been saved; in that case nothing is shown or
    	// removed.
    	mCurrentSettingsProfile = BaseActivity.getSavedCurrentSettingsProfileModel(this);
    	
    	if(mCurrentSettingsProfile != null){
    		checkPreferencesNotification();
    	}
    	
        // The service stops here even when no profile was found, so it never stays running between
        // starts.
        stopSelf();    
        return super.onStartCommand(intent, flags, startId);
    }




	private void launchNotification(){
		
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		int icon = R.drawable.notifications_icon;
		long when = System.currentTimeMillis();
		
		Notification notification = new Notification(icon, getText(R.string.app_name), when);
		
		// The ongoing and no-clear flags keep the user from swiping the notification away, and
		// alert-once keeps a repost with the same id from alerting again.
		notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE 
				| Notification.FLAG_ONGOING_EVENT 
				| Notification.FLAG_NO_CLEAR;
		notification.sound = null;
		
		// create an Intent that will start BatteryBoosterActivity
		Intent notIntent = new Intent(this, BatteryBoosterActivity.class);
		notIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// bring an existing instance to the top instead of stacking a new one
		notIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notIntent, 0);
		
		// set the notification info
		notification = Notification.Builder.recoverBuilder(this, notification)
				.setContentTitle(BaseActivity.getBatteryProfileNotificationTitle(this, mCurrentSettingsProfile.getProfileId()))
				.setContentText(getText(R.string.ongoing_notification_summary))
				.setContentIntent(contentIntent).build();
		
		// The fixed id 1 makes each post replace the previous notification instead of adding
		// another.
		notificationManager.notify(1, notification);
		
	}
	
	private void cancelNotification(){
		
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Removes every notification this app posted, not only id 1.
		notificationManager.cancelAll();
		
	}
		
	
	public void checkPreferencesNotification(){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// A missing key defaults to true, so the notification shows until the user turns it off.
		boolean isEnable = prefs.getBoolean(getString(R.string.prefs_constant_notification), true );
		
		if(isEnable){
			launchNotification();
		}
		else{
			cancelNotification();
		}
		
	}
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
