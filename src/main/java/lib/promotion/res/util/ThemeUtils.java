package lib.promotion.res.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a promoted app, or its store page for downloading it.
 */
public class ThemeUtils {

    private static final String MARKET_PREFIX = "market://details?id=";
    private static final String WEB_PREFIX = "https://play.google.com/store/apps/details?id=";

    /**
     * Starts the app's launcher activity; does nothing when it has none.
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String buildDownloadUrl(String packageName, String source) {
        return MARKET_PREFIX + packageName + "&referrer=" + Uri.encode("utm_source=" + source);
    }

    /**
     * Opens the market page; without a market app, the same page in the browser.
     */
    public static void openDownloadUrl(Context context, String url) {
        try {
            startView(context, url);
        } catch (ActivityNotFoundException e) {
            if (url.startsWith(MARKET_PREFIX)) {
                try {
                    startView(context, WEB_PREFIX + url.substring(MARKET_PREFIX.length()));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
    }

    private static void startView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
