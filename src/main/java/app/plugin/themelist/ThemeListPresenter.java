/*
 * Pages through the theme catalog for an ItemListener host, which drives it through Playback
 * calls. start and stop both request the current page, and resume clears the shortcut badge.
 * loading, page, pendingItems and excludedPkgs are package-visible state that ThemeListCallback
 * updates. excludedPkgs is the installed theme list, read once at construction.
 */
package app.plugin.themelist;

import app.theme.callback.ItemListener;
import app.theme.callback.Playback;
import app.theme.catalog.ThemeCatalog;
import app.themestore.core.ThemeShortcutHelper;

import com.bralerix.plugin.request.model.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThemeListPresenter implements Playback {
    AtomicBoolean loading;
    int page;
    ItemListener host;
    List<Item> pendingItems;
    List<String> excludedPkgs;
    private ThemeCatalog repository;

    public ThemeListPresenter(ItemListener host) {
        this.host = host;
        this.host.setPlayback(this);
        this.repository = ThemeCatalog.INSTANCE;
        this.pendingItems = new ArrayList<>();
        this.page = 1;
        this.loading = new AtomicBoolean(false);
        this.excludedPkgs = repository.getInstalledThemePackages();
    }

    @Override
    public void resume() {
        ThemeShortcutHelper.clearBadge();
    }

    @Override
    public void start() {
        loadPage();
    }

    final void loadPage() {
        // 避免出发多次loadPage方法
        if (loading.compareAndSet(false, true)) {
            repository.fetchThemeList(page, new ThemeListCallback(this));
        }
    }

    @Override
    public void stop() {
        loadPage();
    }
}
