/*
 * Exercises the AdManager singleton in this package: native ad preload and full-screen display,
 * interstitial show and reload, failure for a placement without an ad unit id, the noAd
 * preference, the splash load broadcast, retry and the splash fallback. freshManager drops the
 * singleton through reflection and clears its static caches, show flag and load state before each
 * test, since they would otherwise carry over. Load results arrive as main-looper callbacks, so
 * steps idle the looper before asserting, and Recorder keeps callback names in order for
 * comparison.
 */
package com.bralerix.plugin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.bralerix.plugin.activity.AdmobInterstitialActivity;
import com.bralerix.plugin.cleaner.BatteryOptimizeActivity;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.ads.AdLoadCallback;
import app.ads.AdPlacement;
import app.ads.NativeAdPolicy;
import app.common.util.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Placements are passed to AdManager as the ordinals of AdPlacement.
     */
    private static final int INS_ACTIVE = AdPlacement.Ins_active.ordinal();
    private static final int INS_SPLASH = AdPlacement.Ins_splash.ordinal();
    private Application app;

    /** Writes down the events it hears. */
    static class Recorder extends AdLoadCallback {
        final StringBuilder events = new StringBuilder();

        @Override public void onAdLoaded() { events.append("loaded "); }
        @Override public void onAdFailed() { events.append("failed "); }
        @Override public void onAdOpened() { events.append("opened "); }
        @Override public void onAdClosed() { events.append("closed "); }
    }

    @Before
    public void freshManager() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Nulling the private static instance makes the next getInstance build a new manager.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The caches, show flag and load state are static, so they are reset along with the
        // instance.
        AdManager.adCache.clear();
        AdManager.nativeAdCache.clear();
        AdManager.isShowAd = false;
        AdManager.loadState = AdManager.LoadState.UNDEFINED;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void themeApplyNativeAdLoadsAndShowsFullScreenOnce() {
        int placement = AdPlacement.Native_Theme_Apply.ordinal();
        Recorder preload = new Recorder();
        AdManager.getInstance().preloadAd(app, placement, preload);
        idle();
        assertEquals("loaded ", preload.events.toString());

        // A new NativeAdPolicy sees the preloaded ad; show starts AdmobInterstitialActivity, which
        // is then built from the recorded intent.
        NativeAdPolicy policy = new NativeAdPolicy();
        assertTrue(policy.isReady());
        assertTrue(policy.show(new AdLoadCallback()));
        Intent started = shadowOf(app).getNextStartedActivity();
        AdmobInterstitialActivity screen = Robolectric.buildActivity(AdmobInterstitialActivity.class, started).setup().get();
        idle();
        assertTrue(((TextView) screen.findViewById(R.id.nativeAdTitle)).getText().length() > 0);
        assertTrue(((TextView) screen.findViewById(R.id.nativeAdCallToAction)).getText().length() > 0);
        // Taken by the screen: the next apply has to load a new one.
        assertFalse(AdManager.getInstance().hasLoadedNativeAd(placement));

        // Cancel finishes the screen with RESULT_OK.
        screen.findViewById(R.id.nativeAdCancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void interstitialCloseReachesCallerAndNextOneLoads() {
        AdManager manager = AdManager.getInstance();
        // showAd loads the interstitial for the placement; after idling, it counts as loaded.
        manager.showAd(INS_ACTIVE, new AdLoadCallback());
        idle();
        assertTrue(manager.isInterstitialLoaded(INS_ACTIVE));

        Recorder caller = new Recorder();
        // true means the ad was shown; the caller hears opened first and later closed, and the
        // placement is loaded again afterwards.
        assertTrue(manager.showAdOrClose(INS_ACTIVE, caller, false));
        idle();
        assertTrue(caller.events.toString(), caller.events.toString().startsWith("opened "));
        assertTrue(caller.events.toString(), caller.events.toString().contains("closed "));
        assertTrue(manager.isInterstitialLoaded(INS_ACTIVE));
    }

    @Test
    public void missingAdUnitIdFailsAndFreesThePlacement() {
        int placement = AdPlacement.Native_recommend.ordinal();
        Recorder cb = new Recorder();
        AdManager.getInstance().preloadAd(app, placement, cb);
        idle();
        // A second preload fails again instead of hanging, which shows the first failure left the
        // placement free: "failed failed ".
        AdManager.getInstance().preloadAd(app, placement, cb);
        idle();
        assertEquals("failed failed ", cb.events.toString());
        assertFalse(AdManager.getInstance().hasLoadedNativeAd(placement));
    }

    @Test
    public void noAdPreferenceRequestsNothing() {
        // With noAd set before any request, nothing is loaded, no callback fires, the cache stays
        // empty and nothing can be shown.
        PreferenceUtils.putBoolean(app, "noAd", true);
        Recorder cb = new Recorder();
        AdManager manager = AdManager.getInstance();
        manager.preloadAd(app, AdPlacement.Native_Theme_Apply.ordinal(), cb);
        manager.showAd(INS_ACTIVE, cb);
        manager.showSplash(cb, false);
        idle();
        assertEquals("", cb.events.toString());
        assertEquals(0, AdManager.adCache.size());
        assertFalse(new NativeAdPolicy().isReady());
        assertFalse(manager.showAdOrClose(INS_ACTIVE, cb, false));
    }

    @Test
    public void splashLoadIsBroadcastOnlyForTheFirstLoad() {
        final int[] loaded = new int[1];
        // Counts the local "ad_loaded" broadcasts.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loaded[0]++;
            }
        }, new IntentFilter("ad_loaded"));
        AdManager manager = AdManager.getInstance();
        manager.showAd(INS_SPLASH, new AdLoadCallback());
        idle();
        assertEquals(1, loaded[0]);
        // Showing reloads the same record (load count 2, no retry): no second broadcast.
        manager.showAdOrClose(INS_SPLASH, new AdLoadCallback(), false);
        idle();
        assertTrue(manager.isInterstitialLoaded(INS_SPLASH));
        assertEquals(1, loaded[0]);
    }

    @Test
    public void retryStartsTheSplashOnlyOnTheSecondCallAndWhenIdle() {
        AdManager manager = AdManager.getInstance();
        // The first call returns false, the second starts the splash load and returns true, and
        // once the splash is loaded later calls return false.
        assertFalse(manager.handleAdRetry(null));
        assertTrue(manager.handleAdRetry(null));
        idle();
        assertTrue(manager.isLoaded());
        assertFalse(manager.handleAdRetry(null));
        assertFalse(manager.handleAdRetry(null));
    }

    @Test
    public void splashFallbackThatShowsReportsShown() throws Exception {
        // The SDK's own interstitial has no ad to show.
        Class<?> sdk = Class.forName("app.ads.AdManager");
        Field brandAd = sdk.getDeclaredField("nativeAd");
        brandAd.setAccessible(true);
        brandAd.set(sdk.getMethod("getInstance").invoke(null), null);
        AdManager manager = AdManager.getInstance();
        manager.showAd(INS_SPLASH, new AdLoadCallback());
        idle();
        Recorder caller = new Recorder();
        // The splash shows through the fallback and the caller hears opened first.
        assertTrue(manager.showInterstitial(caller, false));
        assertTrue(caller.events.toString(), caller.events.toString().startsWith("opened "));
    }

    @Test
    public void interstitialStillLoadingClosesTheCallerOnce() {
        AdManager manager = AdManager.getInstance();
        manager.showAd(INS_ACTIVE, new AdLoadCallback());
        Recorder caller = new Recorder();
        // Asked right after showAd, before idling, the ad is still loading: showAdOrClose returns
        // false and calls onAdClosed exactly once.
        assertFalse(manager.showAdOrClose(INS_ACTIVE, caller, false));
        assertEquals("closed ", caller.events.toString());
    }

    @Test
    public void batteryWindowClosesOnceItsInterstitialIsReady() {
        // Launched without extras, the screen still finishes as soon as one idle delivers the load
        // result.
        BatteryOptimizeActivity screen = Robolectric.buildActivity(BatteryOptimizeActivity.class).setup().get();
        idle();
        // Closed by the load's success, with no timeout passed.
        assertTrue(screen.isFinishing());
    }
}
