/*
 * Stores a loaded native app-install ad in AdManager's shared cache under its key, then notifies
 * an optional callback.
 */
package com.bralerix.plugin.manager;

import app.ads.AdLoadCallback;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

class AppInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final AdLoadCallback listener;
    final AdManager adManager;
    final String placement;
    final int key;
    AppInstallAdListener(AdManager adManager, int key, String placement, AdLoadCallback listener) {
        this.adManager = adManager;
        this.key = key;
        this.placement = placement;
        this.listener = listener;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        // Under AdManager.lock an existing holder for the key is updated in place and marked
        // AD_LOADED; if there is none, a new holder is built and appended.
        synchronized (AdManager.lock) {
            AdManager.AdHolder holder = AdManager.nativeAdCache.get(key);
            if (holder != null) {
                holder.status = AdManager.AdStatus.AD_LOADED;
                holder.nativeAd = ad;
            } else {
                AdManager.AdHolder newHolder = adManager.new AdHolder();
                newHolder.status = AdManager.AdStatus.AD_LOADED;
                newHolder.nativeAd = ad;
                AdManager.nativeAdCache.remove(key);
                AdManager.nativeAdCache.append(key, newHolder);
            }
        }

        // The callback runs after the lock is released, so its work does not hold up other users
        // of the cache.
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
