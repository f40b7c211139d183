package com.bralerix.plugin.cleaner;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.base.util.ScreenUtils;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.manager.AdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Base screen that plays result animations and shows a native ad.
 */
public abstract class AdResultBaseActivity extends NativeAdActivity {

    /**
     * Built while the activity is constructed, on the main thread, so everything posted to it runs
     * on the main looper.
     */
    protected final Handler mHandler = new Handler();

    /**
     * Assigned in initRandom, which onCreate calls after setupViews, so it is still null inside
     * setupViews.
     */
    protected Random random;

    /**
     * Null when the layout has no fl_adplaceholder; showAdView then drops the ad without showing
     * it.
     */
    protected FrameLayout adPlaceholder;

    protected View resultContainer;

    /**
     * Filled by addAnimator and emptied by cancelAnimators, which ends its running entries
     * together.
     */
    private final List<Animator> animators = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, and the views found before loadAd, because the
        // ad callbacks write into adPlaceholder.
        setContentView(getLayoutId());

        findViews();

        setupViews();

        initRandom();

        // 101 is the request code that onActivityResult matches to call onAdFinished.
        loadAd(101, getBoostingPlacement(), getDefaultBoostingPlacement(), getBoostDonePlacement(), getDefaultBoostDonePlacement());

        startResultAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and non-OK results are ignored here after super has seen them.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            onAdFinished();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending posts, including a queued animator cancel, so none runs after teardown.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    /**
     * Set status bar color
     *
     * @param activity
     * @param color
     */
    public void applyStatusBarColor(Activity activity, int color) {

        // 25 out of 255 darkens each channel by about 10%.
        int factor = 25;
        // From Lollipop on the window paints its own status bar, and the translucent flag must be
        // cleared or the color does not show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarColor = blendColor(color, factor);
            activity.getWindow().setStatusBarColor(statusBarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View statusBarView = decorView.findViewById(R.id.statusbarutil_fake_status_bar_view);
            // Reuses the view added by an earlier call instead of stacking a second one.
            if (statusBarView != null) {
                if (statusBarView.getVisibility() == View.GONE) {
                    statusBarView.setVisibility(View.VISIBLE);
                }
                int statusBarColor = blendColor(color, factor);
                statusBarView.setBackgroundColor(statusBarColor);
            } else {
                decorView.addView(createFakeStatusBar(activity, color, factor));
            }
            // Makes the content pad itself below the status bar so it does not sit under the drawn
            // bar.
            fitSystemWindows(activity);
        }
    }

    /**
     * Create a view that simulates a status bar
     *
     * @param activity
     * @param color
     * @param factor
     */
    private static View createFakeStatusBar(Activity activity, int color, int factor) {
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getStatusBarHeight(activity.getApplicationContext()));
        statusBarView.setLayoutParams(params);
        int statusBarColor = blendColor(color, factor);
        statusBarView.setBackgroundColor(statusBarColor);
        statusBarView.setId(R.id.statusbarutil_fake_status_bar_view);
        return statusBarView;
    }

    private static void fitSystemWindows(Activity activity) {

        // Only the direct ViewGroup children of the content frame are changed.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        int count = contentView.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = contentView.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(true);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    /**
     * Darkens an opaque RGB color by the given alpha.
     *
     * @param rgb    RGB color
     * @param alpha  alpha (0~255)
     */
    private static int blendColor(int rgb, int alpha) {
        // Alpha 0 returns the input unchanged, keeping its own alpha byte; every other path
        // returns an opaque color.
        if (alpha == 0) {
            return rgb;
        }
        // Example: 0x3366CC with alpha 25 gives a ratio of about 0.902, so channels 51, 102 and
        // 204 become 46, 92 and 184, and the result is 0xFF2E5CB8.
        float ratio = 1 - alpha / 255F;
        double r = ((rgb >> 16) & 0xff) * ratio;
        double g = ((rgb >> 8) & 0xff) * ratio;
        double b = (rgb & 0xff) * ratio;

        // Adding 0.5 before the int cast rounds each channel to the nearest value instead of
        // truncating.
        return 0xff << 24 | ((int) (r + 0.5F)) << 16 | ((int) (g + 0.5F)) << 8 | ((int) (b + 0.5F));
    }


    protected void addAnimator(Animator animator) {
        // A null animator is skipped, so the result of rotateView can be passed straight in.
        if (animator != null) {
            this.animators.add(animator);
        }
    }

    public Animator fadeOut(View target, int duration) {
        // Started here, so the returned animator is already running when a caller registers it.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0f);
        alphaAnim.setInterpolator(new DecelerateInterpolator());
        alphaAnim.setDuration(duration);
        alphaAnim.start();
        return alphaAnim;
    }

    public Animator showView(View target, int duration) {
        // Made visible before animating, since the set starts at alpha 0 and scale 0 and grows to
        // full size.
        target.setVisibility(View.VISIBLE);
        ObjectAnimator progressGroupAlphAnim = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        progressGroupAlphAnim.setDuration(duration).setInterpolator(new LinearInterpolator());
        ObjectAnimator progressGroupScaleAnimX = ObjectAnimator.ofFloat(target, "scaleX", 0f, 1f);
        progressGroupScaleAnimX.setDuration(duration).setInterpolator(new LinearInterpolator());
        ObjectAnimator progressGroupScaleAnimY = ObjectAnimator.ofFloat(target, "scaleY", 0f, 1f);
        progressGroupScaleAnimY.setDuration(duration).setInterpolator(new LinearInterpolator());
        AnimatorSet progressAnimatorSet = new AnimatorSet();
        progressAnimatorSet.playTogether(progressGroupAlphAnim, progressGroupScaleAnimX, progressGroupScaleAnimY);
        progressAnimatorSet.start();
        return progressAnimatorSet;
    }

    protected Interpolator createInterpolator() {
        return new LinearInterpolator();
    }

    protected int getRepeatCount() {
        // With INFINITE repeats a rotation never ends on its own and must be ended through
        // cancelAnimators.
        return ValueAnimator.INFINITE;
    }

    protected ObjectAnimator rotateView(View target, long duration) {
        if (target == null) {
            return null;
        }

        // Returned unstarted, unlike fadeOut and showView, so the caller must start it; 0 to 360
        // is one full turn per duration.
        return createRotation(target, getRepeatCount(), createInterpolator(), duration, ValueAnimator.RESTART, 0, 360);
    }


    public static ObjectAnimator createRotation(View view, int repeat, Interpolator interpolator, long duration,
                                                int repeatMode, float... values) {
        if (view == null) {
            return null;
        }
        // The varargs become the rotation keyframes in degrees.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", values);
        animator.setRepeatCount(repeat);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setRepeatMode(repeatMode);
        return animator;
    }

    protected void findViews() {
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        resultContainer = findViewById(R.id.resultContainer);
    }

    /**
     * Initialize random numbers
     */
    protected void initRandom() {
        random = new Random(System.currentTimeMillis());
    }

    protected abstract int getLayoutId();

    protected abstract void startResultAnimation();

    protected abstract int getDefaultBoostDonePlacement();

    protected abstract int getBoostingPlacement();

    protected abstract int getDefaultBoostingPlacement();

    protected abstract void setupViews();

    protected abstract int getBoostDonePlacement();

    protected abstract void onAdFinished();

    /**
     * Ends the animators on the main thread.
     */
    protected final void cancelAnimatorsSafely() {
        // On the main thread the animators end at once; from any other thread the work is posted
        // to mHandler and runs later on the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            cancelAnimators();
        } else {
            this.mHandler.post(new DelayedPostRunnable(this));
        }
    }

    /**
     * Ends all running animators
     */
    final void cancelAnimators() {
        for (Animator animator : animators) {
            // end jumps to the final values rather than freezing mid-way; animators that are not
            // running are only removed from the list.
            if (animator != null && animator.isRunning()) {
                animator.end();
            }
        }
        // Clearing means a second call does not touch the same animators again.
        animators.clear();
    }

    /**
     * @param nativeAdResponse
     */
    protected void bindAppInstallAd(NativeAppInstallAd nativeAdResponse) {
        // Inflated without a parent, so the placeholder supplies its layout params when the view
        // is added.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                .inflate(R.layout.ad_app_install, null);
        onAdViewInflated(adView);
        populateInstallAdView(nativeAdResponse, adView);
        showAdView(adView);
    }

    /**
     * Called after inflation and before population; subclasses can adjust the view here.
     */
    protected void onAdViewInflated(View adView) {
        // nothing
    }

    protected void bindContentAd(NativeContentAd nativeContentAd) {
        NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                .inflate(R.layout.ad_content, null);
        onAdViewInflated(adView);
        populateContentAdView(nativeContentAd, adView);
        showAdView(adView);
    }

    protected void showAdView(View adView) {
        if (adPlaceholder != null) {
            // Removing first leaves only the latest ad in the placeholder.
            adPlaceholder.removeAllViews();
            adPlaceholder.addView(adView);
        }
    }

    /**
     * @param requestCode
     * @param boostingPlacement
     * @param defaultBoostingPlacement
     * @param boostDonePlacement
     * @param defaultBoostDonePlacement
     */
    protected void loadAd(int requestCode, int boostingPlacement, int defaultBoostingPlacement, int boostDonePlacement, int defaultBoostDonePlacement) {
        // The three-argument overload loads the boosting placement; the boost-done placement below
        // gets its own callback, which binds whatever ad it receives.
        loadAd(requestCode, boostingPlacement, defaultBoostingPlacement);
        // boostDonePlacement is used as both the slot and the placement id, and
        // defaultBoostDonePlacement is passed to the callback as its slot.
        AdManager.getInstance().loadAdInternal(this, boostDonePlacement,
                new ResultAdLoadCallback(this, boostDonePlacement, this, defaultBoostDonePlacement), 1);
    }

    protected void bindAd(Object nativeAdResponse) {
        // Any other type, including null, is ignored, and the placeholder keeps its current
        // content.
        if (nativeAdResponse instanceof NativeAppInstallAd) {
            bindAppInstallAd((NativeAppInstallAd) nativeAdResponse);
        } else if (nativeAdResponse instanceof NativeContentAd) {
            bindContentAd((NativeContentAd) nativeAdResponse);
        }
    }


}
