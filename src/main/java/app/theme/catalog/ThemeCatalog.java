/*
 * A single enum instance that starts asynchronous theme requests and scans installed packages.
 * Each fetch builds the theme service from the application context through ThemeApi and enqueues
 * the call, so results arrive only through the given callback. The two package queries read the
 * installed-package list and filter it, one by a theme check and one by a fixed name prefix.
 */
package app.theme.catalog;

import app.theme.net.ThemeApi;
import lib.theme.plugin.util.PackageStorage;

import android.content.pm.PackageInfo;

import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.request.model.RecommendList;
import com.bralerix.plugin.request.model.ResourceList;
import com.bralerix.plugin.request.model.ResultData;
import com.bralerix.plugin.request.model.ThemeList;

import common.pkg.PackageLister;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public enum ThemeCatalog {
    INSTANCE;

    public void fetchThemeList(int pageNum, ThemeApi.ApiCallback<ResultData<ThemeList>> callback) {
        // The page size is fixed at 50, so only the page number comes from the caller.
        ThemeApi.getInstance().getThemeService(App.getAppContext()).getThemeList(50, pageNum).enqueue(callback);
    }

    public List<String> getInstalledThemePackages() {
        List<String> themePackages = new ArrayList<>();
        // Without an application context, the result is an empty list and no scan runs.
        if (App.getAppContext() == null) return themePackages;
        for (PackageInfo pkg : PackageLister.getInstalledPackages(App.getAppContext())) {
            if (PackageStorage.isThemePackage(App.getAppContext(), pkg.packageName)) {
                themePackages.add(pkg.packageName);
            }
        }
        return themePackages;
    }

    public void fetchResourceList(ThemeApi.ApiCallback<ResultData<ResourceList>> callback) {
        ThemeApi.getInstance().getThemeService(App.getAppContext()).getRecommendedThemes().enqueue(callback);
    }

    public void fetchRecommendList(ThemeApi.ApiCallback<ResultData<RecommendList>> callback) {
        // Requests a fixed category key rather than one from the caller.
        ThemeApi.getInstance().getThemeService(App.getAppContext()).getCategoryResources("mA1cfrwpx1").enqueue(callback);
    }

    public Set<String> getLauncherThemePackages() {
        // A set, so duplicate names collapse and no order is kept.
        Set<String> launcherPackages = new HashSet<>();
        for (PackageInfo pkg : PackageLister.getInstalledPackages(App.getAppContext())) {
            if (pkg.packageName.startsWith("com.free.app.wallpaper.lock.screen.security.smooth.efficiency.launcher.theme")) {
                launcherPackages.add(pkg.packageName);
            }
        }
        return launcherPackages;
    }
}
