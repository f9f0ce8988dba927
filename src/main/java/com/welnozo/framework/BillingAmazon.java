/*
 * Connects the game to Amazon Appstore purchases through PurchasingManager, with this object
 * registered as the observer in the constructor. billingSupported starts false and becomes true
 * only when the store calls onSdkAvailable, so isBillingSupported answers false until then. A
 * purchase answer reaches the native side as (sku, 1 or 0, 0). onResume asks for the user ID, the
 * user ID answer asks for purchase updates, and each owned SKU is then sent as (sku, 1, 1).
 */
package com.welnozo.framework;

import android.content.Context;
import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.PurchasingManager;

import java.util.Set;

/**
 * Amazon Appstore billing; every answer of the store reaches the native game through
 * androidBillingNotifyPurchase, with the same meaning as in Billing.
 */
public class BillingAmazon extends BasePurchasingObserver {

	private boolean billingSupported = false;

	public BillingAmazon(Context context) {
		PurchasingManager.registerObserver(this);
	}

	public boolean isBillingSupported() {
		return billingSupported;
	}

	/**
	 * The answer comes back through onPurchaseResponse.
	 */
	public void purchaseProduct(String productID) {
		PurchasingManager.initiatePurchaseRequest(productID);
	}

	/**
	 * Asks the store again for its user and then for the products that user owns, so purchases
	 * made elsewhere are restored.
	 */
	public void onResume() {
		PurchasingManager.initiateGetUserIdRequest();
	}

	@Override
	public void onSdkAvailable(boolean isSandboxMode) {
		billingSupported = true;
	}

	@Override
	public void onGetUserIdResponse(String userId) {
		Log.d("BILLING", "Amazon user " + userId);
		PurchasingManager.initiatePurchaseUpdatesRequest();
	}

	@Override
	public void onPurchaseResponse(String sku, boolean purchased) {
		androidBillingNotifyPurchase(sku, purchased ? 1 : 0, 0);
	}

	@Override
	public void onPurchaseUpdatesResponse(Set<String> ownedSkus) {
		// An empty set sends nothing. A SKU the store reports on every resume is sent again each
		// time, so the engine has to accept the same restore more than once.
		for (String sku : ownedSkus) {
			androidBillingNotifyPurchase(sku, 1, 1);
		}
	}

	// Native Link Start
	/**
	 * purchased and restored are 1 or 0; (id, 0, 0) tells the engine the product was not bought.
	 */
	public native static void androidBillingNotifyPurchase(String productID, int purchased, int restored);
	// Native Link End
}
