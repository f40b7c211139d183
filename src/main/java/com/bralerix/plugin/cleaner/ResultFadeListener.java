/*
 * Completion listener for a view swap on the battery result screen: it always hides the outgoing
 * view, then takes one of two paths based on the activity's resumed flag.
 */
package com.bralerix.plugin.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ResultFadeListener extends AnimatorListenerAdapter {
    final BatteryResultActivity activity;
    final View hiddenView;
    final View revealView;

    ResultFadeListener(BatteryResultActivity activity, View hiddenView, View revealView) {
        this.activity = activity;
        this.hiddenView = hiddenView;
        this.revealView = revealView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        hiddenView.setVisibility(View.GONE);
        // While resumed, the incoming view animates in with the ad placeholder; otherwise
        // useAnimation is set and only the done container is shown, with 320 passed to showView.
        if (activity.resumed) {
            activity.animateIn(revealView);
            activity.fadeIn(activity.adPlaceholder);
        } else {
            activity.useAnimation = true;
            activity.showView(activity.doneContainer, 320);
        }
    }
}
