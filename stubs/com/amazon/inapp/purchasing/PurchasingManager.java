/*
 * Stand-in for the Amazon Appstore purchasing manager; the store is not here. Billing is
 * available, every purchase is answered unpaid unless a test's own call to setPaid marks that
 * product paid, and the products bought are the user's owned ones.
 */
package com.amazon.inapp.purchasing;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class PurchasingManager {

	private static final String USER_ID = "stand-in user";
	private static final Set<String> paidSkus = new HashSet<String>();
	private static final Set<String> ownedSkus = new HashSet<String>();
	private static BasePurchasingObserver observer;

	/** For tests only: the store answers this product paid from now on. */
	public static void setPaid(String sku) {
		paidSkus.add(sku);
	}

	public static void registerObserver(BasePurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
		// Called at once here; Amazon's SDK reports availability later, asynchronously.
		observer.onSdkAvailable(true);
	}

	public static void initiateGetUserIdRequest() {
		observer.onGetUserIdResponse(USER_ID);
	}

	public static void initiatePurchaseRequest(String sku) {
		boolean paid = paidSkus.contains(sku);
		Log.d("BILLING", "Amazon purchase " + sku + (paid ? ": paid" : ": unpaid"));
		if (paid)
			ownedSkus.add(sku);
		// Answered synchronously here; Amazon's SDK returns a request ID and answers later.
		observer.onPurchaseResponse(sku, paid);
	}

	public static void initiatePurchaseUpdatesRequest() {
		observer.onPurchaseUpdatesResponse(new HashSet<String>(ownedSkus));
	}
}
