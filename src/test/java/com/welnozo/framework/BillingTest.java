/*
 * Runs one purchase sequence against Google Play and against Amazon. The billing clients answer at
 * once, and shadows replace the native purchase callback and record into NativeGame.calls.
 * androidBillingPurchase with a title shows a confirmation dialog, while an empty title and
 * message are expected to buy at once with no dialog. The store in use follows the static
 * AppConfig.isAmazon, which is reset after each test.
 */
package com.welnozo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.android.billingclient.api.BillingClient;
import com.welnozo.configuration.AppConfig;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NativeGame.ShadowBilling.class, NativeGame.ShadowBillingAmazon.class })
public class BillingTest {

	@After
	public void resetPlatform() {
		AppConfig.isAmazon = false;
	}

	private static AlertDialog confirmPurchase(String productID) {
		AppServices.androidBillingPurchase("Shop", "Buy " + productID + "?", productID);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Unpaid, declined, paid, then bought at once without a dialog. */
	private static void purchasesReachTheGame(String productID) {
		NativeGame.calls.clear();
		assertTrue(AppServices.androidBillingIsSupported());

		click(confirmPurchase(productID), AlertDialog.BUTTON_POSITIVE);
		// No never reaches the store, yet the game still hears (id, 0, 0), the same as an unpaid
		// answer.
		click(confirmPurchase(productID), AlertDialog.BUTTON_NEGATIVE);
		// setPaid is static and never cleared, so a product stays paid for every later test in the
		// process; each test therefore uses its own product ID.
		if (AppConfig.isAmazon)
			PurchasingManager.setPaid(productID);
		else
			BillingClient.setPaid(productID);
		AlertDialog dialog = confirmPurchase(productID);
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// An empty title and message must skip the dialog, so the latest dialog is still the one
		// from the paid Yes.
		AppServices.androidBillingPurchase("", "", productID);
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		// Trace: Yes while unpaid gives 0 0, No gives 0 0, Yes when paid gives 1 0, and the direct
		// purchase gives 1 0. Only restores report restored as 1.
		assertEquals(Arrays.asList(productID + " 0 0", productID + " 0 0", productID + " 1 0",
				productID + " 1 0"), NativeGame.calls);
		// the store was asked by both Yes buttons and the direct purchase, not by No
		assertEquals(3, ShadowLog.getLogsForTag("BILLING").stream()
				.filter(log -> log.msg.contains("purchase " + productID)).count());
	}

	@Test
	public void googlePlayPurchase() {
		Robolectric.setupActivity(App.class);
		purchasesReachTheGame("gold");
	}

	@Test
	public void amazonPurchaseIsReportedOwnedOnResume() {
		AppConfig.isAmazon = true;
		// The controller is kept so that the test can pause and resume the same activity later.
		ActivityController<App> controller = Robolectric.buildActivity(App.class).setup();
		purchasesReachTheGame("coins");

		NativeGame.calls.clear();
		// The resume asks Amazon for the user and then for the owned products. Only coins was
		// paid, so exactly one restore report, (coins, 1, 1), arrives.
		controller.pause().resume();
		assertEquals(Arrays.asList("coins 1 1"), NativeGame.calls);
	}
}
