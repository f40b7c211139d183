package app.splash;

/**
 * Preload of the apply ad; the loaded ad waits in AdManager's cache for the apply flow, so no
 * event needs handling here.
 */
class ThemeApplyCallback extends app.ads.AdLoadCallback {
	final ThemeFragment host;

	ThemeApplyCallback(ThemeFragment host) {
		this.host = host;
	}
}
