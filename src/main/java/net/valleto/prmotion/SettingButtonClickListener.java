package net.valleto.prmotion;

import android.content.Intent;
import android.view.View;

class SettingButtonClickListener implements View.OnClickListener {
    final LockerPromotionActivity activity;

    SettingButtonClickListener(LockerPromotionActivity lockerPromotionActivity) {
        activity = lockerPromotionActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
