package com.bralerix.plugin.manager;

import android.content.Context;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

/**
 * Names the keyboard app this theme is made for (the string setting keyboard_package_name).
 */
public enum KeyboardHelper {
    INSTANCE;

    public String getKeyboardPackageName(Context context) {
        return context.getString(R.string.keyboard_package_name);
    }
}
