// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.ui.actionbar;

public interface ActionBarListener {

	void onCreate(ActionBarView actionBar);
}
