/*
 * Ad-load listener for SplashFragment. Once an ad loads, it navigates to main and then removes
 * itself from the AdManager singleton.
 */
package app.splash;

import com.bralerix.plugin.manager.AdManager;

class AdLoadedListener implements AdManager.AdLoadListener {
	final SplashFragment host;

	AdLoadedListener(SplashFragment host) {
		this.host = host;
	}

	@Override public void onAdLoaded() {
		host.navigateToMain();
		AdManager.getInstance().setListener(null);
	}
}
