/*
 * Native-ad event listener that relays events to an optional AdLoadCallback and evicts the ad
 * cached under its key from AdManager's shared cache.
 */
package com.bralerix.plugin.manager;

import app.ads.AdLoadCallback;

import com.google.android.gms.ads.AdListener;

class AdEventListener extends AdListener {
    final AdLoadCallback listener;
    final int key;
    final AdManager adManager;

    AdEventListener(AdManager adManager, AdLoadCallback listener, int key) {
        this.adManager = adManager;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (listener != null) {
            listener.onAdFailed();
        }

        // Eviction runs under AdManager.lock, the same lock the native-ad loaded listeners hold
        // when they write this cache.
        synchronized (AdManager.lock) {
            AdManager.nativeAdCache.remove(key);
        }
    }

    /**
     * Leaving the app also evicts the entry, so an ad the user has left through is not taken from
     * the cache again.
     */
    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        synchronized (AdManager.lock) {
            AdManager.nativeAdCache.remove(key);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    /**
     * Opening the ad is reported to the relay as a click.
     */
    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
