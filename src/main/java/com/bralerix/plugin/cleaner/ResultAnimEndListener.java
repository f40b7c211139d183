/*
 * When the attached animator ends, asks the battery result activity to animate from its cleaning
 * container to its result container.
 */
package com.bralerix.plugin.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResultAnimEndListener extends AnimatorListenerAdapter {
    final BatteryResultActivity activity;

    ResultAnimEndListener(BatteryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        activity.animateTransition(activity.cleaningContainer, activity.resultContainer);
    }
}
