package app.splash;

import android.support.v4.view.ViewPager;

import com.bralerix.plugin.request.model.Item;

/**
 * The selected preview becomes the fragment's item: the built-in preview offers to activate, a
 * served theme to download.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final ThemeFragment host;

	PageChangeListener(ThemeFragment host) {
		this.host = host;
	}

	@Override public void onPageSelected(int position) {
		Item item = host.previewAdapter.getItem(position);
		host.item = item;
		if (item == null || "VIEW_TYPE_ACTIVE_PREVIEW".equals(item.key)) {
			host.showActivateButton();
		} else {
			host.showDownloadButton();
		}
	}
}
