/*
 * Started service that applies the saved current battery profile to the phone's settings, using
 * the battery level and charging state. It skips the work for the normal profile unless forced. It
 * reuses the saved battery state when that state is under five minutes old, and otherwise waits
 * for one battery-changed broadcast, stores the fresh reading and then applies the settings.
 * Applying the settings is what stops the service on those paths. mBatteryLevelState is shared
 * between onStartCommand and the receiver, and it must be loaded before updateBatterySettings
 * runs.
 */
package com.telsafen.battery_booster.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

import com.telsafen.battery_booster.BaseActivity;
import com.telsafen.battery_booster.model.BatteryLevelState;
import com.telsafen.battery_booster.model.ProfileModel;
import com.telsafen.battery_booster.model.SettingsProfileModel;
import com.telsafen.battery_booster.utils.Logcat;

public class UpdateBatteryLevelService extends Service {

	private static final String TAG = "UpdateBatteryLevelService";

	private SettingsProfileModel mCurrentSettingsProfile;
	private BatteryLevelState mBatteryLevelState;
	
    @Override
    public void onCreate() {
            super.onCreate();
    }

    @Override 
    public void onDestroy() {
            super.onDestroy();
            Logcat.LogInfo(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	Logcat.LogInfo(TAG, "onStartCommand");
        
    
    	mCurrentSettingsProfile = BaseActivity.getSavedCurrentSettingsProfileModel(this);
    	
    	// A null intent has no extras to read, so the service just stops.
    	if(intent == null){
    		stopSelf();
    	}
    	else{

    		// forces an update even when the normal profile is selected
        	boolean forceUpdate = intent.getBooleanExtra("EXTRA_BOOLEAN", false);

        	if(mCurrentSettingsProfile != null){

	    		// With the normal profile nothing is applied, unless the start came with the
	    		// force-update extra set.
	    		if(mCurrentSettingsProfile.getProfileId() == ProfileModel.PROFILE_NORMAL && !forceUpdate ){
	            	Logcat.LogInfo(TAG, "Profile Normal selected: Do Nothing");
	            	stopSelf();
	            	return super.onStartCommand(intent, flags, startId);    	
	    		}
    			
        		mBatteryLevelState = BaseActivity.getSavedBatteryLevelState(this);
        		// A fresh reading goes straight to the settings. An outdated one waits for the
        		// broadcast, which arrives asynchronously after onStartCommand returns.
        		if(mBatteryLevelState.isOutdated()){
        			updateBatteryLevel(UpdateBatteryLevelService.this);
        		}
        		else{
        			updateBatterySettings();
        		}
    		}
    		else{
    			stopSelf();
    		}
    	}    	
        
        return super.onStartCommand(intent, flags, startId);
    }




	private void updateBatteryLevel(Context context) {
		
		BroadcastReceiver batteryReceiver  = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				Logcat.LogInfo(TAG, "updateBatteryLevel: onReceive()");
				
		        try{
		              // Unregistering on the first delivery makes the receiver handle only one
		              // reading; removing a receiver that is already gone throws
		              // IllegalArgumentException, which is caught here.
		              context.unregisterReceiver(this);
		        }catch(IllegalArgumentException ie){
		              ie.printStackTrace();
		        }    	

			    int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			    if(rawlevel>=0 && scale>0){
			    	// Converts the reading to a percentage with integer division: level 45 on
			    	// scale 50 gives 90, and 33 on scale 70 gives 47. Missing extras read as -1
			    	// and a zero scale would divide by zero, so the check above screens both out,
			    	// and then nothing is saved or applied.
			    	int level = rawlevel*100 / scale;
			    	
			    	mBatteryLevelState.setLastLevel(level);
			    	mBatteryLevelState.setTimestamp(System.currentTimeMillis());
			    	
			    	boolean isCharging = (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) 	== BatteryManager.BATTERY_STATUS_CHARGING);

			    	mBatteryLevelState.setCharging(isCharging);
			    	
			    	BaseActivity.saveBatteryLevelState(context, mBatteryLevelState);
			    	
			        updateBatterySettings();
					
			    }

			}
			
		};
		
		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		context.registerReceiver(batteryReceiver, batteryFilter);
		
		
	}




	private void updateBatterySettings() {
		
		BaseActivity.updatePhoneSettings(this, mCurrentSettingsProfile, mBatteryLevelState.getLastLevel(), mBatteryLevelState.isCharging());
		
		stopSelf();
	}

	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
