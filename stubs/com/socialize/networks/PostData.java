// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.networks;

/** What a post hands to SocialNetworkListener.onBeforePost; the app reads nothing of it. */
public class PostData {
}
