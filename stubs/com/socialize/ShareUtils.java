// Stand-in for the Socialize SDK (not served by any registry): a plain share dialog and locally made shares.
package com.socialize;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.socialize.api.action.share.ShareOptions;
import com.socialize.api.action.share.SocialNetworkDialogListener;
import com.socialize.auth.AuthProviderType;
import com.socialize.entity.Entity;
import com.socialize.entity.PropagationInfo;
import com.socialize.entity.PropagationInfoResponse;
import com.socialize.entity.Share;
import com.socialize.listener.share.ShareAddListener;
import com.socialize.networks.SocialNetwork;

public class ShareUtils {

	public static void showShareDialog(Activity activity, Entity entity, final SocialNetworkDialogListener listener) {
		new AlertDialog.Builder(activity)
			.setTitle("Share")
			.setMessage("Share " + entity.getName())
			.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					List<SocialNetwork> networks = new ArrayList<SocialNetwork>();
					for (SocialNetwork network : SocialNetwork.values()) {
						if (Socialize.getSocialize().isAuthenticated(AuthProviderType.valueOf(network.name()))) {
							networks.add(network);
						}
					}
					listener.onContinue((Dialog) dialog, false, networks.toArray(new SocialNetwork[0]));
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onCancel((Dialog) dialog);
				}
			})
			.show();
	}

	public static ShareOptions getUserShareOptions(Context context) {
		return new ShareOptions();
	}

	public static void registerShare(Activity activity, Entity entity, ShareOptions options, ShareAddListener listener, SocialNetwork... networks) {
		PropagationInfoResponse response = new PropagationInfoResponse();
		for (SocialNetwork network : networks) {
			String url = "https://share.invalid/" + network.name().toLowerCase() + "/" + entity.getKey();
			response.setPropagationInfo(network, new PropagationInfo(url));
		}
		listener.onCreate(new Share(response));
	}
}
