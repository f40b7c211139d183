/*
 * Drives the memory-boost result screen on top of AdResultBaseActivity. The result animation runs
 * a 15 second counter from 0 to boostAmount alongside endlessly looping star, shooting-star and
 * wobble animations kept in runningAnimators. A rocket sequence is split into steps: launch, exit,
 * move up, hide, then finishAnimation; each step hands its end to a listener that holds this
 * activity. Two flags settle the race with the ad: resultReady is set when onAdFinished runs and
 * doneAnimated when the done views appear, and whichever comes second brings in the result
 * container and ad placeholder. onAdFinished also replaces the shown size with a random value.
 */
package com.bralerix.plugin.cleaner;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import app.ads.AdPlacement;
import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.manager.ManagerProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BoostResultActivity extends AdResultBaseActivity {

    /**
     * findViews fills starViews in this order, one view per id, so both arrays have the same
     * length.
     */
    private static final int[] starIds = new int[] {
            R.id.start1, R.id.start2,
            R.id.start3, R.id.start4
    };

    private static final int[] shootingStarIds = new int[] {
            R.id.shooting_start1, R.id.shooting_start2,
            R.id.shooting_start3, R.id.shooting_start4
    };

    private TextView boostedSizeText;

    private View descView;
    private View rocketView;
    private View doneView;
    private View backgroundCloudView;
    private View foregroundCloudView;
    private View rocketJetView;

    TextView boostingNumText;
    TextView boostingUnitText;
    private View boostingContainer;

    private View[] starViews;
    private View[] shootingStarViews;

    /**
     * Set in initRandom from ResultStats.getTotalSize and used as the counter's end value and the
     * first shown size; onAdFinished overwrites it with a random number from 30 to 99.
     */
    private int boostAmount;

    /**
     * Becomes true in onAdFinished; finishAnimation then shows the result views instead of the
     * done views.
     */
    private boolean resultReady;
    /**
     * Becomes true once showDoneViews runs; onAdFinished then swaps the done views for the result
     * views itself.
     */
    private boolean doneAnimated;

    /**
     * Holds only the looping star, shooting-star and wobble sets; the counter is registered
     * through addAnimator instead, so endRunningAnimators does not touch it.
     */
    private final List<Animator> runningAnimators = new ArrayList<>();

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, BoostResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected int getDefaultBoostingPlacement() {
        return AdPlacement.Native_Boosting_Default.ordinal();
    }

    @Override
    protected int getBoostingPlacement() {
        return AdPlacement.Native_Boosting.ordinal();
    }

    @Override
    protected int getDefaultBoostDonePlacement() {
        return AdPlacement.Native_Boost_done_Default.ordinal();
    }

    @Override
    protected int getBoostDonePlacement() {
        return AdPlacement.Native_Boost_done.ordinal();
    }

    @Override
    protected void initRandom() {
        super.initRandom();
        // findViews formats boostAmount into boostedSizeText, so this value must be set before
        // findViews runs.
        boostAmount = (int) ResultStats.getTotalSize();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_result;
    }

    @Override
    protected void findViews() {
        super.findViews();

        // Rocket and decor.
        rocketView = findViewById(R.id.rocketIV);
        rocketJetView = findViewById(R.id.rocketJetIV);
        descView = findViewById(R.id.descTV);
        backgroundCloudView = findViewById(R.id.backgroundCloudIV);
        foregroundCloudView = findViewById(R.id.foregroundCloudIV);

        // Find the stars.
        starViews = new View[starIds.length];
        for (int i = 0; i < starIds.length; ++i) {
            starViews[i] = findViewById(starIds[i]);
        }

        // Find the shooting stars.
        shootingStarViews = new View[shootingStarIds.length];
        for (int i = 0; i < shootingStarIds.length; ++i) {
            shootingStarViews[i] = findViewById(shootingStarIds[i]);
        }

        // The boosted size counting container.
        boostingContainer = findViewById(R.id.boostingContainer);
        boostingNumText = findViewById(R.id.boostingNumTV);
        boostingUnitText = findViewById(R.id.boostingUnitTV);

        // Done icon & text.
        doneView = findViewById(R.id.doneIV);
        boostedSizeText = findViewById(R.id.boostedSizeTV);
        // Shows the first size straight from boostAmount; onAdFinished later replaces this text.
        boostedSizeText.setText(getString(R.string.memory_result, SizeFormatter.format(boostAmount)));
    }

    @Override
    protected void setupViews() {
    }

    /**
     * The random value is seeded with the current time. nextInt(100) gives 0 to 99 and anything
     * below 30 is raised to 30, so the shown size is 30 to 99 MB, e.g. 12 becomes 30 and is
     * formatted as 30 * 1024 * 1024 = 31457280 bytes.
     */
    @Override
    protected void onAdFinished() {
        resultReady = true;
        boostAmount = new Random(System.currentTimeMillis()).nextInt(100);
        if (boostAmount < 30) boostAmount = 30;
        boostedSizeText.setText(getString(R.string.memory_result, SizeFormatter.format(boostAmount * 1024L * 1024L)));

        cancelAnimatorsSafely();

        // If the done views are already up, they fade out over 100 ms while the results fade in
        // over 400 ms. Otherwise, because resultReady is now true, a later finishAnimation shows
        // the results directly.
        if (doneAnimated) {
            // We are done animating end of boosting,
            // fade in the result views.
            fadeOutDoneViews(100);
            fadeInResultViews(400);
        }

        ManagerProxy.getInstance().refresh();
    }

    @Override
    protected void startResultAnimation() {
        startCountAnimation();
        animateStars();
        animateShootingStars();
        // The wobble from animateCloud is applied to the rocket view.
        animateCloud(rocketView);
    }

    /**
     * Counts from 0 to boostAmount over 15000 ms; BoostTextUpdater receives each value and
     * CountAnimListener the end. With boostAmount 0 the animator still runs its full duration on a
     * single value.
     */
    private void startCountAnimation() {
        ValueAnimator va = ValueAnimator.ofInt(0, boostAmount);
        long countDuration = 15 * 1000;
        va.setDuration(countDuration);
        va.addUpdateListener(new BoostTextUpdater(this));
        va.addListener(new CountAnimListener(this));
        va.start();
        addAnimator(va);
    }

    /**
     * Order matters: the loops are ended first so they stop changing alpha and position, then the
     * stars, counter and description fade to transparent in 10 ms, and only then does the rocket
     * launch.
     */
    final void restartAnimations() {
        endRunningAnimators();
        resetViews();
        animateRocketLaunch();
    }

    private void animateRocketLaunch() {
        // Shifts the rocket down until its bottom lines up with the jet's bottom, e.g. rocket
        // bottom 800 and jet bottom 900 give a 100 px drop; both views must be laid out, since
        // getBottom is 0 before layout.
        ObjectAnimator moveDown = ObjectAnimator.ofFloat(rocketView, "translationY", 0, rocketJetView.getBottom() - rocketView.getBottom());
        moveDown.setDuration(200).setInterpolator(new LinearInterpolator());
        moveDown.setRepeatCount(0);
        moveDown.addListener(new RocketLaunchListener(this));
        moveDown.start();
    }

    final void animateRocketExit() {
        // Brings the rocket back from that offset to 0 while the jet slides up from one jet height
        // below; all four animations last 200 ms, and only the rocket's move carries the listener.
        Animator moveUp = translateViewY(rocketView, rocketJetView.getBottom() - rocketView.getBottom(), 0, 200);
        translateViewY(rocketJetView, rocketJetView.getHeight(), 0, 200);
        fadeInView(backgroundCloudView, 200);
        fadeInView(foregroundCloudView, 200);
        moveUp.addListener(new RocketJetExitListener(this));
    }

    final void moveRocketUp() {
        // Moves the rocket up by its own bottom, so a bottom of 800 ends at -800 and lifts its
        // bottom edge to the top of the parent.
        Animator up = translateViewY(rocketView,0, -rocketView.getBottom(), 200);
        up.addListener(new RocketMoveUpListener(this));
    }

    final void hideRocketAndClouds() {
        // The rocket is hidden at once. The jet fades over 200 ms and the clouds fade after 100 ms
        // and 200 ms delays; the listener sits on the jet fade, which ends before the foreground
        // cloud's fade does.
        rocketView.setVisibility(View.GONE);
        Animator out = fadeOut(rocketJetView, 200);
        fadeOutView(backgroundCloudView, 200, 100);
        fadeOutView(foregroundCloudView, 200, 200);
        out.addListener(new HideRocketListener(this));
    }

    final void finishAnimation() {
        rocketJetView.setVisibility(View.GONE);
        rocketJetView.setVisibility(View.GONE);
        rocketJetView.setVisibility(View.GONE);
        // Without an ad result yet, the done views appear and set doneAnimated, so onAdFinished
        // can swap them for the results later.
        if (resultReady) {
            fadeInResultViews(400);
        } else {
            showDoneViews(400);
        }
    }

    /**
     * end() moves each animator to its end state; the list is then cleared so a later restart does
     * not end the same sets again.
     */
    private void endRunningAnimators() {
        for (Animator a : runningAnimators) {
            a.end();
        }
        runningAnimators.clear();
    }

    private void animateShootingStars() {
        for (View view : shootingStarViews) {
            animateShootingStar(view);
        }
    }

    private void animateStars() {
        for (View view : starViews) {
            animateStar(view);
        }
    }

    private void animateShootingStar(View view) {
        // Each shooting star gets its own values: a drop of 500 to 799 px, a start delay of 200 to
        // 399 ms and a drop time of 500 to 699 ms.
        int translateY = random.nextInt(300) + 500;
        long delay = random.nextInt(200) + 200;
        long duration = random.nextInt(200) + 500;
        ObjectAnimator moveDown = ObjectAnimator.ofFloat(view, "translationY", 0f, translateY);
        moveDown.setDuration(duration).setInterpolator(new LinearInterpolator());
        moveDown.setStartDelay(delay);
        moveDown.setRepeatCount(ValueAnimator.INFINITE);
        moveDown.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        // The fade lasts twice as long as the drop and both repeat on their own, so each star is
        // only about half faded when its drop restarts.
        fade.setDuration(duration * 2).setInterpolator(new LinearInterpolator());
        fade.setStartDelay(delay);
        fade.setRepeatCount(ValueAnimator.INFINITE);
        fade.setRepeatMode(ValueAnimator.RESTART);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveDown, fade);
        animatorSet.start();
        runningAnimators.add(animatorSet);
    }

    private void animateStar(View view) {
        // Per star: a swing of 5 to 10 degrees each way, a middle alpha of 0.2 to 0.5 (nextInt(4)
        // = 1 gives 0.3) and a smallest scale of 0.1 to 0.5, all on 400 ms loops.
        int rotateDegree = random.nextInt(6) + 5;
        float alpha = (random.nextInt(4) + 2) * 0.1f;

        float scale = (random.nextInt(5) + 1) * 0.1f;

        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", -rotateDegree, 0, rotateDegree);
        rotate.setDuration(400).setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(ValueAnimator.INFINITE);
        rotate.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 1f, alpha, 0f);
        fade.setDuration(400).setInterpolator(new LinearInterpolator());
        fade.setRepeatCount(ValueAnimator.INFINITE);
        fade.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, scale, 1f);
        scaleX.setDuration(400).setInterpolator(new LinearInterpolator());
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, scale, 1f);
        scaleY.setDuration(400).setInterpolator(new LinearInterpolator());
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotate, fade, scaleX, scaleY);
        animatorSet.start();
        runningAnimators.add(animatorSet);
    }

    /**
     * Fades to transparent after the given delay, slowing toward the end, and returns the animator
     * so callers can attach a listener.
     */
    private Animator fadeOutView(View view, int duration, int delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setStartDelay(delay);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration);
        animator.start();
        return animator;
    }

    private Animator translateViewY(View view, int from, int to, int duration) {
        // The view is made VISIBLE before moving, so a hidden view such as the jet can slide in;
        // the animator is already started when returned, and callers attach listeners afterwards.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator up = ObjectAnimator.ofFloat(view, "translationY", from, to);
        up.setDuration(duration).setInterpolator(new LinearInterpolator());
        up.setRepeatCount(0);
        up.start();
        return up;
    }

    /**
     * The 10 ms fades hide the stars, counter and description almost at once without changing
     * their visibility flags.
     */
    private void resetViews() {
        for (View star: starViews) {
            fadeOut(star, 10);
        }
        for (View shootingStar : shootingStarViews) {
            fadeOut(shootingStar, 10);
        }
        fadeOut(boostingContainer, 10);
        fadeOut(descView, 10);
    }

    private void showDoneViews(int duration) {
        fadeInView(boostingContainer, duration);
        fadeInView(descView, duration);
        showView(doneView, duration);
        // Records that the done views are showing so onAdFinished knows to swap them out.
        doneAnimated = true;
    }

    private void fadeOutDoneViews(int duration) {
        fadeOut(boostingContainer, duration);
        fadeOut(descView, duration);
        fadeOut(doneView, duration);
    }

    /**
     * The set that is played moves the view vertically between 10 and -10 px and back every 200
     * ms, forever, and is added to runningAnimators so restartAnimations ends it.
     */
    private void animateCloud(View cloudView) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(cloudView, "translationX", -10f, 0f, 10f);
        animatorX.setDuration(200).setInterpolator(new LinearInterpolator());
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(cloudView, "translationY", 10f, 0f, -10f);
        animatorY.setDuration(200).setInterpolator(new LinearInterpolator());
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(cloudView, "scaleX", 1f, 0.9f, 1f);
        scaleX.setDuration(200).setInterpolator(new LinearInterpolator());
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(cloudView, "scaleY", 1f, 0.9f, 1f);
        scaleY.setDuration(200).setInterpolator(new LinearInterpolator());
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorY);
        animatorSet.start();
        runningAnimators.add(animatorSet);

    }

    /**
     * Shows the result container and fades the ad placeholder from transparent to opaque over the
     * same duration.
     */
    private void fadeInResultViews(int duration) {
        showView(resultContainer, duration);
        fadeInView(adPlaceholder, duration);
    }

    /**
     * Sets VISIBLE first, then raises alpha from 0 to 1, starting slowly and speeding up.
     */
    private void fadeInView(View view, int duration) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator fadeInObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeInObjectAnimator.setInterpolator(new AccelerateInterpolator());
        fadeInObjectAnimator.setDuration(duration);
        fadeInObjectAnimator.start();
    }
}
