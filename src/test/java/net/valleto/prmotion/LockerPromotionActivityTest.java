/*
 * Checks LockerPromotionActivity, which pages between a grid of apps and a grid of wallpapers. The
 * activity is started by launch with two app images and packages plus a given number of wallpaper
 * URLs. The tests reach into its pager adapter, indicator container and swipe-refresh fields, tap
 * tiles through clickTile, and read the application's started intents through next. Each launch
 * idles the main looper so the grids are bound before any assertion.
 */
package net.valleto.prmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import lib.promotion.model.PromotionItem;

@RunWith(RobolectricTestRunner.class)
public class LockerPromotionActivityTest {

    private static ArrayList<String> list(String... values) {
        return new ArrayList<String>(Arrays.asList(values));
    }

    /**
     * Wallpaper URLs run w0.jpg to w(n-1).jpg; start() uses 3 of them.
     */
    private static LockerPromotionActivity launch(int wallpapers) {
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < wallpapers; i++) {
            urls.add("http://localhost:1/w" + i + ".jpg");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockerPromotionActivity.class)
                .putStringArrayListExtra("LOCKER_APP_URLS", list("http://localhost:1/a.png", "http://localhost:1/b.png"))
                .putStringArrayListExtra("LOCKER_APP_PKG_NAMES", list("com.app.a", "com.app.b"))
                .putStringArrayListExtra("HILOCKER_IMG_URLS", urls);
        LockerPromotionActivity activity = Robolectric.buildActivity(LockerPromotionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static LockerPromotionActivity start() {
        return launch(3);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent clickTile(LockerPromotionActivity activity, int page, int position) {
        // The tile must be laid out on the given page, or findViewHolderForAdapterPosition returns
        // null.
        activity.pagerAdapter.getViewAt(page).findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsAppAndWallpaperPagesWhoseIndicatorFollowsAndRefreshEnds() {
        LockerPromotionActivity activity = start();
        RecyclerView apps = activity.pagerAdapter.getViewAt(0);
        RecyclerView wallpapers = activity.pagerAdapter.getViewAt(1);
        // One tile per app and one per wallpaper: 2 and 3.
        assertEquals(2, apps.getChildCount());
        assertEquals(3, wallpapers.getChildCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) wallpapers.getLayoutManager()).getSpanSizeLookup();
        // Positions 0 to 4 are looked up even though only 3 wallpapers exist. The first three take
        // span 2 and the rest span 3.
        int[] sizes = new int[5];
        for (int i = 0; i < 5; i++) {
            sizes[i] = spans.getSpanSize(i);
        }
        assertEquals("[2, 2, 2, 3, 3]", Arrays.toString(sizes));

        // There is one indicator dot per page, and the pressed one follows the pager's current
        // page.
        assertEquals(2, activity.indicatorContainer.getChildCount());
        assertTrue(activity.indicatorContainer.getChildAt(0).isPressed());
        ((ViewPager) activity.findViewById(R.id.recycler_view_view_pager)).setCurrentItem(1);
        assertTrue(activity.indicatorContainer.getChildAt(1).isPressed());
        assertFalse(activity.indicatorContainer.getChildAt(0).isPressed());

        // onRefresh must clear the refreshing flag and install a new adapter that still holds the
        // 3 wallpapers.
        activity.swipeRefresh.setRefreshing(true);
        RecyclerView.Adapter before = wallpapers.getAdapter();
        activity.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.swipeRefresh.isRefreshing());
        assertTrue(before != wallpapers.getAdapter());
        assertEquals(3, wallpapers.getAdapter().getItemCount());
    }

    @Test
    public void tileOpensItsPreviewWhoseButtonDownloadsThatApp() {
        // The wallpaper at position 2 opens its preview with the w2 URL.
        Intent preview = clickTile(start(), 1, 2);
        assertEquals(HilockerPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://localhost:1/w2.jpg", ((PromotionItem) preview.getSerializableExtra("EXTRA_INFO")).imageUrl);

        // The app tile at position 1 leads, through its preview's button, to a view intent for
        // com.app.b.
        preview = clickTile(start(), 0, 1);
        HilockerPreviewActivity previewActivity = Robolectric.buildActivity(HilockerPreviewActivity.class, preview).setup().get();
        previewActivity.findViewById(R.id.btn_preview).performClick();
        Intent market = next();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("com.app.b", market.getData().getQueryParameter("id"));
    }

    @Test
    public void buyButtonDownloadsTheLockerOrOpensItOnceInstalled() {
        LockerPromotionActivity activity = start();
        // While com.hilocker is not installed, the button opens its market page.
        activity.findViewById(R.id.btn_promotion).performClick();
        Intent market = next();
        assertEquals("market", market.getData().getScheme());
        assertEquals("com.hilocker", market.getData().getQueryParameter("id"));

        // Once a launcher activity exists for com.hilocker, the same button starts that activity
        // instead.
        ComponentName main = new ComponentName("com.hilocker", "com.hilocker.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
        activity.findViewById(R.id.btn_promotion).performClick();
        assertEquals(main, next().getComponent());
    }

    @Test
    public void recycledTilesShowTheirOwnWallpaper() throws Exception {
        // With 12 wallpapers, 20 scrolls of 100 pixels push tiles off screen so their views are
        // reused.
        RecyclerView wallpapers = launch(12).pagerAdapter.getViewAt(1);
        for (int i = 0; i < 20; i++) {
            wallpapers.scrollBy(0, 100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < wallpapers.getChildCount(); i++) {
            View tile = wallpapers.getChildAt(i);
            // Each tile's background holds a request in its tag; its private model field is the
            // URL being loaded, and it must match the tile's current adapter position, not the one
            // the view showed before.
            Object request = tile.findViewById(R.id.background).getTag();
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            assertEquals("http://localhost:1/w" + wallpapers.getChildAdapterPosition(tile) + ".jpg", model.get(request));
        }
    }
}
