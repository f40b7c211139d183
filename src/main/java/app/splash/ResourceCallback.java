package app.splash;

import android.util.Pair;

import com.bralerix.plugin.request.model.Item;
import com.bralerix.plugin.request.model.ResourceList;
import com.bralerix.plugin.request.model.ResultData;

import app.theme.net.ThemeApi;
import app.themestore.launcher.ThemeStoreHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The served themes fill the grid, less the installed ones, and the preview pager with the
 * built-in preview placed among them; the pager then shows the built-in preview.
 */
class ResourceCallback extends ThemeApi.ApiCallback<ResultData<ResourceList>> {
	final ThemeFragment host;

	ResourceCallback(ThemeFragment host) {
		this.host = host;
	}

	@Override public void onSuccess(Response<ResultData<ResourceList>> response, ResultData<ResourceList> body) {
		if (body == null || body.getData() == null || body.getData().banner_resource_list == null) {
			return;
		}
		// Copied first: buildBannerList adds the built-in preview to the served list.
		List<Item> themes = new ArrayList<>(body.getData().banner_resource_list);
		host.filterInstalled(themes);
		host.adapter.setItems(themes);

		Pair<List<Item>, Integer> banners = ThemeStoreHelper.buildBannerList(body);
		host.previewAdapter.setItems(banners.first);
		// Handed again, so the pager rebuilds the pages that it built for the earlier items.
		host.previewPager.setAdapter(host.previewAdapter);
		host.previewPager.setCurrentItem(banners.second, false);
	}
}
