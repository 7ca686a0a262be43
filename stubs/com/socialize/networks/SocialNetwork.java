// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.networks;

public enum SocialNetwork {
	FACEBOOK, TWITTER
}
