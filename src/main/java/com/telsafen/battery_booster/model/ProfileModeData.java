/*
 * Holds the profile id, title, help text and selected flag for one row of the profile list; the
 * constructor sets the values and ProfileModeAdapter only reads them afterwards.
 */
package com.telsafen.battery_booster.model;

/**
 * One row of the profile list.
 */
public class ProfileModeData {

	private int profileId;
	private String title;
	private String body;
	private boolean selected;

	public ProfileModeData(int profileId, String title, String body, boolean selected) {
		this.profileId = profileId;
		this.title = title;
		this.body = body;
		this.selected = selected;
	}

	public int getProfileId() {
		return profileId;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public boolean isSelected() {
		return selected;
	}
}
