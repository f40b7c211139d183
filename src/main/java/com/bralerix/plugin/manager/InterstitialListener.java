/*
 * Listener for one interstitial load. It records outcome, elapsed time and platform in the
 * AdRecord, logs an event, passes the record to AdManager and relays to an optional callback.
 */
package com.bralerix.plugin.manager;

import android.content.Context;

import app.ad.sdk.core.AdPlatform;
import app.ads.sdk.core.AdRecord;
import app.ads.AdLoadCallback;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialListener extends AdListener {
    final AdRecord adRecord;
    final long startTime;
    final AdManager adManager;
    final InterstitialAd interstitialAd;
    final AdLoadCallback callback;
    final Context context;

    InterstitialListener(AdManager adManager, AdRecord adRecord, long startTime, InterstitialAd interstitialAd, AdLoadCallback callback, Context context) {
        this.adManager = adManager;
        this.adRecord = adRecord;
        this.startTime = startTime;
        this.interstitialAd = interstitialAd;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);

        adRecord.setSuccess(false);

        // Duration counts from startTime, e.g. a start at 10000 ms and a failure at 13500 ms
        // record 3500.
        adRecord.setDuration(System.currentTimeMillis() - startTime);
        adRecord.setPlatform(AdPlatform.Admob.name());
        adManager.logAdEvent("adIns", "load", adRecord);
        adManager.handleAdResult(adRecord);
        if (adRecord.getRetryCount() == 0) {
            adManager.loadInterstitial(context, adRecord, callback);
            adRecord.setRetryCount(1);
        } else {
            adRecord.setRetryCount(0);
        }
        if (callback != null) {
            callback.onAdFailed();
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        adRecord.setSuccess(true);
        adRecord.setPlatform(AdPlatform.Admob.name());
        adRecord.setDuration(System.currentTimeMillis() - startTime);
        adRecord.setAd(interstitialAd);
        adManager.logAdEvent("adIns", "load", adRecord);
        // On success the callback is told before handleAdResult, the reverse of the failure path.
        if (callback != null) {
            callback.onAdLoaded();
        }
        adManager.handleAdResult(adRecord);
    }

    @Override
    public void onAdOpened() {
        // Opening the ad is logged as a click event and reported to the callback as a click.
        super.onAdOpened();

        if (callback != null) {
            callback.onAdClicked();
        }

        adRecord.setSuccess(true);
        adRecord.setPlatform(AdPlatform.Admob.name());
        adManager.logAdEvent("adIns", "click", adRecord);
    }
}
