package lib.promotion.res.util;

import android.content.Context;

import app.base.util.ScreenUtils;

public class AppUtils {

    /**
     * The promotion keeps the status bar where the system has one; else it runs full screen.
     */
    public static boolean shouldShowStatusBar(Context context) {
        return ScreenUtils.getStatusBarHeight(context) > 0;
    }
}
