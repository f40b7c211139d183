package com.bralerix.plugin.cleaner;

import android.app.Activity;

import app.ads.AdLoadCallback;
import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.manager.AdManager;

/**
 * 插屏广告回调
 */
class InterstitialAdListener extends AdLoadCallback {
    final NativeAdActivity owner;
    final int placement;
    final Activity activity;
    final int requestCode;
    final int defaultPlacement;

    /**
     * placement is the first ad tried; defaultPlacement is only used as the fallback if that one
     * fails to load.
     */
    InterstitialAdListener(NativeAdActivity owner, int placement,
                           Activity activity, int requestCode, int defaultPlacement) {
        this.owner = owner;
        this.placement = placement;
        this.activity = activity;
        this.requestCode = requestCode;
        this.defaultPlacement = defaultPlacement;
    }

    @Override
    public void onAdLoaded() {
        // Opens the loaded interstitial, then sets the transition animation on the owner.
        AdManager.getInstance().startInterstitialActivityForResult(placement, activity, null, requestCode);
        owner.overridePendingTransition(R.anim.splash_animation_in, R.anim.splash_animation_out);
    }

    /**
     * On failure a second ad, defaultPlacement, is preloaded; TransitionAdListener shows it once it
     * loads.
     */
    @Override
    public void onAdFailed() {
        // 加载失败后开始预加载中转广告
        AdManager.getInstance().preloadAd(activity, defaultPlacement, new TransitionAdListener(this));
    }

    @Override
    public void onLoadingChanged(boolean loaded) {}

    @Override
    public void onAdClicked() {}

    @Override
    public void onAdClosed() {}

    @Override
    public void onAdOpened() {}
}
