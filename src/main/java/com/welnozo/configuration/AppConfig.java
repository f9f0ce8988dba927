/*
 * Holds the app's ad, analytics and store settings as static fields, and picks the Chartboost and
 * Play values from the nested Android or Amazon set according to isAmazon.
 */
package com.welnozo.configuration;

public class AppConfig {
	
	public static boolean ads_Enabled = true;
	public static String ads_id = "YOUR_ADMOB_AD_UNIT_ID"; //Ad Unit ID 	
	/**
	 * Read through AppServices.isAmazon; it decides which billing class init creates and which
	 * nested set the getters below return.
	 */
	public static boolean isAmazon = false; // platform is amazon? || else android	
	public static String flurryID = ""; //flurry app id
	
	public final static boolean heyzapEnabled = true; 
	
	public static String getChartBoostAppID(){
		if(isAmazon){
			return Amazon.chartBoostAppID;
		}else{
			return Android.chartBoostAppID;
		}
	}
	
	public static String getChartBoostAppSignature(){
		if(isAmazon){
			return Amazon.chartBoostAppSignature;
		}else{
			return Android.chartBoostAppSignature;
		}
	}
	
	public static String getGooglePlayKey(){
		if(isAmazon){
			// The Amazon branch has no Play key, so callers get null.
			return null;
		}else{
			return Android.googlePlayKey;
		}
	}
	
	public class Android{
		public static final String chartBoostAppID = "YOUR_ANDROID_CHARTBOOST_APP_ID";
		public static final String chartBoostAppSignature = "YOUR_ANDROID_CHARTBOOST_APP_SIGNATURE";
		public static final String googlePlayKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
	}
	
	public class Amazon{
		public static final String chartBoostAppID = "YOUR_AMAZON_CHARTBOOST_APP_ID";
		public static final String chartBoostAppSignature = "YOUR_AMAZON_CHARTBOOST_APP_SIGNATURE";
	}
	
}
