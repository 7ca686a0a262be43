/*
 * Robolectric tests of the feedback screen's rating flow. openFeedback starts from the main
 * screen, taps the feedback menu item and builds FeedbackFlowActivity from the intent that tap
 * started. submit sets a star count, presses submit and idles the looper before returning the
 * second slide's button. Below four stars that button sends an e-mail, from four up it opens the
 * store page, and in both cases the screen finishes. With no stars, submit is refused with a toast
 * and a shake.
 */
package com.telsafen.battery_booster;

import static com.telsafen.battery_booster.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	private static FeedbackFlowActivity openFeedback() {
		BatteryBoosterActivity main = launchMain(true);
		clickMenuItem(main, R.id.menu_feedback);
		// nextStarted returns the intent the menu tap started, so the activity is built the way
		// the app would start it.
		return Robolectric.buildActivity(FeedbackFlowActivity.class, nextStarted()).setup().get();
	}

	private static Button submit(FeedbackFlowActivity feedback, float stars) {
		((RatingBar) feedback.findViewById(R.id.feedback_rating_bar)).setRating(stars);
		feedback.findViewById(R.id.feedback_btn_submit).performClick();
		// Idling the main looper for 500 ms lets delayed work posted by the submit run before the
		// views are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return feedback.findViewById(R.id.feedback_rating_btn_slide2);
	}

	@Test
	public void eachStarCountHasItsLabel() {
		FeedbackFlowActivity feedback = openFeedback();
		RatingBar stars = feedback.findViewById(R.id.feedback_rating_bar);
		TextView label = feedback.findViewById(R.id.feedback_rating_text);
		// The index is the star count, so 0 stars has an empty label.
		String[] labels = { "", "Hate it", "Don't like it", "It's OK", "Like it", "Love it" };
		// Counting down from 5 to 0 makes every step a change of rating.
		for (int i = 5; i >= 0; i--) {
			stars.setRating(i);
			assertEquals(labels[i], label.getText().toString());
		}
	}

	@Test
	public void submittingNoStarsIsRefused() {
		FeedbackFlowActivity feedback = openFeedback();
		feedback.findViewById(R.id.feedback_btn_submit).performClick();
		assertEquals("Please choose a rating first", ShadowToast.getTextOfLatestToast());
		// An animation set on the rating bar is how the test detects the shake.
		assertNotNull("shaken", feedback.findViewById(R.id.feedback_rating_bar).getAnimation());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, feedback.findViewById(R.id.feedback_slide1).getVisibility());
		assertEquals(View.GONE, feedback.findViewById(R.id.feedback_slide2).getVisibility());
	}

	@Test
	public void underFourStarsOffersAnEmail() {
		FeedbackFlowActivity feedback = openFeedback();
		Button send = submit(feedback, 3);
		assertEquals(View.GONE, feedback.findViewById(R.id.feedback_slide1).getVisibility());
		assertEquals(View.VISIBLE, feedback.findViewById(R.id.feedback_slide2).getVisibility());
		assertEquals("Send feedback", send.getText().toString());
		send.performClick();
		// sendEmail wraps the mail intent in a chooser, so the mail intent is read from the
		// chooser's EXTRA_INTENT.
		Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "feedback@telsafen.com" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Battery Saver feedback 1.0", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void fourStarsAndUpOfferTheStorePage() {
		FeedbackFlowActivity feedback = openFeedback();
		// Four is the lowest star count that gets the store button instead of the e-mail.
		Button rate = submit(feedback, 4);
		assertEquals("Thank you! Would you rate us in the store?",
				((TextView) feedback.findViewById(R.id.feedback_rating_slide2)).getText().toString());
		rate.performClick();
		assertEquals("market://details?id=com.telsafen.battery_booster", nextStarted().getDataString());
		assertTrue(feedback.isFinishing());
	}
}
