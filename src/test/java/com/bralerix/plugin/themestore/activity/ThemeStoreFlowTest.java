/*
 * Drives the launcher theme store end to end: the splash that shows an interstitial before opening
 * the store, the themes tab with paging, the detail and download screens, and the recommends tab.
 * Data arrives asynchronously, so every wait goes through await, which polls a condition while
 * advancing the main looper. openStore, list and install are the shared setup steps; install makes
 * packages look installed so the store's filtering of installed themes can be checked.
 */
package com.bralerix.plugin.themestore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralerix.plugin.activity.AdmobInterstitialActivity;
import com.bralerix.plugin.request.model.Item;
import com.bralerix.plugin.request.model.Recommend;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import app.themestore.adapter.LauncherRecommendAdapter;
import app.themestore.fragment.RecommendFragment;
import app.themestore.fragment.ThemeStoreFragment;

/** Needs the stand-in theme server (bash stubs/servers.sh start): 56 themes in pages of 50, 3 launcher recommends. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreFlowTest {
    /**
     * Common prefix of the launcher theme packages; the recommends test installs one of them and
     * expects only the other two.
     */
    private static final String LAUNCHER_THEME = "com.free.app.wallpaper.lock.screen.security.smooth.efficiency.launcher.theme";
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * Returns the first value that is neither null nor FALSE, so it serves both object lookups and
     * boolean conditions, where it returns TRUE. The limit is 60 seconds.
     */
    private static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 60000;
        T result;
        while ((result = value.get()) == null || Boolean.FALSE.equals(result)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // idleFor advances the main looper's clock so delayed posts run, while the real sleep
            // gives background threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Finds the attached fragment of the given class and returns its theme list. It fails when
     * that page has no fragment.
     */
    private static RecyclerView list(LauncherThemeStoreActivity store, Class<? extends Fragment> page) {
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.rv_content_themes);
            }
        }
        throw new AssertionError(page.getSimpleName() + " missing");
    }

    private static void install(String packageName) {
        PackageInfo installed = new PackageInfo();
        // A PackageInfo with just a package name is enough for the shadow package manager to
        // report the package as installed.
        installed.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
    }

    private static LauncherThemeStoreActivity openStore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherThemeStoreActivity.class);
        // The store is opened with the same use_type that the splash test expects the splash to
        // pass.
        LauncherThemeStoreActivity store = Robolectric.buildActivity(LauncherThemeStoreActivity.class, intent.putExtra("use_type", 29)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return store;
    }

    @Test
    public void storeOpensAfterItsSplashAndItsAd_andBackFromTheStoreClosesTheSplash() {
        ActivityController<ThemeStoreSplash> splash = Robolectric.buildActivity(ThemeStoreSplash.class).setup();
        // The splash must first start the interstitial screen.
        Intent ad = await(app::getNextStartedActivity);
        assertEquals(AdmobInterstitialActivity.class.getName(), ad.getComponent().getClassName());
        // Delivering RESULT_OK between pause and resume stands for coming back from the ad, after
        // which the splash opens the store.
        splash.pause();
        shadowOf(splash.get()).receiveResult(ad, Activity.RESULT_OK, null);
        splash.resume();

        Intent opened = app.getNextStartedActivity();
        assertEquals(LauncherThemeStoreActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(29, opened.getIntExtra("use_type", 0));

        // After the store finishes and the splash resumes, the splash finishes itself and starts
        // nothing else.
        splash.pause();
        ActivityController<LauncherThemeStoreActivity> store = Robolectric.buildActivity(LauncherThemeStoreActivity.class, opened).setup();
        store.get().finish();
        store.pause();
        splash.resume();
        assertTrue(splash.get().isFinishing());
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void themesTabLeavesOutInstalledThemesAndAppendsTheNextPageAtTheEnd_andATapLeadsToTheStorePage() {
        // The installed theme sits on the first page of 50, so that page shows 49.
        install("com.example.theme.rose02");
        LauncherThemeStoreActivity store = openStore();
        RecyclerView themes = list(store, ThemeStoreFragment.class);
        await(() -> themes.getAdapter().getItemCount() == 49);

        themes.scrollToPosition(48);
        shadowOf(Looper.getMainLooper()).idle();
        // A one-pixel scroll after jumping to position 48 has the list react at its end and load
        // the next page: 56 themes minus the installed one gives 55.
        themes.smoothScrollBy(0, 1);
        themes.stopScroll();
        await(() -> themes.getAdapter().getItemCount() == 55);

        themes.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The first item is tapped and must carry gold01 to the detail screen as extra_item.
        themes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = app.getNextStartedActivity();
        assertEquals(ThemeStoreThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        Item item = (Item) detail.getSerializableExtra("extra_item");
        assertEquals("com.example.theme.gold01", item.pkgName);

        ThemeStoreThemeDetailActivity screen = Robolectric.buildActivity(ThemeStoreThemeDetailActivity.class, detail).setup().get();
        // Download is pressed only once the detail screen's ad container has become visible.
        await(() -> screen.findViewById(R.id.ad_container).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btn_download).performClick();
        Uri market = app.getNextStartedActivity().getData();
        assertEquals("com.example.theme.gold01", market.getQueryParameter("id"));
        // The referrer parameter is itself a query string, so prefixing "?" lets Uri read its utm
        // fields.
        Uri referrer = Uri.parse("?" + market.getQueryParameter("referrer"));
        assertEquals("OEMThemeDownloadshortcut_launcher_tab_pic@com.ikeyboard.theme.gold.glitter.keyboard", referrer.getQueryParameter("utm_source"));
        assertEquals("com.ikeyboard.theme.gold.glitter.keyboard", referrer.getQueryParameter("utm_content"));
    }

    @Test
    public void recommendsTabLeavesOutInstalledLauncherThemes() {
        // Of the 3 recommends, ember is installed, so only aurora and frost are expected, in that
        // order.
        install(LAUNCHER_THEME + ".ember");

        LauncherThemeStoreActivity store = openStore();
        store.findViewById(R.id.tab_recommends).performClick();
        LauncherRecommendAdapter adapter = (LauncherRecommendAdapter) list(store, RecommendFragment.class).getAdapter();
        // A non-null result means the condition turned true within the time limit.
        assertNotNull(await(() -> adapter.getItemCount() > 0));
        List<String> shown = new ArrayList<>();
        for (Recommend r : adapter.recommends) {
            shown.add(r.getPkg_name());
        }
        assertEquals(Arrays.asList(LAUNCHER_THEME + ".aurora", LAUNCHER_THEME + ".frost"), shown);
    }
}
