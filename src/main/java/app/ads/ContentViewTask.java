package app.ads;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

/**
 * Binds the ad to its view once the view is laid out.
 */
class ContentViewTask implements Runnable {
    final NativeContentAdView adView;
    final Object ad;

    ContentViewTask(NativeContentAdView adView, Object ad) {
        this.adView = adView;
        this.ad = ad;
    }

    @Override
    public void run() {
        adView.setNativeAd((NativeContentAd) ad);
    }
}
