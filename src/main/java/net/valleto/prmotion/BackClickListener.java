package net.valleto.prmotion;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LockerPromotionActivity activity;

    BackClickListener(LockerPromotionActivity lockerPromotionActivity) {
        activity = lockerPromotionActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
