/*
 * Shows the result screen after a battery optimization, built on AdResultBaseActivity, which calls
 * the hooks overridden here for the layout, the views, the ad placement ordinals and the result
 * animation, and calls back when an ad view is inflated, shown or finished. setupViews chooses
 * between a saved hours-and-minutes figure from ResultStats and a plain "optimized" message. The
 * result animation spins rotatingView for 900 ms and hands its end to ResultAnimEndListener. When
 * the ad finishes, tracked animators are cancelled and, if useAnimation is set, doneContainer
 * fades out and ResultAnimListener takes over. The fold, unfold and fade helpers are
 * package-visible so other classes in the package can call them on this activity.
 */
package com.bralerix.plugin.cleaner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import app.ads.AdPlacement;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

public class BatteryResultActivity extends AdResultBaseActivity {

    private Typeface typeface;

    private TextView batteryOptimizationText;
    private View rotatingView;

    /**
     * Faded out over 320 ms in onAdFinished when useAnimation is set.
     */
    View doneContainer;
    View cleaningContainer;

    /**
     * Not assigned in this class; it decides whether onAdFinished fades doneContainer and whether
     * showAdView leaves the ad placeholder GONE or INVISIBLE.
     */
    boolean useAnimation;
    boolean resumed;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an Activity,
     * such as the application context.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, BatteryResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void initRandom() {
        super.initRandom();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery_result;
    }

    @Override
    protected void findViews() {
        super.findViews();
        cleaningContainer = findViewById(R.id.cleaningContainer);
        rotatingView = findViewById(R.id.rotatingIV);
        batteryOptimizationText = findViewById(R.id.batteryOptimizationTV);
        doneContainer = findViewById(R.id.doneContainer);
    }

    /**
     * Returns early on a null view; an ad layout with no ad_cta_btn is left untouched, otherwise
     * its button gets the bottom colour of the green gradient.
     */
    @Override
    protected void onAdViewInflated(View view) {
        if (view == null) return;
        TextView ctaButton = view.findViewById(R.id.ad_cta_btn);
        if (ctaButton != null){
            ctaButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.green_gradient_bottom));
        }
    }

    @Override
    protected void setupViews() {

        int minutes = ResultStats.getMinutes();
        TextView hourTextTV = findViewById(R.id.tv_hour_text);
        TextView minuteTextTV = findViewById(R.id.tv_minute_text);
        TextView hourValueTV = findViewById(R.id.tv_hour_value);
        TextView minuteValueTV = findViewById(R.id.tv_minute_value);
        TextView resultDescription = findViewById(R.id.resultDescriptionTV);
        TextView optimizedDescription = findViewById(R.id.optimizedDescriptionTV);
        // The hours and minutes figure appears only when ResultStats has a non-zero count and the
        // intent carries no "direct" extra; any other case shows the plain optimized description
        // with all four time views hidden.
        if (minutes != 0 && !(getIntent().hasExtra("direct"))) {
            optimizedDescription.setVisibility(View.GONE);
            resultDescription.setVisibility(View.VISIBLE);
            hourTextTV.setVisibility(View.VISIBLE);
            minuteTextTV.setVisibility(View.VISIBLE);
            hourValueTV.setVisibility(View.VISIBLE);
            minuteValueTV.setVisibility(View.VISIBLE);
            hourTextTV.setTypeface(typeface);
            minuteTextTV.setTypeface(typeface);
            hourValueTV.setTypeface(typeface);
            minuteValueTV.setTypeface(typeface);
            // Splits the total into whole hours and remaining minutes, e.g. 135 gives 2 hours and
            // 15 minutes; 45 gives 0 hours and 45 minutes.
            int hours = minutes / 60;
            minutes %= 60;
            hourValueTV.setText(String.valueOf(hours));
            minuteValueTV.setText(String.valueOf(minutes));
        } else {
            optimizedDescription.setVisibility(View.VISIBLE);
            resultDescription.setVisibility(View.GONE);
            hourTextTV.setVisibility(View.GONE);
            minuteTextTV.setVisibility(View.GONE);
            hourValueTV.setVisibility(View.GONE);
            minuteValueTV.setVisibility(View.GONE);
        }
        // Hidden in both branches.
        batteryOptimizationText.setVisibility(View.GONE);
    }

    @Override
    protected int getDefaultBoostingPlacement() {
        // These overrides return ad placement ordinals; the base class decides how they are used.
        return AdPlacement.Native_Battery_Boosting_Default.ordinal();
    }

    @Override
    protected int getBoostingPlacement() {
        return AdPlacement.Native_Battery_Boosting.ordinal();
    }

    @Override
    protected int getDefaultBoostDonePlacement() {
        return  AdPlacement.Native_Battery_Boost_done_Default.ordinal();
    }

    @Override
    protected int getBoostDonePlacement() {
        return AdPlacement.Native_Battery_Boost_done.ordinal();
    }

    /**
     * Cancels the animators registered with addAnimator, such as the spin from
     * startResultAnimation, before any fade starts; without useAnimation nothing more happens
     * here.
     */
    @Override
    protected void onAdFinished() {
        resumed = true;
        cancelAnimatorsSafely();
        if (useAnimation) {
            fadeOut(doneContainer, 320).addListener(new ResultAnimListener(this));
        }
    }

    /**
     * After the base shows the ad, the placeholder either drops out of the layout (GONE) or keeps
     * its space while hidden (INVISIBLE), depending on useAnimation.
     */
    @Override
    protected void showAdView(View view) {
        super.showAdView(view);
        adPlaceholder.setVisibility(useAnimation ?  View.GONE : View.INVISIBLE);
    }

    /**
     * Shows outgoingView and hides incomingView at once, then folds outgoingView away over 320
     * ms; ResultFadeListener handles what follows.
     */
    final void animateTransition(final View outgoingView, final View incomingView) {
        outgoingView.setVisibility(View.VISIBLE);
        incomingView.setVisibility(View.GONE);

        // Turning 0 to 90 degrees about the X axis while shrinking to half size makes the view
        // fold away edge-on; animateIn plays the reverse.
        ObjectAnimator rotationX = ObjectAnimator.ofFloat(outgoingView, "rotationX", 0, 90);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(outgoingView, "scaleX", 1, 0.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(outgoingView, "scaleY", 1, 0.5f);

        AnimatorSet scaleIn = new AnimatorSet();
        scaleIn.playTogether(rotationX, scaleX, scaleY);

        scaleIn.setDuration(320).setInterpolator(new LinearInterpolator());
        // The listener receives both views, so whatever happens after the fold can reach the view
        // that is to appear.
        scaleIn.addListener(new ResultFadeListener(this, outgoingView, incomingView));
        scaleIn.start();
    }

    /**
     * Unfolds toView over 320 ms, from edge-on at half size back to flat at full size; it is made
     * VISIBLE first so the animation can be seen, and no listener is attached, so nothing is
     * chained to its end.
     */
    final void animateIn(final View toView) {
        toView.setVisibility(View.VISIBLE);
        ObjectAnimator rotationX = ObjectAnimator.ofFloat(toView, "rotationX", 90, 0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(toView, "scaleX", 0.5f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(toView, "scaleY", 0.5f, 1);

        AnimatorSet scaleIn = new AnimatorSet();
        scaleIn.playTogether(rotationX, scaleX, scaleY);

        scaleIn.setDuration(320).setInterpolator(new LinearInterpolator());
        scaleIn.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, colouring the status bar with the top colour of the same
        // green gradient used for the ad button.
        applyStatusBarColor(this, ContextCompat.getColor(this, R.color.green_gradient_top));
    }

    @Override
    protected void startResultAnimation() {
        // rotateView may return null; then no listener is attached and nothing is started or
        // registered. Otherwise addAnimator registers the spin so onAdFinished's cancel covers it.
        ObjectAnimator rotation = rotateView(rotatingView, 900L);
        if (rotation != null) {
            rotation.addListener(new ResultAnimEndListener(this));
            rotation.start();
            addAnimator(rotation);
        }
    }

    /**
     * Fades view from transparent to opaque over 400 ms; this animator is not passed to
     * addAnimator.
     */
    final void fadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(400).setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
