/*
 * Keeps the id of the selected battery profile and a list of per-profile settings that are looked
 * up by id. The selected id defaults to the normal profile and is not checked against the list.
 * Callers add profiles, pick one by id, and use the selection checks to see which of the five ids
 * is active.
 */
package com.telsafen.battery_booster.model;

import java.util.ArrayList;
import java.util.List;

public class ProfileModel extends SerializedObject {
	private static final long serialVersionUID = 2467718546628132445L;
	/**
	 * Profile ids 1 to 5, which SettingsProfileModel.getProfileId values are compared against.
	 */
	public static final int PROFILE_NORMAL = 1;
	public static final int PROFILE_SMART_SAVING = 2;
	public static final int PROFILE_EXTRA_SAVING = 3;		
	public static final int PROFILE_EXTREME_SAVING = 4;
	public static final int PROFILE_SLEEP_MODE = 5;	
	
	
	private int selectedProfileId = PROFILE_NORMAL;
	private List<SettingsProfileModel> settingProfiles;

	public ProfileModel(){
		this.selectedProfileId = PROFILE_NORMAL;
		this.settingProfiles = new ArrayList<SettingsProfileModel>();
		
	}

	public List<SettingsProfileModel> getSettingProfiles() {
		return settingProfiles;
	}

	public void addSettingProfile(SettingsProfileModel settingProfile) {
		this.settingProfiles.add(settingProfile);
	}
	
	/**
	 * Linear search that returns the first profile whose id matches, so with duplicate ids later
	 * entries are never found; returns null when nothing matches or the list is empty.
	 */
	public SettingsProfileModel getProfile(int profileId) {
		for(SettingsProfileModel profile : this.settingProfiles){
			if(profile.getProfileId() == profileId) return profile;
		}
		return null;
		
	}

	/**
	 * @return the selectedProfileId
	 */
	public int getSelectedProfileId() {
		return selectedProfileId;
	}
	
	
	/**
	 * @param selectedProfileId the selectedProfileId to set
	 */
	public void setSelectedProfileId(int selectedProfileId) {
		this.selectedProfileId = selectedProfileId;
	}

	public boolean hasSettingProfiles() {
		return this.settingProfiles != null && this.settingProfiles.size() > 0;
	}
	public boolean isNormalModeSelected(){
		return selectedProfileId == PROFILE_NORMAL;
	}
	public boolean isSmartSavingModeSelected(){
		return selectedProfileId == PROFILE_SMART_SAVING;
	}
	public boolean isExtraSavingSelected(){
		return selectedProfileId == PROFILE_EXTRA_SAVING;
	}
	public boolean isExtremeSavingSelected(){
		return selectedProfileId == PROFILE_EXTREME_SAVING;
	}
	public boolean isSleepModeSelected(){
		return selectedProfileId == PROFILE_SLEEP_MODE;
	}
	
	

}
