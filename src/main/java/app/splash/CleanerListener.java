package app.splash;

import com.bralerix.plugin.cleaner.CleanerManager;

/**
 * A cleaner run has just shown its result screen with its ad, so the next resume of the theme
 * page shows none.
 */
class CleanerListener implements CleanerManager.CleanerCallback {
	final ThemeFragment host;

	CleanerListener(ThemeFragment host) {
		this.host = host;
	}

	@Override public void onCleaned(long totalSize, int minutes) {
		host.setAdShown(true);
	}
}
