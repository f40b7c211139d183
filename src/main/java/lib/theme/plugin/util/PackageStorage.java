package lib.theme.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps the list of theme packages in the app's preferences.
 */
public class PackageStorage {
    private static final String PREFS_NAME = "theme_store_packages";
    private static final String KEY_PACKAGE_LIST = "package_list";
    private static final String THEME_PACKAGE_MARK = ".theme.";

    /**
     * A theme is a package named as one (its name holds ".theme."), or one in the stored list.
     */
    public static boolean isThemePackage(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        if (packageName.contains(THEME_PACKAGE_MARK)) {
            return true;
        }
        PackageListData data = loadPackageList(context);
        return data != null && data.packageNames != null && data.packageNames.contains(packageName);
    }

    /**
     * Returns null when nothing is stored or the stored text cannot be read.
     */
    public static PackageListData loadPackageList(Context context) {
        String json = getPrefs(context).getString(KEY_PACKAGE_LIST, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, PackageListData.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void savePackageList(Context context, PackageListData data) {
        getPrefs(context).edit().putString(KEY_PACKAGE_LIST, new Gson().toJson(data)).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
