/*
 * At each repeat of the flash animation, cancels the animator if the button's running flag is
 * false, so flashing stops at a cycle boundary rather than mid-sweep.
 */
package com.bralerix.plugin.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlashRepeatListener extends AnimatorListenerAdapter {
    final FlashButton button;

    FlashRepeatListener(FlashButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (!button.running) {
            animator.cancel();
        }
    }
}
