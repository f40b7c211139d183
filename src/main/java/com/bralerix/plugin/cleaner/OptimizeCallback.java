/*
 * Load callback for the battery-optimize screen that turns the outcome of the ad load into
 * activity state and tracking events.
 */
package com.bralerix.plugin.cleaner;

import app.ad.sdk.core.AdLoader;

class OptimizeCallback implements AdLoader.LoadCallback {
    final BatteryOptimizeActivity activity;
    final String placementId;

    OptimizeCallback(BatteryOptimizeActivity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public void onSuccess(Object result) {
        // With the activity alive, a ready ad for the placement resets flags, tracks readiness and
        // finishes; no ad only marks the boost done and keeps the screen open.
        if (!activity.isFinishing()) {
            if (AdLoader.getInstance().hasAd(placementId)) {
                activity.resetFlags();
                OptimizeTracker.getInstance().trackAdReady();
                activity.finish();
            } else {
                activity.markBoostDone();
            }
        } else {
            activity.markFinished();
        }
    }

    @Override
    public void onFailure(String message) {
        activity.markTrashCleared();
        activity.finish();
    }

    @Override
    public void onStart() {
        OptimizeTracker.getInstance().trackLoadStart();
    }

    @Override
    public void onComplete() {
    }
}
