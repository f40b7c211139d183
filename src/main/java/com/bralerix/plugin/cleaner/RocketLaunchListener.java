package com.bralerix.plugin.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The rocket has settled on its jet: the jet and clouds come out.
 */
class RocketLaunchListener extends AnimatorListenerAdapter {
    final BoostResultActivity activity;

    RocketLaunchListener(BoostResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.animateRocketExit();
    }
}
