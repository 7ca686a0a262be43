/*
 * Holds the last sampled battery percentage, whether the device was charging, and when the sample
 * was taken, so callers can reuse the sample until it is more than five minutes old.
 */
package com.telsafen.battery_booster.model;

public class BatteryLevelState extends SerializedObject{
	private static final long serialVersionUID = 6838177168043474011L;
	public static final String TAG = "BatteryLevelState";
	
	private int lastLevel; 
	private long timestamp;
	private boolean isCharging;
	
	public int getLastLevel() {
		return lastLevel;
	}
	public void setLastLevel(int lastLevel) {
		this.lastLevel = lastLevel;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public boolean isOutdated(){
		final long UPDATE_INTERVAL = 5 * 60 * 1000L; // 5 min
		
		long now = System.currentTimeMillis();
		
		// A timestamp never set stays at 0, which makes the difference huge, so a new state always
		// counts as outdated.
		return ((now - this.timestamp) > UPDATE_INTERVAL);
			
	}
	public boolean isCharging() {
		return isCharging;
	}
	public void setCharging(boolean isCharging) {
		this.isCharging = isCharging;
	}
}
