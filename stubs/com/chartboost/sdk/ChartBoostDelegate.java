/*
 * Stand-in for the ChartBoost ad service's delegate; the service is not here. The defaults let
 * every interstitial be requested and shown.
 */
package com.chartboost.sdk;

import android.view.View;

public class ChartBoostDelegate {

	public boolean shouldRequestInterstitial() {
		return true;
	}

	public boolean shouldDisplayInterstitial(View interstitialView) {
		return true;
	}

	public void didDismissInterstitial(View interstitialView) {
	}
}
