/*
 * Drives the shine sweep across the flash button, moving and repainting it only during the first
 * 30% of each cycle.
 */
package com.bralerix.plugin.cleaner;

import android.animation.ValueAnimator;

class FlashUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FlashButton button;

    FlashUpdateListener(FlashButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (animator.getAnimatedFraction() < 0.3F) {
            // Fraction 0 puts the shine one bitmap width left of the start; 0.3 gives
            // travelDistance minus that width, since 0.3 × 3 = 1.
            button.shineX = (button.travelDistance * animator.getAnimatedFraction() * 3.0F + -button.shineBitmap.getWidth());
            button.invalidate();
        }
    }
}
