// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.networks;

import android.app.Activity;

import org.json.JSONObject;

public interface SocialNetworkListener {

	boolean onBeforePost(Activity parent, SocialNetwork socialNetwork, PostData postData);
	void onNetworkError(Activity context, SocialNetwork socialNetwork, Exception error);
	void onCancel();
	void onAfterPost(Activity parent, SocialNetwork socialNetwork, JSONObject result);
}
