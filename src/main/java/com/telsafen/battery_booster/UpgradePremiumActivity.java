/*
 * Sells the premium upgrade through a BillingProcessor from the anjlab in-app billing library,
 * with this activity as its handler. Purchases start only after onBillingInitialized sets
 * isReadyToPurchase, and if the caller passed "EXTRA_DATA" as true the purchase starts then
 * without a click. A completed purchase, or a restored history that owns PRODUCT_ID, marks the
 * user premium in the saved ApplicationModel, notifies GlobalListener, returns RESULT_OK and
 * closes. Billing activity results are routed to the processor, which is released on destroy.
 */
package com.telsafen.battery_booster;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telsafen.battery_booster.controller.GlobalListener;
import com.telsafen.battery_booster.model.ApplicationModel;
import com.telsafen.battery_booster.utils.Constants;
import com.telsafen.battery_booster.utils.UsageTracker;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.Iterator;
import java.util.List;

public class UpgradePremiumActivity extends BaseActivity implements BillingProcessor.IBillingHandler {
	
	private static final String TAG = "UpgradePremiumActivity";
	
	/**
	 * The in-app product id passed to purchase and matched, ignoring case, against owned products.
	 */
	private static final String PRODUCT_ID = "android.telsafen.battery_booster.premium";
	
	private RelativeLayout mCancelBtn;
    private RelativeLayout mUpgradeBtn;
    
    /**
     * Set by the billing callback; until then, Upgrade clicks are only tracked and start no
     * purchase.
     */
    private boolean isReadyToPurchase = false;
    /**
     * Read once from the intent; when true, onBillingInitialized starts the purchase by itself.
     */
    private boolean requestPurchase = false;
    
    private BillingProcessor mBillingProcessor;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		disableTitleBar();
		setContentView(R.layout.upgrade_premium);
		
		mBillingProcessor = new BillingProcessor(UpgradePremiumActivity.this, 
				Constants.getApplicationKey(), this);
		
    	mUpgradeBtn = (RelativeLayout) findViewById(R.id.upgrade_holder);
        mCancelBtn = (RelativeLayout) findViewById(R.id.cancel_holder);
        
        requestPurchase = getIntent().getBooleanExtra("EXTRA_DATA", false);
        
        mUpgradeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isReadyToPurchase){
					mBillingProcessor.purchase(PRODUCT_ID);
				}
				
				UsageTracker.getInstance(UpgradePremiumActivity.this).trackEvent("Upgrade_Premium", 
						"ButtonClick", "Upgrade", 0);
			}
		});
        
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UsageTracker.getInstance(UpgradePremiumActivity.this).trackEvent("Upgrade_Premium", 
						"ButtonClick", "Close", 0);
				
				finish();
			}
		});
        
        
        
        UsageTracker.getInstance(this).trackPageView(TAG);
	}

	@Override
	public void onBillingInitialized() {
		Log.e(TAG, "onBillingInitialized");
		
		/*
		 * Called when BillingProcessor was initialized and it's ready to purchase 
		 */
		isReadyToPurchase = true;
		
		// Refreshes the owned-purchase list from Google Play before any automatic purchase begins.
		mBillingProcessor.loadOwnedPurchasesFromGoogle();
		
		if(requestPurchase){
			mBillingProcessor.purchase(PRODUCT_ID);
		}
	}

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		Log.e(TAG, "onProductPurchased: " + productId);
		
		/*
		 * Called when requested PRODUCT ID was successfully purchased
		 */
		ApplicationModel appModel = getSavedApplicationModel(this);
		// The flag is saved before the GlobalListener callbacks run and before the activity
		// finishes.
		appModel.setUserPremium(true);
		saveApplicationModel(this, appModel);
		
		showToastMessage(getString(R.string.premium_congrats), Toast.LENGTH_LONG);
		
		GlobalListener.getInstance().notifyCallbacksPremium();
		
		setResult(RESULT_OK);
        finish();
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
		// Only the code is logged; the activity stays open, so Upgrade can be pressed again.
		Log.e(TAG, "onBillingError: " + errorCode);
		
		/*
		 * Called when some error occurred.
		 */
	}

	@Override
	public void onPurchaseHistoryRestored() {
		Log.i(TAG, "onPurchaseHistoryRestored");
		/*
		 * Called when purchase history was restored and the list of all owned PRODUCT ID's 
		 * was loaded from Google Play
		 */
		ApplicationModel appModel = getSavedApplicationModel(this);		
		// Users who are already premium skip the owned-products check entirely.
		if(!appModel.isUserPremium()){
			List<String> purchasedItems = mBillingProcessor.listOwnedProducts();
			Iterator<String> iterator = purchasedItems.iterator();
			// only the first owned product is checked
			if(iterator.hasNext()){
				String itemId = iterator.next();
				Log.i(TAG, "Purchased: " + itemId);
				// The match ignores case, so an owned id that differs only in letter case still
				// unlocks premium.
				if(itemId.equalsIgnoreCase(PRODUCT_ID)){
					appModel.setUserPremium(true);
					saveApplicationModel(this, appModel);
					
					showToastMessage(getString(R.string.premium_congrats), Toast.LENGTH_LONG);
					
					GlobalListener.getInstance().notifyCallbacksPremium();
					
					setResult(RESULT_OK);
			        finish();
				}
			}
		}
	}
	
	private void updateOwnedItems(){
	}
	
	private void restoreTransactions(){
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The processor consumes its own purchase results, and any other result goes to the
		// superclass.
		if (!mBillingProcessor.handleActivityResult(requestCode, resultCode,
				data))
			super.onActivityResult(requestCode, resultCode, data);
		
		Log.i(TAG, "onActivityResult:billing");
	}
	
	@Override
	protected void onDestroy() {
        super.onDestroy();
		
        // Releases the processor's resources when the activity goes away.
        if (mBillingProcessor != null) {
        	mBillingProcessor.release();
        }
    }
}
