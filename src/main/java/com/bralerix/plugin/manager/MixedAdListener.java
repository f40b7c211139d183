/*
 * Wraps a caller's AdLoadCallback for the regular platform load and records each event in
 * AdManager's shared loadState, which BidderLoadCallback also reads and writes. Every event is
 * relayed to the wrapped listener, but onAdLoaded depends on bidderMode and on how the bidder race
 * went.
 */
package com.bralerix.plugin.manager;

import app.ads.AdLoadCallback;

class MixedAdListener extends AdLoadCallback {
    final AdLoadCallback listener;
    final boolean bidderMode;
    final AdManager adManager;

    MixedAdListener(AdManager adManager, boolean bidderMode, AdLoadCallback listener) {
        this.adManager = adManager;
        this.bidderMode = bidderMode;
        this.listener = listener;
    }

    @Override
    public void onAdFailed() {
        AdManager.loadState = AdManager.LoadState.FAILED;
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onBidderAdLoaded() {
        if (listener != null) {
            listener.onBidderAdLoaded();
        }
    }

    @Override
    public void onAdLoaded() {
        // Without bidding the load is final: the state becomes LOADED, and both the wrapped
        // listener and AdManager's own listener are notified.
        if (!bidderMode) {
            AdManager.loadState = AdManager.LoadState.LOADED;
            if (listener != null) {
                listener.onAdLoaded();
            }
            if (adManager.listener != null) {
                adManager.listener.onAdLoaded();
            }
        } else {
            long finishTime = System.currentTimeMillis();
            // With bidding, a finished bid takes precedence and the platform result stays silent;
            // after a failed bid the platform ad is reported instead.
            if (AdManager.loadState == AdManager.LoadState.BIDDER_LOADED) { //竞价结束
                return;
            }

            if (AdManager.loadState == AdManager.LoadState.BIDDER_LOAD_FAILED) {
                AdManager.loadState = AdManager.LoadState.LOADED;
                // 额外的操作 回调onAdLoaded()
                if (listener != null) {
                    listener.onAdLoaded();
                }
                return;
            }

            AdManager.loadState = AdManager.LoadState.LOADED;
            // Otherwise the bid is still pending: a load slower than 2000 ms is reported now,
            // while a faster one only sets LOADED and leaves reporting to the bidder's outcome.
            // E.g. 1200 ms stays silent; 2600 ms is reported.
            long loadTimeCost = finishTime - adManager.lastRequestTime;
            if (loadTimeCost > 2000L) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }
    }

    @Override
    public void onAdOpened() {
        AdManager.loadState = AdManager.LoadState.SHOWED;
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Any loading change, true or false, sets LOADING, which makes BidderLoadCallback ignore a
        // bid arriving after 2000 ms.
        AdManager.loadState = AdManager.LoadState.LOADING;
        if (listener != null) {
            listener.onLoadingChanged(loading);
        }
    }
}
