/*
 * Decides whether ads may load or show, and drives interstitial and native ad loading through one
 * shared singleton. The public load and show methods honour the "noAd" preference, and most of
 * them also call canShowAd (ads enabled and network connected) before reaching the SDK.
 * Interstitials are kept as AdRecords in adCache, keyed by AdPlacement ordinal: showAd creates or
 * reuses a record and calls loadInterstitial, and showInterstitialAd and showLoadedInterstitial
 * display a loaded ad and then start the next load. Native ads go through preloadAd and
 * loadAdInternal into nativeAdCache under lock, and takeNativeAd or the interstitial activity
 * consumes them. Unit ids come from config keys that initAdUnitIds registers; until it runs, every
 * id resolves to null.
 */
package com.bralerix.plugin.manager;

import app.AdSettings;
import app.ads.AdLoadCallback;
import app.ads.AdPlacement;
import app.ads.sdk.core.AdProvider;
import app.ads.sdk.core.AdRecord;
import app.ads.sdk.core.AdType;
import app.ads.BidderAdManager;
import app.ads.network.AdNetworkClient;
import app.base.util.Logger;
import app.base.util.RateEligibility;
import app.common.util.ConfigUtils;
import kk.octopusx.OXRequest;
import kk.octopusx.SdkConfig;
import app.common.util.PreferenceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.bralerix.plugin.activity.AdmobInterstitialActivity;

/**
 * Manager for handling all ads.
 */
public class AdManager {

    /**
     * States of the shared splash and interstitial flow. isIdle counts every state except LOADING
     * and LOADED as idle, and that includes FAILED and both bidder states.
     */
    enum LoadState {
        UNDEFINED, LOADING, LOADED, SHOWED, FAILED, BIDDER_LOADED, BIDDER_LOAD_FAILED
    }

    /**
     * One AdRecord per placement ordinal. The same record is reused across loads, so its loadCount
     * keeps growing, and handleAdResult depends on that count. Access is not guarded by lock.
     */
    public static SparseArray<AdRecord> adCache = new SparseArray<>();
    /**
     * This is null when native ads are disabled at class load. Code that touches it should first
     * check AdSettings.nativeAdEnabled, as takeNativeAd and hasLoadedNativeAd do.
     */
    static final SparseArray<AdHolder> nativeAdCache =
            AdSettings.nativeAdEnabled ? new SparseArray<>() : null;
    /**
     * Guards reads and writes of nativeAdCache only. adCache, loadState and isShowAd are not
     * protected by it.
     */
    static final Object lock = new Object();
    /**
     * Both maps hold config keys, not ids. For example, Ins_splash maps to
     * "banner_ad_unit_id_default", and resolveResourceString turns that key into the real unit id.
     * A placement with no entry resolves to null.
     */
    public static SparseArray<String> placementIds = new SparseArray<>();
    public static SparseArray<String> adUnitIds = new SparseArray<>();
    private static AdManager instance;
    /**
     * This is static and shared by every caller. Setting it from one flow changes what isLoading,
     * isLoaded and isIdle report everywhere.
     */
    static LoadState loadState = LoadState.UNDEFINED;
    /**
     * Shared flag that is true while an interstitial counts as showing. isLoaded reports false
     * while it is set, and showInterstitial refuses to show and clears it when it is already set.
     */
    public static boolean isShowAd;
    public int integratedAdType = AdType.Integrated_ins.ordinal();
    AdLoadListener listener;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Wall-clock milliseconds of the last request that loadOctopusAd sent. The field is
     * package-visible.
     */
    long lastRequestTime = 0;
    /**
     * Armed by the first handleAdRetry call and consumed by the second.
     */
    private boolean retryPending = false;
    boolean adsDisabled = false;
    /**
     * Taken once in the constructor and kept for the life of the singleton. It is used for
     * preferences, connectivity checks, config strings and local broadcasts.
     */
    private Context appContext;

    private AdManager() {
        appContext = App.getAppContext();
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Returns true only for an existing holder whose status is AD_LOADING. loadAdInternal uses it
     * so a second load of the same placement is not started.
     */
    private boolean isAdLoading(int adUnit) {
        synchronized (lock) {
            AdHolder adHolder = nativeAdCache.get(adUnit);
            return (adHolder != null && adHolder.status == AdStatus.AD_LOADING);
        }
    }

    /**
     * The valid range is 0 to AdPlacement.values().length - 1. With N placements, adUnit N is
     * rejected and logged.
     */
    private boolean isValidAdUnit(int adUnit) {
        if (adUnit < 0 || adUnit >= AdPlacement.values().length) {
            Logger.debug("adUnit is invalid:" + adUnit + " ad size is:" +
                    AdPlacement.values().length);
            return false;
        }
        return true;
    }

    /**
     * Both the global ad switch and network connectivity must hold. The "noAd" preference is
     * checked separately by each caller.
     */
    private boolean canShowAd() {
        if (!isAdEnabled() || !RateEligibility.isNetworkConnected(appContext)) {
            Logger.debug("cannot show load ad due to : isShowAd:" + isAdEnabled()
                    + "is network connected:" + RateEligibility.isNetworkConnected(appContext));
            return false;
        }
        return true;
    }

    /**
     * Clears both shared flags so that a show or load state left over from before does not block
     * the new splash flow in showSplash.
     */
    private void reset() {
        loadState = LoadState.UNDEFINED;
        isShowAd = false;
    }

    /**
     * Registers a config key per placement; this must run before any unit id is resolved. A
     * placement without a key gets a null id, and loadInterstitial then returns without loading.
     */
    public void initAdUnitIds() {
        adUnitIds.put(AdPlacement.Ins_splash.ordinal(), "banner_ad_unit_id_default");
        adUnitIds.put(AdPlacement.Ins_active.ordinal(), "banner_ad_unit_id_interstitial");
        adUnitIds.put(AdPlacement.Banner_main.ordinal(), "banner_ad_unit_id_banner");
        adUnitIds.put(AdPlacement.Banner_main_default.ordinal(),
                "banner_ad_unit_id_banner_default");
        // The theme-apply native placements are registered only when native ads are enabled at
        // this point.
        if (AdSettings.nativeAdEnabled) {
            adUnitIds.put(AdPlacement.Native_Theme_Apply.ordinal(),
                    "admob_native_id_theme_apply");
            adUnitIds.put(AdPlacement.Native_Theme_Apply_Default.ordinal(),
                    "admob_native_id_theme_apply_default");
        }
        adUnitIds.put(AdPlacement.Native_Guide_Exit.ordinal(),
                "admob_native_id_exit_guide");
        adUnitIds.put(AdPlacement.Native_Guide_Exit_Default.ordinal(),
                "admob_native_id_exit_guide_default");
        adUnitIds.put(AdPlacement.Native_Boosting.ordinal(),
                "admob_native_id_notificationbar");
        adUnitIds.put(AdPlacement.Native_Boosting_Default.ordinal(),
                "admob_native_id_notificationbar_default");
        adUnitIds.put(AdPlacement.Native_Boost_done.ordinal(),
                "admob_native_id_notificationbar_done");
        adUnitIds.put(AdPlacement.Native_Boost_done_Default.ordinal(),
                "admob_native_id_notificationbar_done_default");

        //battery
        adUnitIds.put(AdPlacement.Native_Battery_Boosting.ordinal(),
                "admob_native_id_notificationbar");
        // The battery placements point at the same config keys as the Native_Boosting ones, so
        // each pair resolves to the same unit id.
        adUnitIds.put(AdPlacement.Native_Battery_Boosting_Default.ordinal(),
                "admob_native_id_notificationbar_default");
        adUnitIds.put(AdPlacement.Native_Battery_Boost_done.ordinal(),
                "admob_native_id_notificationbar_done");
        adUnitIds.put(AdPlacement.Native_Battery_Boost_done_Default.ordinal(),
                "admob_native_id_notificationbar_done_default");
        // theme store
        adUnitIds.put(AdPlacement.Native_Theme_Store_Splash.ordinal(),
                "admob_native_id_theme_store_splash");
        adUnitIds.put(AdPlacement.Native_Theme_Store_Splash_Default.ordinal(),
                "admob_native_id_theme_store_splash_default");
        adUnitIds.put(AdPlacement.Native_Theme_Store_Detail.ordinal(),
                "admob_native_id_theme_store_detail");
        adUnitIds.put(AdPlacement.Native_Theme_Store_Detail_Default.ordinal(),
                "admob_native_id_theme_store_detail_default");

        adUnitIds.put(AdPlacement.Native_Try_Out_KB_Boosting.ordinal(),
                "admob_native_id_try_out_kb_boosting");
        adUnitIds.put(AdPlacement.Native_Try_Out_KB_Boosting_Default.ordinal(),
                "admob_native_id_try_out_kb_boosting_default");
        adUnitIds.put(AdPlacement.Native_Try_Out_KB_Boost_done.ordinal(),
                "admob_native_id_try_out_kb_boost_done");
        adUnitIds.put(AdPlacement.Native_Try_Out_KB_Boost_done_Default.ordinal(),
                "admob_native_id_try_out_kb_boost_done_default");
    }

    public boolean isLoading() {
        return loadState == LoadState.LOADING;
    }

    /**
     * Requires LOADED and no ad currently showing, so an ad in the middle of being shown does not
     * count as available.
     */
    public boolean isLoaded() {
        return loadState == LoadState.LOADED && !isShowAd;
    }

    public boolean isAdEnabled() {
        return AdSettings.adEnabled;
    }


    public boolean isIdle() {
        return !(loadState == LoadState.LOADING || loadState == LoadState.LOADED);
    }

    /**
     * Returns false when "noAd" is set. When ads are disabled or the device is offline, it clears
     * isShowAd and returns isAdEnabled(); for example, offline with ads enabled gives true even
     * though nothing loads. Otherwise, if nothing is showing, it stores the bidder show result in
     * isShowAd and returns true whether or not an ad appeared. If an ad is already showing, it
     * returns false.
     */
    public boolean loadAd() {
        if (PreferenceUtils.getBoolean(appContext, "noAd", false)) {
            return false;
        }

        if (!canShowAd()) {
            isShowAd = false;
            return isAdEnabled();
        }
        if (!isShowAd) {
            isShowAd = BidderAdManager.getInstance().showBidderAd(appContext);
            return true;
        }
        return false;
    }


    public String getAdUnitId(int adUnit) {
        return resolveResourceString(adUnitIds.get(adUnit));
    }

    /**
     * Returns null for an out-of-range placement. Otherwise it builds a fresh record named after
     * the enum constant, with ids resolved from the key maps (null where a key is missing).
     * resolveResourceString goes through getInstance, so this static call creates the singleton if
     * it does not exist yet.
     */
    public static AdRecord createAdInfo(int adUnit) {
        if (adUnit < 0 || adUnit >= AdPlacement.values().length) {
            return null;
        }
        AdRecord adInfo = new AdRecord();
        adInfo.setName(AdPlacement.values()[adUnit].name());
        adInfo.setPlacementId(resolveResourceString(placementIds.get(adUnit)));
        adInfo.setAdUnitId(resolveResourceString(adUnitIds.get(adUnit)));
        adInfo.setProvider(AdProvider.Facebook.name());
        return adInfo;
    }

    /**
     * True only when the record holds an SDK InterstitialAd that reports isLoaded. A missing
     * record or any other ad object gives false.
     */
    public boolean isInterstitialLoaded(int adUnit) {
        if (!isValidAdUnit(adUnit)) {
            return false;
        }
        AdRecord adInfo = adCache.get(adUnit);
        if (adInfo == null) {
            return false;
        }
        return (adInfo.getAd() != null
                && adInfo.getAd() instanceof InterstitialAd
                && ((InterstitialAd) adInfo.getAd())
                .isLoaded());
    }

    /**
     * Despite the name, this only loads. It reuses the cached record for the placement, or creates
     * and caches a new one, and then starts loadInterstitial.
     */
    public void showAd(int adUnit, AdLoadCallback callback) {
        Logger.debug("adUnit:" + AdPlacement.values()[adUnit].name());
        if (!canShowAd()) {
            return;
        }
        if (!isValidAdUnit(adUnit)) {
            return;
        }
        if (PreferenceUtils.getBoolean(appContext, "noAd", false)) {
            return;
        }
        AdRecord adInfo = adCache.get(adUnit);
        if (adInfo == null) {
            adInfo = createAdInfo(adUnit);
        } else {
            adInfo = adCache.get(adUnit);
        }
        if (adInfo != null) {
            // A newly created record starts at loadCount 0. The load below then raises it to 1,
            // and that is the first-load case handleAdResult looks for.
            if (adCache.get(adUnit) == null) {
                adInfo.setLoadCount(0);
            }
            adCache.put(adUnit, adInfo);
            loadInterstitial(appContext, adInfo, callback);
        }
    }

    public boolean isNotPending() {
        return !retryPending;
    }

    /**
     * A null or empty key returns null without a config lookup. Otherwise the value is read
     * through the singleton's context.
     */
    public static String resolveResourceString(String resourceKey) {
        if (TextUtils.isEmpty(resourceKey)) {
            return null;
        }
        return ConfigUtils.getString(getInstance().appContext, resourceKey);
    }

    /**
     * Goes through the same gates as showAd, but asks the SDK for a banner-style load
     * directly, bypassing adCache.
     */
    public void showAdDirect(int adUnit, AdLoadCallback callback) {
        Logger.debug("adUnit:" + AdPlacement.values()[adUnit].name());
        if (!canShowAd()) {
            return;
        }
        if (!isValidAdUnit(adUnit)) {
            return;
        }

        if (PreferenceUtils.getBoolean(appContext, "noAd", false)) {
            return;
        }
        // This is the static loader of app.ads.AdManager, not of this class. adUnit serves only
        // for logging and validation, and the call itself receives only the callback.
        app.ads.AdManager.loadBannerAd(callback);
    }

    /* 加载章鱼哥广告 */

    public void loadOctopusAd(AdLoadCallback callback) {
        // Sends a bidder request only when ads may show and "noAd" is not set. BidderLoadCallback
        // receives this manager and the caller's callback.
        if (!canShowAd()) {
            return;
        }

        if (PreferenceUtils.getBoolean(appContext, "noAd", false)) {
        }
        else {
            // Taken just before the request is posted, so it records the time the request was
            // sent.
            lastRequestTime = System.currentTimeMillis();
            OXRequest request = OXRequest.onBuild(
                    App.getAppContext(), "native", "1000005");
            AdNetworkClient.getInstance().postAsync(
                    SdkConfig.getInstance().getEndpoint(), null,
                    request,
                    new BidderLoadCallback(this, callback));

        }



    }

    /**
     * Works in two calls. The first call arms retryPending and returns false. The second call
     * disarms it and, if the shared state is idle, restarts the splash without mustHasAd and
     * returns true. If the state is LOADING or LOADED, it returns false with the flag already
     * cleared, so the next call only arms again.
     */
    public boolean handleAdRetry(AdLoadCallback callback) {
        if (PreferenceUtils.getBoolean(appContext, "noAd", false)) {
            return false;
        }

        if (!retryPending) {
            retryPending = true;
            return false;
        }

        retryPending = false;
        if (isIdle()) {
            showSplash(callback, false);
            return true;
        }

        return false;
    }

    /**
     * A holder is removed only once it holds an ad, so each ad is handed out once. A holder that
     * is still loading stays in place and keeps blocking duplicate loads.
     */
    public final NativeAd takeNativeAd(int adUnitPlacement) {
        if (!AdSettings.nativeAdEnabled) {
            return null;
        }
        NativeAd nativeAd = null;
        synchronized (lock) {
            AdHolder adHolder = nativeAdCache.get(adUnitPlacement);
            if (adHolder != null) {
                nativeAd = adHolder.nativeAd;
                if (nativeAd != null) {
                    nativeAdCache.remove(adUnitPlacement);
                }
            }
        }
        return nativeAd;
    }

    /**
     * Order matters: first the SDK interstitial is tried. If that shows nothing, the cached splash
     * interstitial is tried.
     */
    public boolean showInterstitial(final AdLoadCallback adCallback, boolean mustHasAd) {
        if (PreferenceUtils.getBoolean(appContext, "noAd", false)) {
            return false;
        }
        // When ads cannot show, onAdClosed still fires so the caller's flow continues as if an ad
        // had been dismissed.
        if (!canShowAd()) {
            isShowAd = false;
            if (adCallback != null) {
                adCallback.onAdClosed();
            }
            return false;
        }
        if (!isShowAd) {
            // mustHasAd selects the brand interstitial instead of the normal one. A successful
            // show sets loadState to SHOWED for every caller.
            if (mustHasAd) {
                isShowAd = app.ads.AdManager.showBrandInterstitial(appContext);
            } else {
                isShowAd = app.ads.AdManager.showInterstitial(appContext);
            }
            if (isShowAd) {
                loadState = LoadState.SHOWED;
                return true;
            } else {
                // Fallback: try the interstitial cached for Ins_splash. That path notifies the
                // callback itself when it shows nothing.
                return showInterstitialAd(AdPlacement.Ins_splash.ordinal(),
                        adCallback, mustHasAd);
            }
        } else {
            // An ad already counts as showing, so this request is closed at once. Clearing
            // isShowAd lets the next request try again.
            Logger.debug("cannot show load ad due to : isShowAd: false");
            if (adCallback != null) {
                adCallback.onAdClosed();
            }
            isShowAd = false;
            return false;
        }

    }

    /**
     * Does nothing unless native ads are enabled. It passes a fixed adChoicesPlacement of 3
     * through to the loader.
     */
    public void preloadAd(Context context, int adUnitPlacement, AdLoadCallback adLoadCallback) {
        if (!AdSettings.nativeAdEnabled) {
            return;
        }
        loadAdInternal(context, adUnitPlacement, adLoadCallback, 3);
    }


    /**
     * Counts only a holder whose ad has arrived. A holder that is only loading gives false.
     */
    public final boolean hasLoadedNativeAd(int adUnit) {
        if (!AdSettings.nativeAdEnabled) {
            return false;
        }
        synchronized (lock) {
            AdHolder adHolder = nativeAdCache.get(adUnit);
            return (adHolder != null && adHolder.nativeAd != null);
        }
    }

    /**
     * If an ad is already loaded, it calls onAdLoaded right away and starts no new load. If a load
     * is in flight, it returns without calling this callback.
     */
    public void loadAdInternal(Context context, int adUnit, AdLoadCallback adLoadCallback, int adChoicesPlacement) {
        if (PreferenceUtils.getBoolean(appContext, "noAd", false)) {
            return;
        }
        if (!canShowAd()) {
            return;
        }

        if (!isValidAdUnit(adUnit)) {
            return;
        }


        if (hasLoadedNativeAd(adUnit)) {
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoaded();
            }
            return;
        }
        if (isAdLoading(adUnit)) {
            return;
        }


        // The placeholder is registered before the request so that isAdLoading sees the load from
        // now on. Only ContentAdListener receives the holder, so it can fill it in.
        final AdHolder adHolder = new AdHolder();
        adHolder.status = AdStatus.AD_LOADING;
        adHolder.nativeAd = null;
        synchronized (lock) {
            // Any earlier holder for this placement has no ad and is not loading, as checked
            // above, so it is replaced.
            nativeAdCache.remove(adUnit);
            nativeAdCache.append(adUnit, adHolder);
        }
        String adUnitId = getInstance().getAdUnitId(adUnit);


        app.ads.AdManager.createLoader(
                context,
                adUnitId,
                new AppInstallAdListener(this, adUnit, adUnitId, adLoadCallback),
                new ContentAdListener(this, adUnit, adUnitId, adLoadCallback, adHolder),
                new AdEventListener(this, adLoadCallback, adUnit),
                adChoicesPlacement
        );
    }


    /**
     * Installs the close listener before show() so the dismissal is caught. It then reports the ad
     * as opened, marks the record shown and logs an impression. At once it reloads into the same
     * record with the same callback, so loadCount rises with every show. A null ad or any
     * exception leads to onAdClosed and a false result.
     */
    private boolean showLoadedInterstitial(AdRecord adRecord) {
        try {
            Logger.debug(adRecord.getName());
            InterstitialAd interstitialAd = (InterstitialAd) adRecord.getAd();
            if (interstitialAd != null) {
                interstitialAd.setAdListener(new AdClosedListener(this, adRecord));
                interstitialAd.show();
                if (adRecord.getCallback() != null) {
                    adRecord.getCallback().onAdOpened();
                }
                adRecord.setShown(true);
                adRecord.setProvider(AdProvider.Admob.name());
                logAdEvent("adIns", "impression", adRecord);
                loadInterstitial(appContext, adRecord, adRecord.getCallback());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adRecord.getCallback() != null) {
            adRecord.getCallback().onAdClosed();
        }
        return false;
    }

    /**
     * Returns false without calling the callback when "noAd" is set or native ads are disabled. It
     * calls onAdClosed only when ads cannot show.
     */
    public boolean showNativeInterstitialActivity(int adUnit, Context context,
                                                  AdLoadCallback adCallback) {
        if (PreferenceUtils.getBoolean(appContext, "noAd", false)) {
            return false;
        }
        if (AdSettings.nativeAdEnabled) {
            if (!canShowAd()) {
                if (adCallback != null) {
                    adCallback.onAdClosed();
                }
                return false;
            }
            if (hasLoadedNativeAd(adUnit)) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, AdmobInterstitialActivity.class);
                bundle.putInt("EXTRA_KEY_NATIVE_AD_ID", adUnit);
                // The callback cannot travel in the Intent, so it goes through a static field. A
                // later launch overwrites it.
                AdmobInterstitialActivity.closeCallback = adCallback;
                // Required because the context may not be an Activity, and Android needs a new
                // task to start an activity from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from an Activity, so no new-task flag is needed and the result comes back through
     * requestCode.
     */
    public boolean startInterstitialActivityForResult(int adUnit, Activity activity,
                                                      final AdLoadCallback adCallback,
                                                      int requestCode) {
        if (PreferenceUtils.getBoolean(appContext, "noAd", false)) {
            return false;
        }
        if (!canShowAd()) {
            if (adCallback != null) {
                adCallback.onAdClosed();
            }
            return false;
        }
        // hasLoadedNativeAd already returns false when native ads are disabled, so no separate
        // flag check is needed here. Unlike showNativeInterstitialActivity, adCallback is not
        // handed to the activity.
        if (hasLoadedNativeAd(adUnit)) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(activity, AdmobInterstitialActivity.class);
            bundle.putInt("EXTRA_KEY_NATIVE_AD_ID", adUnit);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
            return true;
        }
        return false;
    }

    public void showSplash(final AdLoadCallback callback, boolean mustHasAd) {
        if (PreferenceUtils.getBoolean(appContext, "noAd", false)) {
            return;
        }
        reset();
        // One MixedAdListener wraps the caller's callback and knows mustHasAd. When mustHasAd is
        // true it receives results from both the bidder request and the direct load below.
        final MixedAdListener mixedCallback = new MixedAdListener(this, mustHasAd, callback);
        if (mustHasAd) {
            loadOctopusAd(mixedCallback);
        }
        showAdDirect(AdPlacement.Ins_splash.ordinal(), mixedCallback);
    }


    public boolean showAdWithCallback(final AdLoadCallback adCallback, boolean mustHasAd) {
        if (PreferenceUtils.getBoolean(appContext, "noAd", false)) {
            return false;
        }
        // Clearing the flag first means the "already showing" branch of showInterstitial never
        // applies to this call.
        isShowAd = false;
        return showInterstitial(adCallback, mustHasAd);

    }

    /**
     * The return value is the shared isShowAd flag, not necessarily the result of this call. For
     * placements other than Ins_active, Ins_splash and Ins_back, the flag is left unchanged.
     */
    public boolean showAdOrClose(int adUnit, final AdLoadCallback callback, boolean mustHasAd) {
        if (PreferenceUtils.getBoolean(appContext, "noAd", false)) {
            return false;
        }
        if (!canShowAd()) {
            isShowAd = false;
            if (callback != null) {
                callback.onAdClosed();
            }
            return isShowAd;
        }
        // A second splash request while one is showing is closed at once, and the flag is cleared.
        if (isShowAd && adUnit == AdPlacement.Ins_splash.ordinal()) {
            Logger.debug("cannot show load ad due to : isShowAd: false");
            if (callback != null) {
                callback.onAdClosed();
            }
            isShowAd = false;
        } else if (!showInterstitialAd(adUnit, callback, mustHasAd) && callback != null
                && adCache.get(adUnit) == null) {
            callback.onAdClosed();
        }
        return isShowAd;
    }

    /**
     * Attaches the callback to the record, replacing any earlier one. Only Ins_active, Ins_splash
     * and Ins_back update the shared isShowAd; other placements return the show result without
     * touching it. A missing record clears isShowAd and returns false without calling the
     * callback, and an unloaded ad calls onAdClosed.
     */
    public boolean showInterstitialAd(int adUnit, final AdLoadCallback adCallback, boolean mustHasAd) {
        if (!isValidAdUnit(adUnit)) {
            return false;
        }
        if (PreferenceUtils.getBoolean(appContext, "noAd", false)) {
            return false;
        }
        AdRecord adRecord = adCache.get(adUnit);
        if (adRecord == null) {
            Logger.debug("cannot show ad since ad is null");
            isShowAd = false;
            return false;
        }
        adRecord.setCallback(adCallback);

        if (adRecord.getAd() != null && adRecord.getAd() instanceof InterstitialAd
                && ((InterstitialAd) adRecord.getAd()).isLoaded()) {
            Logger.debug("show admob ad");
            if (adRecord.getName().equalsIgnoreCase(AdPlacement.Ins_active.name())
                    || adRecord.getName().equalsIgnoreCase(AdPlacement.Ins_splash.name())
                    || adRecord.getName().equalsIgnoreCase(AdPlacement.Ins_back.name())) {
                isShowAd = showLoadedInterstitial(adRecord);
                return isShowAd;
            } else {
                return showLoadedInterstitial(adRecord);
            }
        } else {
            if (adRecord.getCallback() != null) {
                adRecord.getCallback().onAdClosed();
            }
        }
        return false;
    }


    /**
     * A null record or an empty unit id returns before loadCount changes and without notifying cb.
     * Each call creates a new SDK InterstitialAd that is handed only to InterstitialListener,
     * together with the start time; it is not stored on the record here. loadCount is raised only
     * after loadAd() is issued.
     */
    public void loadInterstitial(final Context context, final AdRecord adRecord, final AdLoadCallback cb) {
        if (PreferenceUtils.getBoolean(appContext, "noAd", false)) {
            return;
        }
        if (adRecord != null) {
            String interstitialAdUnitId = adRecord.getAdUnitId();
            if (TextUtils.isEmpty(interstitialAdUnitId)) {
                Logger.debug("getAdmobAdUnitId is null");
                return;
            }
            adRecord.setProvider(AdProvider.Admob.name());
            InterstitialAd admobInterstitialAd = new InterstitialAd(context);
            admobInterstitialAd.setAdUnitId(interstitialAdUnitId);
            long startTime = System.currentTimeMillis();
            admobInterstitialAd.setAdListener(new InterstitialListener(
                    this, adRecord, startTime, admobInterstitialAd, cb, context));
            AdRequest admobAdRequest =
                    new AdRequest.Builder().build();
            admobInterstitialAd.loadAd(admobAdRequest);
            adRecord.setLoadCount(adRecord.getLoadCount() + 1);
            if (cb != null) {
                cb.onLoadingChanged(true);
            }
        }
    }


    public void logAdEvent(String layout, String item, final AdRecord adInfo) {
                Logger.info("layout:" + layout + "\n" + "item" + item + '\n' + adInfo.toString());
    }

    /**
     * For the splash placement, a broadcast goes out only for the first load (loadCount 1), or for
     * the second load when retryCount is non-zero. For example, the reload after the first show
     * makes loadCount 2, and it broadcasts only if a retry happened. Later loads never broadcast.
     * For Native_recommend, only success is broadcast.
     */
    void handleAdResult(AdRecord adInfo) {
        if (AdPlacement.Ins_splash.name().equals(adInfo.getName())) {
            if (adInfo.getLoadCount() == 1
                    || (adInfo.getLoadCount() == 2 && adInfo.getRetryCount() != 0)) {
                if (adInfo.isSuccess()) {
                    sendLocalBroadcast("ad_loaded");
                } else {
                    sendLocalBroadcast("ad_failed_to_load");
                }
            }
        } else if (AdPlacement.Native_recommend.name().equals(adInfo.getName())) {
            if (adInfo.isSuccess()) {
                sendLocalBroadcast("com.bralerix.plugin.ad_load_success");
            }
        }
    }

    /**
     * Delivered only inside the app process, to receivers registered for this action string.
     */
    public void sendLocalBroadcast(String action) {
        Logger.debug(action);
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public boolean isAdsDisabled() {
        return false;
    }


    public enum AdStatus {
        AD_LOADING,
        AD_LOADED
    }

    public interface AdLoadListener {
        void onAdLoaded();
    }

    /**
     * Entry of nativeAdCache. status marks an in-flight load, and nativeAd stays null until a
     * loaded ad is stored. hasLoadedNativeAd and takeNativeAd look only at nativeAd.
     */
    class AdHolder {
        AdStatus status = null;
        NativeAd nativeAd;
    }
}
