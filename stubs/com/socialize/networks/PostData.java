// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.networks;

import java.util.Map;

public class PostData {

	private final SocialNetwork network;
	private final String path;
	private final Map<String, Object> params;

	/** path is the graph path for Facebook, the tweet text for Twitter. */
	public PostData(SocialNetwork network, String path, Map<String, Object> params) {
		this.network = network;
		this.path = path;
		this.params = params;
	}

	public SocialNetwork getNetwork() {
		return network;
	}

	public String getPath() {
		return path;
	}

	public Map<String, Object> getParams() {
		return params;
	}
}
