package app.ad.sdk.core;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

import app.base.util.Logger;
import app.common.util.PreferenceUtils;

/**
 * Loads interstitials by ad unit id and holds each loaded one until it is shown.
 */
public class AdLoader {
    private static AdLoader instance;
    final Map<String, InterstitialAd> ads = new HashMap<>();

    public static AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    public boolean hasAd(String adUnitId) {
        InterstitialAd ad = ads.get(adUnitId);
        return ad != null && ad.isLoaded();
    }

    /**
     * Unless preloadOnly is set, the ad shows as soon as the callback has heard of the load. With
     * the "noAd" preference set nothing is requested and the load fails.
     */
    public void load(Activity activity, String source, String adUnitId, boolean preloadOnly, LoadCallback callback) {
        callback.onStart();
        if (PreferenceUtils.getBoolean(activity, "noAd", false)) {
            callback.onFailure("noAd");
            callback.onComplete();
            return;
        }
        Logger.debug("load interstitial for " + source);
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(new InterstitialLoadListener(this, adUnitId, ad, !preloadOnly, callback));
        ad.loadAd(new AdRequest.Builder().build());
    }

    public interface LoadCallback {
        void onSuccess(Object result);

        void onFailure(String message);

        void onStart();

        void onComplete();
    }
}
