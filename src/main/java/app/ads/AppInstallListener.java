package app.ads;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * Keeps the loaded app-install ad as the manager's native ad, then tells the callback.
 */
class AppInstallListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final AdManager adManager;
    final AdLoadCallback callback;

    AppInstallListener(AdManager adManager, AdLoadCallback callback) {
        this.adManager = adManager;
        this.callback = callback;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        adManager.nativeAd = ad;
        callback.onAdLoaded();
    }
}
