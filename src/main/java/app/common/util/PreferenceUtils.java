/*
 * Wraps typed reads and writes of the single preference store that SharedPrefs supplies. With a
 * null context that store is null, so reads return the given default and writes do nothing. Each
 * write is one key at a time.
 */
package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in the store of SharedPrefs.
 */
public class PreferenceUtils {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences prefs = SharedPrefs.getPreferences(context);
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = SharedPrefs.getPreferences(context);
        if (prefs != null) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a getBoolean right after already sees the new value.
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences prefs = SharedPrefs.getPreferences(context);
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = SharedPrefs.getPreferences(context);
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }
}
