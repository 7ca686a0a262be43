// Stand-in for the Appnext ad SDK (not served by any registry): only keeps a visible flag.
package com.appnext.appnextsdk;

import android.content.Context;

public class Appnext {

	private boolean visible;

	public Appnext(Context context) {
	}

	public void showBubble() {
		visible = true;
	}

	public void hideBubble() {
		visible = false;
	}

	public boolean isBubbleVisible() {
		return visible;
	}
}
