/*
 * Static helpers shared by the test classes. They fetch the Robolectric application, run the main
 * looper, launch the main activity with or without prior agreement, click dialog buttons, take
 * started intents, toggle premium, build a profile model, and find or click side-menu items by id.
 * The menu helpers go through the ribbon menu's ListView adapter, so an item can be clicked
 * without opening the menu.
 */
package com.telsafen.battery_booster;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.telsafen.battery_booster.controller.PreferencesHelper;
import com.telsafen.battery_booster.model.ApplicationModel;
import com.telsafen.battery_booster.model.SettingsProfileModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the app, the main screen and its side menu. */
final class TestSupport {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs every task now due on the main looper. Delayed tasks stay queued until the clock
	 * advances.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** agreed: the user agreement was accepted before; false leaves it as it is. */
	static BatteryBoosterActivity launchMain(boolean agreed) {
		// Acceptance is saved before the build, because the activity checks it while it starts.
		if (agreed) {
			PreferencesHelper.setAcceptedUserAgreement(app(), true);
		}
		// setup() takes the activity through create, start, resume and visible, so views are laid
		// out and dialogs are shown.
		return Robolectric.buildActivity(BatteryBoosterActivity.class).setup().get();
	}

	static void clickDialogButton(android.app.AlertDialog dialog, int which) {
		// The looper runs after the click, so work posted by the button's listener has finished on
		// return.
		dialog.getButton(which).performClick();
		idle();
	}

	static Intent nextStarted() {
		// Each call removes one intent from the started-activity queue and returns null once the
		// queue is empty.
		return shadowOf(app()).getNextStartedActivity();
	}

	static void setPremium(boolean premium) {
		// Read, change and save, so the other fields of the saved model keep their values.
		ApplicationModel appModel = BaseActivity.getSavedApplicationModel(app());
		appModel.setUserPremium(premium);
		BaseActivity.saveApplicationModel(app(), appModel);
	}

	static SettingsProfileModel profile(int profileId) {
		// A whole activity is built just to get the profile model that the app derives for this
		// id.
		return Robolectric.buildActivity(PremiumBenefitsActivity.class).setup().get().getBatterySavingMode(profileId);
	}

	/**
	 * Searches the adapter by item id and not by text, and returns -1 when the item is absent,
	 * such as the premium item for a basic user.
	 */
	static int menuPosition(BatteryBoosterActivity main, int itemId) {
		ListView list = main.findViewById(com.velbevan.ribbonmenu.R.id.rbm_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItemId(i) == itemId) {
				return i;
			}
		}
		return -1;
	}

	static void clickMenuItem(BatteryBoosterActivity main, int itemId) {
		int position = menuPosition(main, itemId);
		if (position < 0) {
			// The message names the missing id, so a test does not fail later with an index error.
			fail("no menu item " + itemId);
		}
		ListView list = main.findViewById(com.velbevan.ribbonmenu.R.id.rbm_listview);
		// A null view is enough, because the menu listener works from the position and the id.
		list.performItemClick(null, position, itemId);
	}
}
