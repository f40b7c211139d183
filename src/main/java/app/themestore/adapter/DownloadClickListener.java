/*
 * Opens the market page for a grid item's package when its cell is tapped, after calling the ad
 * manager's retry hook. The referrer is "OEMThemeDownload" followed by ThemeStoreReferrer's
 * recommend suffix.
 */
package app.themestore.adapter;

import app.common.util.PackageUtils;
import app.themestore.launcher.ThemeStoreReferrer;

import android.view.View;

import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.request.model.Item;

class DownloadClickListener implements View.OnClickListener {
    final ThemeGridAdapter.GridViewHolder holder;
    final Item item;

    DownloadClickListener(final ThemeGridAdapter.GridViewHolder holder, final Item item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        AdManager.getInstance().handleAdRetry(null);
        // The item is captured when the cell is bound, so a rebound cell gets a new listener with
        // its new item.
        PackageUtils.openMarket(App.getAppContext(), this.item.pkgName, "OEMThemeDownload" + ThemeStoreReferrer.getRecommendReferrer());
    }
}
