/*
 * Tests cover sharing through Socialize and the premium upgrade through BillingProcessor. Share
 * tests switch sign-in per provider and read posts back from ShadowLog entries under the Socialize
 * tag. Premium tests set which products the billing processor reports as owned, then check the
 * saved ApplicationModel and the screens. Sign-in and owned products are static state, so the
 * @After method resets them for the next test.
 */
package com.telsafen.battery_booster;

import static com.telsafen.battery_booster.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.socialize.Socialize;
import com.socialize.auth.AuthProviderType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareAndPremiumTest {

	/**
	 * The product id that counts as premium when BillingProcessor reports it as owned.
	 */
	private static final String PRODUCT_ID = "android.telsafen.battery_booster.premium";

	@After
	public void signOutAndOwnNothing() {
		Socialize.getSocialize().setAuthenticated(AuthProviderType.TWITTER, false);
		Socialize.getSocialize().setAuthenticated(AuthProviderType.FACEBOOK, false);
		// With no arguments, nothing is owned afterwards.
		BillingProcessor.setOwnedProducts();
	}

	/**
	 * Each share is logged under the Socialize tag, so the list holds every post made so far, in
	 * order.
	 */
	private static List<String> posts() {
		List<String> posts = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Socialize")) {
			posts.add(item.msg);
		}
		return posts;
	}

	/**
	 * Depth-first search that returns the first Button with matching text in child order, or null
	 * when there is none. contentEquals compares any CharSequence the button holds.
	 */
	private static Button findButton(View view, String text) {
		if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = findButton(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void shareFromMenuAndActionBarPostsOnlyWhereSignedIn() {
		BatteryBoosterActivity main = launchMain(true);
		clickMenuItem(main, R.id.menu_header_invite_friends);
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		clickDialogButton(share, AlertDialog.BUTTON_POSITIVE);
		// Signed in nowhere, the positive button posts nothing and shows no progress dialog.
		assertTrue(posts().isEmpty());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

		Socialize.getSocialize().setAuthenticated(AuthProviderType.TWITTER, true);
		// The action-bar Share button opens its own dialog, which assertNotSame separates from the
		// menu one.
		findButton(main.getWindow().getDecorView(), "Share").performClick();
		AlertDialog fromBar = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(share, fromBar);
		clickDialogButton(fromBar, AlertDialog.BUTTON_POSITIVE);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		assertEquals(1, posts().size());
		assertEquals("post TWITTER I save battery with Battery Saver https://share.invalid/twitter/battery_booster",
				posts().get(0));
		// Advancing the looper by 1200 ms runs the delayed dismissal of the progress dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		assertFalse(progress.isShowing());

		Socialize.getSocialize().setAuthenticated(AuthProviderType.FACEBOOK, true);
		main.showSocializeDialog();
		clickDialogButton(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// With both providers signed in, one share posts once to each, so the total is 1 + 2 = 3,
		// with Twitter before Facebook.
		assertEquals(3, posts().size());
		assertTrue(posts().get(2), posts().get(2).startsWith("post FACEBOOK me/links"));
		assertTrue(posts().get(2), posts().get(2).contains("https://share.invalid/facebook/battery_booster"));
	}

	@Test
	public void unpaidUpgradeStaysBasic() {
		// EXTRA_DATA true is passed to the upgrade screen. Without an owned product the upgrade
		// click leaves the user basic and the screen open, and only cancel closes it.
		UpgradePremiumActivity upgrade = Robolectric.buildActivity(UpgradePremiumActivity.class,
				new Intent(app(), UpgradePremiumActivity.class).putExtra("EXTRA_DATA", true)).setup().get();
		idle();
		upgrade.findViewById(R.id.upgrade_holder).performClick();
		assertFalse(BaseActivity.getSavedApplicationModel(app()).isUserPremium());
		assertFalse(upgrade.isFinishing());
		upgrade.findViewById(R.id.cancel_holder).performClick();
		assertTrue(upgrade.isFinishing());
	}

	@Test
	public void anOwnedPurchaseIsRestoredAndSwitchesTheOpenMainScreen() {
		BatteryBoosterActivity main = launchMain(true);
		// The product is owned before the upgrade screen opens, so setup restores the purchase.
		// The main screen that is already open switches to the premium layout without a relaunch.
		BillingProcessor.setOwnedProducts(PRODUCT_ID);
		clickMenuItem(main, R.id.menu_upgrade_premium);
		Robolectric.buildActivity(UpgradePremiumActivity.class, nextStarted()).setup();
		idle();
		assertTrue(BaseActivity.getSavedApplicationModel(app()).isUserPremium());
		assertEquals(View.GONE, main.findViewById(R.id.ad_layout).getVisibility());
		assertTrue(menuPosition(main, R.id.menu_premium_user) >= 0);
		assertEquals(-1, menuPosition(main, R.id.menu_upgrade_premium));
	}

	@Test
	public void aPurchaseMakesTheUserPremium() {
		UpgradePremiumActivity upgrade = Robolectric.buildActivity(UpgradePremiumActivity.class).setup().get();
		idle();
		assertFalse(upgrade.isFinishing());
		BillingProcessor.setOwnedProducts(PRODUCT_ID);
		// Once the product is owned, the upgrade click saves premium and finishes with RESULT_OK.
		upgrade.findViewById(R.id.upgrade_holder).performClick();
		assertTrue(BaseActivity.getSavedApplicationModel(app()).isUserPremium());
		assertTrue(upgrade.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(upgrade).getResultCode());
	}
}
