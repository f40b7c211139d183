package com.bralerix.plugin.ui.callback;

/**
 * Marks a page that handles the clicks of its own views.
 */
public interface ViewEventCallback {
}
