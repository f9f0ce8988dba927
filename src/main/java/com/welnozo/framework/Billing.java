/*
 * Connects the game to Google Play purchases. A BillingClient is built with the key from AppConfig
 * and with this object as its listener. purchaseProduct starts a purchase for a product ID, and
 * each answer arrives in onPurchasesUpdated. That method turns the boolean into 1 or 0 and passes
 * it to the native side, always with restored set to 0.
 */
package com.welnozo.framework;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.welnozo.configuration.AppConfig;

/**
 * Google Play billing; every answer of the store reaches the native game through
 * androidBillingNotifyPurchase.
 */
public class Billing implements PurchasesUpdatedListener {

	private BillingClient mBillingClient;

	public Billing(Context context) {
		mBillingClient = new BillingClient(context, AppConfig.getGooglePlayKey(), this);
	}

	public boolean isBillingSupported() {
		return mBillingClient.isReady();
	}

	/**
	 * The answer comes back through onPurchasesUpdated.
	 */
	public void purchaseProduct(String productID) {
		mBillingClient.launchBillingFlow(productID);
	}

	@Override
	public void onPurchasesUpdated(String productID, boolean purchased) {
		// A false answer becomes (id, 0, 0), which the engine reads as not bought, so a declined
		// purchase and a failed one look the same to the game.
		androidBillingNotifyPurchase(productID, purchased ? 1 : 0, 0);
	}

	// Native Link Start
	/**
	 * purchased and restored are 1 or 0; (id, 0, 0) tells the engine the product was not bought.
	 */
	public native static void androidBillingNotifyPurchase(String productID, int purchased, int restored);
	// Native Link End
}
