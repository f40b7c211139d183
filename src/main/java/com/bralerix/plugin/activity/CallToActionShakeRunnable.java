package com.bralerix.plugin.activity;

/**
 * Shakes the call-to-action button, then posts itself again while the screen is shown.
 */
class CallToActionShakeRunnable implements Runnable {
    final BidderAdActivity activity;

    CallToActionShakeRunnable(BidderAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playAnimator();
        if (activity.callToActionButton != null) {
            activity.callToActionButton.postDelayed(this, 3000);
        }
    }
}
