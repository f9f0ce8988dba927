/*
 * Stand-in for the AdMob ad service's request; the service is not here.
 */
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		/**
		 * AdMob also has NO_FILL, NETWORK_ERROR and INTERNAL_ERROR.
		 */
		INVALID_REQUEST
	}
}
