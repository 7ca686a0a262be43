/*
 * The main screen shows live battery status read from the system battery broadcast, and it also
 * hosts a sliding menu, a social-sharing action bar, ads and the first-run and rating dialogs.
 * onCreate first wraps the layout in the Socialize action bar and sets it as the content view.
 * Only after that does it bind the views, wire the menu and buttons, and run the launch-counter
 * and agreement checks. onResume registers a fresh battery receiver and refreshes the ad banner,
 * and onPause unregisters that receiver. Dialog modes 1 (rate app) and 4 (user agreement) and
 * request code 2 (profile screen) tie the shown dialogs and started activities back to their
 * handlers here.
 */
package com.telsafen.battery_booster;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsafen.battery_booster.controller.GlobalListener;
import com.telsafen.battery_booster.controller.PreferencesHelper;
import com.telsafen.battery_booster.model.ApplicationModel;
import com.telsafen.battery_booster.service.UpdateBatteryLevelService;
import com.telsafen.battery_booster.utils.AdHelper;
import com.telsafen.battery_booster.utils.Logcat;
import com.telsafen.battery_booster.utils.UsageTracker;
import com.appbrain.AppBrain;
import com.velbevan.ribbonmenu.RibbonMenuView;
import com.google.android.gms.plus.PlusOneButton;
import com.socialize.ActionBarUtils;
import com.socialize.ShareUtils;
import com.socialize.Socialize;
import com.socialize.api.action.share.ShareOptions;
import com.socialize.api.action.share.SocialNetworkDialogListener;
import com.socialize.auth.AuthProviderType;
import com.socialize.entity.Entity;
import com.socialize.entity.Like;
import com.socialize.entity.PropagationInfo;
import com.socialize.entity.PropagationInfoResponse;
import com.socialize.entity.Share;
import com.socialize.error.SocializeException;
import com.socialize.listener.share.ShareAddListener;
import com.socialize.networks.PostData;
import com.socialize.networks.SocialNetwork;
import com.socialize.networks.SocialNetworkListener;
import com.socialize.networks.facebook.FacebookUtils;
import com.socialize.networks.twitter.Tweet;
import com.socialize.networks.twitter.TwitterUtils;
import com.socialize.ui.actionbar.ActionBarListener;
import com.socialize.ui.actionbar.ActionBarOptions;
import com.socialize.ui.actionbar.ActionBarView;
import com.socialize.ui.actionbar.OnActionBarEventListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BatteryBoosterActivity extends  BaseActivity {
	
	private static final String TAG = "BatteryBoosterActivity";
	/**
	 * Sliding menu. The header button, the hardware menu key and the home item all toggle it, and
	 * onBackPressed checks it first so that a back press closes an open menu before anything else
	 * happens.
	 */
	private RibbonMenuView rbmView;
	/**
	 * onResume replaces this receiver with a newly built one and registers it, and onPause
	 * unregisters whichever receiver is current, so registrations stay paired with the
	 * resume/pause cycle.
	 */
	private BroadcastReceiver mBatteryLevelReceiver;
	/* Views */
	private LinearLayout mAdLayout;
	private LinearLayout mHeaderBtn;	
	private Button mBtnProfileMode;
	private TextView mTextCharge, mTextBatteryHealth, mTextTemperature, mTextTechnology, mTextVoltage;
	private TextView mTextBatteryLevel;
	private ImageView mImageBattery, mImageBatteryCharge;
	
	/* Socialize vars */
	private static final String APP_URL = "https://market.android.com/details?id=com.telsafen.battery_booster";
	/**
	 * Request code that onResume passes to the +1 button's initialize call together with the app
	 * URL.
	 */
	private static final int REQUEST_CODE_RESOLVE_ERR = 9000;	
	private PlusOneButton mPlusOneButton;
	private MyActionBarListener mActionBarListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logcat.Log(TAG, "onCreate");
		
		// AppBrain is initialised only above SDK 8. onBackPressed applies the same gate before it
		// shows an interstitial.
		if(Build.VERSION.SDK_INT > 8) {
			/* Appbrain - Ads */
			AppBrain.initApp(this);
		}
		
		/* Disable android title bar */
		disableTitleBar();
		/* Socialize Action Bar */
		setupSocializedActionBar(savedInstanceState);

		/* Appflood */
		showActionMoreApps();
		showActionGames();
		initialiseAppFlood();
		
		/* Get Elements */
		mAdLayout = (LinearLayout) findViewById(R.id.ad_layout);
		
		// These lookups find views only because setupSocializedActionBar has already installed the
		// wrapped layout as the content view; moving them above that call would leave every field
		// null.
		mBtnProfileMode = (Button) findViewById(R.id.btn_saving_mode);
		
		mTextBatteryHealth = (TextView) findViewById(R.id.battery_health);
		mTextTemperature = (TextView) findViewById(R.id.temperature);
		mTextTechnology = (TextView) findViewById(R.id.technology);
		mTextVoltage = (TextView) findViewById(R.id.voltage);
		mTextBatteryLevel = (TextView) findViewById(R.id.text_battery_level);
		mTextCharge = (TextView) findViewById(R.id.text_battery_charge);
		
		mImageBattery = (ImageView) findViewById(R.id.image_battery_icon);
		mImageBatteryCharge = (ImageView) findViewById(R.id.image_battery_charge);
		
		/* Update Button Mode */
		updateButtonMode();
		
		/* Sliding Menu */
        GlobalListener.getInstance().addCallback(this);
        // The activity registers itself as a global callback before the menu is filled. onDestroy
        // undoes this with GlobalListener.reset().
        rbmView = (RibbonMenuView) findViewById(R.id.slide_menu);
        rbmView.setMenuClickCallback(this);
        setMenuItems( getSavedApplicationModel(this) );
        
        mHeaderBtn = (LinearLayout) findViewById(R.id.header_menu_btn);
        mHeaderBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 onHeaderPressed();				
			}
		});
        
        mBtnProfileMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 2 is matched in onActivityResult, which refreshes the button,
				// service and notification only when the profile screen returns RESULT_OK.
				showActivityForResult(ProfileModeActivity.class, 2, null);				
			}
		});
        
        /* Application Appcounter */
        runAppCounter();
        
        /* Check Notification Preferences */
        checkPreferencesNotification();
        
        /* Check User Agreement */
        checkUserAgreement();
        
        /* Google Plus */
        handleGooglePlus();
        
        /* Tracker */
        UsageTracker tracker = UsageTracker.getInstance(this); 
        tracker.trackPageView(TAG);
	}
	
	/**
	 * Looks up the +1 button and sets it to show no annotation if it exists. Inside the SDK gate,
	 * the holder view is hidden whether or not the button was found. The button is initialised
	 * later, in onResume, and only when it is non-null.
	 */
	private void handleGooglePlus()
	{
		if (Build.VERSION.SDK_INT >= 8) 
		{
			mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
			if(mPlusOneButton != null ) {
				mPlusOneButton.setAnnotation(PlusOneButton.ANNOTATION_NONE);
			}

			showViewById(R.id.action_googleplus_holder, false);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	/**
	 * The action bar and the share dialog both build their Entity from this key and the name
	 * below, so both refer to the same shared entity.
	 */
	private String getEntityKey() {
		return "battery_booster";
	}
	
	private String getEntityName() {
		return "Battery Saver";
	}
	
	/**
	 * Socialize.onCreate runs before the entity loader is set and before the action bar is built.
	 * showActionBar returns frame_layout wrapped inside the action bar, and that wrapper becomes
	 * the whole content view, which is why this call must come first in onCreate.
	 */
	private void setupSocializedActionBar(Bundle savedInstanceState) {
		Socialize.onCreate(this, savedInstanceState);
		Socialize.getSocialize().setEntityLoader(new BatteryEntityLoader());
		String entityKey = getEntityKey();
		Entity entity = Entity.newInstance(entityKey, getEntityName());
		
		ActionBarOptions options = new ActionBarOptions();
		
		options.setAddScrollView(false);
		
		/* Create the listener */
		mActionBarListener = new MyActionBarListener();
		
		// Create the Action Bar wrapping the layout, then use it as content view
		View actionBarWrapped = ActionBarUtils.showActionBar(this, R.layout.frame_layout, entity, options, mActionBarListener);
		
		setContentView(actionBarWrapped);
		
	}
	
	/**
	 * Reads the saved selected profile id and shows its title on the mode button. It runs at
	 * start-up and again after the profile screen returns RESULT_OK.
	 */
	private void updateButtonMode() {
		ApplicationModel appModel = getSavedApplicationModel(this);
		int profileId = appModel.getProfileModel().getSelectedProfileId();
		String text = getBatteryProfileTitle(profileId);
		mBtnProfileMode.setText(text);
	}
	
	/**
	 * Until acceptance is stored, the agreement dialog appears on every launch. Its answers arrive
	 * in onDialogYesPressed and onDialogNoPressed with mode 4: yes saves the acceptance and no
	 * finishes the activity.
	 */
	private void checkUserAgreement() {
		if( !PreferencesHelper.hasAcceptedUserAgreement(this) ) {
			// Dialog 4: user agreement
			showYesNoDialog(4, getString(R.string.user_agreement), 
					getString(R.string.user_agreement_body), getString(R.string.i_agree_terms), getString(R.string.decline_terms));
		}
	}
	
	/**
	 * Picks one of four menu resources by SDK level and premium flag. SDK 8 and below use the
	 * froyo variants. For example, SDK 10 with a premium user gets drawer_menu_premium, and SDK 8
	 * with a basic user gets drawer_menu_basic_froyo.
	 */
	private void setMenuItems(ApplicationModel appModel) {
		
		if (Build.VERSION.SDK_INT <= 8) {
			if( appModel.isUserPremium() ) {
				rbmView.setMenuItems(R.menu.drawer_menu_premium_froyo);	
			}
			else {
				rbmView.setMenuItems(R.menu.drawer_menu_basic_froyo);	
			}
		}
		else {
			if( appModel.isUserPremium() ) {
				rbmView.setMenuItems(R.menu.drawer_menu_premium);	
			}
			else {
				rbmView.setMenuItems(R.menu.drawer_menu_basic);	
			}
		}		
	}
	
	@Override
	protected void onDestroy() {
		// Clears the global listener before the base class tears down, which undoes the
		// addCallback made in onCreate.
		GlobalListener.reset();
		super.onDestroy();
	}
	
	@Override
	protected void onDialogYesPressed(int mode) {
		// Dialog 1: app rater, dialog 4: user agreement
		if(mode == 1) {
			searchMarket( getString(R.string.package_name) );
			// Track event
	        UsageTracker tracker = UsageTracker.getInstance(this); 
			tracker.trackEvent("Popup", "RateApp", "Yes", 0);        
		}
		else if(mode == 4) {
			Log.i(TAG, "User agreed to terms, continue");
			PreferencesHelper.setAcceptedUserAgreement(this, true);
		}
	}
	
	@Override
	protected void onDialogNoPressed(int mode) {
		// For mode 1 the answer is only tracked. For mode 4, declining the agreement closes the
		// screen.
		if(mode == 1) {
			// Track event
	        UsageTracker tracker = UsageTracker.getInstance(this); 
			tracker.trackEvent("Popup", "RateApp", "No", 0);        
		}
		else if(mode == 4) {
			Log.i(TAG, "User DO NOT agree to terms, close");
			finish();
		}
	}
	
	public void onHeaderPressed() {
		rbmView.toggleMenu();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;

	    // The menu key is reported as handled even when rbmView is null, so the base class never
	    // receives it.
	    if (keyCode == KeyEvent.KEYCODE_MENU) {
	    	// Toggle the menu slider
	    	if(rbmView != null) {
	    		rbmView.toggleMenu();
	    	}
	        res = true;
	    }
	    else {
	    	res = super.onKeyDown(keyCode, event);
	    }
	    
	    return res;		
	}
	@Override
	public void onBackPressed() {
		
		if( rbmView.isMenuVisible()) {
			rbmView.hideMenu();			
		}
		else {
			// Show interstistial 
			boolean adShown = AdHelper.getInstance().onBackPressComsumed();
			if( !adShown ) {
				// Check if user is premium
				ApplicationModel appModel = BaseActivity.getSavedApplicationModel(this);			
				if( !appModel.isUserPremium() ) {
					long lastShown = PreferencesHelper.getAppBrainTimestamp(this);
					
					// 3 hours intervals
					if(System.currentTimeMillis() - lastShown > 10800*1000) {
						if(Build.VERSION.SDK_INT > 8) {
							/* Show interstitial ad */
							AppBrain.getAds().showInterstitial(this);  
						}
						
						PreferencesHelper.setAppBrainTimestamp(this, System.currentTimeMillis());
					}
				}
				
				finish();					
			}
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		
		int id = item.getItemId();
		// The action bar home item toggles the same sliding menu as the header button.
		if( id == android.R.id.home ) {
			rbmView.toggleMenu();
			result = true;
		}
		else {
			result = super.onOptionsItemSelected(item);			
		}
		
		return result;
	}
	
	@Override
	public void RibbonMenuItemClick(int itemId) {
		Logcat.Log(TAG, "Menu Clicked "+itemId);
		// Each menu id either opens a screen of this app or opens another app, or its store page,
		// by package name. Most branches also send a "MenuSlide" tracking event; the feedback
		// entry and the two premium entries send none.
		if( itemId == R.id.menu_feedback  ) {
			showActivity(FeedbackFlowActivity.class, null);
		}	
		else if(itemId == R.id.menu_app_manager  ) {
			checkTelsafenApp( getString(R.string.package_apptoola) );
			
			// Track event
	        UsageTracker tracker = UsageTracker.getInstance(this); 
			tracker.trackEvent("MenuSlide", "Selection", "appToola", 0);        
		}	
		else if(itemId == R.id.menu_network_booster  ) {
			checkTelsafenApp( getString(R.string.package_network_booster) );
			
			// Track event
	        UsageTracker tracker = UsageTracker.getInstance(this); 
			tracker.trackEvent("MenuSlide", "Selection", "Network Booster", 0);        
		}
		else if(itemId == R.id.menu_diet_assistant  ) {
			// If the app is installed, its launch intent is started only when one is returned;
			// otherwise the store search for its package is opened instead.
			if( isDietAssistantInstalled(this) ) {
				Intent dietIntent = getDietAssistantIntent(this);
				if( dietIntent != null ) {
					startActivity(	dietIntent );
				}				
			}
			else {
				// Download Diet Assistant from the market
				searchMarket( getString(R.string.package_diet_assistant ));			
			}
			
			// Track event
	        UsageTracker tracker = UsageTracker.getInstance(this); 
			tracker.trackEvent("MenuSlide", "Selection", "Diet Assistant", 0);        
		}
		else if(itemId == R.id.menu_header_pushups  ) {
			checkTelsafenApp( getString(R.string.package_fitness_pushups));
			
			// Track event
	        UsageTracker tracker = UsageTracker.getInstance(this); 
			tracker.trackEvent("MenuSlide", "Selection", "Push Ups", 0);        
		}
		else if(itemId == R.id.menu_header_situps  ) {
			checkTelsafenApp( getString(R.string.package_fitness_situps));
			
			// Track event
	        UsageTracker tracker = UsageTracker.getInstance(this); 
			tracker.trackEvent("MenuSlide", "Selection", "Sit Ups", 0);        
		}
		else if(itemId == R.id.menu_header_squats  ) {
			checkTelsafenApp( getString(R.string.package_fitness_squats));		
			// Track event
	        UsageTracker tracker = UsageTracker.getInstance(this);  
			tracker.trackEvent("MenuSlide", "Selection", "Squats", 0);        
		}
		else if(itemId == R.id.menu_header_invite_friends  ) {	
			showSocializeDialog();
			
			// Track event
	        UsageTracker tracker = UsageTracker.getInstance(this);  
			tracker.trackEvent("MenuSlide", "Selection", "Invite Friends", 0);        
		}
		else if(itemId == R.id.menu_settings  ) {
			// Open Settings Page
			showActivity(SettingsActivity.class, null);
			
			// Track event
	        UsageTracker tracker = UsageTracker.getInstance(this);  
			tracker.trackEvent("MenuSlide", "Selection", "Settings", 0);        
		}
		else if(itemId == R.id.menu_upgrade_premium) {
			// Open Premium Page
			Bundle bundle = new Bundle();
			// Flag passed to the upgrade screen under the key EXTRA_DATA.
			bundle.putBoolean("EXTRA_DATA", true);
			showActivity(UpgradePremiumActivity.class, bundle);
		}
		else if(itemId == R.id.menu_premium_user  ) {
			// Open Premium Users
			showActivity(PremiumBenefitsActivity.class, null);
		}
	}
	
	@Override
	protected void onResume() {
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver registered here is
		// delivered the current battery state right away, and the labels fill in on every resume
		// without waiting for a change.
		super.onResume();
		
		/* Update battery level */
		updateBatteryLevel();
		
		/* Add ad banner */
		ApplicationModel appModel = BaseActivity.getSavedApplicationModel(this);
		// The banner is rebuilt on each resume from the saved premium flag, so a premium change
		// made on another screen is applied on return.
		addAppAdBanner(mAdLayout, appModel.isUserPremium(), false);
		
		/* Resume socialize sdk */
		Socialize.onResume(this);
		
		// Init Google plus
		if( mPlusOneButton != null ) {
			mPlusOneButton.initialize(APP_URL, REQUEST_CODE_RESOLVE_ERR);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		/* Unregister broadcast receiver on battery status change */ 
		if(mBatteryLevelReceiver != null) {
			// Pairs with the registration made in onResume. The null check covers a pause before
			// any receiver exists.
			unregisterReceiver(mBatteryLevelReceiver);
		}			
		
		/* Notify socialize about onPause */
		Socialize.onPause(this);		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the profile-mode screen uses request code 2. After a confirmed change, the button
		// text is refreshed, UpdateBatteryLevelService is started with EXTRA_BOOLEAN set to true,
		// the notification preferences are checked again, and an ad is shown.
		if(requestCode == 2) {
			if(resultCode == RESULT_OK) {				
				// Update Button Profile
				updateButtonMode();
				
				// Start Update Battery Service
				Intent intent = new Intent(this, UpdateBatteryLevelService.class);
				intent.putExtra("EXTRA_BOOLEAN", true);
				startService(intent);
				
				// Update notification
				checkPreferencesNotification();
				
				// Show AppNext ad
		    	showAppNextAd();
			}
		}				
	}
	
	/**
	 * Builds a new receiver on each call and registers it for battery-change broadcasts. Every
	 * value it shows comes from the broadcast intent's extras.
	 */
	private void updateBatteryLevel() {
				
		/* Battery receiver */
		mBatteryLevelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            	Logcat.LogInfo(TAG, "updateBatteryLevel: onReceive()");
            	/* Get battery status */
            	int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            	int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            	int batteryLevel = -1; 
            	// The percentage is computed only when both extras are present and the scale is
            	// positive, which avoids dividing by zero. For example, level 3 with scale 4 gives
            	// 300/4 = 75. Missing extras leave -1, which is displayed as "-1%" and draws the
            	// empty icon.
            	if (level >= 0 && scale > 0) {
            		batteryLevel = (level * 100) / scale;
            	}
            	
            	int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            	// The extra is in tenths of a degree, and integer division truncates it: 287
            	// becomes 28. A missing value of -1 becomes 0.
            	temperature = temperature / 10;
            	String tecnology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            	int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            	// Millivolts to volts
            	double voltageConverted = (voltage/1000.0);
            	
            	int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            	            	                     	
            	/* Charging mode */
            	int chargingMode = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            	// Besides returning the label, this call also sets the small charge/discharge
            	// icon.
            	String chargeStatus = getBatteryStatusString(chargingMode, plugged);
            	
            	int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
            	String battHealthStatus = getBatteryHealthString(health);            	
            	
            	mTextCharge.setText(chargeStatus);
            	mTextBatteryHealth.setText(battHealthStatus);
            	mTextTemperature.setText(""+temperature+" Celcius");
            	mTextTechnology.setText(tecnology);
            	mTextVoltage.setText(""+voltageConverted+" Volts");            	
            	mTextBatteryLevel.setText(""+batteryLevel+"%");
            	updateBatteryIcon(batteryLevel, chargingMode);
            }
      };
      
      /* Register the broadcast receiver */
      IntentFilter battFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
      registerReceiver(mBatteryLevelReceiver, battFilter);            
	}
	
	/**
	 * Chooses the icon in 20-percent bands whose upper bound is inclusive: 20 gives empty, 21
	 * gives half_middle, 80 gives half_full and 81 gives full. Any negative level falls into the
	 * empty band. Only STATUS_CHARGING selects the charging variants; a FULL status uses the plain
	 * icons.
	 */
	private void updateBatteryIcon(int batteryLevel, int chargingMode) {
		
		boolean isCharging = (chargingMode == BatteryManager.BATTERY_STATUS_CHARGING);
		   
		if(batteryLevel <= 20) {
        	if(isCharging)
        		mImageBattery.setImageResource(R.drawable.icon_battery_charging_empty);
        	else 
        		mImageBattery.setImageResource(R.drawable.icon_battery_empty);
        }
        else if(batteryLevel > 20 && batteryLevel <= 40) {
        	if(isCharging)
        		mImageBattery.setImageResource(R.drawable.icon_battery_charging_half_middle);
        	else
        		mImageBattery.setImageResource(R.drawable.icon_battery_half_middle);
        }
        else if(batteryLevel > 40 && batteryLevel <= 60) {
        	if(isCharging)
        		mImageBattery.setImageResource(R.drawable.icon_battery_charging_half);
        	else
        		mImageBattery.setImageResource(R.drawable.icon_battery_half);
        }
        else if(batteryLevel > 60 && batteryLevel <= 80) {
        	if(isCharging)
        		mImageBattery.setImageResource(R.drawable.icon_battery_charging_half_full);
        	else 
        		mImageBattery.setImageResource(R.drawable.icon_battery_half_full);
        }
        else if(batteryLevel > 80 ) {
        	if(isCharging)
        		mImageBattery.setImageResource(R.drawable.icon_battery_charging_full);
        	else
        		mImageBattery.setImageResource(R.drawable.icon_battery_full);
        }
	}
	
	/**
	 * Maps status and plug type to a label and sets the charge icon as a side effect. A charging
	 * battery plugged into something other than AC or USB gets an empty label but still shows the
	 * charging icon. Discharging and not-charging share one label. An unmatched status such as -1
	 * gives an empty label and the discharge icon.
	 */
	private String getBatteryStatusString(int chargingMode, int plugMode) {
		String chargeStatus = "";
		boolean showChargeIcon = false;
		if(chargingMode == BatteryManager.BATTERY_STATUS_CHARGING) {
			if(plugMode == BatteryManager.BATTERY_PLUGGED_AC ) {
				chargeStatus = getString(R.string.charging_ac_charger);
			}
			else if(plugMode == BatteryManager.BATTERY_PLUGGED_USB) {
				chargeStatus = getString(R.string.charging_usb);
			}
			
			showChargeIcon = true;			
		}
		else if(chargingMode == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
			chargeStatus = getString(R.string.not_charging);
		}
		else if(chargingMode == BatteryManager.BATTERY_STATUS_FULL) {
			chargeStatus = getString(R.string.fully_charged);
			showChargeIcon = true;
		}
		else if(chargingMode == BatteryManager.BATTERY_STATUS_DISCHARGING) {
			chargeStatus = getString(R.string.not_charging);
		}
		else if(chargingMode == BatteryManager.BATTERY_STATUS_UNKNOWN) { 
			chargeStatus = getString(R.string.status_unknown);			
		}
		
		// Show charge icon
		if(showChargeIcon) {
			mImageBatteryCharge.setImageResource(R.drawable.icon_charging);
		}
		else {
			mImageBatteryCharge.setImageResource(R.drawable.icon_discharge);
		}
		
		return chargeStatus;		
	}
	
	/**
	 * Returns fixed English words rather than string resources. Unspecified failure is reported as
	 * "Unknown", the same as the unknown state, and any unmatched code, including -1, yields an
	 * empty string.
	 */
	private String getBatteryHealthString(int health)
	{
		String chargeStatus = "";
		
		if(health == BatteryManager.BATTERY_HEALTH_GOOD) {
			chargeStatus = "Good";
		}
		else if(health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
			chargeStatus = "Overheat";
		}
		else if(health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
			chargeStatus = "Over Voltage";
		}
		else if(health == BatteryManager.BATTERY_HEALTH_DEAD) {
			chargeStatus = "Dead";
		}
		else if(health == BatteryManager.BATTERY_HEALTH_UNKNOWN) { 
			chargeStatus = "Unknown";			
		}
		else if(health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) { 
			chargeStatus = "Unknown";			
		}
		else if(health == BatteryManager.BATTERY_HEALTH_COLD) { 
			chargeStatus = "Cold";			
		}
		
		return chargeStatus;
	}
	
	/**
	 * Reapplies the banner and rebuilds the menu from the saved model so that both match the new
	 * premium status.
	 */
	@Override
	public void onPremiumStatusChanged() {			
		
		/* Add ad banner */
		ApplicationModel appModel = BaseActivity.getSavedApplicationModel(this);
		addAppAdBanner(mAdLayout, appModel.isUserPremium(), false);
		
		/* Set Menu Items */
		setMenuItems(appModel);

	}
	
	
	/**
	 * Before incrementing, the stored count is read. Below 2, the saved normal settings profile is
	 * generated. Above 5, the rate dialog (mode 1, with no negative button label) is shown unless
	 * the user has already rated. For example, a stored 6 shows the dialog and then saves 7.
	 */
	private void runAppCounter() {
		
		int launchCounts = PreferencesHelper.getLaunchCounter(this);
		
		/* Generate Settings for the launch counter */
		if(launchCounts < 2) {
			getSavedNormalSettingsProfileModel(this);
		}
		
		// Show Dialog
		if( launchCounts > 5) {
			if( !PreferencesHelper.hasRatedAppDialog(this) ) {
				// Dialog 1: app rater
				showYesNoDialog(1, getString(R.string.rate_app_title), 
						getString(R.string.rate_app_body), getString(R.string.rate_app), null);
			}
		}
		
		// Add launch counter
		launchCounts++;
		PreferencesHelper.addLaunchCounter(this, launchCounts);		
	}

	/**
	 * Opens the share dialog for the same entity that the action bar uses. Its listener decides in
	 * onContinue whether this class posts the share itself.
	 */
	public void showSocializeDialog() {
		
		String entityKey = getEntityKey();
		final Entity entity = Entity.newInstance(entityKey, getEntityName());
		
		SocialNetworkDialogListener listener = new SocialNetworkDialogListener() {
			
			@Override
			public void onCreate(Share share) {
				super.onCreate(share);
				
				/* Share box was created */
				Logcat.LogInfo(TAG, "ShareDialog: onCreate");				
			}
			
			@Override
			public void onCancel(Dialog dialog) {
				super.onCancel(dialog);
				/* Cancelled */
				Logcat.LogInfo(TAG, "ShareDialog: onCancel");
			}
			
			// If the user is signed in to Twitter or Facebook, this code posts to each signed-in
			// network itself, shows a progress dialog, dismisses the share dialog and returns
			// true. Otherwise it defers to the default handling.
			@Override
			public boolean onContinue(Dialog dialog, boolean shareOnDefaultOnly, SocialNetwork... networks) {
				/* Continue was clicked */
				Logcat.LogInfo(TAG, "ShareDialog: onContinue ");
				boolean postToFacebook = Socialize.getSocialize().isAuthenticated(AuthProviderType.FACEBOOK);
				boolean postToTwitter = Socialize.getSocialize().isAuthenticated(AuthProviderType.TWITTER);				
				
				// Post Twitter
				if( postToTwitter ) {
					String twitterPost = getString(R.string.share_twitter_post);
					onPostTwitterShare(twitterPost, entity);
				}
				
				// Post facebook
				if( postToFacebook ) {
					String facebookTitle = getString(R.string.share_facebook_post_title);
					String facebookBody = getString(R.string.share_facebook_post_body);
					onPostFacebookShare(facebookTitle, facebookBody, entity);
				}					
				
				boolean result;
				
				if( postToTwitter || postToFacebook) {
					// Show progress dialog
					showProgressDialog( getString(R.string.updating) );						
					
					/* Dismiss progress dialog after 1.2 seconds */
					Handler handler = new Handler();
					// The progress dialog closes after a fixed 1200 ms, whether or not the posts
					// have finished.
					handler.postDelayed( new Runnable() {
						
						@Override
						public void run() {
							dismissProgressDialog();							
						}
					}, 1200);
					
					// Dismiss the share dialog manually
					dialog.dismiss();
					
					// Sharing was handled here
					result = true;
				}
				else {
					result = super.onContinue(dialog, shareOnDefaultOnly, networks);
				}
				
				return result;
			}						
		};
		
		// Show the dialog
		ShareUtils.showShareDialog(this, entity, listener);
	}

	/**
	 * First records a Facebook share for the entity with the user's saved options. Once that share
	 * is created, its propagation info supplies the entity URL, which is posted to the "me/links"
	 * path along with the message, app name, caption and description. A registration error shows a
	 * toast, and the empty post callbacks do nothing with the outcome.
	 */
	public void onPostFacebookShare(final String facebookPostTitle, final String facebookPostBody, final Entity entity) {
		
		Logcat.LogInfo(TAG, "onPostFacebookShare "+facebookPostTitle);
		ShareOptions options = ShareUtils.getUserShareOptions(this);
		ShareUtils.registerShare(this, entity, options, new ShareAddListener() {
			
			@Override
			public void onError(SocializeException error) {
				showToastMessage(getString(R.string.share_failed), Toast.LENGTH_SHORT);
			}
			
			@Override
			public void onCreate(Share share) { 
				PropagationInfoResponse propagationInfoResponse = share.getPropagationInfoResponse();
				PropagationInfo propagationInfoFacebook = propagationInfoResponse.getPropagationInfo(SocialNetwork.FACEBOOK);
				String url = "me/links";
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("message", facebookPostBody);
				params.put("link", propagationInfoFacebook.getEntityUrl());
				// Get APP Name
				params.put("name", getString(R.string.app_name));

				params.put("caption", facebookPostTitle);
				params.put("description", facebookPostBody );

				FacebookUtils.post(BatteryBoosterActivity.this, url, params, new SocialNetworkListener() {							
					@Override
					public boolean onBeforePost(Activity parent, SocialNetwork socialNetwork, PostData postData) {
						// Returning false lets the post go ahead.
						boolean cancel = false; // return true to cancel the post.
						return cancel;
					}
					
					@Override
					public void onNetworkError(Activity context, SocialNetwork socialNetwork, Exception error) { }
					
					@Override
					public void onCancel() { }
					
					@Override
					public void onAfterPost(Activity parent, SocialNetwork socialNetwork, JSONObject result) { }							
				});
			}							
		}, 
		SocialNetwork.FACEBOOK);		
	}
	
	/**
	 * Records a Twitter share for the entity in the same way as the Facebook path, then tweets the
	 * post text followed by a space and the entity URL from the share's propagation info. A
	 * registration error shows the same toast.
	 */
	public void onPostTwitterShare(final String twitterPost, final Entity entity) { 
		ShareOptions options = ShareUtils.getUserShareOptions(this);
		ShareUtils.registerShare(this, entity, options, new ShareAddListener() {			
			@Override
			public void onError(SocializeException error) {
				showToastMessage(getString(R.string.share_failed), Toast.LENGTH_SHORT);
			}
			
			@Override
			public void onCreate(Share share) {
				// The share was created now tweet it
				PropagationInfoResponse propagationInfoResponse = share.getPropagationInfoResponse();
				PropagationInfo propagationInfoTwitter = propagationInfoResponse.getPropagationInfo(SocialNetwork.TWITTER);
				
				// Use the twitter util				 
				Tweet tweet = new Tweet();			
				tweet.setText(twitterPost+" "+propagationInfoTwitter.getEntityUrl());
				
				TwitterUtils.tweet(BatteryBoosterActivity.this,tweet, new SocialNetworkListener() {					
					@Override
					public boolean onBeforePost(Activity parent, SocialNetwork socialNetwork, PostData postData) {
						boolean cancel = false; // return true to cancel the post.
						return cancel;
					}
					
					@Override
					public void onNetworkError(Activity context, SocialNetwork socialNetwork, Exception error) {}
					
					@Override
					public void onCancel() {}
					
					@Override
					public void onAfterPost(Activity parent, SocialNetwork socialNetwork, JSONObject result) {}
				});										
			}							
		}, SocialNetwork.TWITTER);
			
	}	

    /**
     * Keeps the action bar view handed to onCreate and attaches the event listener to it.
     * getActionBarView returns null until that callback has run.
     */
    public class MyActionBarListener implements ActionBarListener {

        private ActionBarView actionBarView;

        @Override
        public void onCreate(ActionBarView view) {
            actionBarView = view;

            view.setOnActionBarEventListener(new OnActionBarEventListener() {
				
				@Override
				public void onUpdate(ActionBarView wrapper) {
				}
				
				@Override
				public void onPostUnlike(ActionBarView wrapper) {
				}
				
				@Override
				public void onPostShare(ActionBarView wrapper, Share share) {
				}
				
				@Override
				public void onPostLike(ActionBarView wrapper, Like like) {
				}
				
				@Override
				public void onLoad(ActionBarView wrapper) {
				}
				
				@Override
				public void onGetLike(ActionBarView wrapper, Like like) {
				}
				
				@Override
				public void onGetEntity(ActionBarView wrapper, Entity entity) {
				}
				
				// Click events whose enum name contains "SHARE" open this class's own share dialog
				// and return true. All other events return false.
				@Override
				public boolean onClick(ActionBarView wrapper, ActionBarEvent evt) {
					boolean result = false;
										
					String action = evt.name();
					Logcat.LogInfo(TAG, "Action Bar clicked: "+action);
					
					if( action != null && action.contains("SHARE") ) {
						showSocializeDialog();
						result = true;
					}
							
					return result;
				}
			});
        }

        public ActionBarView getActionBarView() {
            return actionBarView;
        }
    }
		
}
