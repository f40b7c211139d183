/*
 * Adapts AdLoadCallback to InterstitialLoader. Each of the five overridden events calls the
 * loader's method of the same name with the same argument. Events that are not overridden keep
 * AdLoadCallback's own behaviour.
 */
package com.bralerix.plugin.manager;

import app.ads.AdLoadCallback;

/**
 * Hands the events of an InterstitialLoader's request back to the loader.
 */
class InterstitialLoadCallback extends AdLoadCallback {
    final InterstitialLoader loader;

    InterstitialLoadCallback(InterstitialLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded() {
        loader.onAdLoaded();
    }

    @Override
    public void onAdClosed() {
        loader.onAdClosed();
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        loader.onLoadingChanged(loading);
    }

    @Override
    public void onAdClicked() {
        loader.onAdClicked();
    }

    @Override
    public void onAdOpened() {
        loader.onAdOpened();
    }
}
