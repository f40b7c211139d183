package lib.theme.plugin.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.badge.BadgeBroadcaster;

/**
 * Sets the launcher badge of one component through the launchers' badge broadcast.
 */
public class BadgeManager {
    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    public static final String EXTRA_BADGE_COUNT = "badge_count";
    public static final String EXTRA_PACKAGE_NAME = "badge_count_package_name";
    public static final String EXTRA_CLASS_NAME = "badge_count_class_name";

    /**
     * Returns false when no launcher takes the broadcast.
     */
    public static boolean setBadgeCount(Context context, ComponentName component, int count) {
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra(EXTRA_BADGE_COUNT, count);
        intent.putExtra(EXTRA_PACKAGE_NAME, component.getPackageName());
        intent.putExtra(EXTRA_CLASS_NAME, component.getClassName());
        try {
            BadgeBroadcaster.sendBadgeCount(context, intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean clearBadge(Context context, ComponentName component) {
        return setBadgeCount(context, component, 0);
    }
}
