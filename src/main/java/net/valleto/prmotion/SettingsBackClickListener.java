package net.valleto.prmotion;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsBackClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
