/*
 * Checks that the application registers its broadcast receivers at start, and that power
 * broadcasts put a GuideWindowView overlay on the window manager only once overlays are allowed.
 * guidesAfter is the shared probe: it sends one broadcast, runs the main looper so the receivers
 * act, and records the type name of each guide on screen. It then closes each guide with its close
 * button, so the next step starts with no windows. The battery-full sequence shows that the
 * receiver remembers the last status between broadcasts.
 */
package com.bralerix.plugin.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.bralerix.plugin.cleaner.BatteryOptimizeActivity;
import com.bralerix.plugin.cleaner.GuideWindowView;
import com.bralerix.plugin.manager.App;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PowerConnectionReceiverTest {

    @Test
    public void appStartsWithItsReceivers() {
        // The application Robolectric created must be the same instance App.getAppContext()
        // returns.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getAppContext());
        // The launch work runs on the worker without failing.
        shadowOf(App.getWorkerHandler().getLooper()).idle();
        // Receivers are compared by class, so any registered instance of each class satisfies the
        // check.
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
    public void powerBroadcastsShowTheGuideOfTheirTypeWhenOverlaysAreAllowed() {
        Context app = RuntimeEnvironment.getApplication();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(windowManager);
        // Before overlays are allowed, a low-battery broadcast adds no window.
        assertEquals("", guidesAfter(app, windows, new Intent(Intent.ACTION_BATTERY_LOW)));

        ShadowSettings.setCanDrawOverlays(true);
        assertEquals("type_battert_low", guidesAfter(app, windows, new Intent(Intent.ACTION_BATTERY_LOW)));
        assertEquals("type_usb_disconnected",
                guidesAfter(app, windows, new Intent(Intent.ACTION_POWER_DISCONNECTED)));
        // Only the change to full shows the guide, not every report while full.
        StringBuilder full = new StringBuilder();
        // Statuses FULL, FULL, CHARGING, FULL give a guide only for the first FULL and for the
        // FULL that follows CHARGING. The repeated FULL and the CHARGING report each add an empty
        // entry.
        int[] states = {BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_STATUS_FULL,
                BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_FULL};
        for (int state : states) {
            full.append(guidesAfter(app, windows, new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_STATUS, state))).append(';');
        }
        assertEquals("type_battert_full;;;type_battert_full;", full.toString());

        // This guide is left open so its window type and its try button can be checked.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) windows.getViews().get(0).getLayoutParams()).type);
        // The try button removes the overlay and starts BatteryOptimizeActivity.
        windows.getViews().get(0).findViewById(R.id.tryBtn).performClick();
        assertTrue(windows.getViews().isEmpty());
        assertEquals(BatteryOptimizeActivity.class.getName(),
                shadowOf((Application) app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sends the broadcast, names the guides that it put on screen, then closes them. */
    private static String guidesAfter(Context app, ShadowWindowManagerImpl windows, Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder names = new StringBuilder();
        // Iterates over a copy, since closing a guide can remove it from the live list.
        for (View view : new ArrayList<>(windows.getViews())) {
            // The cast fails the test if any view other than a guide was added.
            names.append(((GuideWindowView) view).getTypeName());
            view.findViewById(R.id.closeIV).performClick();
        }
        return names.toString();
    }
}
