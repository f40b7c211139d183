/*
 * Drives the settings screen under Robolectric. It opens the screen from the promotion screen's
 * settings button, toggles the battery and notification-tool switches, and after each click checks
 * the stored preferences and the last broadcast. A second SettingsActivity, built afresh, must
 * show the saved battery state. Toggling that switch back must restore the lock preference and the
 * activate broadcast. Broadcasts are read from the shadow application, so each check sees the
 * newest one sent.
 */
package net.valleto.prmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.common.util.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static Intent lastBroadcast(Context context) {
        // Takes the newest of the broadcasts the shadow application recorded; with none sent,
        // get(-1) throws IndexOutOfBoundsException.
        List<Intent> sent = shadowOf((android.app.Application) context.getApplicationContext()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void switchesStoreTheirValuesAndBroadcastTheThemeState() {
        LockerPromotionActivity locker = Robolectric.buildActivity(LockerPromotionActivity.class).setup().get();
        locker.findViewById(R.id.btn_setting).performClick();
        Intent settings = shadowOf(locker).getNextStartedActivity();
        // Built from the intent the settings button started, so any extras that button adds reach
        // the activity.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        assertEquals("intent.action.kika.theme.activate", lastBroadcast(activity).getAction());

        activity.findViewById(R.id.btn_battry).performClick();
        assertFalse(PreferenceUtils.getBoolean(activity, "pref_key_battry", true));
        assertFalse(PreferenceUtils.getBoolean(activity, "pref_key_battry_lock", true));
        Intent deactivate = lastBroadcast(activity);
        assertEquals("intent.action.kika.theme.deactivate", deactivate.getAction());
        assertEquals(activity.getPackageName(), deactivate.getStringExtra("extra_name"));

        activity.findViewById(R.id.notification_tool_switch_btn).performClick();
        assertFalse(PreferenceUtils.getBoolean(activity, "pref_key_show_notification_tool_show", true));
        assertEquals(activity.getPackageName(), PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("pref_key_cur_notification_tool_pkg", null));

        // A fresh instance, built without that intent, must read the switch state back from
        // preferences rather than from memory.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((android.widget.Checkable) activity.findViewById(R.id.btn_battry)).isChecked());
        activity.findViewById(R.id.btn_battry).performClick();
        assertTrue(PreferenceUtils.getBoolean(activity, "pref_key_battry_lock", false));
        assertEquals("intent.action.kika.theme.activate", lastBroadcast(activity).getAction());
    }
}
