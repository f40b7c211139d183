/*
 * Handles the result of a bidder ad request that races the regular platform load. AdManager's
 * shared loadState decides which result reaches the listener, and a successful bid is always
 * stored with BidderAdManager.
 */
package com.bralerix.plugin.manager;

import app.ads.AdLoadCallback;
import app.ads.BidderAdManager;
import app.ads.network.AdResponse;
import app.ads.network.NativeAdResponse;
import app.ads.network.ResponseCallback;

class BidderLoadCallback implements ResponseCallback<AdResponse> {
    final AdLoadCallback listener;
    final AdManager adManager;
    BidderLoadCallback(AdManager adManager, AdLoadCallback listener) {
        this.adManager = adManager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(AdResponse response) {
        //保存竞价回来的广告源
        long finishTime = System.currentTimeMillis();
        NativeAdResponse bidderAd = (NativeAdResponse) response;

        BidderAdManager.getInstance().setBidderAd(bidderAd);
        // A bid answered within 2000 ms of AdManager.lastRequestTime wins outright; a later one
        // still wins unless the platform load is LOADING. E.g. request at 0 and bid at 1500 gives
        // BIDDER_LOADED; a bid at 2500 while LOADING leaves the state and the listener untouched.
        long bidTimeCost = finishTime - adManager.lastRequestTime;
        if (bidTimeCost <= 2000L) {
            AdManager.loadState = AdManager.LoadState.BIDDER_LOADED;
            if (listener != null) {
                listener.onBidderAdLoaded();
            }
        } else {
            if (AdManager.loadState != AdManager.LoadState.LOADING) {
                AdManager.loadState = AdManager.LoadState.BIDDER_LOADED;
                if (listener != null) {
                    listener.onBidderAdLoaded();
                }
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // 1、广告平台已加载成功 => 回调onAdLoaded()
        // 2、否则，标记竞价失败，等待Admob的广告结果，之后就在admob加载的成功（失败）中处理。
        if (AdManager.loadState == AdManager.LoadState.LOADED) {
            if (listener != null) {
                listener.onAdLoaded();
            }
        } else {
            // MixedAdListener.onAdLoaded reads this failed state and then reports the platform ad
            // itself.
            AdManager.loadState = AdManager.LoadState.BIDDER_LOAD_FAILED;
        }
    }
}
