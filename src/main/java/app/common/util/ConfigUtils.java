package app.common.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Looks up a string resource by its name; the ad unit ids are string resources.
 */
public class ConfigUtils {

    /**
     * Returns null when the name is empty or no string resource has it.
     */
    public static String getString(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return context.getString(id);
    }
}
