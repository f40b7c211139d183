/*
 * An AdLoadCallback whose load() asks the AdManager singleton to load an interstitial for
 * config.record; its own event hooks do nothing.
 */
package com.bralerix.plugin.manager;

import app.ads.AdLoadCallback;

import android.content.Context;

class InterstitialLoader extends AdLoadCallback {

    final InterstitialConfig config;
    final Context context;

    InterstitialLoader(InterstitialConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public void load() {
        // Load events go to an InterstitialLoadCallback that wraps this loader. loadInterstitial
        // returns early when the record is null or has no unit id.
        AdManager.getInstance().loadInterstitial(context, config.record, new InterstitialLoadCallback(this));
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdOpened() {

    }
}
