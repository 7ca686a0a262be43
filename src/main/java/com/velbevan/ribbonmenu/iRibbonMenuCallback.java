package com.velbevan.ribbonmenu;

/**
 * Receives the id of the side menu item the user tapped.
 */
public interface iRibbonMenuCallback {
	void RibbonMenuItemClick(int itemId);
}
