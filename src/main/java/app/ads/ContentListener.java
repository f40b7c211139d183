package app.ads;

import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Keeps the loaded content ad as the manager's native ad, then tells the callback.
 */
class ContentListener implements NativeContentAd.OnContentAdLoadedListener {
    final AdManager adManager;
    final AdLoadCallback callback;

    ContentListener(AdManager adManager, AdLoadCallback callback) {
        this.adManager = adManager;
        this.callback = callback;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        adManager.nativeAd = ad;
        callback.onAdLoaded();
    }
}
