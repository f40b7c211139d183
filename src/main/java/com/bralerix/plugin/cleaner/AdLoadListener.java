package com.bralerix.plugin.cleaner;

import app.ad.sdk.core.AdLoadCallback;

import com.bralerix.plugin.manager.AdManager;

class AdLoadListener extends AdLoadCallback {
    final AdSlotLoader host;

    AdLoadListener(AdSlotLoader host) {
        this.host = host;
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdLoading(boolean show) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
        host.outer.onAdReady(AdManager.getInstance().takeNativeAd(host.adSlot));
    }

    @Override
    public void onAdOpened() {
    }
}
