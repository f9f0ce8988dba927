/*
 * Static bridge between the game and Android services: dialogs and toasts, in-app billing, ad
 * networks, rating prompts, URL opening and a configuration download whose bytes go to native
 * code. init must run first, because it stores the context, creates the message handler and
 * creates the one billing object the store setting calls for. UI requests post a DialogMessage to
 * the handler, and its what code later picks the button actions in showDialog. Ad calls forward to
 * GoogleAds or Chartboost, and rating state lives in the apprater preferences.
 */
package com.welnozo.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.chartboost.sdk.ChartBoost;
import com.welnozo.configuration.AppConfig;
import com.heyzap.sdk.HeyzapLib;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialOverlay;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AppServices {

	// Services Start

	public static boolean canShowInterstitial = false;
	
	private static Billing billing = null;
	private static BillingAmazon billingAmazon = null;
	
	private static final int HANDLER_SHOW_DIALOG = 1;
	private static final int HANDLER_RATE_DIALOG = 2;
	private static final int HANDLER_SHOW_DIALOG_FOR_INAPP = 3;
	private static final int HANDLER_SHOW_DIALOG_OPEN_URL = 4;

	private static Handler handler;
	private static Context mContext;

	public static void init(Context context) {
		mContext = context;

		// The handler is bound to the looper of the thread calling init, so dialogs built in
		// showDialog run there; App calls init from onCreate, on the UI thread. Each known code is
		// passed on as the dialog type.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Handle message
				switch (msg.what) {
				case HANDLER_SHOW_DIALOG:
				case HANDLER_RATE_DIALOG:
				case HANDLER_SHOW_DIALOG_FOR_INAPP:
				case HANDLER_SHOW_DIALOG_OPEN_URL:
					showDialog((DialogMessage) msg.obj, msg.what);
					break;
				}
			}
		};

		// Only the billing class for the current store is created, and the null checks keep a
		// second init from replacing an existing object.
		if(isAmazon()){
			if (billingAmazon == null)
				billingAmazon = new BillingAmazon(context);
		}else{
			if (billing == null)
				billing = new Billing(context);
		}	
		
		boolean showHeyzapInstallSplash = false;
		HeyzapLib.load(mContext, showHeyzapInstallSplash);
		HeyzapAds.start(mContext);
	}
	
	public static boolean isAmazon() {
		return AppConfig.isAmazon;
	}

	public static boolean androidBillingIsSupported() {
		if (isAmazon()) {
			if (billingAmazon.isBillingSupported()) // Check if billing is
													// supported.
				return true;
			else
				return false;
		} else {
			if (billing.isBillingSupported()) // Check if billing is supported.
				return true;
			else
				return false;
		}
	}

	public static void androidBillingPurchase(String title, String msg,
			String productID) { // Shows a Dialog to confirm Product for
								// purchase
		if (title.length() > 0 && msg.length() > 0) { // show a dialog
			Message message = new Message();
			message.what = HANDLER_SHOW_DIALOG_FOR_INAPP;
			message.obj = new DialogMessage(title, msg, "Yes", "No, thanks",
					null, productID);
			handler.sendMessage(message);
		} else {
			if (isAmazon()) {
				billingAmazon.purchaseProduct(productID); // Initiate the
															// purchase.
			} else {
				billing.purchaseProduct(productID); // Initiate the purchase.
			}
		}
	}

	public static void androidShowMessage(String title, String message,
			String btnTitle, int notification) {
		// A non-zero notification adds the true flag, which makes showDialog show a toast instead
		// of an alert.
		if (notification != 0) {
			Message m = new Message();
			m.what = HANDLER_SHOW_DIALOG;
			m.obj = new DialogMessage(title, message, btnTitle, null, null,
					null, true);
			handler.sendMessage(m);
		} else {
			Message m = new Message();
			m.what = HANDLER_SHOW_DIALOG;
			m.obj = new DialogMessage(title, message, btnTitle, null, null,
					null);
			handler.sendMessage(m);
		}
	}

	public static void openURL(String url) {
		// Any exception from parsing or from starting the view intent is swallowed, so a URL
		// nothing can open just does nothing.
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			mContext.startActivity(i);
		} catch (Exception ex) {
		}
	}

	private static void showDialog(final DialogMessage dMsg, final int type) {
		// Notification messages become a long toast with only the message text; every other type
		// builds an alert whose three buttons act according to type.
		if (dMsg.isNotification) {
			Toast.makeText(mContext, dMsg.msg, Toast.LENGTH_LONG).show();
		}
		else{
			Dialog alertDialog = new AlertDialog.Builder(mContext)
			.setTitle(dMsg.title)
			.setMessage(dMsg.msg)
			.setPositiveButton(dMsg.buttonOk,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							switch (type) {
							// Rating: open the store link and record rated, which showRatingAlert
							// checks to stop asking.
							case HANDLER_RATE_DIALOG:
								openURL(dMsg.url);

								// save rated
								SharedPreferences prefs = mContext
								.getSharedPreferences("apprater", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = prefs
								.edit();
								editor.putBoolean("rated", true);
								editor.commit();
								break;
							case HANDLER_SHOW_DIALOG_FOR_INAPP:
								// The product ID travels in dMsg.url, so confirming buys the
								// product named in androidBillingPurchase.
								if (isAmazon()) {
									billingAmazon.purchaseProduct(dMsg.url); // Initiate
									// the
									// purchase.
								} else {
									billing.purchaseProduct(dMsg.url); // Initiate
									// the
									// purchase.
								}
								break;
							case HANDLER_SHOW_DIALOG_OPEN_URL:
							// Open-URL dialogs and plain messages both end here and call openURL
							// with the message's url.
							default:
								openURL(dMsg.url);
								break;
							}
						}
					})
			.setNegativeButton(dMsg.buttonCancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							switch (type) {
							case HANDLER_RATE_DIALOG:
								SharedPreferences prefs = mContext
								.getSharedPreferences("apprater", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = prefs
								.edit();
								editor.putBoolean("dontshowagain", true);
								editor.commit();
								break;
							case HANDLER_SHOW_DIALOG_FOR_INAPP:
								if (isAmazon())
									BillingAmazon
									.androidBillingNotifyPurchase(
											dMsg.url,
											0,
											0); // Notify the Engine
								// to reset
								// Purchase state on
								// Cocos2d-x
								// side
								else
									Billing
									.androidBillingNotifyPurchase(
											dMsg.url,
											0,
											0); // Notify the Engine to reset
								// Purchase state on Cocos2d-x
								// side
								break;
							}
						}
					})
					.setNeutralButton(dMsg.buttonNeutral,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							switch (type) {
							case HANDLER_RATE_DIALOG:
								SharedPreferences prefs = mContext
								.getSharedPreferences("apprater", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = prefs
								.edit();
								// Remind me later resets the counter, so the prompt returns only
								// after treshold more counted launches.
								editor.putLong("launch_count", 0);
								editor.commit();
								break;
							}
						}
					}).create();
			alertDialog.show();
		}
	}

	public static void openURLMessageBox(String title, String msg,
			String buttonOk, String buttonCancel, String url) {
		Message message = new Message();
		message.what = HANDLER_SHOW_DIALOG_OPEN_URL;
		message.obj = new DialogMessage(title, msg, buttonOk, buttonCancel,
				null, url);
		handler.sendMessage(message);
	}

	public static void cacheNewsfeed() {
		// Relies on the shared instance that App.onCreate set up with the app ID, signature and
		// delegate.
		ChartBoost cb = ChartBoost.getSharedChartBoost(mContext);
		cb.cacheInterstitial();
	}

	public static void showChartboost(boolean show) {
		// The flag is set on the calling thread before the UI runnable reads it; false also blocks
		// later displays through the delegate in App.
		AppServices.canShowInterstitial = show;
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				ChartBoost cb = ChartBoost.getSharedChartBoost(mContext);
				if (AppServices.canShowInterstitial
						&& cb.hasCachedInterstitial()) {
					cb.showInterstitial();
				}
			}
		});
	}

	public static void showHeyzap() {
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				InterstitialOverlay.display(mContext);
			}
		});
	}

	public static void fetchHeyzap() {
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				// Fetches only when no overlay is ready, so a ready overlay is not fetched again.
				if(!InterstitialOverlay.isAvailable()){
					InterstitialOverlay.fetch();
				}
			}
		});
	}

	public static void onResume() {
		// Only the Amazon billing object gets a resume call; the ad view is rebuilt on every
		// resume once one exists.
		if (isAmazon()) {
			if (billingAmazon != null)
				billingAmazon.onResume();
		}

		GoogleAds.onResume();
	}

	public static void showAds(int show) {
		if (show != 0)
			GoogleAds.showAds(true);
		else
		{
			GoogleAds.showAds(false);
		}
	}

	public static void reloadAds() {
		GoogleAds.reloadAds();
	}

	public static void configureAds(int smallSize, int normalSize, int largeSize) {
		GoogleAds.configureAds(smallSize, normalSize, largeSize);
	}

	public static void setAdPosition(int position) {
		GoogleAds.setAdPosition(position);
	}

	public static void showRatingAlert(String appName, String itunes,
			int treshold) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Once the user has rated or declined, the counter stops and nothing is shown.
		if (prefs.getBoolean("dontshowagain", false)
				|| prefs.getBoolean("rated", false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		// Each call counts one launch; with treshold 3 the third counted call shows the dialog,
		// and later calls keep showing it until a button changes the preferences.
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Show the rate dialog if the criteria have been met.
		if (launch_count >= treshold) {
			showRateDialog(editor, appName, itunes);
		}

		// The dialog is only posted here, so the new count is committed before any button handler
		// writes to the same preferences.
		editor.commit();
	}

	public static void showRateDialog(final SharedPreferences.Editor editor, String appName,
			String itunes) {
		// The rate, no-thanks and remind-later labels become the positive, negative and neutral
		// buttons handled in showDialog, and the store link is carried as the URL.
		Message message = new Message();
		message.what = HANDLER_RATE_DIALOG;
		message.obj = new DialogMessage("Rate " + appName, "If you enjoy using "
				+ appName + ", please take a moment to rate it. Thanks for your support!",
				"Rate " + appName, "No, thanks", "Remind me later", itunes);
		handler.sendMessage(message);
	}

	// download configuration
	public static void downloadConfiguration(String path) {
		
			Log.d("DOWNLOAD", "Downloading " + path);
			
			try {
				// A malformed path, a connection error or a read error all end in the catch block
				// below.
				URL url = new URL(path);
				URLConnection conn = url.openConnection();
				conn.connect();					
							
	         	// With this buffer a 20,000-byte body needs at least three reads: 8,192, 8,192 and
	         	// 3,616 bytes.
	         	int len = 1024 * 8;
            	byte[] buffer = new byte[len];	            	
	            InputStream in = conn.getInputStream();
	            ByteArrayOutputStream data = new ByteArrayOutputStream();
            	// Reads in 8 KB pieces to the end of the stream; the native side receives it whole.
            	int ret;
            	while ((ret = in.read(buffer)) != -1)
            		data.write(buffer, 0, ret);
            	in.close();
            	ret = data.size();
            	Log.d("DOWNLOAD", "downloaded: " + ret);
            	// Zero bytes are reported as a failure.
            	if(ret > 0){
            		downloadConfigurationSuccess(data.toByteArray(), ret);
            	}else{
			    	downloadConfigurationFailed();	
            	}
            	
			} catch (Exception e) {
				// report the failure to the native side
		    	Log.d("DOWNLOAD", "download failed");
		    	AppServices.downloadConfigurationFailed();													
			}
	}
	
	// Services End
	
	// Native Link Start
	public native static boolean downloadConfigurationSuccess(byte[] data, int length);
	/**
	 * Implemented in the native libraries App loads; downloadConfiguration calls these on
	 * whichever thread called it.
	 */
	public native static boolean downloadConfigurationFailed();
	public native static boolean isLite();
	// Native Link End
	
}
