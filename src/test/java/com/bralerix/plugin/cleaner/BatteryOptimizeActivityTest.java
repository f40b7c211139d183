/*
 * Checks that BatteryOptimizeActivity finishes in each of three ways: when its interstitial loads,
 * when the load fails, and after eight seconds without any answer. build gives the launch intent
 * the low-battery source extra that each test uses. Idling the main looper runs the posted
 * callbacks, and idleFor also moves the clock forward.
 */
package com.bralerix.plugin.cleaner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.common.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BatteryOptimizeActivityTest {

    private static ActivityController<BatteryOptimizeActivity> build() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatteryOptimizeActivity.class)
                .putExtra("extra_source_from", "type_battert_low");
        return Robolectric.buildActivity(BatteryOptimizeActivity.class, intent);
    }

    @Test
    public void closesOnceTheInterstitialIsLoaded() {
        BatteryOptimizeActivity activity = build().setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWhenTheLoadFails() {
        // The noAd preference makes the ad load fail, so this covers the failure path.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "noAd", true);
        BatteryOptimizeActivity activity = build().setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesAfterEightSecondsWithoutAnAnswer() {
        // The load starts in onPostCreate, which is not reached: no answer comes.
        BatteryOptimizeActivity activity = build().create().start().resume().get();
        // 7900 ms is just short of the eight-second limit, so the screen is still open; another
        // 200 ms brings the clock to 8100 ms, past the limit, and it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }
}
