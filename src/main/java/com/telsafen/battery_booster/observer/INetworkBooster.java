/*
 * Callbacks reporting when each of two booster phases starts and completes.
 */
package com.telsafen.battery_booster.observer;

public interface INetworkBooster {
	public void onPhase1Started();
	public void onPhase1Completed();
	public void onPhase2Started();
	public void onPhase2Completed();
	
}
