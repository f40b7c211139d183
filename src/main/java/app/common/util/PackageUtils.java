package app.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Package checks, the app's launch mark, and the store and browser pages that the app opens.
 * Referrers come in percent-encoded already (see ThemeStoreReferrer), so they are not encoded again.
 */
public class PackageUtils {
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Marks the launch work as done, so App.showLaunchIfNeeded runs it on the first launch only.
     */
    public static void onAppLaunch(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("app_launch", false).apply();
    }

    /**
     * Opens the package's page in any market app; without one, in the browser.
     */
    public static void openMarket(Context context, String packageName, String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName
                + "&referrer=utm_source%3D" + referrer));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(context, getStoreUrl(packageName, referrer));
        }
    }

    /**
     * Opens the package's page in the Play Store app when it is installed, else as openMarket.
     */
    public static void openPlayStore(Context context, String packageName, String referrer) {
        if (!isPackageInstalled(context, PLAY_STORE_PACKAGE)) {
            openMarket(context, packageName, referrer);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreUrl(packageName, referrer)));
        intent.setPackage(PLAY_STORE_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openMarket(context, packageName, referrer);
        }
    }

    public static boolean openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static String getStoreUrl(String packageName, String referrer) {
        return "https://play.google.com/store/apps/details?id=" + packageName
                + "&referrer=utm_source%3D" + referrer;
    }
}
