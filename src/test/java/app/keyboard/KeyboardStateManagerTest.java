/*
 * Walks the keyboard status through its values by changing only the installed packages and the
 * secure input method settings, reading getStatus from a new getState call each time. The steps
 * depend on order: each one keeps the package and settings left by the one before. The values seen
 * are 1 when not installed, 4 when installed and default, 3 when only enabled and 2 when neither.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardStateManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver settings = context.getContentResolver();

    private int status() {
        // Status is recomputed on each call from the current package manager and settings.
        return KeyboardStateManager.getInstance().getState(context).getStatus();
    }

    @Test
    public void statusFollowsThePackageAndTheInputMethodSettings() {
        // A stale default naming the keyboard does not count while it is not installed.
        Settings.Secure.putString(settings, Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.keyboard/.Ime");
        // Not installed gives 1 even though the default input method names the keyboard.
        assertEquals(1, status());

        PackageInfo keyboard = new PackageInfo();
        keyboard.packageName = "com.example.keyboard";
        shadowOf(context.getPackageManager()).installPackage(keyboard);
        // Installed and chosen as the default input method gives 4.
        assertEquals(4, status());

        // Another keyboard whose package starts with the same name is not this one.
        Settings.Secure.putString(settings, Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.keyboard.pro/.Ime");
        Settings.Secure.putString(settings, Settings.Secure.ENABLED_INPUT_METHODS,
                "com.example.keyboard.pro/.Ime:com.android.latin/.LatinIME;1;2");
        // Installed but neither default nor enabled gives 2; the ".pro" entries do not match by
        // prefix.
        assertEquals(2, status());

        Settings.Secure.putString(settings, Settings.Secure.ENABLED_INPUT_METHODS,
                "com.android.latin/.LatinIME;1;2:com.example.keyboard/.Ime;3");
        // Enabled but not default gives 3; the list is split on colons, and the ";3" suffix on the
        // keyboard's entry does not stop the match.
        assertEquals(3, status());
    }
}
