/*
 * Checks what BatteryResultActivity shows after a cleaner run: the hours and minutes saved, worked
 * out from the size cleaned, or an optimized text in their place when it is launched with the
 * direct extra. cleanCache, also used by BoostResultActivityTest, writes a junk file of the given
 * size into the cache directory and refreshes ManagerProxy, so the screen opened next reads that
 * size.
 */
package com.bralerix.plugin.cleaner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bralerix.plugin.manager.ManagerProxy;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class BatteryResultActivityTest {

    static void cleanCache(long bytes) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "junk");
        dir.mkdirs();
        // setLength gives the file the requested length without writing its contents byte by byte.
        try (RandomAccessFile file = new RandomAccessFile(new File(dir, "a.tmp"), "rw")) {
            file.setLength(bytes);
        }
        // Refreshing after the file exists makes the proxy pick up the new size before any screen
        // is opened.
        ManagerProxy.getInstance().refresh();
    }

    private static Activity start(Intent intent) {
        return Robolectric.buildActivity(BatteryResultActivity.class, intent).setup().get();
    }

    @Test
    public void showsHoursAndMinutesSavedByTheLastCleanerRun() throws Exception {
        // 135 MB is expected to read as 2 hours and 15 minutes, 135 minutes in all.
        cleanCache(135L * 1024 * 1024);
        Activity activity = start(BatteryResultActivity.createIntent(RuntimeEnvironment.getApplication()));

        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_hour_value)).getText().toString());
        assertEquals("15", ((TextView) activity.findViewById(R.id.tv_minute_value)).getText().toString());
        // On the normal run the optimized description is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.optimizedDescriptionTV).getVisibility());
    }

    @Test
    public void directRunShowsTheOptimizedText() throws Exception {
        cleanCache(135L * 1024 * 1024);
        Activity activity = start(BatteryResultActivity.createIntent(RuntimeEnvironment.getApplication())
                .putExtra("direct", true));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.optimizedDescriptionTV).getVisibility());
        // On a direct run the hour value is hidden and the optimized text is shown in its place.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_hour_value).getVisibility());
    }
}
