/*
 * Stand-in for the Heyzap ad service's library entry; the service is not here. It logs the call.
 */
package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

public class HeyzapLib {

	public static void load(Context context, boolean showInstallSplash) {
		Log.d("HEYZAP", "load, install splash " + showInstallSplash);
	}
}
