package com.bralerix.plugin.activity;

/**
 * The brand interstitial: shows the native ad that app.ads.AdManager holds.
 */
public class AdmobBrandInterstitialAcitivity extends AdmobInterstitialActivity {

    @Override
    protected Object takeAd() {
        return app.ads.AdManager.getInstance().getNativeAd();
    }
}
