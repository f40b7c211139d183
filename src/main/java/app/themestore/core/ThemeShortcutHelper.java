/*
 * Creates a home-screen shortcut to the theme store splash, and keeps that component's launcher
 * badge in step with a count saved in preferences. createShortcut stops early when the setting is
 * off or the created flag is already set. If this package is not yet registered, it adds the
 * package to the stored list and registers it. When the shortcut manager allows, it sets the flag
 * and broadcasts a launcher INSTALL_SHORTCUT intent. PushBadgeHandler drives addBadgeCount and
 * clearBadge.
 */
package app.themestore.core;

import app.AdSettings;
import lib.theme.plugin.badge.BadgeManager;
import lib.theme.plugin.store.shortcut.ThemeStoreShortcutManager;
import lib.theme.plugin.util.PackageListData;
import lib.theme.plugin.util.PackageStorage;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.common.util.PreferenceUtils;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.themestore.activity.ThemeStoreSplash;

import java.util.ArrayList;

public class ThemeShortcutHelper {
    /**
     * Running badge total kept across pushes, so each push adds to it rather than replacing it.
     */
    private static final String KEY_BADGER_COUNT = "sp_key_theme_store_badger_count";

    public static void createShortcut() {
        if (!AdSettings.themeStoreShortcutEnabled) {
            return;
        }
        final Context context = App.getAppContext();
        // The flag is written only when the broadcast is sent, so a refused attempt is retried on
        // a later call.
        if (PreferenceUtils.getBoolean(context, "THEME_STORE_SHORTCUT_CREATED", false)) {
            return;
        }
        if (!ThemeStoreShortcutManager.getInstance().isRegistered(context)) {
            final String pkgName = context.getPackageName();
            PackageListData packageListData = PackageStorage.loadPackageList(context);
            // A missing list, or one with no names, is replaced by a new empty list before the
            // package is added.
            if (packageListData == null || packageListData.packageNames == null) {
                packageListData = new PackageListData();
                packageListData.packageNames = new ArrayList<String>();
            }
            // Keeps the package from being listed twice, and saves only when the list actually
            // changed.
            if (!packageListData.packageNames.contains(pkgName)) {
                packageListData.packageNames.add(pkgName);
                PackageStorage.savePackageList(context, packageListData);
            }
            ThemeStoreShortcutManager.getInstance().registerPackage(context, context.getPackageName());
            ThemeStoreShortcutManager.getInstance().saveRegistered(context);
        }
        if (ThemeStoreShortcutManager.getInstance().canCreateShortcut(App.getAppContext())) {
            // Set before the broadcast, so the shortcut is requested at most once even if the
            // launcher ignores it.
            PreferenceUtils.putBoolean(context, "THEME_STORE_SHORTCUT_CREATED", true);
            final ComponentName cn = new ComponentName(context.getPackageName(), ThemeStoreSplash.class.getCanonicalName());
            final Intent shortcutIntent = new Intent();
            final Intent intent = new Intent();
            shortcutIntent.setComponent(cn);
            intent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
            intent.putExtra("android.intent.extra.shortcut.NAME", context.getResources().getString(R.string.title_activity_theme_store));
            intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(context, R.drawable.theme_store_app_icon));
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            App.getAppContext().sendBroadcast(intent);
        }
    }

    public static void clearBadge() {
        PreferenceUtils.getInt(App.getAppContext(), KEY_BADGER_COUNT, 0);
        // Resetting the stored total makes the next addBadgeCount start from zero.
        PreferenceUtils.putInt(App.getAppContext(), KEY_BADGER_COUNT, 0);
        final ComponentName cn = new ComponentName( App.getAppContext(), ThemeStoreSplash.class);
        BadgeManager.clearBadge(App.getAppContext(), cn);
    }

    public static void addBadgeCount(final int newCount) {
        final int currentCount = PreferenceUtils.getInt(App.getAppContext(), KEY_BADGER_COUNT, 0);
        // A stored 2 plus a pushed 3 gives 5, which is both shown on the badge and saved.
        final int newCountTotal = currentCount + newCount;
        final ComponentName cn = new ComponentName( App.getAppContext(), ThemeStoreSplash.class);
        BadgeManager.setBadgeCount(App.getAppContext(), cn, newCountTotal);
        PreferenceUtils.putInt(App.getAppContext(), KEY_BADGER_COUNT, newCountTotal);
    }
}
