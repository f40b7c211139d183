/*
 * Saves the notification-tool switch of SettingsActivity. On each change it stores this app's
 * package name under "pref_key_cur_notification_tool_pkg" in the default shared preferences, then
 * stores the switch state under "pref_key_show_notification_tool_show" through PreferenceUtils.
 */
package net.valleto.prmotion;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import app.common.util.PreferenceUtils;

class NotificationToolCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    NotificationToolCheckListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        if (defaultSharedPreferences != null) {
            // apply() writes in the background, so the change handler does not wait on storage.
            defaultSharedPreferences.edit().putString("pref_key_cur_notification_tool_pkg", this.activity.getPackageName()).apply();
        }
        PreferenceUtils.putBoolean(activity, "pref_key_show_notification_tool_show", isChecked);
    }
}
