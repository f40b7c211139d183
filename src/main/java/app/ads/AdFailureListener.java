package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Passes a failed native load on to the callback; an ad loaded earlier stays in place.
 */
class AdFailureListener extends AdListener {
    final AdManager adManager;
    final AdLoadCallback callback;
    final Context context;

    AdFailureListener(AdManager adManager, AdLoadCallback callback, Context context) {
        this.adManager = adManager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        callback.onAdFailed();
    }
}
