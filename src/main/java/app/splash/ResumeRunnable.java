/*
 * Runnable that moves its SplashFragment on to the next frame when run.
 */
package app.splash;

class ResumeRunnable implements Runnable {
	final SplashFragment host;

	ResumeRunnable(SplashFragment host) {
		this.host = host;
	}

	@Override public void run() {
		host.nextFrame();
	}
}
