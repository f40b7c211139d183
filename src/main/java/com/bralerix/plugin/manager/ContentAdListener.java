/*
 * Stores a loaded native content ad in AdManager's shared cache under its key, notifies an
 * optional callback and logs the holder passed in at construction.
 */
package com.bralerix.plugin.manager;

import android.util.Log;

import app.ads.AdLoadCallback;

import com.google.android.gms.ads.formats.NativeContentAd;

class ContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    final AdLoadCallback listener;
    final AdManager adManager;
    final String placement;
    final int key;
    final AdManager.AdHolder adHolder;
    ContentAdListener(AdManager adManager, int key, String placement, AdLoadCallback listener, AdManager.AdHolder adHolder) {
        this.adManager = adManager;
        this.key = key;
        this.placement = placement;
        this.listener = listener;
        this.adHolder = adHolder;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        // Same rule under AdManager.lock as for app-install ads: an existing holder for the key
        // gets the new ad and AD_LOADED; otherwise a fresh holder is appended.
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

        // The callback runs only after the lock is released.
        if (listener != null) {
            listener.onAdLoaded();
        }
        // The holder logged here is the one given to the constructor, which need not be the cache
        // entry just written.
        Log.d("AdManager", "onAppInstallAdLoaded(" + placement + ") loader.mAdObj : " + adHolder.nativeAd);
    }
}
