package com.bralerix.plugin.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the count reaches the amount, the decorations stop and the rocket launches.
 */
class CountAnimListener extends AnimatorListenerAdapter {
    final BoostResultActivity activity;

    CountAnimListener(BoostResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.restartAnimations();
    }
}
