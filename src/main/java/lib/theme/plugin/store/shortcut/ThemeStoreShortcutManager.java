package lib.theme.plugin.store.shortcut;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Registry of the theme packages that share the theme-store shortcut. Registered packages are
 * collected with registerPackage and kept once saveRegistered is called.
 */
public class ThemeStoreShortcutManager {
    private static final String PREFS_NAME = "theme_store_shortcut";
    private static final String KEY_PACKAGES = "registered_packages";

    private final Set<String> pendingPackages = new LinkedHashSet<>();

    public static ThemeStoreShortcutManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ThemeStoreShortcutManager() {
    }

    /**
     * True once this app's own package has been saved as registered.
     */
    public boolean isRegistered(Context context) {
        return loadRegistered(context).contains(context.getPackageName());
    }

    public synchronized void registerPackage(Context context, String packageName) {
        pendingPackages.add(packageName);
    }

    public synchronized void saveRegistered(Context context) {
        Set<String> packages = new HashSet<>(loadRegistered(context));
        packages.addAll(pendingPackages);
        getPrefs(context).edit().putStringSet(KEY_PACKAGES, packages).apply();
        pendingPackages.clear();
    }

    /**
     * Only a registered app posts the shortcut.
     */
    public boolean canCreateShortcut(Context context) {
        return isRegistered(context);
    }

    private Set<String> loadRegistered(Context context) {
        return getPrefs(context).getStringSet(KEY_PACKAGES, new HashSet<String>());
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static class InstanceHolder {
        private static final ThemeStoreShortcutManager INSTANCE = new ThemeStoreShortcutManager();
    }
}
