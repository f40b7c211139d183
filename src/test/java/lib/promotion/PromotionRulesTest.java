/*
 * Checks PromotionListFactory's item list and ThemeUtils' download links without any activity.
 * URLs are paired with package names by index, layouts alternate, and a null or empty URL list
 * gives the single bundled HiLocker item. The download test lets only a browser handle the web
 * form of the link, so openDownloadUrl must fall back from the market link.
 */
package lib.promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import lib.promotion.data.PromotionListFactory;
import lib.promotion.model.PromotionItem;
import lib.promotion.res.DrawableRes;
import lib.promotion.res.LayoutRes;
import lib.promotion.res.util.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
public class PromotionRulesTest {

    @Test
    public void factoryPairsUrlsWithPackagesAndAlternatesLayouts() {
        // Three URLs but two packages: the third item has no package of its own and gets
        // com.hilocker. Layouts go classic, bound, classic by index.
        List<PromotionItem> items = PromotionListFactory.createItems(Arrays.asList("u0", "u1", "u2"), Arrays.asList("p0", "p1"));
        assertEquals(3, items.size());
        assertEquals("u1", items.get(1).imageUrl);
        assertEquals("p1", items.get(1).packageName);
        assertEquals("com.hilocker", items.get(2).packageName);
        assertEquals(LayoutRes.promotion_locker_classic, items.get(0).layoutResId);
        assertEquals(LayoutRes.promotion_locker_bound, items.get(1).layoutResId);
        assertEquals(LayoutRes.promotion_locker_classic, items.get(2).layoutResId);
        assertEquals(PromotionListFactory.PromotionType.PROMOTION_ONLINE.ordinal(), items.get(0).type);
    }

    @Test
    public void factoryWithoutUrlsShowsTheBundledHiLocker() {
        // A null list and an empty list must be treated the same.
        for (List<String> urls : Arrays.asList(null, Arrays.<String>asList())) {
            List<PromotionItem> items = PromotionListFactory.createItems(urls, null);
            assertEquals(1, items.size());
            assertEquals(PromotionListFactory.PromotionType.PROMOTION_HILOCKER.ordinal(), items.get(0).type);
            assertEquals(DrawableRes.locker, items.get(0).imageResId);
            assertEquals("com.hilocker", items.get(0).packageName);
        }
    }

    @Test
    public void downloadFallsBackToTheWebPageWithoutAMarketApp() {
        Application app = RuntimeEnvironment.getApplication();
        String url = ThemeUtils.buildDownloadUrl("com.hilocker", "theme");
        // The referrer value is URL-encoded, so utm_source=theme appears as utm_source%3Dtheme.
        assertEquals("market://details?id=com.hilocker&referrer=utm_source%3Dtheme", url);

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.hilocker&referrer=utm_source%3Dtheme");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        // Only the web address resolves; with checkActivities on, starting the unresolved market
        // intent fails, so the one started intent must be the web one.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(app).checkActivities(true);
        ThemeUtils.openDownloadUrl(app, url);
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());
    }
}
