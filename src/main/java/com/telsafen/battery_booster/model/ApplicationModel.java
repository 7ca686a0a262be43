package com.telsafen.battery_booster.model;

/**
 * Persisted app state holding the premium flag and the profile selection; the constructor
 * guarantees a non-null ProfileModel unless setProfileModel is given null.
 */
public class ApplicationModel extends SerializedObject {
	private static final long serialVersionUID = 8278772484702386446L;
	public static final String TAG = "ApplicationModel";

	
	
	private boolean isUserPremium = false;
	private ProfileModel profileModel;

	
	public ApplicationModel(){
		this.profileModel = new ProfileModel();
	}

	
	/**
	 * @return the isUserPremium
	 */
	public boolean isUserPremium() {
		return isUserPremium;
	}



	/**
	 * @param isUserPremium the isUserPremium to set
	 */
	public void setUserPremium(boolean isUserPremium) {
		this.isUserPremium = isUserPremium;
	}



	/**
	 * @return the profileModel
	 */
	public ProfileModel getProfileModel() {
		return profileModel;
	}



	/**
	 * @param profileModel the profileModel to set
	 */
	public void setProfileModel(ProfileModel profileModel) {
		this.profileModel = profileModel;
	}
	
	
	
	

	
}
