/*
 * Fallback ad-load callback used after the native splash placement fails. Whether the default ad
 * loads or fails, it reaches the splash controller through NativeSplashAdListener and finishes
 * loading.
 */
package app.themestore.fragment;

import app.ads.AdLoadCallback;

class DefaultSplashAdListener extends AdLoadCallback {
    final NativeSplashAdListener parent;

    DefaultSplashAdListener(NativeSplashAdListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdLoaded() {
        this.parent.parent.finishLoading();
    }

    @Override
    public void onAdFailed() {
        // A failure here ends the chain, and no further placement is tried.
        this.parent.parent.finishLoading();
    }

    @Override
    public void onLoadingChanged(boolean status) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {
    }
}
