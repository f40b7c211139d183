package app;

/**
 * Build-time switches of the app: which ads, features and reports are on.
 */
public class AdSettings {
    public static boolean adEnabled = true;
    public static boolean nativeAdEnabled = true;
    /** The theme-apply ad is a full-screen native ad rather than an interstitial. */
    public static boolean nativeTheme = true;
    public static boolean nativeApplyAdEnabled = true;
    public static boolean resumeAdEnabled = true;
    public static boolean keepAliveEnabled = true;
    public static boolean keepAliveBlocked = false;
    public static boolean forceOverlay = false;
    public static boolean emojiEnabled = false;
    public static boolean ikeyEnabled = true;
    /** Theme requests ask as the keyboard app instead of as this theme. */
    public static boolean keyboardMode = false;
    public static boolean themeStoreShortcutEnabled = true;

    public static String flavor = "release";
    public static Boolean debug = Boolean.FALSE;
    public static Boolean logEnabled = Boolean.FALSE;
    public static Boolean reportEnabled = Boolean.FALSE;
    public static Boolean trackEnabled = Boolean.TRUE;
    public static Boolean uploadEnabled = Boolean.FALSE;
}
