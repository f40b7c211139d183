package net.valleto.prmotion;

import android.animation.Animator;

class FingerAnimatorListener implements Animator.AnimatorListener {
    final LockerPromotionActivity activity;

    FingerAnimatorListener(LockerPromotionActivity lockerPromotionActivity) {
        activity = lockerPromotionActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
