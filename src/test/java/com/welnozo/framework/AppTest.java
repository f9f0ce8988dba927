/*
 * Robolectric tests of App's launch, resume and back key, checked through the views in its layout
 * and through the ChartBoost log and cache. The Amazon test sets the static AppConfig.isAmazon
 * before launching. @After resets it so that later tests run on the Google Play path.
 */
package com.welnozo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.chartboost.sdk.ChartBoost;
import com.welnozo.RopeFly.lite.R;
import com.welnozo.configuration.AppConfig;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@After
	public void resetPlatform() {
		AppConfig.isAmazon = false;
	}

	private static String chartBoostInstall() {
		// Only the first CHARTBOOST log is read, so install has to run before any interstitial is
		// cached; otherwise this would return the "interstitial cached" line and the assertion
		// would break.
		return ShadowLog.getLogsForTag("CHARTBOOST").get(0).msg;
	}

	@Test
	public void launchShowsTheGameScreenAndInstallsChartBoost() {
		App app = Robolectric.setupActivity(App.class);

		RelativeLayout relative = app.findViewById(R.id.relative);
		Cocos2dxGLSurfaceView glView = app.findViewById(R.id.helloworld_gl_surfaceview);
		// The GL view must sit directly under R.id.relative and hold the layout's text field in
		// mTextField, which is read here by reflection.
		assertSame(relative, glView.getParent());
		assertSame(app.findViewById(R.id.textField), ReflectionHelpers.getField(glView, "mTextField"));
		// The expected line is the install log built from setAppId and setAppSignature, so it
		// shows which pair of credentials the non-Amazon launch chose.
		assertEquals("install YOUR_ANDROID_CHARTBOOST_APP_ID YOUR_ANDROID_CHARTBOOST_APP_SIGNATURE",
				chartBoostInstall());
		assertTrue(ChartBoost.getSharedChartBoost(app).hasCachedInterstitial());
	}

	@Test
	public void launchOnAmazonUsesAmazonCredentials() {
		AppConfig.isAmazon = true;
		Robolectric.setupActivity(App.class);

		assertEquals("install YOUR_AMAZON_CHARTBOOST_APP_ID YOUR_AMAZON_CHARTBOOST_APP_SIGNATURE",
				chartBoostInstall());
	}

	@Test
	public void resumeCachesTheNextInterstitial() {
		ActivityController<App> controller = Robolectric.buildActivity(App.class).setup();
		// Showing with permission uses up the interstitial cached at launch, which leaves the
		// cache empty before the resume.
		AppServices.showChartboost(true);
		ChartBoost cb = ChartBoost.getSharedChartBoost(controller.get());
		assertFalse(cb.hasCachedInterstitial());

		// A pause followed by a resume must cache the next interstitial.
		controller.pause().resume();

		assertTrue(cb.hasCachedInterstitial());
	}

	@Test
	public void backKeyMovesTheTaskToTheBackOtherKeysGoOn() {
		App app = Robolectric.setupActivity(App.class);

		// onKeyDown returns false for keys other than back, so the system goes on handling them;
		// back returns true and moves the task to the back.
		assertFalse(app.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertFalse(shadowOf(app).isTaskMovedToBack());
		assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shadowOf(app).isTaskMovedToBack());
	}
}
