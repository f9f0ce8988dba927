/*
 * Stand-in for Google Play's billing client listener; the store is not here.
 */
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {

	/**
	 * Google Play passes a BillingResult and a purchase list instead.
	 */
	void onPurchasesUpdated(String productID, boolean purchased);
}
