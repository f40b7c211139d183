/*
 * Maps an entry-point code to a fixed referrer string. Each getter returns one constant, and
 * getReferrer picks among four of them by codes 1 to 4.
 */
package app.themestore.launcher;

public class ThemeStoreReferrer {

    /**
     * Code 1 maps to the launcher tab, 2 to the shortcut, 3 to apply launcher and 4 to back
     * launcher. Any other code, including 0, returns null, so callers must handle null.
     * getRecommendReferrer has no code here and is reached only by calling it directly.
     */
    public static String getReferrer(int entryPoint) {
        switch (entryPoint) {
            case 1:
                return getLauncherTabReferrer();
            case 2:
                return getShortcutReferrer();
            case 3:
                return getApplyLauncherReferrer();
            case 4:
                return getBackLauncherReferrer();
            default:
                return null;
        }
    }

    /**
     * Each string is returned with its percent escapes exactly as stored; nothing here encodes or
     * decodes them.
     */
    public static String getApplyLauncherReferrer() {
        return "theme_apply_launcher_guess%40com.ikeyboard.theme.gold.glitter.keyboard%26utm_content%3Dcom.ikeyboard.theme.gold.glitter.keyboard";
    }

    public static String getRecommendReferrer() {
        return "recommend%40com.ikeyboard.theme.gold.glitter.keyboard%26utm_content%3Dcom.ikeyboard.theme.gold.glitter.keyboard";
    }

    public static String getShortcutReferrer() {
        return "shortcut_launcher_tab_pic%40com.ikeyboard.theme.gold.glitter.keyboard%26utm_content%3Dcom.ikeyboard.theme.gold.glitter.keyboard";
    }

    public static String getBackLauncherReferrer() {
        return "nokika_back_launcher%40com.ikeyboard.theme.gold.glitter.keyboard%26utm_content%3Dcom.ikeyboard.theme.gold.glitter.keyboard";
    }

    public static String getLauncherTabReferrer() {
        return "kbtheme_launcher_tab%40com.ikeyboard.theme.gold.glitter.keyboard%26utm_content%3Dcom.ikeyboard.theme.gold.glitter.keyboard";
    }
}
