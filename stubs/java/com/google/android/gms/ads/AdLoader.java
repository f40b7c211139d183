// Stand-in for the ad SDK's native AdLoader (the ad service is not rebuilt); only the members the app
// calls. A load answers on the main looper: an empty ad unit id fails through the AdListener, a set
// one fills with a native ad made of the app's icon and plain colours, app-install and content ads
// taking turns when both are asked for.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;
import java.util.List;

public class AdLoader {
    private static int fillCount;

    private final Builder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Unlike the SDK, which fetches the ad over the network and applies the request, this stub
     * ignores the request and fills a local ad on the main looper.
     */
    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                fill();
            }
        });
    }

    private void fill() {
        if (TextUtils.isEmpty(builder.adUnitId)) {
            if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
            return;
        }
        Drawable icon = builder.context.getApplicationInfo().loadIcon(builder.context.getPackageManager());
        List<NativeAd.Image> images = Collections.singletonList(new NativeAd.Image(new ColorDrawable(0xFF3F51B5)));
        // Unlike the SDK, where the server picks the format, this stub alternates when both
        // listeners are set: fillCount 0 gives app-install, 1 gives content, 2 gives app-install.
        boolean content = builder.contentListener != null
                && (builder.appInstallListener == null || fillCount++ % 2 == 1);
        if (content) {
            builder.contentListener.onContentAdLoaded(new NativeContentAd("Sponsored content",
                    "A sample ad for " + builder.adUnitId, "Open", new NativeAd.Image(icon), images));
        } else if (builder.appInstallListener != null) {
            builder.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd("Sponsored app",
                    "A sample ad for " + builder.adUnitId, "Install", new NativeAd.Image(icon), images));
        }
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        NativeContentAd.OnContentAdLoadedListener contentListener;
        AdListener adListener;
        NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
