package com.bralerix.plugin.ui.callback;

/**
 * Marks the page that previews and applies the theme.
 */
public interface ThemePageCallback {
}
