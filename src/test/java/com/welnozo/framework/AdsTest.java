/*
 * Robolectric tests of the ad layer, checked through the ChartBoost, Heyzap and AdMob classes on
 * the test classpath. ChartBoost and Heyzap interstitials appear as dialogs, and the AdMob banner
 * is the single AdView among the children of R.id.relative. Banner changes are read only after
 * idle() has drained the main looper. GoogleAds keeps static state across tests, so the @Before
 * method resets it by reflection before each one.
 */
package com.welnozo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.chartboost.sdk.ChartBoost;
import com.google.ads.AdView;
import com.welnozo.RopeFly.lite.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Before
	public void clearForcedAdSize() {
		// GoogleAds keeps a lowered size and the banner for the life of the process
		ReflectionHelpers.setStaticField(GoogleAds.class, "forceLowerAdSize", false);
		ReflectionHelpers.setStaticField(GoogleAds.class, "adView", null);
	}

	private static void idle() {
		// Robolectric's paused main looper keeps posted tasks waiting until it is idled, so any
		// check that runs before this call would see the state from before the AppServices call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AdView banner(App app) {
		RelativeLayout relative = app.findViewById(R.id.relative);
		List<AdView> banners = new ArrayList<AdView>();
		for (int i = 0; i < relative.getChildCount(); i++)
			if (relative.getChildAt(i) instanceof AdView)
				banners.add((AdView) relative.getChildAt(i));
		// Fails unless exactly one AdView sits directly under R.id.relative, so a rebuild that
		// leaves the old banner attached is caught as well as a missing banner.
		assertEquals(1, banners.size());
		return banners.get(0);
	}

	@Test
	public void chartboostShowsACachedInterstitialOnlyWhenAllowed() {
		App app = Robolectric.setupActivity(App.class);
		ChartBoost cb = ChartBoost.getSharedChartBoost(app);

		// With false nothing may be shown, even though launching App already caches an
		// interstitial, as AppTest asserts.
		AppServices.showChartboost(false);
		assertNull(ShadowDialog.getLatestDialog());

		AppServices.cacheNewsfeed();
		AppServices.showChartboost(true);
		Dialog interstitial = ShadowDialog.getLatestDialog();
		// Showing uses up the cache: the ChartBoost class clears cachedInterstitial before it
		// opens the dialog.
		assertTrue(interstitial.isShowing());
		assertFalse(cb.hasCachedInterstitial());

		// After the dismissal and an idle looper, a new interstitial must be cached again, so the
		// next show has one ready.
		interstitial.dismiss();
		idle();
		assertTrue(cb.hasCachedInterstitial());
	}

	@Test
	public void heyzapShowsAFetchedInterstitial() {
		Robolectric.setupActivity(App.class);

		AppServices.showHeyzap();
		// A show before any fetch must open nothing; the Heyzap overlay displays only after fetch
		// has made one available.
		assertNull(ShadowDialog.getLatestDialog());

		AppServices.fetchHeyzap();
		AppServices.showHeyzap();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void bannerSizeFollowsTheScreensLongerSide() {
		// Each screen is paired with the expected banner width in pixels. The test names the
		// longer side as the deciding one: 480dp gives 320 (BANNER), 800dp gives 468 (IAB_BANNER)
		// and 1280dp gives 728 (IAB_LEADERBOARD). The default density here is mdpi (1.0), so
		// AdView's round(width * density) keeps the dp value, for example round(728 * 1.0) = 728.
		String[] screens = { "w320dp-h480dp", "w480dp-h800dp", "w1280dp-h800dp" };
		int[] widths = { 320, 468, 728 };
		for (int i = 0; i < screens.length; i++) {
			RuntimeEnvironment.setQualifiers(screens[i]);
			App app = Robolectric.setupActivity(App.class);
			AppServices.configureAds(0, 1, 2);
			idle();
			assertEquals(widths[i], banner(app).getLayoutParams().width);
		}
	}

	@Test
	public void bannerShowsHidesMovesAndRebuilds() {
		RuntimeEnvironment.setQualifiers("w480dp-h800dp");
		ActivityController<App> controller = Robolectric.buildActivity(App.class).setup();
		App app = controller.get();
		// a position set before the banner exists applies once it is built
		AppServices.setAdPosition(1);
		idle();
		AppServices.configureAds(0, 1, 2);
		idle();
		AdView adView = banner(app);
		// A newly built banner starts hidden and stays that way until showAds(1) is called.
		assertEquals(View.GONE, adView.getVisibility());
		// getRules returns the live array inside these LayoutParams. The later top and bottom
		// checks reuse this array, so they pass only if setAdPosition changes these same params
		// instead of setting new ones. Position 1 maps to ALIGN_PARENT_BOTTOM.
		int[] rules = ((RelativeLayout.LayoutParams) adView.getLayoutParams()).getRules();
		assertTrue(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);

		AppServices.showAds(1);
		idle();
		assertEquals(View.VISIBLE, adView.getVisibility());
		AppServices.showAds(0);
		idle();
		assertEquals(View.GONE, adView.getVisibility());

		AppServices.setAdPosition(0);
		idle();
		// Position 0 must set the top rule and also clear the bottom one; if both stayed set,
		// RelativeLayout would stretch the banner between the top and bottom edges.
		assertTrue(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);

		// A pause and resume must replace the banner with a new AdView, and banner() still insists
		// that only one is attached.
		controller.pause().resume();
		idle();
		assertTrue(banner(app) != adView);

		// a leaderboard is wider than this screen: the request fails and a smaller banner follows
		ShadowLog.clear();
		// On a 480dp screen at density 1.0 the leaderboard is 728 px, which is more than 480 px,
		// so the AdView rejects it as an invalid request. The 468 px banner that follows fits and
		// is received. ShadowLog was cleared just before, so exactly one "ad received" log shows
		// that the fallback loaded once and that the leaderboard never succeeded.
		AppServices.configureAds(0, 2, 2);
		idle();
		assertEquals(468, banner(app).getLayoutParams().width);
		assertEquals(1, ShadowLog.getLogsForTag("ADS").stream()
				.filter(log -> log.msg.equals("ad received")).count());
	}
}
