/*
 * Lets the Socialize library open entities: every entity can be loaded, and loading one just
 * starts BatteryBoosterActivity from the given activity.
 */
package com.telsafen.battery_booster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.socialize.entity.Entity;
import com.socialize.ui.SocializeEntityLoader;

public class BatteryEntityLoader implements SocializeEntityLoader {

	@Override
	public void loadEntity(Activity context, Entity entity) {
		Intent intent =  new Intent(context, BatteryBoosterActivity.class);
		context.startActivity(intent);
		
	}

	@Override
	public boolean canLoad(Context context, Entity entity) {
		return true;
	}

}
