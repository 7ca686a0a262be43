// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.listener.share;

import com.socialize.entity.Share;
import com.socialize.error.SocializeException;

public interface ShareAddListener {

	void onError(SocializeException error);
	void onCreate(Share share);
}
