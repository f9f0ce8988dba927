/*
 * Stand-in for Google Play's billing client; the store is not here. Billing is supported, and
 * every purchase is answered unpaid unless a test's own call to setPaid marks that product paid.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class BillingClient {

	private static final Set<String> paidProducts = new HashSet<String>();

	private final PurchasesUpdatedListener listener;

	public BillingClient(Context context, String licenseKey, PurchasesUpdatedListener listener) {
		this.listener = listener;
		Log.d("BILLING", "Google Play client for key " + licenseKey);
	}

	/** For tests only: the store answers this product paid from now on. */
	public static void setPaid(String productID) {
		paidProducts.add(productID);
	}

	public boolean isReady() {
		// Always true here; Google Play's client is ready only after startConnection succeeds.
		return true;
	}

	public void launchBillingFlow(String productID) {
		boolean paid = paidProducts.contains(productID);
		Log.d("BILLING", "Google Play purchase " + productID + (paid ? ": paid" : ": unpaid"));
		listener.onPurchasesUpdated(productID, paid);
	}
}
