// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.ui.actionbar;

import com.socialize.entity.Entity;
import com.socialize.entity.Like;
import com.socialize.entity.Share;

public interface OnActionBarEventListener {

	enum ActionBarEvent {
		SHARE
	}

	void onUpdate(ActionBarView actionBar);
	void onPostUnlike(ActionBarView actionBar);
	void onPostShare(ActionBarView actionBar, Share share);
	void onPostLike(ActionBarView actionBar, Like like);
	void onLoad(ActionBarView actionBar);
	void onGetLike(ActionBarView actionBar, Like like);
	void onGetEntity(ActionBarView actionBar, Entity entity);
	boolean onClick(ActionBarView actionBar, ActionBarEvent evt);
}
