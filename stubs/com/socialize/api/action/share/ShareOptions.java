// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.api.action.share;

public class ShareOptions {
}
