/*
 * Ad-load callback that ignores every event except a successful load, when it takes the native ad
 * cached for the host's slot from the AdManager singleton and binds it into the host's activity.
 */
package com.bralerix.plugin.cleaner;

import app.ads.AdLoadCallback;

import com.bralerix.plugin.manager.AdManager;

class AdLoadListener extends AdLoadCallback {
    final ResultAdLoadCallback host;

    AdLoadListener(ResultAdLoadCallback host) {
        this.host = host;
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onLoadingChanged(boolean show) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
        host.activity.bindAd(AdManager.getInstance().takeNativeAd(host.adSlot));
    }

    @Override
    public void onAdOpened() {
    }
}
