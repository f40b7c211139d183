package app.base.util;

import android.content.Context;
import android.preference.PreferenceManager;

import app.common.util.PackageUtils;

/**
 * Package checks of the promotion screens and the app's launch mark.
 */
public class PackageUtils2 {

    public static boolean isInstalled(Context context, String packageName) {
        return PackageUtils.isPackageInstalled(context, packageName);
    }

    /**
     * Marks the launch work as done, so App.showLaunchIfNeeded runs it on the first launch only.
     */
    public static void onAppLaunch(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("app_launch", false).apply();
    }
}
