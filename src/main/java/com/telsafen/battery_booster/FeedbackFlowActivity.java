/*
 * Runs a two-slide feedback flow. On the first slide, each rating change updates a label, and
 * submitting a nonzero rating logs it to UsageTracker and moves to the second slide. nextSlide
 * fills that slide by score: low scores lead to a feedback email, high scores to a market search
 * for the app's package name, and either button ends the activity. Submit reads the bar's rating
 * at click time, so the change listener only drives the label.
 */
package com.telsafen.battery_booster;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telsafen.battery_booster.utils.Logcat;
import com.telsafen.battery_booster.utils.UsageTracker;

public class FeedbackFlowActivity extends BaseActivity {
	
	/**
	 * Used both as the log tag and as the page name sent to UsageTracker.
	 */
	private static final String TAG = "FeedbackFlowActivity";
	
	private RatingBar mRatingStars;
	private Button mBtnSubmit;
	private TextView mTextRating;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		disableTitleBar();
		setContentView(R.layout.feedback_flow);
		
		mRatingStars = (RatingBar) findViewById(R.id.feedback_rating_bar);
		mBtnSubmit = (Button) findViewById(R.id.feedback_btn_submit);
		mTextRating = (TextView) findViewById(R.id.feedback_rating_text);
		
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				float rating = mRatingStars.getRating();
				Logcat.Log(TAG, "Rating " + rating);
				
				// A zero rating means no star was chosen, so the flow stays on the first slide.
				if(rating > 0){
					// The rating goes in as the event label, so 4.0f becomes the string "4.0".
					UsageTracker.getInstance(FeedbackFlowActivity.this).trackEvent("Feedback", 
							"Rate", "" + rating, 0);
					nextSlide(rating);
				}else{
					shakeView(mRatingStars);
					showToastMessage(getString(R.string.feedback_rating_error), Toast.LENGTH_SHORT);
				}
				
			}
		});
		
		mRatingStars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				Logcat.Log(TAG, "New rating " + rating);
				onRateChanged(rating);
			}
		});
		
		UsageTracker.getInstance(this).trackPageView(TAG);
	}
	
	private void nextSlide(float rating){
		TextView slideText = (TextView) findViewById(R.id.feedback_rating_slide2);
		Button slideBtn = (Button) findViewById(R.id.feedback_rating_btn_slide2);
		
		// Ratings below 4 take the email path, so 3 or 3.5 go there while 4 and 5 take the rating
		// path.
		if(rating < 4){
			slideText.setText(getString(R.string.feedback_bad_title));
			slideBtn.setText(getString(R.string.send_feedback));
			slideBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens an email to the contact address, with the version name appended to the
					// subject and an empty body.
					sendEmail(FeedbackFlowActivity.this.getString(R.string.contact_email), 
							FeedbackFlowActivity.this.getString(R.string.feedback_email_subject) + " " + FeedbackFlowActivity.this.getString(R.string.version_name), 
							"");
					
					FeedbackFlowActivity.this.finish();
				}
			});
		}else{
			slideText.setText(getString(R.string.feedback_good_title));
			slideBtn.setText(getString(R.string.rate_app));
			slideBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					FeedbackFlowActivity.this.searchMarket(FeedbackFlowActivity.this.getString(R.string.package_name));
					
					UsageTracker.getInstance(FeedbackFlowActivity.this).trackEvent("Feedback", "Popup", "Rate App", 0);
					
					FeedbackFlowActivity.this.finish();
				}
			});
		}
		
		//change slides
		fadeOutView(findViewById(R.id.feedback_slide1));
		fadeInView(findViewById(R.id.feedback_slide2));
		
		// After 500 ms the final visibility is set directly, leaving the second slide shown and
		// the first hidden once the fades have had time to play.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showViewById(R.id.feedback_slide2);
				hideViewById(R.id.feedback_slide1);
			}
		}, 500);
	}
	
	private void onRateChanged(float rating){
		String ratingText = "";
		// These are exact float compares: only whole ratings 1 to 5 get a label, and 0 or a
		// fractional value such as 2.5 leaves the text empty.
		if(rating == 1){
			ratingText = getString(R.string.feedback_rating_1);
		}else if(rating == 2){
			ratingText = getString(R.string.feedback_rating_2);
		}else if(rating == 3){
			ratingText = getString(R.string.feedback_rating_3);
		}else if(rating == 4){
			ratingText = getString(R.string.feedback_rating_4);
		}else if(rating == 5){
			ratingText = getString(R.string.feedback_rating_5);
		}
		
		mTextRating.setText(ratingText);
	}
}
