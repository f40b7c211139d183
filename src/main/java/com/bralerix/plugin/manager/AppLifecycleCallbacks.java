package com.bralerix.plugin.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bralerix.plugin.cleaner.OverlayManager;

/**
 * Watches the app's screens: once one of them is in front, a guide overlay left over it is taken
 * away.
 */
class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (OverlayManager.getInstance().isShowing()) {
            OverlayManager.getInstance().dismiss(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
