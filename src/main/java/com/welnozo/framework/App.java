/*
 * Hosts the Cocos2d-x engine in an activity and wires the game's services into its lifecycle.
 * Native libraries load when the class initializes, and onCreate then starts AppServices, the GL
 * view, GoogleAds and Chartboost in that order before caching a first interstitial. Chartboost
 * calls back into chartBoostDelegate, which reads AppServices.canShowInterstitial to decide
 * whether an interstitial may appear and caches the next one after each dismissal.
 */
package com.welnozo.framework;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.chartboost.sdk.ChartBoost;
import com.chartboost.sdk.ChartBoostDelegate;
import com.welnozo.RopeFly.lite.R;
import com.welnozo.configuration.AppConfig;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class App extends Cocos2dxActivity {
    
	private Cocos2dxGLSurfaceView mGLView;
	
    private ChartBoostDelegate chartBoostDelegate = new ChartBoostDelegate() {
        @Override
        public boolean shouldRequestInterstitial() {return true;}
        
        @Override
        public boolean shouldDisplayInterstitial(View interstitialView) {
        	// Set by AppServices.showChartboost, so the game controls when a cached interstitial
        	// may appear.
        	return AppServices.canShowInterstitial;
    }

    @Override
    public void didDismissInterstitial(View interstitialView) {
    	// Caching again after each dismissal keeps an interstitial ready for the next
    	// showChartboost(true).
    	AppServices.cacheNewsfeed();
    }
    }; 

    static {
        System.loadLibrary("crystax_shared");
        System.loadLibrary("gnuobjc_shared");
        System.loadLibrary("gnustl_shared");	       
        System.loadLibrary("zip");    
        System.loadLibrary("foundation");
        System.loadLibrary("coregraphics");
        System.loadLibrary("cocos2d");        
        System.loadLibrary("cocosdenshion");
        System.loadLibrary("gameCore");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);                
        String packageName = getApplication().getPackageName();
        super.setPackageName(packageName);
        
        // Must run before anything that posts through AppServices' handler or uses its context,
        // including cacheNewsfeed below.
        AppServices.init(this);
        
        // Framework ---------
        setContentView(R.layout.helloworld_demo);
        mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.helloworld_gl_surfaceview);
        mGLView.setTextField((Cocos2dxEditText) findViewById(R.id.textField));
        // Framework ---------
                
        GoogleAds.init(this); 
                
        ChartBoost cb = ChartBoost.getSharedChartBoost(this);
        cb.setAppId(AppConfig.getChartBoostAppID());
        cb.setAppSignature(AppConfig.getChartBoostAppSignature());
        cb.setDelegate(chartBoostDelegate);
        cb.install();
        
        AppServices.cacheNewsfeed();
  }

    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        
        ChartBoost.getSharedChartBoost(this);
        // Each resume caches an interstitial again, then lets AppServices resume billing and
        // rebuild the ad view.
        AppServices.cacheNewsfeed();
        
        AppServices.onResume();
    }     
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	boolean ret = true;
        	
        if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// Back sends the whole task to the background instead of finishing the activity, and
    		// returning true marks the key as handled.
    		moveTaskToBack(true);     		
        } else {
        	ret = super.onKeyDown(keyCode, event);
        }

    	return ret;
    }	
}
