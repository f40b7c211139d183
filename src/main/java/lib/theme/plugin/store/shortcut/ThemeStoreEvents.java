package lib.theme.plugin.store.shortcut;

/**
 * Tracking hook for theme-store downloads; like ThemeItemTracker, it records nothing.
 */
public class ThemeStoreEvents {

    public static void trackDownload(String referrer) {
    }
}
