package app.ads;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

/**
 * Binds the ad to its view once the view is laid out.
 */
class AppInstallViewTask implements Runnable {
    final NativeAppInstallAdView adView;
    final Object ad;

    AppInstallViewTask(NativeAppInstallAdView adView, Object ad) {
        this.adView = adView;
        this.ad = ad;
    }

    @Override
    public void run() {
        adView.setNativeAd((NativeAppInstallAd) ad);
    }
}
