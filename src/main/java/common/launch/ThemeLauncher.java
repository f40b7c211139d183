package common.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.common.util.PackageUtils;
import app.keyboard.KeyboardStateManager;

import common.LaunchRequest;

/**
 * Hands this theme to the keyboard app.
 */
public class ThemeLauncher {
    public static final String EXTRA_THEME_PACKAGE = "theme_package_name";

    /**
     * Opens the keyboard app with this theme's package name; without the keyboard app, its store
     * page opens instead.
     */
    public static void launch(Activity activity, LaunchRequest request) {
        String keyboard = KeyboardStateManager.getInstance().getState(activity).getPackageName();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(keyboard);
        if (intent == null) {
            PackageUtils.openMarket(activity, keyboard, "theme_apply");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_source", "theme");
        intent.putExtra(EXTRA_THEME_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    /**
     * Opens the target of a type 4 request: an installed app by its package, else a link.
     */
    public static void launchTarget(Context context, String target) {
        if (TextUtils.isEmpty(target)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(target);
        if (intent == null) {
            PackageUtils.openUrl(context, target);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
