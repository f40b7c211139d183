/*
 * Handles a tap on one banner page. It looks up the page's item in the adapter's list using the
 * stored position. An item with no package name asks the adapter's fragment callback to start an
 * ad. Otherwise it opens the market page for that package with a fixed preview referrer.
 */
package app.themestore.adapter;

import app.common.util.PackageUtils;

import android.view.View;

import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.request.model.Item;

class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;

    BannerClickListener(final BannerPagerAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // The position was fixed when the page was instantiated, so it indexes the list the
        // adapter held at that time.
        final Item item = this.adapter.items.get(this.position);
        if (item.pkgName == null) {
            if (this.adapter.callback != null) {
                this.adapter.callback.initAd();
            }
        }
        else {
            AdManager.getInstance().handleAdRetry(null);
            PackageUtils.openMarket(App.getAppContext(), item.pkgName, "OEMThemeDownload_preview");
        }
    }
}
