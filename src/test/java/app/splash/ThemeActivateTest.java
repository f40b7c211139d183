/*
 * Checks the activate button of the main theme screen when the keyboard app is missing: instead of
 * starting anything it shows an install dialog. The dialog's get-it-now button closes it and opens
 * the keyboard's store page, while the close text only dismisses it. The screen is built once and
 * reused, so the second press runs on the same activity.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.bralerix.plugin.themestore.activity.TabThemeActivity;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivateTest {
    private static final String KEYBOARD = "com.example.keyboard";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created by the first activate call and kept, so later calls press the button on the same
     * activity.
     */
    private ActivityController<TabThemeActivity> main;

    private Intent activate() {
        if (main == null) {
            // skip_splash stops the main screen from sending the user back to the splash during
            // setup.
            Intent intent = new Intent(app, TabThemeActivity.class).putExtra("skip_splash", true);
            main = Robolectric.buildActivity(TabThemeActivity.class, intent).setup();
        }
        // Empties the started-activity queue so the returned intent can only come from the button
        // press.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the page started on its way up
        }
        main.get().findViewById(R.id.btn_active).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutTheKeyboardAppActivateAsksToInstallIt() {
        // Null means the press started no activity.
        assertNull(activate());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_get_it_now).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(KEYBOARD, store.getData().getQueryParameter("id"));

        // A second press shows the dialog again after the first one was dismissed.
        assertNull(activate());
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close_text).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
