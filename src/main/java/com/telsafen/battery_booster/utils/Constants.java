package com.telsafen.battery_booster.utils;

public class Constants {

	/**
	 * The billing licence key. This source holds none.
	 */
	public static String getApplicationKey() {
		return null;
	}
}
