package com.bralerix.plugin.manager;

import android.util.Log;

import app.ads.AdLoadCallback;

import com.google.android.gms.ads.formats.NativeContentAd;

class ContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    final AdLoadCallback listener;
    final AdManager adManager;
    final String placement;
    final int key;
    final AdManager.AdHolder loader;
    ContentAdListener(AdManager adManager, int key, String placement, AdLoadCallback listener, AdManager.AdHolder loader) {
        this.adManager = adManager;
        this.key = key;
        this.placement = placement;
        this.listener = listener;
        this.loader = loader;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        // The same cache update as for install ads, under the shared lock.
        synchronized (AdManager.lock) {
            AdManager.AdHolder cache = AdManager.nativeAdCache.get(key);
            // An existing holder is updated in place; otherwise a new holder is created and
            // stored.
            if (cache != null) {
                cache.status = AdManager.AdStatus.AD_LOADED;
                cache.nativeAd = ad;
            } else {
                AdManager.AdHolder loader = adManager.new AdHolder();
                loader.status = AdManager.AdStatus.AD_LOADED;
                loader.nativeAd = ad;
                AdManager.nativeAdCache.remove(key);
                AdManager.nativeAdCache.append(key, loader);
            }
        }

        // Notified after the lock is released.
        if (listener != null) {
            listener.onAdLoaded();
        }
        Log.d("AdManager", "onAppInstallAdLoaded(" + placement + ") loader.mAdObj : " + loader.nativeAd);
    }
}
