// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.entity;

import java.util.HashMap;
import java.util.Map;

import com.socialize.networks.SocialNetwork;

public class PropagationInfoResponse {

	private final Map<SocialNetwork, PropagationInfo> infos = new HashMap<SocialNetwork, PropagationInfo>();

	public void setPropagationInfo(SocialNetwork network, PropagationInfo info) {
		infos.put(network, info);
	}

	public PropagationInfo getPropagationInfo(SocialNetwork network) {
		return infos.get(network);
	}
}
