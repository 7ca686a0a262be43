// Stand-in for the Socialize SDK (not served by any registry): logs the post instead of sending it (no network here).
package com.socialize.networks.facebook;

import java.util.Map;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import com.socialize.networks.PostData;
import com.socialize.networks.SocialNetwork;
import com.socialize.networks.SocialNetworkListener;

public class FacebookUtils {

	public static void post(Activity activity, String graphPath, Map<String, Object> params, SocialNetworkListener listener) {
		PostData data = new PostData();
		if (listener.onBeforePost(activity, SocialNetwork.FACEBOOK, data)) {
			listener.onCancel();
			return;
		}
		Log.i("Socialize", "post FACEBOOK " + graphPath + " " + params);
		listener.onAfterPost(activity, SocialNetwork.FACEBOOK, new JSONObject(params));
	}
}
