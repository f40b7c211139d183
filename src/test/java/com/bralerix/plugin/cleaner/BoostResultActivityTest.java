/*
 * Follows BoostResultActivity through a boost: the freed size counts up while the result stays
 * hidden, then the boosting interstitial is started for a result, and closing it reveals the
 * result with the freed size and a native ad in its holder. The clock is moved with idleFor, and
 * the interstitial's close is fed back through receiveResult.
 */
package com.bralerix.plugin.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoostResultActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void countsUpTheFreedSizeThenShowsTheResultWithTheAd() throws Exception {
        // 45 MB of junk, so the counter should stop at "45.0" with unit "MB".
        BatteryResultActivityTest.cleanCache(45L * 1024 * 1024);
        BoostResultActivity activity = Robolectric.buildActivity(BoostResultActivity.class,
                BoostResultActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();

        // Sixteen seconds of main-looper time lets the count-up finish before anything is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("45.0", text(activity, R.id.boostingNumTV));
        assertEquals("MB", text(activity, R.id.boostingUnitTV));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.resultContainer).getVisibility());

        // The boosting interstitial closes.
        ShadowActivity.IntentForResult ad = shadowOf(activity).getNextStartedActivityForResult();
        // The interstitial is started with request code 101, and the result is returned under that
        // code.
        assertEquals(101, ad.requestCode);
        shadowOf(activity).receiveResult(ad.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.resultContainer).getVisibility());
        String size = text(activity, R.id.boostedSizeTV);
        // The size is passed into memory_result as a regular expression, so the text must be the
        // formatted string with a two-digit size, one decimal and " MB" in place.
        assertTrue(size, size.matches(activity.getString(R.string.memory_result, "\\d\\d\\.0 MB")));
        // Exactly one child in the placeholder: the native ad view added after the close.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }
}
