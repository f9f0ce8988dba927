/*
 * Manages a single banner AdView inside the layout with id relative. Public calls only store
 * settings and post a what code to the static handler, which shows, hides, reloads, repositions or
 * rebuilds the view. createAdView picks the size from the screen's longer side, caps it after
 * failed requests and restores position and visibility. init must supply the activity before
 * configureAds creates the first view; showAds and reloadAds do nothing until a view exists.
 */
package com.welnozo.framework;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.welnozo.RopeFly.lite.R;
import com.welnozo.configuration.AppConfig;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class GoogleAds {
	
	// Googleads
		private static Activity mContext;
		
		private static final int HANDLER_SHOW_ADVIEW = 1;
		private static final int HANDLER_HIDE_ADVIEW = 2;
		private static final int HANDLER_RELOAD_ADVIEW = 3;
		private static final int HANDLER_CONFIGURE_ADVIEW = 4;
		private static final int HANDLER_REPOSITION = 5;

		// ad size index used for each screen class
		private static int adSizeForSmall = 0; // small screens
		private static int adSizeForNormal = 1; // screens of 800px and more

		private static int adSizeForLarge = 2; // screens of 1280px and more

		/**
		 * Holds an index from the adSize constants below, not a pixel size; configureAds may put
		 * any index in the three adSizeFor fields.
		 */
		private static int adSizeActive = 0; // indicate which size is active
		private static boolean forceLowerAdSize = false; // flag to indicate ads
															// sizes are limited
															// due to recurring
															// adrequests gone
															// bad
		private static int forceAdSize = 0; // indicate which size is used due
											// to force lower ad sizes
		private static final int adSizeSmall = 0; // banner
		private static final int adSizeMedium = 1; // IAB banner
		private static final int adSizeLarge = 2; // IAB leaderboard
		private static final int adSizeSmart = 3; // smart banner
		
		private static final int adPositionTop = 0;
		private static final int adPositionBottom = 1;

		private static int adPosition = adPositionTop;

		private static AdView adView;

		private static boolean showAds = false;

		/**
		 * Created when GoogleAds is first initialized, which in App is the init call in onCreate
		 * on the UI thread, so view changes run there.
		 */
		public static Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_SHOW_ADVIEW:
					showAds = true;
					adView.setVisibility(View.VISIBLE);
					break;
				case HANDLER_HIDE_ADVIEW:
					showAds = false;
					adView.setVisibility(View.GONE);
					break;
				case HANDLER_RELOAD_ADVIEW:
					adView.loadAd(new AdRequest());
					break;
				case HANDLER_CONFIGURE_ADVIEW:
					createAdView();
					break;
				case HANDLER_REPOSITION:
					positionView();
					break;
				}
			}
		};
		
		public static void init(Activity context){
			mContext = context;
		}
		
		public static void positionView() {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView
			.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_HORIZONTAL); // center the ad!
			// Clearing both vertical rules first keeps repeated repositioning from leaving the
			// view aligned to top and bottom at once; any position but 1 means top.
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
			if (adPosition == adPositionBottom) {
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			} else {
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}
			adView.setLayoutParams(params);		
		}

		public static void createAdView() {

			adSizeActive = adSizeForSmall;

			Display display = mContext.getWindowManager().getDefaultDisplay();

			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();
			// Uses the longer side whatever the orientation: 1080 x 1920 gives 1920 and the large
			// index, 480 x 854 gives 854 and the normal index.
			if (screenHeight > screenWidth)
				screenWidth = display.getHeight();

			if (screenWidth >= 1280)
				adSizeActive = adSizeForLarge;
			else if (screenWidth >= 800)
				adSizeActive = adSizeForNormal;
			else
				adSizeActive = adSizeForSmall;

			Log.d("ADS", "AdSizes: " + adSizeForSmall + ","
					+ adSizeForNormal + "," +adSizeForLarge+", Use: " + adSizeActive);

			RelativeLayout layout = (RelativeLayout) mContext.findViewById(R.id.relative);

			// The old view is detached and destroyed so each rebuild leaves exactly one ad view in
			// the layout.
			if (adView != null) {
				layout.removeView(adView);
				adView.destroy();
			}

			if (forceLowerAdSize == true) {
				// Compares index order, so with forceAdSize 1 a smart banner (3) or leaderboard
				// (2) drops to the IAB banner, while smaller choices stay.
				if (adSizeActive > forceAdSize) {
					Log.d("ADS", "Force ad size " + forceAdSize + " because of previous error");
					adSizeActive = forceAdSize;
				}
			}

			// Config Ads
			AdSize adSize = AdSize.BANNER;	
			switch(adSizeActive){
			case adSizeSmall:				
				adSize = AdSize.BANNER;
				break;
			case adSizeMedium:
				adSize = AdSize.IAB_BANNER;
				break;	
			case adSizeLarge:
				adSize = AdSize.IAB_LEADERBOARD;
				break;	
			case adSizeSmart:
				adSize = AdSize.SMART_BANNER; 
				break;
			// Indices outside 0 to 3 fall back to the standard banner.
			default:
				adSize= AdSize.BANNER; 
				break;
			}

			//--- code for ads
			adView = new AdView(mContext, adSize, AppConfig.ads_id);
			adView.setAdListener(new AdListener()
			{

				public void onDismissScreen(Ad ad)
				{
				}

				public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode)
				{
					// Only invalid-request errors step the size down, one level per failure:
					// leaderboard to IAB banner, then to banner, while smart goes straight to
					// banner. Other errors and small banners are left alone, and forceLowerAdSize
					// is never cleared.
					if (errorCode == AdRequest.ErrorCode.INVALID_REQUEST) {

						if (adSizeActive == adSizeLarge) {
							// due to errors ... limit availability of large ads
							forceAdSize = adSizeMedium;
							Log.d("ADS", "Failed to load ads, force lower resolution " + forceAdSize);
							forceLowerAdSize = true;
							// The rebuild is posted, so it runs after this callback returns and
							// then destroys the failing view.
							handler
							.sendEmptyMessage(HANDLER_CONFIGURE_ADVIEW);
						}
						else if (adSizeActive == adSizeMedium) {
							// due to errors ... limit availability of medium
							// sized ads
							forceAdSize = adSizeSmall;
							Log.d("ADS", "Failed to load ads, force lower resolution " + forceAdSize);
							forceLowerAdSize = true;
							handler
							.sendEmptyMessage(HANDLER_CONFIGURE_ADVIEW);
						}
						else if (adSizeActive == adSizeSmart) {
							// due to errors ... limit availability of smart
							// banners
							forceAdSize = adSizeSmall;
							Log.d("ADS", "Failed to load ads, force lower resolution " + forceAdSize);
							forceLowerAdSize = true;
							handler
							.sendEmptyMessage(HANDLER_CONFIGURE_ADVIEW);
						}
					}
				}

				public void onLeaveApplication(Ad ad)
				{
				}

				public void onPresentScreen(Ad ad)
				{
				}

				public void onReceiveAd(Ad ad)
				{
				}

			});

			layout.addView(adView);

			positionView();

			adView.loadAd(new AdRequest());

			// showAds survives rebuilds, so a resume or reconfigure keeps the banner shown or
			// hidden as before.
			if (showAds)
				adView.setVisibility(View.VISIBLE);
			else
				adView.setVisibility(View.GONE);		
		}

		public static void showAds(boolean show) {
			// Calls before the first view exists are dropped, and the showAds flag stays
			// unchanged.
			if (adView != null) {
				if (show)
					handler.sendEmptyMessage(HANDLER_SHOW_ADVIEW);
				else
					handler.sendEmptyMessage(HANDLER_HIDE_ADVIEW);
			}
		}

		public static void reloadAds() {
			if (adView != null)
				handler.sendEmptyMessage(HANDLER_RELOAD_ADVIEW);
		}

		public static void configureAds(int smallSize, int normalSize, int largeSize) {
			// Each argument is a size index, 0 banner to 3 smart, used for screens under 800, from
			// 800 and from 1280 pixels on the longer side.
			adSizeForSmall = smallSize;
			adSizeForNormal = normalSize;
			adSizeForLarge = largeSize;

			handler.sendEmptyMessage(HANDLER_CONFIGURE_ADVIEW);
		}

		public static void setAdPosition(int position) {
			adPosition = position;
			// Before configureAds creates a view, createAdView applies the stored position.
			if (adView != null)
				handler.sendEmptyMessage(HANDLER_REPOSITION);
		}

		public static void onResume(){
			
			// Each resume rebuilds the view, which also sends a fresh ad request.
			if (adView != null)
				handler.sendEmptyMessage(HANDLER_CONFIGURE_ADVIEW);
		}
}
