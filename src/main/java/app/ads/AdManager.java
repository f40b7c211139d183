/*
 * Loads and renders native ads from the Google Mobile Ads SDK and launches full-screen ad
 * activities. loadBannerAd looks up an ad unit id in app config through getAdUnitId. With an id,
 * it starts a native load through the lazily created singleton. Without one, it passes the request
 * to the plugin-side AdManager for the Ins_splash placement. createLoader builds and sends the SDK
 * request at once, and createNativeView binds a loaded app-install or content ad into a
 * caller-supplied layout. Both show methods launch their activity only while the singleton holds a
 * non-null nativeAd.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.activity.AdmobBrandInterstitialAcitivity;
import com.bralerix.plugin.activity.AdmobInterstitialActivity;
import com.bralerix.plugin.manager.App;

import app.common.util.ConfigUtils;

public class AdManager {

    /**
     * Builder from the latest loadNativeAd call; its request has already been sent by the time it
     * is stored here.
     */
    private AdLoader.Builder adLoader;
    /**
     * Created on first use in getInstance without any locking.
     */
    private static AdManager instance;
    /**
     * Nothing in this class assigns it; while it is null, showBrandInterstitial and
     * showInterstitial both return false.
     */
    NativeAd nativeAd;

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * A null callback is replaced with a fresh AdLoadCallback so both branches have one to pass
     * on. A missing or empty config value for banner_ad_unit_id sends the request to the
     * Ins_splash fallback instead of the SDK.
     */
    public static void loadBannerAd(AdLoadCallback callback) {
        if (callback == null) {
            callback = new AdLoadCallback();
        }
        String bannerAdID = getAdUnitId("banner_ad_unit_id");
        if (TextUtils.isEmpty(bannerAdID)) {
            com.bralerix.plugin.manager.AdManager.getInstance().showAd(AdPlacement.Ins_splash.ordinal(), callback);
        } else {
            getInstance().loadNativeAd(App.getAppContext(), bannerAdID, callback);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context, start
     * the activity. The method returns true only when an ad is held, so callers can fall back on
     * false.
     */
    public static boolean showBrandInterstitial(Context context) {
        if (AdManager.getInstance().getNativeAd() != null) {
            Intent intent = new Intent(context, AdmobBrandInterstitialAcitivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * An empty key yields null without reading config; otherwise the value is read by key through
     * ConfigUtils with the application context.
     */
    public static String getAdUnitId(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        return ConfigUtils.getString(App.getAppContext(), placementId);
    }

    /**
     * An empty ad unit id returns silently, and the callback is not marked as requested. All three
     * listeners share this manager and the same callback, so either native format and any failure
     * report to one place. setRequested(true) runs only after createLoader has already sent the
     * request.
     */
    public void loadNativeAd(Context context, String placementId, AdLoadCallback callback) {
        if (TextUtils.isEmpty(placementId)) return;
        adLoader = createLoader(context, placementId, new AppInstallListener(this, callback), new ContentListener(this, callback), new AdFailureListener(this, callback, context));
        callback.setRequested(true);
    }

    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    /**
     * Uses 3 as the AdChoices placement.
     */
    public static AdLoader.Builder createLoader(Context context, String placementId, NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdListener, NativeContentAd.OnContentAdLoadedListener contentAdListener, AdListener adListener) {
        return createLoader(context, placementId, appInstallAdListener, contentAdListener, adListener, 3);
    }

    public static AdLoader.Builder createLoader(Context context, String placementId, NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdListener, NativeContentAd.OnContentAdLoadedListener contentAdListener, AdListener adListener, int adChoicesPlacement) {
        // Values outside 0..3 fall back to 3, so -1 or 7 both become 3.
        if (adChoicesPlacement < 0 || adChoicesPlacement > 3) {
            adChoicesPlacement = 3;
        }
        // The loader accepts both native formats, asks for a single image, and starts video muted.
        AdLoader.Builder builder = new AdLoader.Builder(context, placementId);
        AdLoader adloader = builder.forAppInstallAd(appInstallAdListener)
                .forContentAd(contentAdListener)
                .withAdListener(adListener)
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setRequestMultipleImages(false)
                        .setVideoOptions(new VideoOptions.Builder()
                                .setStartMuted(true)
                                .build())
                        .setAdChoicesPlacement(adChoicesPlacement)
                        .build())
                .build();

        // The request goes out here, before returning. The built AdLoader is not kept; the
        // returned builder holds only the configuration.
        adloader.loadAd(new AdRequest.Builder().build());

        return builder;
    }

    /**
     * Wraps the layout in the SDK view class that matches the ad's format. It fills the headline,
     * icon or logo, call to action, body and first image, then registers those child views with
     * the ad view. Any exception yields null; the title, call-to-action and body views are used
     * without null checks, so the layout must contain them. An ad of any other type returns null.
     */
    public static View createNativeView(Context context, Object ad, View layout) {
        NativeAdView adView = null;
        try {
            // The layout is forced to fill its new parent in both dimensions.
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (ad instanceof NativeAppInstallAd) {
                adView = new NativeAppInstallAdView(context);
                adView.addView(layout);
                TextView titleView = layout.findViewById(R.id.nativeAdTitle);
                titleView.setText(((NativeAppInstallAd) ad).getHeadline());
                ImageView nativeAdIcon = layout.findViewById(R.id.nativeAdIcon);
                NativeAd.Image icon = ((NativeAppInstallAd) ad).getIcon();
                // The icon view is optional in the layout; if it is absent, or the ad has no icon,
                // nothing is drawn there.
                if (icon != null && nativeAdIcon != null) {
                    nativeAdIcon.setImageDrawable(icon.getDrawable());
                }
                TextView ctaView = layout.findViewById(R.id.nativeAdCallToAction);
                ctaView.setText(((NativeAppInstallAd) ad).getCallToAction());
                TextView bodyView = layout.findViewById(R.id.nativeAdBody);
                bodyView.setText(((NativeAppInstallAd) ad).getBody());

                ImageView nativeAdImg = layout.findViewById(R.id.nativeAdImg);
                // Only the first image is shown; a null or empty image list leaves the image view
                // as it was.
                if (((NativeAppInstallAd) ad).getImages() != null &&
                        !((NativeAppInstallAd) ad).getImages().isEmpty() && nativeAdImg != null) {
                    nativeAdImg.setImageDrawable(((NativeAppInstallAd) ad).getImages().get(0).getDrawable());
                }

                ((NativeAppInstallAdView) adView).setHeadlineView(titleView);
                ((NativeAppInstallAdView) adView).setIconView(nativeAdIcon);
                ((NativeAppInstallAdView) adView).setImageView(nativeAdImg);
                ((NativeAppInstallAdView) adView).setCallToActionView(ctaView);
                ((NativeAppInstallAdView) adView).setBodyView(bodyView);
                MediaView mediaView = layout.findViewById(R.id.nativeAdMedia);
                // The media view is registered only when the ad carries video content; image-only
                // ads rely on the plain image view.
                if (mediaView != null && ((NativeAppInstallAd) ad).getVideoController().hasVideoContent()) {
                    ((NativeAppInstallAdView) adView).setMediaView(mediaView);
                }
                // Posting defers the task until after this method returns, giving the caller time
                // to attach adView to a window.
                adView.post(new AppInstallViewTask((NativeAppInstallAdView) adView, ad));
            } else if (ad instanceof NativeContentAd) {
                adView = new NativeContentAdView(context);
                adView.addView(layout);
                TextView titleView = layout.findViewById(R.id.nativeAdTitle);
                titleView.setText(((NativeContentAd) ad).getHeadline());
                ImageView nativeAdIcon = layout.findViewById(R.id.nativeAdIcon);
                // Content ads supply a logo instead of an app icon; it fills the same icon slot
                // and is registered as the logo view.
                NativeAd.Image logo = ((NativeContentAd) ad).getLogo();
                if (logo != null && nativeAdIcon != null) {
                    nativeAdIcon.setImageDrawable(logo.getDrawable());
                }
                TextView ctaView = layout.findViewById(R.id.nativeAdCallToAction);
                ctaView.setText(((NativeContentAd) ad).getCallToAction());
                TextView bodyView = layout.findViewById(R.id.nativeAdBody);
                bodyView.setText(((NativeContentAd) ad).getBody());

                ImageView nativeAdImg = layout.findViewById(R.id.nativeAdImg);
                if (((NativeContentAd) ad).getImages() != null &&
                        !((NativeContentAd) ad).getImages().isEmpty() && nativeAdImg != null) {
                    nativeAdImg.setImageDrawable(((NativeContentAd) ad).getImages().get(0).getDrawable());
                }

                ((NativeContentAdView) adView).setHeadlineView(titleView);
                ((NativeContentAdView) adView).setLogoView(nativeAdIcon);
                ((NativeContentAdView) adView).setImageView(nativeAdImg);
                ((NativeContentAdView) adView).setCallToActionView(ctaView);
                ((NativeContentAdView) adView).setBodyView(bodyView);
                // Same deferral as the app-install branch, but content ads never get a media view.
                adView.post(new ContentViewTask((NativeContentAdView) adView, ad));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return adView;
    }

    /**
     * Same gate as showBrandInterstitial, but it opens the standard interstitial activity.
     */
    public static boolean showInterstitial(Context context) {
        if (AdManager.getInstance().getNativeAd() != null) {
            Intent intent = new Intent(context, AdmobInterstitialActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
