/*
 * Reacts only when an animator in HilockerPreviewActivity repeats. On each repeat it passes
 * movingView.moveBy the horizontal and vertical offsets from movingView's left and top edges to
 * targetView's. The start, end and cancel callbacks do nothing.
 */
package net.valleto.prmotion;

import android.animation.Animator;

class PreviewAnimationListener implements Animator.AnimatorListener {
    final HilockerPreviewActivity previewActivity;

    PreviewAnimationListener(HilockerPreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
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
        previewActivity.movingView.moveBy(previewActivity.targetView.getLeft() - previewActivity.movingView.getLeft(), previewActivity.targetView.getTop() - previewActivity.movingView.getTop());
    }
}
