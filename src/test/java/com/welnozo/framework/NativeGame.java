/*
 * Robolectric shadows give the native methods of AppServices and of both billing classes Java
 * bodies. Each body appends a text form of the call to the static list calls, which tests clear
 * and then compare against expected strings. A download success is recorded as "success " plus the
 * first length bytes decoded with the default charset, and a purchase as "id purchased restored".
 */
package com.welnozo.framework;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadows that take the native game's place and record every call that reaches it.
 */
public class NativeGame {

	public static final List<String> calls = new ArrayList<String>();

	@Implements(AppServices.class)
	public static class ShadowAppServices {
		@Implementation
		public static boolean downloadConfigurationSuccess(byte[] data, int length) {
			calls.add("success " + new String(data, 0, length));
			return true;
		}

		@Implementation
		public static boolean downloadConfigurationFailed() {
			calls.add("failed");
			return true;
		}
	}

	@Implements(Billing.class)
	public static class ShadowBilling {
		@Implementation
		public static void androidBillingNotifyPurchase(String productID, int purchased, int restored) {
			calls.add(productID + " " + purchased + " " + restored);
		}
	}

	@Implements(BillingAmazon.class)
	public static class ShadowBillingAmazon {
		@Implementation
		public static void androidBillingNotifyPurchase(String productID, int purchased, int restored) {
			calls.add(productID + " " + purchased + " " + restored);
		}
	}
}
