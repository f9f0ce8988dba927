/*
 * Stand-in for the Amazon Appstore purchasing observer; the store is not here.
 */
package com.amazon.inapp.purchasing;

import java.util.Set;

/**
 * Amazon's callbacks take response objects, not plain values.
 */
public class BasePurchasingObserver {

	public void onSdkAvailable(boolean isSandboxMode) {
	}

	public void onGetUserIdResponse(String userId) {
	}

	public void onPurchaseResponse(String sku, boolean purchased) {
	}

	public void onPurchaseUpdatesResponse(Set<String> ownedSkus) {
	}
}
