/*
 * Ad callback for SplashFragment that treats failure and success the same way: it releases the
 * timers, unregisters the ad receiver, and then navigates to main.
 */
package app.splash;

class SplashAdCallback extends app.ads.AdLoadCallback {
	final SplashFragment host;

	SplashAdCallback(SplashFragment host) {
		this.host = host;
	}

	@Override public void onAdFailed() {
		host.releaseTimers();
		host.unregisterAdReceiver();
		host.navigateToMain();
	}

	@Override public void onAdLoaded() {
		host.releaseTimers();
		host.unregisterAdReceiver();
		host.navigateToMain();
	}
}
