/*
 * Handles one page of the theme list. A non-empty page advances owner.page. Items whose package is
 * in excludedPkgs are dropped, and the rest go to host.onItemsLoaded in one batch. pendingItems is
 * then cleared for reuse.
 */
package app.plugin.themelist;

import app.theme.net.ThemeApi;

import com.bralerix.plugin.request.model.Item;
import com.bralerix.plugin.request.model.ResultData;
import com.bralerix.plugin.request.model.ThemeList;

import retrofit2.Response;

class ThemeListCallback extends ThemeApi.ApiCallback<ResultData<ThemeList>> {
    final ThemeListPresenter owner;

    ThemeListCallback(ThemeListPresenter themeListPresenter) {
        owner = themeListPresenter;
    }

    @Override
    public void onSuccess(Response<ResultData<ThemeList>> response,
                          ResultData<ThemeList> body) {
        if (body == null) {
            return;
        }
        if (body.getData() == null) {
            return;
        }
        if (body.getData().themeList.size() != 0) {
            owner.page++;
        } else {
            // An empty page wraps back to page 1 and asks loadPage for it.
            owner.page = 1;
            owner.loadPage();
        }
        for (Item item : body.getData().themeList) {
            if (owner.excludedPkgs.contains(item.pkgName)) {
                continue;
            }
            owner.pendingItems.add(item);
        }
        owner.host.onItemsLoaded(owner.pendingItems);
        owner.pendingItems.clear();
    }

    @Override
    public void onFinally() {
        super.onFinally();
        owner.loading.set(false);
    }
}
