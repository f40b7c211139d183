/*
 * Posted by the splash controller's navigateToMain; running it calls notifyCallback to deliver the
 * splash result.
 */
package app.themestore.fragment;

class SplashRunnable implements Runnable {
    final ThemeStoreSplashController host;

    SplashRunnable(ThemeStoreSplashController host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.notifyCallback();
    }
}
