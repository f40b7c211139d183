package com.bralerix.plugin.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Last step of the launch chain: the result or the done views show.
 */
class HideRocketListener extends AnimatorListenerAdapter {
    final BoostResultActivity activity;

    HideRocketListener(BoostResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.finishAnimation();
    }
}
