/*
 * Static reporting hooks that the recommend list calls for theme impressions on bind, clicks with
 * running counts, and detail-screen opens.
 */
package app.themestore.core;

import com.bralerix.plugin.request.model.Item;

public class ThemeItemTracker {

    public static void trackThemeClick(final Item item, final int position, final int clickCount) {
    }

    public static void trackThemeImpression(final Item item, final int position, final int impressionCount) {
    }

    public static void trackThemeOpen(final Item item) {
    }
}
