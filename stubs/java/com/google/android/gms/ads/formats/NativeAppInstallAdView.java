// Stand-in for the ad SDK's app-install ad view (the ad service is not rebuilt): a plain FrameLayout
// registering its child views; the ad's first image goes into the registered media view, as its ads
// carry no video.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class NativeAppInstallAdView extends NativeAdView {
    private View iconView;
    private MediaView mediaView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    @Override
    public void setNativeAd(NativeAd ad) {
        super.setNativeAd(ad);
        if (mediaView != null && ad != null && ad.getImages() != null && !ad.getImages().isEmpty()) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageDrawable(ad.getImages().get(0).getDrawable());
            mediaView.removeAllViews();
            mediaView.addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
