package com.bralerix.plugin.activity;

import app.ads.AdLoadCallback;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bralerix.plugin.manager.AdManager;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

/**
 * Shows a cached native ad full screen: the ad of placement EXTRA_KEY_NATIVE_AD_ID, or without
 * that extra the native ad that app.ads.AdManager holds. Closing it gives RESULT_OK and tells the
 * caller's callback.
 */
public class AdmobInterstitialActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_KEY_NATIVE_AD_ID = "EXTRA_KEY_NATIVE_AD_ID";
    /**
     * The caller of AdManager.showNativeInterstitialActivity: told once this screen closes.
     */
    public static AdLoadCallback closeCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Object nativeAd = takeAd();
        View layout = getLayoutInflater().inflate(R.layout.activity_admob_native_interstitial, null);
        View adView = nativeAd == null ? null : app.ads.AdManager.createNativeView(this, nativeAd, layout);
        // Nothing to show: the caller goes on as if the ad had been closed.
        if (adView == null) {
            close();
            return;
        }
        layout.findViewById(R.id.nativeAdCancel).setOnClickListener(this);
        setContentView(adView);
    }

    protected Object takeAd() {
        int placement = getIntent().getIntExtra(EXTRA_KEY_NATIVE_AD_ID, -1);
        if (placement < 0) {
            return app.ads.AdManager.getInstance().getNativeAd();
        }
        return AdManager.getInstance().takeNativeAd(placement);
    }

    @Override
    public void onClick(View v) {
        close();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        setResult(RESULT_OK);
        finish();
        AdLoadCallback callback = closeCallback;
        closeCallback = null;
        if (callback != null) {
            callback.onAdClosed();
        }
    }
}
