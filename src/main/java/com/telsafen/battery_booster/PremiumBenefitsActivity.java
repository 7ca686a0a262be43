/*
 * Shows the static premium-benefits layout with the title bar disabled and has no other behaviour.
 */
package com.telsafen.battery_booster;

import android.os.Bundle;

public class PremiumBenefitsActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		disableTitleBar();
		setContentView(R.layout.premium_user_benefits);
	}
}
