/*
 * Stand-in for the Heyzap ad service's ads entry; the service is not here. It logs the call.
 */
package com.heyzap.sdk.ads;

import android.content.Context;
import android.util.Log;

public class HeyzapAds {

	public static void start(Context context) {
		Log.d("HEYZAP", "ads started");
	}
}
