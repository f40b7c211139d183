/*
 * Drives the splash screen end to end: progress while waiting, then either the main screen or an
 * install prompt, and the handling of a push launch. Time passes only when a test idles the main
 * looper, six seconds being enough for the splash to move on. Started activities are read back
 * from the shadow application's queue, and the worker looper is idled separately before a
 * preference written off the main thread is checked.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralerix.plugin.activity.AdmobBrandInterstitialAcitivity;
import com.bralerix.plugin.activity.SplashActivity;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import app.common.util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    private static final String KEYBOARD = "com.example.keyboard";
    /**
     * Queue of activities started by the app; each getNextStartedActivity call removes one entry.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private static void installKeyboard() {
        PackageInfo info = new PackageInfo();
        info.packageName = KEYBOARD;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Pops started intents until one targets the given class, discarding the others on the way,
     * and returns null once the queue runs empty.
     */
    private Intent nextStarted(Class<?> screen) {
        Intent intent;
        while ((intent = app.getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void splashShowsProgressThenOpensTheMainScreenWithSkipSplash() {
        installKeyboard();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ProgressBar progress = splash.get().findViewById(R.id.splash_progress);
        assertTrue(progress.isShown());
        // Progress is already above zero right after setup, before any looper time has passed.
        assertTrue(progress.getProgress() > 0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent main = nextStarted(TabThemeActivity.class);
        assertTrue(main.getBooleanExtra("skip_splash", false));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void withoutTheKeyboardAppTheSplashAsksToInstallIt_andGoesOnOnceItIsThere() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        View install = splash.get().findViewById(R.id.splash_install);
        assertEquals(View.VISIBLE, install.getVisibility());
        // Without the keyboard app the splash stops at the install page and never opens the main
        // screen.
        assertNull(nextStarted(TabThemeActivity.class));
        // The install page counter is saved on the worker thread, so its looper must run before
        // the preference is read; one showing gives 1.
        shadowOf(App.getWorkerHandler().getLooper()).idle();
        assertEquals(1, SharedPrefs.getPreferences(splash.get()).getInt("install_page_count", 0));

        install.findViewById(R.id.install_button).performClick();
        Intent store = app.getNextStartedActivity();
        assertEquals(KEYBOARD, store.getData().getQueryParameter("id"));

        installKeyboard();
        // Pausing and resuming makes the splash look for the keyboard again, now that it is
        // installed.
        splash.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nextStarted(TabThemeActivity.class).getBooleanExtra("skip_splash", false));
    }

    @Test
    public void aPushOpensTheMainScreenOverTheBrandAdThatTheSplashLoaded_andClosingTheAdReturnsToIt() {
        installKeyboard();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("openType", "SmartCross").putExtra("data", "{\"pkg_name\":\"com.example.app\"}");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The main screen is built from the very intent the splash started, so it receives the
        // skip_splash extra.
        TabThemeActivity main = Robolectric.buildActivity(TabThemeActivity.class, nextStarted(TabThemeActivity.class)).setup().get();

        Intent ad = nextStarted(AdmobBrandInterstitialAcitivity.class);
        AdmobBrandInterstitialAcitivity brand = Robolectric.buildActivity(AdmobBrandInterstitialAcitivity.class, ad).setup().get();
        // The body text of the ad screen comes from the brand ad that the splash loaded for
        // local/banner_brand.
        assertEquals("A sample ad for local/banner_brand", ((TextView) brand.findViewById(R.id.nativeAdBody)).getText().toString());
        brand.findViewById(R.id.nativeAdCancel).performClick();
        assertTrue(brand.isFinishing());
        // Closing the ad finishes only the ad screen; the main screen opened beneath it stays up.
        assertFalse(main.isFinishing());
    }
}
