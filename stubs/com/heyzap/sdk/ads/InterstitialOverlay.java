/*
 * Stand-in for the Heyzap ad service's interstitials; the service is not here. fetch makes one
 * available at once and display shows it as a plain placeholder dialog, using it up.
 */
package com.heyzap.sdk.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialOverlay {

	private static boolean available = false;

	public static void fetch() {
		// Available at once here; Heyzap must first download an interstitial over the network.
		available = true;
		Log.d("HEYZAP", "interstitial fetched");
	}

	public static boolean isAvailable() {
		return available;
	}

	public static void display(Context context) {
		if (!available) {
			Log.d("HEYZAP", "no interstitial to display");
			return;
		}
		available = false;
		TextView view = new TextView(context);
		view.setText("Heyzap Ad");
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(0, 110, 50));
		view.setGravity(Gravity.CENTER);
		Dialog dialog = new Dialog(context);
		dialog.setContentView(view);
		dialog.show();
		Log.d("HEYZAP", "interstitial displayed");
	}
}
