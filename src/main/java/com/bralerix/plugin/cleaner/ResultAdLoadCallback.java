/*
 * Load callback for the boost-done ad of AdResultBaseActivity. When an ad loads, it takes the
 * native ad stored under placementId from AdManager and hands it to the activity's bindAd. loadAd
 * requests adSlot with an AdLoadListener wrapping this callback. The other events are ignored.
 */
package com.bralerix.plugin.cleaner;

import android.content.Context;

import com.bralerix.plugin.manager.AdManager;

class ResultAdLoadCallback extends app.ads.AdLoadCallback {

    final AdResultBaseActivity activity;

    final Context context;

    final int adSlot;

    final int placementId;

    ResultAdLoadCallback(AdResultBaseActivity activity, int placementId, Context context, int adSlot){
        this.activity = activity;
        this.placementId = placementId;
        this.context = context;
        this.adSlot = adSlot;
    }

    @Override
    public void onAdLoadResult(boolean isSuccess) {
    }

    @Override
    public void onAdLoaded() {
        activity.bindAd(AdManager.getInstance().takeNativeAd(placementId));
    }

    @Override
    public void loadAd() {
        AdManager.getInstance().loadAdInternal(context, adSlot, new AdLoadListener(this),1);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }
}
