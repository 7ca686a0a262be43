// Stand-in for the AppFlood ad SDK (not served by any registry): a grey "Ad" placeholder banner.
package com.appflood;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AFBannerView extends TextView {

	public AFBannerView(Context context) {
		super(context);
		setText("Ad");
		setTextColor(Color.DKGRAY);
		setBackgroundColor(Color.LTGRAY);
		setGravity(Gravity.CENTER);
		setPadding(16, 8, 16, 8);
	}
}
