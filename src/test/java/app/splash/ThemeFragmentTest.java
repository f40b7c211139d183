/*
 * Tests the theme page inside the main screen: the preview pager and grid built from banners
 * fetched over the network, the activate button's text and target per page, the more-themes button
 * with and without the keyboard app, and the return to the splash. Results come back on other
 * threads, so await keeps advancing the main looper and sleeping until a condition holds or
 * fifteen seconds pass. A @Before step resets the ad manager's static state, since it lives on
 * between tests in the same process.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.plugin.activity.SplashActivity;
import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.Collections;

import lib.theme.plugin.util.PackageListData;
import lib.theme.plugin.util.PackageStorage;

/** Needs the stand-in theme server (bash stubs/servers.sh start): banners t03 t10 t17 t24 t33. */
@RunWith(RobolectricTestRunner.class)
public class ThemeFragmentTest {
    private static final String KEYBOARD = "com.example.keyboard";
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private final ShadowPackageManager packages = shadowOf(context.getPackageManager());

    /**
     * Each round moves the main looper 50 ms of its clock forward and sleeps 20 ms of real time so
     * background work can finish; the deadline is measured in wall-clock time.
     */
    private static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Before
    public void resetAds() {
        // AdManager is a singleton that outlives a test: no retry armed, no interstitial cached.
        if (!AdManager.getInstance().isNotPending()) {
            // handleAdRetry with null is called only while a retry is pending, to leave none
            // armed.
            AdManager.getInstance().handleAdRetry(null);
        }
        AdManager.adCache.clear();
        AdManager.isShowAd = false;
    }

    private Intent click(ThemeFragment page, int id) {
        // Empties the started-activity queue so the returned intent belongs to this click.
        while (app.getNextStartedActivity() != null) {
            // drop what the page started on its way up
        }
        page.getView().findViewById(id).performClick();
        return app.getNextStartedActivity();
    }

    /** The image that a preview page asked Glide for (the request that Glide tags the view with). */
    private static String requestedImage(View pageView) {
        // The tag Glide sets on the preview image view is its request; its private "model" field
        // holds the requested URL and is read by reflection, with any failure rethrown as an
        // assertion failure.
        Object request = pageView.findViewById(R.id.theme_item_preview).getTag();
        try {
            java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return (String) model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private ThemeFragment openMain(boolean skipSplash) {
        Intent intent = new Intent(context, TabThemeActivity.class).putExtra("skip_splash", skipSplash);
        TabThemeActivity main = Robolectric.buildActivity(TabThemeActivity.class, intent).setup().get();
        // The theme page is taken to be the first fragment of the main activity.
        return (ThemeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void previewPagerPutsTheBuiltInPreviewAmongTheBanners_gridLeavesOutInstalledThemes_andAServedPageOffersItsDownload() {
        PackageInfo keyboard = new PackageInfo();
        keyboard.packageName = KEYBOARD;
        packages.installPackage(keyboard);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.theme.neon03";
        packages.installPackage(installed);
        PackageListData themes = new PackageListData();
        themes.packageNames = Collections.singletonList(installed.packageName);
        // Saving the installed theme's package in the stored list is what lets the page treat that
        // theme as installed.
        PackageStorage.savePackageList(context, themes);

        ThemeFragment page = openMain(true);
        // Six items are the five served banners plus the built-in preview.
        await(() -> page.previewAdapter.getCount() == 6);
        // served [t03 a b c d] -> [c d preview t03 a b]
        assertEquals(2, page.previewPager.getCurrentItem());
        // The built-in preview sits at index 2 with t03 right after it, and the pager opens on the
        // preview.
        assertEquals("VIEW_TYPE_ACTIVE_PREVIEW", page.previewAdapter.getItem(2).key);
        assertEquals("t03", page.previewAdapter.getItem(3).key);
        // The grid holds one item plus four banners, with the installed theme left out.
        assertEquals(1 + 4, page.adapter.getItemCount());
        // Every page is built for the new items: the built-in preview is on one page only, and it shows.
        int previews = 0;
        for (int i = 0; i < page.previewPager.getChildCount(); i++) {
            View pageView = page.previewPager.getChildAt(i);
            // A page counts when its Glide request is for the preview's image; exactly one page
            // may carry it, and its drawable must finish loading.
            if (page.previewAdapter.getItem(2).image.equals(requestedImage(pageView))) {
                previews++;
                await(() -> ((ImageView) pageView.findViewById(R.id.theme_item_preview)).getDrawable() != null);
            }
        }
        assertEquals(1, previews);

        TextView activate = page.getView().findViewById(R.id.btn_active);
        assertEquals(context.getString(R.string.activate_theme), activate.getText().toString());
        // On the t03 page the button reads download, and pressing it opens the store page for
        // com.example.theme.neon03.
        page.previewPager.setCurrentItem(3);
        assertEquals(context.getString(R.string.download), activate.getText().toString());
        Intent store = click(page, R.id.btn_active);
        assertEquals("com.example.theme.neon03", store.getData().getQueryParameter("id"));
    }

    @Test
    public void moreThemesOpensTheKeyboardApp() {
        ComponentName launcher = new ComponentName(KEYBOARD, KEYBOARD + ".Main");
        // A launcher activity with MAIN and LAUNCHER registered for the keyboard package is what
        // lets the button launch the app.
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);

        Intent opened = click(openMain(true), R.id.more_theme);
        assertEquals(KEYBOARD, opened.getComponent().getPackageName());
        // The launch is tagged with key_source "theme" so the keyboard app can tell where it came
        // from.
        assertEquals("theme", opened.getStringExtra("key_source"));
    }

    @Test
    public void moreThemesWithoutTheKeyboardAppOpensTheStorePage() {
        Intent opened = click(openMain(true), R.id.more_theme);
        // With no launcher for the keyboard, the button opens a developer page on the Google Play
        // website.
        assertTrue(opened.getDataString().startsWith("https://play.google.com/store/apps/developer"));
    }

    @Test
    public void withoutSkipSplashTheMainScreenGoesBackToTheSplash_unlessOffline() {
        ThemeFragment page = openMain(false);
        Intent splash;
        // Pops started intents until the splash one; anything started before it is skipped.
        do {
            splash = app.getNextStartedActivity();
        } while (!SplashActivity.class.getName().equals(splash.getComponent().getClassName()));
        assertTrue(page.getActivity().isFinishing());

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device look offline, and then the main screen
        // stays open instead of going back.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page = openMain(false);
        assertFalse(page.getActivity().isFinishing());
    }
}
