/*
 * Runnable that, when run, tells its SplashFragment to start the main activity, passing true.
 */
package app.splash;

class ActivateRunnable implements Runnable {
	final SplashFragment host;

	ActivateRunnable(SplashFragment host) {
		this.host = host;
	}

	@Override public void run() {
		host.startMainActivity(true);
	}
}
