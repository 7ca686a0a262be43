// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.api.action.share;

import android.app.Dialog;

import com.socialize.entity.Share;
import com.socialize.networks.SocialNetwork;

public abstract class SocialNetworkDialogListener {

	public void onCreate(Share share) {
	}

	public void onCancel(Dialog dialog) {
	}

	public boolean onContinue(Dialog dialog, boolean shareOnDefaultOnly, SocialNetwork... networks) {
		return false;
	}
}
