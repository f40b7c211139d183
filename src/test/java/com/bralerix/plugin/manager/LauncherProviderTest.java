/*
 * Checks the launchers that LauncherProvider.create builds for each launcherType value by running
 * them against a plain host activity and reading back which activities they started. setUp resets
 * AdManager's static singleton and caches so ad state does not carry over between tests. It also
 * registers a launcher activity for the keyboard package and drains anything already started.
 * restore puts back the two statics the tests change. Each step calls launch and then compares
 * started() with the expected sequence, and assertResultCode102 consumes the host's next
 * for-result start.
 */
package com.bralerix.plugin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.bralerix.plugin.activity.AdmobInterstitialActivity;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.AdSettings;
import app.ad.launcher.BasicLauncher;
import app.ad.launcher.CheckoutLauncher;
import app.ads.AdLoadCallback;
import app.ads.AdPlacement;
import app.ads.NativeAdPolicy;
import common.LaunchRequest;
import common.launch.ThemeLauncher;

@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {
    /**
     * Package of the keyboard app; started() reports any intent aimed at this package as "K".
     */
    private static final String KEYBOARD = "com.example.keyboard";
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The singleton field is private and static, so it is cleared by reflection; getInstance()
        // then builds a fresh AdManager for this test.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The caches and isShowAd are static too and would otherwise keep a loaded ad from an
        // earlier test.
        AdManager.adCache.clear();
        AdManager.nativeAdCache.clear();
        AdManager.isShowAd = false;
        // A MAIN/LAUNCHER filter on this component makes the package manager resolve a launch
        // entry point for the keyboard package.
        ComponentName main = new ComponentName(KEYBOARD, KEYBOARD + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        // Setting up the host may start activities, so started() drains the queue and each later
        // call sees only what the step under test launched.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        started();
    }

    @After
    public void restore() {
        // Both fields are static and changed by the tests, so they go back to CHECKOUT and true
        // for whatever runs next.
        LauncherProvider.launcherType = LauncherProvider.CHECKOUT;
        AdSettings.nativeTheme = true;
    }

    private static void idle() {
        // Runs everything posted to the main looper; ad loading and the ad screen's open and close
        // happen there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What was started since the last call, first one first: K for the keyboard app, else the class or the data. */
    private String started() {
        StringBuilder names = new StringBuilder();
        // Each getNextStartedActivity call consumes one intent, so the loop empties the queue.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // An intent without a component is named by its data, such as a web address. The
            // keyboard package is named "K", and anything else by the text after its last dot, so
            // "x.y.CheckOutActivity" gives "CheckOutActivity".
            String name = intent.getComponent() == null ? intent.getDataString()
                    : KEYBOARD.equals(intent.getComponent().getPackageName()) ? "K"
                    : intent.getComponent().getClassName().replaceAll(".*\\.", "");
            // Every launch of the keyboard app must carry this app's package name as
            // EXTRA_THEME_PACKAGE.
            assertTrue(!"K".equals(name) || app.getPackageName().equals(intent.getStringExtra(ThemeLauncher.EXTRA_THEME_PACKAGE)));
            // Names are prepended, so the string lists them in the reverse of the order
            // getNextStartedActivity hands them out.
            names.insert(0, name + " ");
        }
        // Trimming drops the trailing space; when nothing was started the result is "".
        return names.toString().trim();
    }

    private void assertResultCode102() {
        assertEquals(102, shadowOf(host).getNextStartedActivityForResult().requestCode);
    }

    private BasicLauncher create(int type) {
        // create reads this static, so it must be set before the call; restore() resets it.
        LauncherProvider.launcherType = type;
        return LauncherProvider.create(null);
    }

    @Test
    public void eachLauncherSendsThisThemeToTheKeyboardApp_atOnceOrOnceItsAdIsGone() {
        // These are parallel arrays: with no ad loaded, type i must return codes[i] and start
        // opened[i]. BASIC and AD_GATED give 143, and CONDITIONAL and CHECKOUT give 145, but only
        // CHECKOUT also opens CheckOutActivity after the keyboard.
        int[] types = {LauncherProvider.BASIC, LauncherProvider.AD_GATED, LauncherProvider.CONDITIONAL, LauncherProvider.CHECKOUT};
        int[] codes = {143, 143, 145, 145};
        String[] opened = {"K", "K", "K", "K CheckOutActivity"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(codes[i], create(types[i]).launch(host));
            assertEquals(opened[i], started());
        }
        assertResultCode102();

        // Native mode: the theme goes once the apply ad's screen closes.
        AdManager.getInstance().preloadAd(app, AdPlacement.Native_Theme_Apply.ordinal(), new AdLoadCallback());
        idle();
        assertEquals(142, create(LauncherProvider.AD_GATED).launch(host));
        Intent adScreen = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(AdmobInterstitialActivity.class, adScreen).setup().get().onBackPressed();
        assertEquals("K", started());

        // The interstitial stand-in opens and closes its ad on the main looper.
        AdSettings.nativeTheme = false;
        AdManager.getInstance().showAd(AdPlacement.Ins_active.ordinal(), new AdLoadCallback());
        idle();
        assertEquals(142, create(LauncherProvider.AD_GATED).launch(host));
        assertEquals("", started());
        idle();
        assertEquals("K", started());

        BasicLauncher conditional = create(LauncherProvider.CONDITIONAL);
        // CONDITIONAL now returns 144 and holds the keyboard launch even through an idle, sending
        // it only on onDismiss.
        assertEquals(144, conditional.launch(host));
        idle();
        assertEquals("", started());
        conditional.onDismiss();
        assertEquals("K", started());

        BasicLauncher checkout = create(LauncherProvider.CHECKOUT);
        // CHECKOUT also returns 144, but it sends the keyboard at once and opens CheckOutActivity
        // only on onDismiss.
        assertEquals(144, checkout.launch(host));
        assertEquals("K", started());
        checkout.onDismiss();
        assertEquals("CheckOutActivity", started());
        assertResultCode102();
    }

    @Test
    public void typeFourRequestOpensItsTargetAndTheThemeStoreInsteadOfTheCheckout() {
        // A type 4 request is given straight to CheckoutLauncher. It returns 145 and opens the
        // keyboard, then the request's address as a data-only intent, then the theme store, with
        // no checkout.
        LaunchRequest request = new LaunchRequest(4, "https://example.com/theme");
        assertEquals(145, new CheckoutLauncher(request, new NativeAdPolicy(), null).launch(host));
        assertEquals("K https://example.com/theme LauncherThemeStoreActivity", started());
        assertResultCode102();
    }

    @Test
    public void activateOnTheMainScreenSendsThisThemeThenShowsTheAdThenTheCheckout() {
        // skip_splash is set so that setup reaches the main screen itself; the next line drains
        // whatever that setup started.
        Intent intent = new Intent(app, TabThemeActivity.class).putExtra("skip_splash", true);
        ActivityController<TabThemeActivity> main = Robolectric.buildActivity(TabThemeActivity.class, intent).setup();
        started();
        // The page preloaded the apply ad on its way up.
        main.get().findViewById(R.id.btn_active).performClick();
        assertEquals("K AdmobInterstitialActivity", started());
        // Pausing and resuming the main screen stands for coming back from the ad, and the
        // checkout opens only on that resume.
        main.pause().resume();
        assertEquals("CheckOutActivity", started());
    }
}
