/*
 * Shows a full-screen native ad taken from BidderAdManager, unless the "noAd" preference is set.
 * onCreate hides the title and status bar, then inflates an interstitial layout and inserts the
 * native ad view into its ad_container. It then rescales margins to the screen and binds the
 * headline, body, call to action and images; with no ad available the activity finishes. onResume
 * posts shakeRunnable on the call-to-action button, and onPause removes it. Clicks on the image,
 * title or button open the click URL and fire click trackers, while the cancel view closes the
 * screen. Every finish reports RESULT_OK.
 */
package com.bralerix.plugin.activity;

import app.ads.BidderAdManager;
import app.ads.network.NativeAdResponse;
import app.common.util.PreferenceUtils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

import java.util.List;

/**
 * Bidder ads
 */
public class BidderAdActivity extends Activity implements View.OnClickListener{

    private DisplayMetrics metrics;

    private View rootView;

    private ViewGroup adContainer;

    private ImageView adImage;

    private ImageView adCancelView;

    private ImageView adIcon;

    private TextView adTitle;

    private LinearLayout bodyView;

    private TextView adBody;

    private LinearLayout starRatingView;

    Button callToActionButton;

    private NativeAdResponse nativeAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked before any view is set up, so with ad-free mode the activity closes without
        // inflating anything; finish still sets RESULT_OK.
        if (PreferenceUtils.getBoolean(this, "noAd", false)) {
            finish();
            return;
        }

        // requestWindowFeature must run before any setContentView call, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        setContentView(R.layout.activity_admob_interstitial);

        setupLayout();

        bindAdData();

        startAnimation();
    }

    private void setupLayout() {

        // metrics must be filled before relayout, because scaleWidth and scaleHeight divide into
        // its pixel sizes.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        rootView = View.inflate(this.getBaseContext(), getInterstitialLayoutRes(), null);
        adContainer = rootView.findViewById(R.id.ad_container);

        View adView = inflateAdView();
        // Index 0 makes the ad view the first child of ad_container, so it is drawn before any
        // children the layout already holds.
        adContainer.addView(adView, 0);
        setContentView(rootView);

        relayout();

    }

    private View inflateAdView() {
        // The fields assigned here are used unchecked by relayout, bindAdData and onClick, so the
        // ad layout must contain every one of these ids.
        ViewGroup nativeAdView = (ViewGroup) View.inflate(this, getAdLayoutRes(), null);
        adImage = nativeAdView.findViewById(R.id.nativeAdImg);
        adCancelView = nativeAdView.findViewById(R.id.nativeAdCancel);
        adIcon = nativeAdView.findViewById(R.id.nativeAdIcon);
        adTitle = nativeAdView.findViewById(R.id.nativeAdTitle);
        adBody = nativeAdView.findViewById(R.id.nativeAdBody);
        callToActionButton = nativeAdView.findViewById(R.id.nativeAdCallToAction);
        bodyView = nativeAdView.findViewById(R.id.nativeAdBodyView);
        starRatingView = nativeAdView.findViewById(R.id.nativeAdStarRating);

        adImage.setOnClickListener(this);
        adTitle.setOnClickListener(this);
        adCancelView.setOnClickListener(this);
        callToActionButton.setOnClickListener(this);

        return nativeAdView;
    }

    /**
     * Scales margins and sizes from a 1080x1920 design to the screen.
     */
    public void relayout() {
        // bodyView's parent must be a FrameLayout and the other views' parents LinearLayouts, or
        // these casts throw ClassCastException.
        FrameLayout.LayoutParams paramsBody = (FrameLayout.LayoutParams) bodyView.getLayoutParams();
        // Example on a 720x1280 screen: scaleWidth(54) = 54 / 1080 * 720 = 36 and scaleHeight(108)
        // = 108 / 1920 * 1280 = 72.
        paramsBody.setMargins(scaleWidth(54), scaleHeight(108), scaleWidth(54), scaleHeight(108));
        bodyView.setLayoutParams(paramsBody);
        adIcon.setMaxHeight(scaleHeight(192));
        // The width bound also uses the height ratio, so both icon limits share one scale.
        adIcon.setMaxWidth(scaleHeight(192));
        LinearLayout.LayoutParams paramsTitle = (LinearLayout.LayoutParams) adTitle.getLayoutParams();
        paramsTitle.bottomMargin = scaleHeight(48);
        paramsTitle.topMargin = scaleHeight(60);
        adTitle.setLayoutParams(paramsTitle);

        LinearLayout.LayoutParams paramsRating = (LinearLayout.LayoutParams) starRatingView.getLayoutParams();
        paramsRating.setMargins(0, 0, 0, scaleHeight(48));
        starRatingView.setLayoutParams(paramsRating);

        LinearLayout.LayoutParams paramsCall = (LinearLayout.LayoutParams) callToActionButton.getLayoutParams();
        paramsCall.rightMargin = paramsCall.leftMargin = scaleWidth(30);
        // 72 + 96 = 168 design pixels, which is 112 on a 1280 px high screen.
        paramsCall.topMargin = scaleHeight(72 + 96);
        paramsCall.bottomMargin = scaleHeight(108);
        callToActionButton.setLayoutParams(paramsCall);
        Log.e("Facebook", "reLayout");
    }

    private void bindAdData() {
        // When the manager has no ad, the views stay unbound and nativeAd stays null, so onResume
        // finishes again.
        nativeAd = BidderAdManager.getInstance().getBidderAd();
        if(nativeAd == null){
            finish();
            return;
        }

        adTitle.setText(nativeAd.getHeadline());
        adBody.setText(nativeAd.getBody());
        callToActionButton.setText(nativeAd.getCallToAction());
        Glide.with(this).load(nativeAd.getIconUrl()).into(adIcon);
        Glide.with(this).load(nativeAd.getImageUrl()).into(adImage);
    }

    public void startAnimation() {
        // The button moves from 0 to 16 px down; repeat count 2 with REVERSE gives three 300 ms
        // runs (down, up, down), about 900 ms in all, ending offset. The animator is only built
        // here; playAnimator starts it.
        animator = ObjectAnimator.ofFloat(callToActionButton, View.TRANSLATION_Y, 0, 16);
        animator.setDuration(300);
        animator.setRepeatCount(2);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
    }


    /**
     * Set to null in onDestroy; playAnimator checks for null before starting.
     */
    ValueAnimator animator;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animator != null) {
            this.animator.cancel();
        }
        this.animator = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callToActionButton != null) {
            // Stops a pending shake while the screen is not in the foreground.
            callToActionButton.removeCallbacks(shakeRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Covers a resume after finish has cleared nativeAd or after bindAdData found no ad.
        if(nativeAd == null) {
            finish();
            return;
        }

        if (callToActionButton != null) {
            // Removing before posting keeps at most one pending shake when onResume runs
            // repeatedly.
            callToActionButton.removeCallbacks(shakeRunnable);
            callToActionButton.post(shakeRunnable);
        }
    }

    /**
     * Scales a width given for a 1080 px wide design to the screen width.
     */
    public int scaleWidth(float n) {
        // The cast truncates toward zero: scaleWidth(1) on a 720 px wide screen is 0.67, which
        // becomes 0.
        return (int) (n / 1080f * metrics.widthPixels);
    }

    /**
     * Scales a height given for a 1920 px high design to the screen height.
     */
    public int scaleHeight(float n) {
        return (int) (n / 1920f * metrics.heightPixels);
    }

    /**
     * One instance per activity, so the object removed in onPause and onResume is the same one
     * that was posted.
     */
    public Runnable shakeRunnable = new CallToActionShakeRunnable(this);

    public void playAnimator() {
        if (animator != null) {
            if (callToActionButton != null) {
                this.animator.start();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nativeAdCancel:
                finish();
                break;
            case R.id.nativeAdImg:
            case R.id.nativeAdCallToAction:
            case R.id.nativeAdTitle:
                handleAdClick();
                break;
        }
    }

    private void handleAdClick() {
        String url = nativeAd.getClickUrl();
        // A null or empty URL opens nothing and fires no click trackers.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // onClick runs on the UI thread, so runOnUiThread executes the runnable at once, before
        // the trackers fire.
        runOnUiThread(new AdClickRunnable(this,url));
        nativeAd.fireClickTrackers();
    }

    public int getAdLayoutRes() {
        return R.layout.activity_bidder_native_ad;
    }

    public int getInterstitialLayoutRes() {
        return R.layout.activity_admob_interstitial;
    }

    @Override
    public void finish() {
        // The result must be set before super.finish for the caller to receive RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
        // Clearing the ad makes any later onResume finish at once.
        nativeAd = null;
    }

    private boolean isIntentResolvable(Intent intent) {
        List<ResolveInfo> queryIntentActivities = getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // A null or empty list counts as unresolvable; only activities matching MATCH_DEFAULT_ONLY
        // are counted.
        return queryIntentActivities != null && !queryIntentActivities.isEmpty();
    }
}
