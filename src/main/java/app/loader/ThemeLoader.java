package app.loader;

import android.app.Activity;

import app.plugin.request.RequestTimeout;

/**
 * Loads the main screen's remote data while the screen lives: start() fetches the recommends and
 * the locker wallpapers, stop() cancels what is still in flight.
 */
public class ThemeLoader {
    private RequestTimeout requestTimeout;

    public ThemeLoader(Activity activity) {
    }

    public void start() {
        if (requestTimeout == null) {
            requestTimeout = new RequestTimeout();
        }
    }

    public void stop() {
        if (requestTimeout != null) {
            requestTimeout.reset();
            requestTimeout = null;
        }
    }
}
