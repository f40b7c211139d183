/*
 * Plain holder of one placement's interstitial state: its ids, the loaded ad, the caller's
 * callback and its load figures. The setters do no checks, so any field stays null, zero or false
 * until it is set. toString joins every field except ad and callback into one log line.
 */
package app.ads.sdk.core;

import app.ads.AdLoadCallback;

/**
 * One placement's interstitial: its ids, the loaded ad, the caller's callback and the load
 * figures that are logged with each event.
 */
public class AdRecord {
    private String name;
    /**
     * placementId, provider, platform, shown and duration have setters but no getters, so toString
     * is the only place they are read.
     */
    private String placementId;
    private String adUnitId;
    private String provider;
    private String platform;
    /**
     * Typed as Object, so the record is not tied to one provider's ad class.
     */
    private Object ad;
    private AdLoadCallback callback;
    private int loadCount;
    private int retryCount;
    private boolean success;
    private boolean shown;
    private long duration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public AdLoadCallback getCallback() {
        return callback;
    }

    public void setCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // An unset string field prints as null, for example name=null. An unset count prints as 0
        // and an unset flag as false.
        return "AdRecord{name=" + name + ", placementId=" + placementId + ", adUnitId=" + adUnitId
                + ", provider=" + provider + ", platform=" + platform + ", loadCount=" + loadCount
                + ", retryCount=" + retryCount + ", success=" + success + ", shown=" + shown
                + ", duration=" + duration + "}";
    }
}
