/*
 * Drives the theme store splash ad. requestAd preloads the native placement,
 * NativeSplashAdListener falls back to the default placement on failure, and either outcome calls
 * finishLoading. That call releases timers, unregisters the ad receiver and posts a SplashRunnable
 * 50 ms later, which calls notifyCallback. notifyCallback reports whether any ad is loaded and
 * which placement to show, preferring the native one. The callback is held weakly, and its
 * reference is read and written only under lock.
 */
package app.themestore.fragment;

import android.os.Handler;

import app.ads.AdPlacement;
import app.splash.SplashFragment;

import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.App;

import java.lang.ref.WeakReference;

public class ThemeStoreSplashController extends SplashFragment {
    /**
     * Held weakly, so the controller does not keep the callback alive; it stays null until
     * setCallback and the result is dropped if the callback has been collected.
     */
    private WeakReference<SplashCallback> callbackRef = null;
    private final Object lock = new Object();
    private Handler resultHandler = new Handler();
    private final int nativeSplashType = AdPlacement.Native_Theme_Store_Splash.ordinal();
    final int defaultSplashType = AdPlacement.Native_Theme_Store_Splash_Default.ordinal();

    /**
     * Create a new instance of the fragment
     *
     * @return a new instance of the fragment
     */
    public static ThemeStoreSplashController newInstance() {
        return new ThemeStoreSplashController();
    }

    private boolean isNativeSplashReady() {
        return AdManager.getInstance().hasLoadedNativeAd(nativeSplashType);
    }

    private boolean isDefaultSplashReady() {
        return AdManager.getInstance().hasLoadedNativeAd(defaultSplashType);
    }

    final void notifyCallback() {
        SplashCallback callback = null;
        synchronized (lock) {
            if (callbackRef != null) {
                callback = callbackRef.get();
            }
        }
        if (callback != null) {
            if (isNativeSplashReady()) {
                callback.onSplashResult(isAdSettled(), nativeSplashType);
            } else {
                // The default id is reported even when neither ad has loaded; in that case
                // isAdSettled() passes false.
                callback.onSplashResult(isAdSettled(), defaultSplashType);
            }
        }
    }

    @Override
    protected boolean isSplashEnabled() {
        return false;
    }

    final void finishLoading() {
        releaseTimers();
        unregisterAdReceiver();
        navigateToMain();
    }

    @Override
    protected boolean isAdSettled() {
        // Settled, and reported as loaded, when either placement has a loaded ad.
        return isNativeSplashReady() || isDefaultSplashReady();
    }

    @Override
    protected void requestAd() {
        AdManager.getInstance().preloadAd(App.getAppContext(), nativeSplashType, new NativeSplashAdListener(this));
    }

    @Override
    protected void navigateToMain() {
        // The no-argument Handler is bound to the Looper of the thread that created this fragment,
        // so notifyCallback runs on that thread after 50 ms.
        resultHandler.postDelayed(new SplashRunnable(this), 50L);
    }

    public void setCallback(SplashCallback callback) {
        synchronized (lock) {
            callbackRef = new WeakReference<>(callback);
        }
    }

    public interface SplashCallback {
        void onSplashResult(boolean adLoaded, int placement);
    }
}
