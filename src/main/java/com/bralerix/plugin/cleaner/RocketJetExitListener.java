/*
 * An animator listener that passes the end of the jet-exit animation to
 * BoostResultActivity.moveRocketUp, the next step of the launch chain.
 */
package com.bralerix.plugin.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The jet is out: the rocket flies up.
 */
class RocketJetExitListener extends AnimatorListenerAdapter {
    final BoostResultActivity activity;

    RocketJetExitListener(BoostResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.moveRocketUp();
    }
}
