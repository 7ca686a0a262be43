// Stand-in for the Socialize SDK (not served by any registry): logs the tweet instead of sending it (no network here).
package com.socialize.networks.twitter;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import com.socialize.networks.PostData;
import com.socialize.networks.SocialNetwork;
import com.socialize.networks.SocialNetworkListener;

public class TwitterUtils {

	public static void tweet(Activity activity, Tweet tweet, SocialNetworkListener listener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("text", tweet.getText());
		PostData data = new PostData();
		if (listener.onBeforePost(activity, SocialNetwork.TWITTER, data)) {
			listener.onCancel();
			return;
		}
		Log.i("Socialize", "post TWITTER " + tweet.getText());
		listener.onAfterPost(activity, SocialNetwork.TWITTER, new JSONObject(params));
	}
}
