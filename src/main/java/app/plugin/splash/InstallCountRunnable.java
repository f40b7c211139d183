/*
 * Adds one to the install_page_count preference each time it runs, starting from 0 when unset,
 * e.g. 2 becomes 3. It does nothing when there is no application context or no preferences.
 * SplashInstallPresenter posts it on each resume.
 */
package app.plugin.splash;

import app.common.util.SharedPrefs;

import android.content.SharedPreferences;

import com.bralerix.plugin.manager.App;

class InstallCountRunnable implements Runnable {
    final SplashInstallPresenter owner;

    InstallCountRunnable(SplashInstallPresenter splashInstallPresenter) {
        owner = splashInstallPresenter;
    }

    @Override
    public void run() {
        if (App.getAppContext() != null) {
            final SharedPreferences prefs = SharedPrefs.getPreferences(App.getAppContext());
            if (prefs != null) {
                int count = prefs.getInt("install_page_count", 0);
                prefs.edit().putInt("install_page_count", count + 1).commit();
            }
        }
    }
}
