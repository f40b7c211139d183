/*
 * Listens to one interstitial request from AdLoader and keeps AdLoader's shared map of ads in step
 * with it. A load stores the ad under its unit id, and a failed load or a close removes it. The
 * caller's callback hears success or failure, each followed by completion.
 */
package app.ad.sdk.core;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Result of one AdLoader request: the loaded ad is held until it closes.
 */
class InterstitialLoadListener extends AdListener {
    final AdLoader loader;
    final String adUnitId;
    final InterstitialAd ad;
    final boolean showOnLoad;
    final AdLoader.LoadCallback callback;

    InterstitialLoadListener(AdLoader loader, String adUnitId, InterstitialAd ad, boolean showOnLoad,
                             AdLoader.LoadCallback callback) {
        this.loader = loader;
        this.adUnitId = adUnitId;
        this.ad = ad;
        this.showOnLoad = showOnLoad;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded() {
        loader.ads.put(adUnitId, ad);
        callback.onSuccess(ad);
        callback.onComplete();
        // The ad goes into the map and the callback hears of it before show(), so hasAd is already
        // true while the ad is on screen; onAdClosed then removes it.
        if (showOnLoad) {
            ad.show();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        loader.ads.remove(adUnitId);
        callback.onFailure("failed to load: " + errorCode);
        callback.onComplete();
    }

    @Override
    public void onAdClosed() {
        loader.ads.remove(adUnitId);
    }
}
