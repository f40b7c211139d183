package com.bralerix.plugin.view.callback;

/**
 * Marks the screen that hosts a RippleTextView.
 */
public interface RippleCallback {
}
