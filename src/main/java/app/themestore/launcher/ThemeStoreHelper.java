/*
 * Static helpers for the launcher theme store. They build the banner list with a fixed preview
 * banner inserted, give access to the throttle singleton and the tab activity class, check the
 * active tab, and open the launcher theme store from a tab click.
 */
package app.themestore.launcher;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import app.tabs.widget.TabItem;

import com.bralerix.plugin.activity.BaseAdActivity;
import com.bralerix.plugin.request.model.Item;
import com.bralerix.plugin.request.model.ResourceList;
import com.bralerix.plugin.request.model.ResultData;
import com.bralerix.plugin.themestore.activity.LauncherThemeStoreActivity;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThemeStoreHelper {

    /**
     * Changes the response's banner list in place and returns it with the index of the inserted
     * static banner. Example with 5 banners [a,b,c,d,e]: rotation gives [d,e,a,b,c], then S goes
     * in at index 2, giving [d,e,S,a,b,c]. With 3 or fewer, S is appended, so [a,b] becomes
     * [a,b,S] with index 2, and an empty list gives [S] with index 0.
     */
    public static Pair<List<Item>, Integer> buildBannerList(ResultData<ResourceList> resultData) {
        Item staticBanner = new Item();
        staticBanner.image = "android.resource://com.ikeyboard.theme.gold.glitter.keyboard/2131165427";
        staticBanner.key = "VIEW_TYPE_ACTIVE_PREVIEW";
        List<Item> bannerResourceList = resultData.getData().banner_resource_list;
        int slideIndex = 2;
        if (bannerResourceList.size() > 3) {
            // move the last two banners to the front
            Collections.rotate(bannerResourceList, 2);
            bannerResourceList.add(slideIndex, staticBanner);
        } else {
            bannerResourceList.add(staticBanner);
            slideIndex = bannerResourceList.size() - 1;
        }
        return new Pair<>(bannerResourceList, slideIndex);
    }

    public static LauncherThemeStoreThrottle getLauncherThrottle() {
        return LauncherThemeStoreThrottle.getInstance();
    }

    public static Class<? extends BaseAdActivity> getTabActivityClass() {
        return TabThemeActivity.class;
    }

    public static List<Item> createDefaultBannerItems() {
        Item staticBanner = new Item();
        staticBanner.image = "android.resource://com.ikeyboard.theme.gold.glitter.keyboard/2131165427";
        staticBanner.key = "VIEW_TYPE_ACTIVE_PREVIEW";
        List<Item> banners = new ArrayList<>();
        banners.add(staticBanner);
        return banners;
    }

    public static boolean isTabThemeActive(Activity activity) {
        return activity instanceof TabThemeActivity &&
                ((TabThemeActivity) activity).getCurrentTab() == 1;
    }

    public static boolean handleTabClick(TabItem tab, Activity context) {
        // Only tab position 4 is handled. It opens the store for a result with request code 102
        // and use type 30, and returns true to tell the caller the click was consumed.
        if (tab.getPosition() == 4) {
            Intent it = new Intent(context, LauncherThemeStoreActivity.class);
            it.putExtra(LauncherThemeStoreActivity.EXTRA_USE_TYPE, 30);
            context.startActivityForResult(it, 102);
            return true;
        }
        return false;
    }
}
