// Stand-in for the anjlab in-app billing library: answers unpaid; only a test's setOwnedProducts makes a product owned.
package com.anjlab.android.iab.v3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class BillingProcessor {

	public static final int ERROR_NOT_OWNED = 1;

	private static final Set<String> owned = new LinkedHashSet<String>();

	public interface IBillingHandler {
		void onProductPurchased(String productId, TransactionDetails details);
		void onPurchaseHistoryRestored();
		void onBillingError(int errorCode, Throwable error);
		void onBillingInitialized();
	}

	private final IBillingHandler handler;
	private boolean released;

	public BillingProcessor(Context context, String licenseKey, IBillingHandler billingHandler) {
		handler = billingHandler;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!released) {
					handler.onBillingInitialized();
				}
			}
		});
	}

	public static void setOwnedProducts(String... productIds) {
		owned.clear();
		owned.addAll(Arrays.asList(productIds));
	}

	public boolean purchase(String productId) {
		if (released) {
			return false;
		}
		if (owned.contains(productId)) {
			handler.onProductPurchased(productId, new TransactionDetails(productId));
			return true;
		}
		handler.onBillingError(ERROR_NOT_OWNED, null);
		return false;
	}

	public boolean loadOwnedPurchasesFromGoogle() {
		if (released) {
			return false;
		}
		handler.onPurchaseHistoryRestored();
		return true;
	}

	public List<String> listOwnedProducts() {
		return new ArrayList<String>(owned);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void release() {
		released = true;
	}
}
