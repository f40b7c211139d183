/*
 * Builds GuideWindowView with the argument 4, which the assertions show gives the low-battery
 * guide, and lays it out at 1080 by 1920. It checks the content text and button label, that the
 * FlashButton's shine moves forward as the main looper runs, and that a click opens
 * BatteryOptimizeActivity with the low-battery source extra.
 */
package com.bralerix.plugin.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuideWindowViewTest {

    @Test
    public void lowBatteryGuideFlashesAndItsButtonOpensTheOptimizeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        GuideWindowView guide = new GuideWindowView(app, 4);
        // Measuring and laying out gives the view and its button a size before the shine animation
        // is checked.
        guide.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        guide.layout(0, 0, 1080, 1920);

        assertEquals(app.getString(R.string.battery_low), ((TextView) guide.findViewById(R.id.contentTV)).getText().toString());
        FlashButton button = (FlashButton) guide.findViewById(R.id.tryBtn);
        assertEquals(app.getString(R.string.optimize), button.getText().toString());
        float start = button.shineX;
        // After 200 ms of main-looper time the shine position must have moved past where it
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(button.shineX > start);

        button.performClick();
        // The view was built on the application context, so the started activity is recorded on
        // the application.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BatteryOptimizeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("type_battert_low", started.getStringExtra("extra_source_from"));
    }
}
