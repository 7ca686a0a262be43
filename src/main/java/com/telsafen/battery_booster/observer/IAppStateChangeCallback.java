/*
 * Callback for listeners told when the user's premium status changes.
 */
package com.telsafen.battery_booster.observer;

public interface IAppStateChangeCallback {
	public void onPremiumStatusChanged();
}
