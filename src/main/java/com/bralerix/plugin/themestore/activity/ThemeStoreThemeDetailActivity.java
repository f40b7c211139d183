/*
 * Shows one catalogue theme passed in as a serialized Item: its preview image, a download button
 * that opens the theme's store page with a tracked referrer, and a native ad. The ad is first
 * requested for the detail placement. When it loads, the callback moves it from the ad manager
 * into the container. When it fails, one request for the default placement follows, and that
 * request's own failure ends there.
 */
package com.bralerix.plugin.themestore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.request.model.Item;

import app.ads.AdLoadCallback;
import app.ads.AdPlacement;
import app.common.util.PackageUtils;
import app.themestore.launcher.ThemeStoreReferrer;
import lib.theme.plugin.store.shortcut.ThemeStoreEvents;
import lib.theme.plugin.util.ImageLoader;

/**
 * One theme of the store: its preview, a download button to its store page and a native ad.
 */
public class ThemeStoreThemeDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String EXTRA_ITEM = "extra_item";

    Item item;
    ViewGroup adContainer;

    public static Intent createIntent(Context context, Item item) {
        Intent intent = new Intent(context, ThemeStoreThemeDetailActivity.class);
        intent.putExtra(EXTRA_ITEM, item);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = (Item) getIntent().getSerializableExtra(EXTRA_ITEM);
        // A missing extra finishes the screen before the layout is set; onClick relies on item
        // being non-null.
        if (item == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_theme_store_detail);
        ImageView previewView = findViewById(R.id.theme_item_preview);
        ImageLoader.loadImage(this, item.image, previewView);
        findViewById(R.id.btn_download).setOnClickListener(this);
        adContainer = findViewById(R.id.ad_container);
        // The preload uses the app context, but the callback holds this activity, so a result
        // arriving after it finishes is stopped by the isFinishing check in showAd.
        AdManager.getInstance().preloadAd(App.getAppContext(), AdPlacement.Native_Theme_Store_Detail.ordinal(),
                new DetailAdCallback(this, AdPlacement.Native_Theme_Store_Detail.ordinal(), true));
    }

    @Override
    public void onClick(View v) {
        // A fixed prefix plus the shortcut referrer; the same string is both tracked and handed to
        // the store.
        String referrer = "OEMThemeDownload" + ThemeStoreReferrer.getShortcutReferrer();
        ThemeStoreEvents.trackDownload(referrer);
        PackageUtils.openMarket(this, item.pkgName, referrer);
    }

    /**
     * Puts the loaded native ad of the placement into the ad container.
     */
    final void showAd(int placement) {
        if (isFinishing()) {
            return;
        }
        Object nativeAd = AdManager.getInstance().takeNativeAd(placement);
        // Without a stored ad for the placement nothing changes, and the container keeps its
        // current visibility.
        if (nativeAd == null) {
            return;
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_theme_store_detail_ad, adContainer, false);
        View adView = app.ads.AdManager.createNativeView(this, nativeAd, layout);
        if (adView != null) {
            // Only a view that was built replaces the container's content and makes it visible.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On failure of the detail placement, the default placement is tried once.
     */
    static class DetailAdCallback extends AdLoadCallback {
        final ThemeStoreThemeDetailActivity activity;
        final int placement;
        final boolean fallback;

        DetailAdCallback(ThemeStoreThemeDetailActivity activity, int placement, boolean fallback) {
            this.activity = activity;
            this.placement = placement;
            this.fallback = fallback;
        }

        @Override
        public void onAdLoaded() {
            activity.showAd(placement);
        }

        @Override
        public void onAdFailed() {
            // fallback is true only for the first, detail-placement callback. The default
            // placement's callback passes false, so at most two requests are made.
            if (fallback) {
                int defaultPlacement = AdPlacement.Native_Theme_Store_Detail_Default.ordinal();
                AdManager.getInstance().preloadAd(App.getAppContext(), defaultPlacement,
                        new DetailAdCallback(activity, defaultPlacement, false));
            }
        }
    }
}
