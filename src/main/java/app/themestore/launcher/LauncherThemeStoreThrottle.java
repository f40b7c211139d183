package app.themestore.launcher;

import android.app.Activity;
import android.content.Intent;

import com.bralerix.plugin.themestore.activity.LauncherThemeStoreActivity;

import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton that counts launcher store launches until reset is called.
 */
public class LauncherThemeStoreThrottle {

    private static final long THROTTLE_MILLIS = TimeUnit.SECONDS.toMillis(2);

    private int showCount;
    private long lastShownTime;

    static LauncherThemeStoreThrottle getInstance() {
        return LauncherThemeStoreThrottle.InstanceHolder.INSTANCE;
    }

    /**
     * Clears only the count; lastShownTime keeps its value.
     */
    public void reset() {
        showCount = 0;
    }

    public void markShown() {
        this.lastShownTime = System.currentTimeMillis();
    }

    private LauncherThemeStoreThrottle() {
    }

    /**
     * Launches the launcher theme store at most twice, the second time only if more than two
     * seconds have passed since markShown(); otherwise finishes the specified activity.
     *
     * @param activity the target activity.
     * @return always true.
     */
    public boolean launchOrFinish(Activity activity) {
        // The first launch is always allowed. The second needs more than 2000 ms since markShown;
        // lastShownTime starts at 0, so without markShown it passes. From the third call on, the
        // activity is finished instead.
        if (this.showCount < 2 &&
                (this.showCount != 1 || System.currentTimeMillis() - this.lastShownTime > THROTTLE_MILLIS)) {
            this.showCount++;
            Intent intent = new Intent(activity, LauncherThemeStoreActivity.class);
            intent.putExtra(LauncherThemeStoreActivity.EXTRA_USE_TYPE, LauncherThemeStoreActivity.USE_TYPE_SPLASH);
            activity.startActivity(intent);
            return true;
        }
        activity.finish();
        // Both paths return true, so callers cannot tell a launch from a finish.
        return true;
    }

    private static class InstanceHolder {
        private static final LauncherThemeStoreThrottle INSTANCE = new LauncherThemeStoreThrottle();
    }
}
