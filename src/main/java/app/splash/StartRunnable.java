/*
 * Runnable that asks its SplashFragment to advance its progress when run.
 */
package app.splash;

class StartRunnable implements Runnable {
	final SplashFragment host;

	StartRunnable(SplashFragment host) {
		this.host = host;
	}

	@Override public void run() {
		host.advanceProgress();
	}
}
