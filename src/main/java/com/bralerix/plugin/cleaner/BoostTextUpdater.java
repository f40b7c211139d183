/*
 * Per-frame updater that turns the animated integer into a number and a unit via SizeFormatter and
 * shows them in the activity's two boosting text views.
 */
package com.bralerix.plugin.cleaner;

import android.animation.ValueAnimator;

class BoostTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BoostResultActivity activity;

    BoostTextUpdater(BoostResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        SizeFormatter size = SizeFormatter.format((Integer) animator.getAnimatedValue());
        activity.boostingNumText.setText(size.number);
        activity.boostingUnitText.setText(size.unit);
    }
}
