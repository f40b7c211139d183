/*
 * Base for activities that open full-screen interstitial ads and fill native ad layouts. loadAd
 * preloads the ad for a placement and attaches InterstitialAdListener, which opens the ad with the
 * request code once it loads and, if it fails, preloads defaultPlacement through
 * TransitionAdListener. The two static populate methods bind the shared ids ad_title, ad_desc,
 * ad_cta_btn, ad_icon and ad_image to the ad's asset roles, fill them from the ad, and register
 * the ad with its view last.
 */
package com.bralerix.plugin.cleaner;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.activity.BaseAdActivity;
import com.bralerix.plugin.manager.AdManager;

import java.util.List;

public class NativeAdActivity extends BaseAdActivity {

    protected final int adType = 1;

    /**
     * The placement is both the preload id and the listener's first placement.
     */
    protected void loadAd(int requestCode, int placement, int defaultPlacement) {
        // The activity is passed both as the owner, whose pending transition is overridden, and as
        // the activity that starts the interstitial for a result.
        AdManager.getInstance().preloadAd(this, placement, new InterstitialAdListener(this, placement, this, requestCode, defaultPlacement));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected static void populateInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                                 NativeAppInstallAdView adView) {
        nativeAppInstallAd.getVideoController();

        // Assigning the roles first is required: the getters below return these views and are cast
        // to TextView and ImageView.
        adView.setHeadlineView(adView.findViewById(R.id.ad_title));
        adView.setBodyView(adView.findViewById(R.id.ad_desc));
        adView.setCallToActionView(adView.findViewById(R.id.ad_cta_btn));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setMediaView(adView.findViewById(R.id.ad_image));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        // Registration comes last, once every asset view is assigned and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }

    protected static void populateContentAdView(NativeContentAd nativeContentAd,
                                                 NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_title));
        adView.setImageView(adView.findViewById(R.id.ad_image));
        adView.setBodyView(adView.findViewById(R.id.ad_desc));
        adView.setCallToActionView(adView.findViewById(R.id.ad_cta_btn));
        adView.setLogoView(adView.findViewById(R.id.ad_icon));

        // Some assets are guaranteed to be in every NativeContentAd.
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first image is shown; an empty list leaves the image view as the layout defines
        // it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some aren't guaranteed, however, and should be checked.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // INVISIBLE keeps the logo's space in the layout, so the other views do not shift when an
        // ad has no logo.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);

    }
}
