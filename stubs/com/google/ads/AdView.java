/*
 * Stand-in for the AdMob ad service's banner view; the service is not here. It takes its ad
 * size and shows a plain placeholder. loadAd answers the listener at once: an ad wider than the
 * screen is an invalid request, any other is received.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

	private final int widthPixels;
	private AdListener adListener;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		widthPixels = adSize.getWidth() < 0 ? metrics.widthPixels
				: Math.round(adSize.getWidth() * metrics.density);
		setLayoutParams(new ViewGroup.LayoutParams(widthPixels,
				Math.round(adSize.getHeight() * metrics.density)));
		setText("Ad");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(255, 200, 0));
		setGravity(Gravity.CENTER);
		Log.d("ADS", "AdView " + adSize.getWidth() + "x" + adSize.getHeight() + " for " + adUnitId);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void destroy() {
		Log.d("ADS", "AdView destroyed");
		adListener = null;
	}

	/**
	 * Answers on the calling thread without fetching; AdMob loads over the network and calls the
	 * listener later.
	 */
	public void loadAd(AdRequest request) {
		if (widthPixels > getResources().getDisplayMetrics().widthPixels) {
			Log.d("ADS", "ad wider than the screen: invalid request");
			adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.INVALID_REQUEST);
		} else {
			Log.d("ADS", "ad received");
			adListener.onReceiveAd(this);
		}
	}
}
