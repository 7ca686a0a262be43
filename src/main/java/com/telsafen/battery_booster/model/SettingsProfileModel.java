/*
 * Describes one battery profile: its id from ProfileModel's constants, a name, which radios and
 * feedback features are on, a screen timeout and a brightness level. Helper checks turn the raw
 * timeout and brightness values into whether each should be controlled at all.
 */
package com.telsafen.battery_booster.model;

public class SettingsProfileModel extends SerializedObject {
	private static final long serialVersionUID = -1174878364556148097L;
	public static final String TAG_CURRENT = "SettingsProfileModel_Current";
	public static final String TAG_NORMAL = "SettingsProfileModel_Normal";
	
	/**
	 * Top of the brightness scale that getBrightnessPercentage divides by.
	 */
	public static final int BRIGHTNESS_HIGHEST = 255;
	
	private int profileId;
	private String name;
	private boolean isWifiOn;
	private boolean isDataOn;
	private boolean isBluetoothOn;
	private boolean isHapticOn;
	private boolean isSoundEffectsOn;
	private boolean isAutoSync;
	private int screenTimeout;
	private int brightnessLevel;
	private boolean isBrightnessAutomatic;
	
	public int getProfileId() {
		return profileId;
	}
	public void setProfileId(int profileId) {
		this.profileId = profileId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isWifiOn() {
		return isWifiOn;
	}
	public void setWifiOn(boolean isWifiOn) {
		this.isWifiOn = isWifiOn;
	}
	public boolean isDataOn() {
		return isDataOn;
	}
	public void setDataOn(boolean isDataOn) {
		this.isDataOn = isDataOn;
	}
	public boolean isBluetoothOn() {
		return isBluetoothOn;
	}
	public void setBluetoothOn(boolean isBluetoothOn) {
		this.isBluetoothOn = isBluetoothOn;
	}
	public boolean isHapticOn() {
		return isHapticOn;
	}
	public void setHapticOn(boolean isHapticOn) {
		this.isHapticOn = isHapticOn;
	}
	public boolean isSoundEffectsOn() {
		return isSoundEffectsOn;
	}
	public void setSoundEffectsOn(boolean isSoundEffectsOn) {
		this.isSoundEffectsOn = isSoundEffectsOn;
	}
	public boolean isAutoSync() {
		return isAutoSync;
	}
	public void setAutoSync(boolean isAutoSync) {
		this.isAutoSync = isAutoSync;
	}

	public int getBrightnessLevel() {
		return brightnessLevel;
	}
	public void setBrightnessLevel(int brightnessLevel) {
		this.brightnessLevel = brightnessLevel;
	}
	public int getScreenTimeout() {
		return screenTimeout;
	}
	public void setScreenTimeout(int screenTimeout) {
		this.screenTimeout = screenTimeout;
	}
	
	
	/**
	 * -1 is the never-off marker and is not counted by isControlScreenTimeout; 0 and other
	 * negative values fall into neither case.
	 */
	public boolean isScreenTimeoutNeverOff(){
		return screenTimeout == -1;
	}
	
	public boolean isControlScreenTimeout(){
		return (screenTimeout > 0);
	}
	
	/**
	 * A level of 0 or below means brightness is left alone.
	 */
	public boolean isControlBrightness(){
		return (brightnessLevel > 0);
	}
	
	public int getBrightnessPercentage(){
		// Multiplying by 1.0 first forces floating-point division: a level of 128 gives
		// 128/255*100 = 50.2, truncated to 50, while integer division would give 0.
		return (int) (1.0d * this.brightnessLevel / BRIGHTNESS_HIGHEST * 100);		
	}
	public boolean isBrightnessAutomatic() {
		return isBrightnessAutomatic;
	}
	public void setBrightnessAutomatic(boolean isBrightnessAutomatic) {
		this.isBrightnessAutomatic = isBrightnessAutomatic;
	}
	
	/**
	 * True only for the id equal to ProfileModel.PROFILE_SLEEP_MODE (5).
	 */
	public boolean isSleepMode(){
		return profileId == ProfileModel.PROFILE_SLEEP_MODE;
	}
	
}
