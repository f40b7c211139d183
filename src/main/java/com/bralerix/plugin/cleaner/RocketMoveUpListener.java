package com.bralerix.plugin.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The rocket is gone: the jet and clouds fade.
 */
class RocketMoveUpListener extends AnimatorListenerAdapter {
    final BoostResultActivity activity;

    RocketMoveUpListener(BoostResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.hideRocketAndClouds();
    }
}
