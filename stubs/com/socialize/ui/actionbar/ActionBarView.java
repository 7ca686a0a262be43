// Stand-in for the Socialize SDK (not served by any registry): the bar with a Share button.
package com.socialize.ui.actionbar;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ActionBarView extends LinearLayout {

	private OnActionBarEventListener onActionBarEventListener;

	public ActionBarView(Context context) {
		super(context);
		Button share = new Button(context);
		share.setText("Share");
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onActionBarEventListener != null) {
					onActionBarEventListener.onClick(ActionBarView.this, OnActionBarEventListener.ActionBarEvent.SHARE);
				}
			}
		});
		addView(share);
	}

	public void setOnActionBarEventListener(OnActionBarEventListener listener) {
		onActionBarEventListener = listener;
	}
}
