package com.bralerix.plugin.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bralerix.plugin.cleaner.OverlayManager;
import com.bralerix.plugin.manager.App;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PowerConnectionReceiverTest.ShadowOverlayManager.class)
public class PowerConnectionReceiverTest {

    /** Records the guide types asked for, since the overlay itself never shows (canShow). */
    @Implements(OverlayManager.class)
    public static class ShadowOverlayManager {
        static final List<Integer> shown = new ArrayList<>();

        @Implementation
        protected void show(Context context, int type) {
            shown.add(type);
        }
    }

    @Test
    public void appStartsWithItsReceivers() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getAppContext());
        // The launch work runs on the worker without failing.
        shadowOf(App.getWorkerHandler().getLooper()).idle();
        Set<Class<?>> receivers = new HashSet<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            receivers.add(wrapper.getBroadcastReceiver().getClass());
        }
        assertTrue(receivers.contains(BootReceiver.class));
        assertTrue(receivers.contains(PackageInstallReceiver.class));
        assertTrue(receivers.contains(PowerConnectionReceiver.class));
        assertTrue(receivers.contains(PlayCampaignReceiver.class));
    }

    @Test
    public void powerBroadcastsReachOverlayWithGuideType() {
        ShadowOverlayManager.shown.clear();
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // Only the change to full shows the guide, not every report while full.
        int[] states = {BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_STATUS_FULL,
                BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_FULL};
        for (int state : states) {
            app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_STATUS, state));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[4, 6, 5, 5]", ShadowOverlayManager.shown.toString());
    }
}
