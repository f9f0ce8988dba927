/*
 * Stand-in for the ChartBoost ad service; the service is not here. It logs what it is asked,
 * caches one interstitial at a time and shows it as a plain placeholder dialog.
 */
package com.chartboost.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class ChartBoost {

	private static ChartBoost sharedChartBoost;

	private Context mContext;
	private String appId;
	private String appSignature;
	private ChartBoostDelegate delegate = new ChartBoostDelegate();
	private boolean cachedInterstitial = false;

	/**
	 * One instance for the process; each call hands it the latest context.
	 */
	public static ChartBoost getSharedChartBoost(Context context) {
		if (sharedChartBoost == null)
			sharedChartBoost = new ChartBoost();
		sharedChartBoost.mContext = context;
		return sharedChartBoost;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppSignature(String appSignature) {
		this.appSignature = appSignature;
	}

	public void setDelegate(ChartBoostDelegate delegate) {
		this.delegate = delegate;
	}

	public void install() {
		// Only logs here; ChartBoost's install starts a session with its servers.
		Log.d("CHARTBOOST", "install " + appId + " " + appSignature);
	}

	public void cacheInterstitial() {
		if (delegate.shouldRequestInterstitial()) {
			// Cached at once here; ChartBoost first downloads the interstitial from its servers.
			cachedInterstitial = true;
			Log.d("CHARTBOOST", "interstitial cached");
		}
	}

	public boolean hasCachedInterstitial() {
		return cachedInterstitial;
	}

	/**
	 * Shows the cached interstitial when the delegate agrees; closing it tells the delegate.
	 */
	public void showInterstitial() {
		final TextView view = new TextView(mContext);
		view.setText("ChartBoost Ad");
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(0, 70, 140));
		view.setGravity(Gravity.CENTER);
		if (!cachedInterstitial || !delegate.shouldDisplayInterstitial(view))
			return;
		cachedInterstitial = false;
		Dialog dialog = new Dialog(mContext);
		dialog.setContentView(view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				delegate.didDismissInterstitial(view);
			}
		});
		dialog.show();
		Log.d("CHARTBOOST", "interstitial shown");
	}
}
