// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.ui;

import android.app.Activity;
import android.content.Context;

import com.socialize.entity.Entity;

public interface SocializeEntityLoader {

	void loadEntity(Activity activity, Entity entity);
	boolean canLoad(Context context, Entity entity);
}
