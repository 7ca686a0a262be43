// Stand-in for the anjlab in-app billing library: a purchase's product id.
package com.anjlab.android.iab.v3;

public class TransactionDetails {

	public final String productId;

	public TransactionDetails(String productId) {
		this.productId = productId;
	}
}
