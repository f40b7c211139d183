/*
 * Process-wide singleton that shows and removes a single GuideWindowView overlay through the
 * system WindowManager. show checks overlay permission, removes any current overlay, then sizes a
 * new view to the screen minus the status bar and adds it with an API-dependent window type. If
 * that fails on M or later without overlay permission, it opens the system permission screen. The
 * held view and a cached WindowManager are the shared state; dismiss clears both.
 */
package com.bralerix.plugin.cleaner;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import app.AdSettings;
import app.base.util.ScreenUtils;

public class OverlayManager {
    private GuideWindowView guideView;
    private WindowManager windowManager;

    /**
     * Reads the platform's status_bar_height dimension; any failure, such as a missing resource
     * id, yields 0, so the overlay takes the full screen height.
     */
    private int getStatusBarHeight(Context context) {
        try {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            return res.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Cached from the first context passed in; dismiss nulls it, so the next show fetches it
     * again.
     */
    private WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * Holder idiom: the JVM's class initialization creates the single instance on the first
     * getInstance call, even when several threads make that call at once.
     */
    private static class InstanceHolder {
        private static final OverlayManager instance = new OverlayManager();
    }

    public static OverlayManager getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isShowing() {
        return guideView != null;
    }

    private boolean canShow(Context context) {
        // Before API 23 overlay permission is granted at install time, so only M and later need
        // Settings.canDrawOverlays.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public void show(Context context, int type) {
        if (context == null && isShowing() && !AdSettings.forceOverlay)
            return;

        if (!canShow(context))
            return;

        dismiss(context);

        int w = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);

        try {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.x = 0;
            lp.y = 0;

            // Window type depends on API level: from O it is TYPE_APPLICATION_OVERLAY, on N_MR1 it
            // is TYPE_PHONE, from KitKat through N it is TYPE_TOAST, and below KitKat TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    lp.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    lp.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            } else {
                lp.type = WindowManager.LayoutParams.TYPE_PHONE;
            }

            // NOT_FOCUSABLE and NOT_TOUCH_MODAL let keys and touches outside the overlay reach the
            // windows behind it; WATCH_OUTSIDE_TOUCH still reports outside touches to the view.
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

            lp.format = PixelFormat.RGBA_8888;
            lp.gravity = Gravity.TOP | Gravity.START;

            lp.width = w;
            // E.g. a 1920-pixel screen with a 72-pixel status bar gives an overlay 1848 pixels
            // high, anchored at the top-left.
            lp.height = height - getStatusBarHeight(context);

            guideView = new GuideWindowView(context, type);

            if (guideView.getWindowToken() == null) {
                getWindowManager(context).addView(guideView, lp);
            }

        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(context)) {
                    // Only the permission-denied message opens the settings screen; any other
                    // failure is dropped.
                    if (e.getMessage().contains("permission denied for window type")) {
                        context.startActivity(new Intent(Settings
                                .ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + context.getPackageName())));
                    }
                }
            }
        }
    }

    public void dismiss(Context context) {
        if (context == null && !isShowing()) return;

        try {
            // If removal throws, guideView stays set and isShowing keeps returning true; only a
            // successful removal clears the view and the cached manager.
            getWindowManager(context).removeView(guideView);
            guideView = null;
            windowManager = null;
        } catch (Exception e) {
        }
    }
}
