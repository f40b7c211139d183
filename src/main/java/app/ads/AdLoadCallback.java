package app.ads;

/**
 * Listener of one ad request. Every event has an empty default, so a caller overrides only the
 * events it needs and a plain new AdLoadCallback() does nothing.
 */
public class AdLoadCallback {

    /**
     * Set once a loader has sent the request for this callback.
     */
    protected boolean requested;

    public void onAdLoaded() {
    }

    public void onAdFailed() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    /**
     * True while a request is in flight.
     */
    public void onLoadingChanged(boolean loading) {
    }

    public void onBidderAdLoaded() {
    }

    public void onAdLoadResult(boolean success) {
    }

    public void loadAd() {
    }

    public void load() {
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }
}
