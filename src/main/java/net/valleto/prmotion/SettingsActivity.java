/*
 * Settings screen with two switches whose states are stored through PreferenceUtils. The first
 * switch, handled by the activity itself, writes both battery preference keys and broadcasts a
 * theme activate or deactivate intent that carries this package's name. The second switch is
 * handled by NotificationToolCheckListener. Each switch gets its listener before its saved state,
 * defaulting to true, is applied.
 */
package net.valleto.prmotion;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import lib.promotion.res.IdRes;
import lib.promotion.res.LayoutRes;
import app.common.util.PreferenceUtils;

public class SettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    /**
     * Broadcasts the activate action with this app's package name as "extra_name". The intent
     * names no target component, so any receiver registered for the action gets it.
     */
    public static void sendActivateBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("intent.action.kika.theme.activate");
        intent.putExtra("extra_name", context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Same shape as sendActivateBroadcast, but with the deactivate action.
     */
    public static void sendDeactivateBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("intent.action.kika.theme.deactivate");
        intent.putExtra("extra_name", context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both keys get the same value on every change, so they never differ after a toggle.
        PreferenceUtils.putBoolean(this, "pref_key_battry", isChecked);
        PreferenceUtils.putBoolean(this, "pref_key_battry_lock", isChecked);

        if (isChecked) {
            sendActivateBroadcast(getApplicationContext());
        } else {
            sendDeactivateBroadcast(getApplicationContext());
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            SettingsActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(LayoutRes.activity_settings);

        findViewById(IdRes.btn_back).setOnClickListener(new SettingsBackClickListener(this));

        SwitchCompat switchBtn = findViewById(IdRes.btn_battry);
        switchBtn.setOnCheckedChangeListener(this);
        // The listener is set first, so if the stored state differs from the switch's current
        // state, setChecked calls onCheckedChanged. That rewrites both keys and sends a broadcast
        // while the screen opens.
        switchBtn.setChecked(PreferenceUtils.getBoolean(this, "pref_key_battry", true));

        switchBtn = findViewById(IdRes.notification_tool_switch_btn);
        switchBtn.setOnCheckedChangeListener(new NotificationToolCheckListener(this));
        // The same order applies here: a state change caused by setChecked also rewrites the
        // notification-tool package preference.
        switchBtn.setChecked(PreferenceUtils.getBoolean(this, "pref_key_show_notification_tool_show", true));


    }
}
