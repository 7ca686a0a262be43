/*
 * Lets the user pick one of four battery-saving profiles from a list, with the saved
 * ApplicationModel marking the currently selected row. A click stores the row in
 * mCurrentProfileData. The normal profile is confirmed with a yes/no dialog, and the others open
 * ProfileModeSelectionActivity as a preview. Either kind of confirmation saves the chosen id and
 * its settings profile, shows a toast, returns RESULT_OK and closes.
 */
package com.telsafen.battery_booster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.telsafen.battery_booster.controller.NetworkBoosterController;
import com.telsafen.battery_booster.model.ApplicationModel;
import com.telsafen.battery_booster.model.ProfileModeData;
import com.telsafen.battery_booster.model.ProfileModel;
import com.telsafen.battery_booster.model.SettingsProfileModel;
import com.telsafen.battery_booster.ui.ProfileModeAdapter;
import com.telsafen.battery_booster.utils.Logcat;
import com.telsafen.battery_booster.utils.UsageTracker;

import java.util.ArrayList;
import java.util.List;

public class ProfileModeActivity extends BaseActivity {
	
	private static final String TAG = "ProfileModeActivity";
	
	private ListView mListview;
	private ProfileModeAdapter mAdapter;
	/**
	 * Holds the last clicked row, which onActivityResult and onDialogYesPressed read; it stays
	 * null until a row is clicked.
	 */
	private ProfileModeData mCurrentProfileData;
	
	private ApplicationModel mAppModel;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logcat.Log(TAG, "onCreate");
		disableTitleBar();
		setContentView(R.layout.battery_profile_selection);
		
		mListview = (ListView) findViewById(R.id.profile_mode_list);
		
		// Must be loaded before initialiseView, which reads the selected flags from its profile
		// model.
		mAppModel = getSavedApplicationModel(this);
		
		initialiseView();
		
		UsageTracker.getInstance(this).trackPageView(TAG);
	}
	
	private void initialiseView(){
		List<ProfileModeData> profiles = new ArrayList<ProfileModeData>();
		boolean normalsaving = mAppModel.getProfileModel().isNormalModeSelected();
		boolean smartsaving = mAppModel.getProfileModel().isSmartSavingModeSelected();
		boolean extrasaving = mAppModel.getProfileModel().isExtraSavingSelected();
		boolean extremesaving = mAppModel.getProfileModel().isExtremeSavingSelected();
		// Rows are added in a fixed order (normal, smart, extra, extreme), so each list position
		// maps to one profile.
		profiles.add(new ProfileModeData(ProfileModel.PROFILE_NORMAL, 
				getString(R.string.profile_normal), 
				getString(R.string.profile_normal_body), 
				normalsaving));
		profiles.add(new ProfileModeData(ProfileModel.PROFILE_SMART_SAVING, 
				getString(R.string.profile_smart), 
				getString(R.string.profile_smart_body), 
				smartsaving));
		profiles.add(new ProfileModeData(ProfileModel.PROFILE_EXTRA_SAVING, 
				getString(R.string.profile_extra), 
				getString(R.string.profile_extra_body), 
				extrasaving));
		profiles.add(new ProfileModeData(ProfileModel.PROFILE_EXTREME_SAVING, 
				getString(R.string.profile_extreme), 
				getString(R.string.profile_extreme_body), 
				extremesaving));
		
		mAdapter = new ProfileModeAdapter(this, profiles);
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int itemPos, long id) {
				// Ignores any position past the end of the adapter's data.
				if(mAdapter.getListData().size() > itemPos){
					mCurrentProfileData = mAdapter.getListData().get(itemPos);
					
					String msg = getString(R.string.profile_mode_activation_body);
					if(msg.contains("--profile--")){
						msg = msg.replaceFirst("--profile--", mCurrentProfileData.getTitle());
					}
					
					// Here 3 is a dialog id handled in onDialogYesPressed; below, 3 is also the
					// request code checked in onActivityResult.
					if(mCurrentProfileData.getProfileId() == ProfileModel.PROFILE_NORMAL){
						showYesNoDialog(3, 
								getString(R.string.confirmation), 
								msg, 
								getString(R.string.apply), 
								getString(R.string.cancel));
					}else{
						Bundle data = new Bundle();
						// ProfileModeSelectionActivity reads this key to decide which profile to
						// preview.
						data.putInt("EXTRA_DATA", mCurrentProfileData.getProfileId());
						
						showActivityForResult(ProfileModeSelectionActivity.class, 
								3, data);
					}
				}
				
				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK from the preview counts as confirmation, so backing out leaves the saved
		// profile unchanged.
		if(requestCode == 3 && 
				resultCode == RESULT_OK){
			
			// The field is null when no row was clicked in this activity instance, and then
			// nothing is saved.
			if(mCurrentProfileData == null){
				return;
			}
			
			//save profile selected mode
			mAppModel.getProfileModel().setSelectedProfileId(mCurrentProfileData.getProfileId());
			saveApplicationModel(this, mAppModel);
			
			//current settings profile
			SettingsProfileModel profileModel = getBatterySavingMode(mCurrentProfileData.getProfileId());
			saveCurrentSettingsProfileModel(this, profileModel);
			
			// For a profile without sleep mode, toggleAirplaneMode is called only when airplane
			// mode is on, and it is passed that current state, true.
			if(!profileModel.isSleepMode()){
				boolean airplaneModeEnabled = NetworkBoosterController.isAirplaneModeOn(this);
				if(airplaneModeEnabled){
					NetworkBoosterController.toggleAirplaneMode(this, airplaneModeEnabled);
				}
			}
			
			showToastMessage(getString(R.string.activated), Toast.LENGTH_SHORT);
			
			// Tells the caller that a profile was applied.
			setResult(RESULT_OK);
			finish();
			
		}
	}
	
	@Override
	protected void onDialogYesPressed(int dialogId) {
		
		if(dialogId == 3 && mCurrentProfileData != null){
			//save profile selected mode
			mAppModel.getProfileModel().setSelectedProfileId(mCurrentProfileData.getProfileId());
			saveApplicationModel(this, mAppModel);
			
			SettingsProfileModel profileModel = getBatterySavingMode(mCurrentProfileData.getProfileId());
			saveCurrentSettingsProfileModel(this, profileModel);
			
			// Unlike the preview path, the normal profile skips the airplane mode check and
			// applies the normal phone settings once both models are saved.
			updatePhoneNormalSettings(this);
			
			showToastMessage(getString(R.string.activated), Toast.LENGTH_SHORT);
			
			setResult(RESULT_OK);
			finish();
		}
		
	}
}
