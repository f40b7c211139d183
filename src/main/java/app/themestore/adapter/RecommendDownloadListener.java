/*
 * Created on each bind in LauncherRecommendAdapter. At click time it reads the content type
 * through the holder's adapter reference and calls the ad retry hook. It then records the download
 * with the same referrer string it passes to the market.
 */
package app.themestore.adapter;

import app.common.util.PackageUtils;
import app.themestore.launcher.ThemeStoreReferrer;
import lib.theme.plugin.store.shortcut.ThemeStoreEvents;

import android.view.View;

import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.request.model.Recommend;

/**
 * Sends the user to the market page for a launcher recommend, with a referrer built from the
 * adapter's content type.
 */
class RecommendDownloadListener implements View.OnClickListener {
    final LauncherRecommendAdapter.LauncherViewHolder holder;
    final Recommend recommend;

    RecommendDownloadListener(final LauncherRecommendAdapter.LauncherViewHolder holder, final Recommend recommend) {
        this.holder = holder;
        this.recommend = recommend;
    }

    @Override
    public void onClick(final View view) {
        AdManager.getInstance().handleAdRetry(null);
        final String referrer = "OEMThemeDownload" + ThemeStoreReferrer.getReferrer(this.holder.adapter.contentType);
        // Tracking runs before the market opens, so the event carries exactly the referrer used
        // for the download.
        ThemeStoreEvents.trackDownload(referrer);
        PackageUtils.openMarket(App.getAppContext(), this.recommend.getPkg_name(), referrer);
    }
}
