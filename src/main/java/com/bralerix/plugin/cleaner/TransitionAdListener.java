package com.bralerix.plugin.cleaner;

import app.ads.AdLoadCallback;
import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.manager.AdManager;

/**
 * 中转页广告回调
 */
class TransitionAdListener extends AdLoadCallback {
    final InterstitialAdListener parent;

    /**
     * Fallback callback: when the fallback ad loads, it opens as an interstitial using the
     * parent's defaultPlacement, activity and request code.
     */
    TransitionAdListener(InterstitialAdListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdLoaded() {
        AdManager.getInstance().startInterstitialActivityForResult(parent.defaultPlacement, parent.activity, null, parent.requestCode);
        // Applies the transition animation to the owning activity right after the launch.
        parent.owner.overridePendingTransition(R.anim.splash_animation_in, R.anim.splash_animation_out);
    }

    @Override
    public void onAdFailed() {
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
