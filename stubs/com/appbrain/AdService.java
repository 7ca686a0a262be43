// Stand-in for the AppBrain ad SDK (not served by any registry): never shows an ad.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AdService {

	public boolean showInterstitial(Context context) {
		Log.i("AppBrain", "showInterstitial: no ad in this stand-in");
		return false;
	}
}
