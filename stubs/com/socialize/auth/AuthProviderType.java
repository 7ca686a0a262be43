// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.auth;

public enum AuthProviderType {
	FACEBOOK, TWITTER
}
