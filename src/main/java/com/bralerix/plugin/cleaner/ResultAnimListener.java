/*
 * Animator listener that acts only on end: it hides the done container, animates the result
 * container in and fades in the ad placeholder, in that order, so the done view is gone before the
 * results appear.
 */
package com.bralerix.plugin.cleaner;

import android.animation.Animator;
import android.view.View;

class ResultAnimListener implements Animator.AnimatorListener {
    final BatteryResultActivity activity;

    ResultAnimListener(BatteryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.doneContainer.setVisibility(View.GONE);
        activity.animateIn(activity.resultContainer);
        activity.fadeIn(activity.adPlaceholder);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
