// Stand-in for the ad SDK's content native ad (the ad service is not rebuilt); only the members the
// app calls.
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeContentAd extends NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image logo;
    private final List<Image> images;

    public NativeContentAd(String headline, String body, String callToAction, Image logo, List<Image> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.logo = logo;
        this.images = images;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public Image getLogo() {
        return logo;
    }

    public List<Image> getImages() {
        return images;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
