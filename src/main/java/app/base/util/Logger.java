package app.base.util;

import android.util.Log;

/**
 * App log; writes nothing while LogUtils has logging off.
 */
public class Logger {
    private static final String TAG = "ThemePlugin";

    public static void debug(String message) {
        if (LogUtils.logEnabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void info(String message) {
        if (LogUtils.logEnabled) {
            Log.i(TAG, String.valueOf(message));
        }
    }
}
