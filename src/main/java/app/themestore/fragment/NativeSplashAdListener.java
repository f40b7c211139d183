/*
 * First-stage callback for the splash ad request: a loaded native ad finishes loading at once,
 * while a failure starts a second preload for the default placement.
 */
package app.themestore.fragment;

import app.ads.AdLoadCallback;

import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.App;

class NativeSplashAdListener extends AdLoadCallback {
    final ThemeStoreSplashController parent;

    NativeSplashAdListener(ThemeStoreSplashController parent) {
        this.parent = parent;
    }

    @Override
    public void onAdLoaded() {
        this.parent.finishLoading();
    }

    @Override
    public void onAdFailed() {
        // The controller is not finished here, because DefaultSplashAdListener finishes it on
        // either outcome of this retry.
        AdManager.getInstance().preloadAd(App.getAppContext(), this.parent.defaultSplashType, new DefaultSplashAdListener(this));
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
