/*
 * Checks two broadcast-driven behaviors of App under Robolectric: the launcher shortcut to
 * ThemeStoreSplash posted on first launch, and the badge count that cross-promotion pushes add to
 * or clear. Each check reads the broadcasts the shadow application recorded, filtered by action
 * through broadcasts, and lastBadge takes the newest badge update and checks that it targets
 * ThemeStoreSplash. Work posted to App's worker looper or to the main looper runs only when the
 * test idles that looper, so every step idles before it asserts.
 */
package app.themestore.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.themestore.activity.ThemeStoreSplash;
import com.smartcross.app.CrossPromotion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import lib.theme.plugin.badge.BadgeManager;

@RunWith(RobolectricTestRunner.class)
public class ThemeShortcutHelperTest {
    /**
     * The Robolectric application is cast to App, so these tests depend on App being the
     * application class the runner creates.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    private List<Intent> broadcasts(String action) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> action.equals(i.getAction())).collect(Collectors.toList());
    }

    private int lastBadge() {
        List<Intent> sent = broadcasts(BadgeManager.ACTION_BADGE_COUNT_UPDATE);
        // Throws if no badge update was recorded, so callers use it only after a push that must
        // send one.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(ThemeStoreSplash.class.getName(), last.getStringExtra(BadgeManager.EXTRA_CLASS_NAME));
        // A missing count extra gives -1, which no assertion expects, so a broadcast without a
        // count fails the test.
        return last.getIntExtra(BadgeManager.EXTRA_BADGE_COUNT, -1);
    }

    /**
     * Builds the push JSON, for example push(3, "1") gives
     * {"data":{"content":{"count":3,"builtin":{"redDots":{"themeShortcutRight":"1"}}}}}; in the
     * test below, red dot "1" adds the count to the badge and "2" clears it.
     */
    private static String push(int count, String redDot) {
        return "{\"data\":{\"content\":{\"count\":" + count
                + ",\"builtin\":{\"redDots\":{\"themeShortcutRight\":\"" + redDot + "\"}}}}}";
    }

    @Test
    public void firstLaunchPostsTheStoreShortcutOnce() {
        // App.onCreate posted the launch work to the worker thread.
        shadowOf(App.getWorkerHandler().getLooper()).idle();
        List<Intent> posted = broadcasts("com.android.launcher.action.INSTALL_SHORTCUT");
        assertEquals(1, posted.size());
        Intent target = posted.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ThemeStoreSplash.class.getName(), target.getComponent().getClassName());

        // Running the launch work again and calling createShortcut directly must not post a second
        // shortcut, so the install count stays at 1.
        app.showLaunchIfNeeded();
        shadowOf(App.getWorkerHandler().getLooper()).idle();
        ThemeShortcutHelper.createShortcut();
        assertEquals(1, broadcasts("com.android.launcher.action.INSTALL_SHORTCUT").size());
    }

    /** A push as the cross-promotion SDK delivers it to the handler that App set. */
    private void receivePush(String message) {
        app.sendBroadcast(new Intent(CrossPromotion.ACTION_PUSH).putExtra(CrossPromotion.EXTRA_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushesAddToTheBadgeClearItAndMalformedOnesChangeNothing() {
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        // A receiver for the badge action is registered before any push, and the badge assertions
        // below rely on its presence.
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher,
                new IntentFilter(BadgeManager.ACTION_BADGE_COUNT_UPDATE));

        receivePush(push(3, "1"));
        assertEquals(3, lastBadge());
        receivePush(push(2, "1"));
        // 3 and then 2 give 5, so pushed counts add up rather than replace one another.
        assertEquals(5, lastBadge());

        int sent = broadcasts(BadgeManager.ACTION_BADGE_COUNT_UPDATE).size();
        // A push without the builtin red-dot field and a message that is not JSON are both
        // dropped: the number of badge broadcasts does not change.
        receivePush("{\"data\":{\"content\":{\"count\":4}}}");
        receivePush("not json");
        assertEquals(sent, broadcasts(BadgeManager.ACTION_BADGE_COUNT_UPDATE).size());

        // Red dot "2" with count 0 resets the badge to 0.
        receivePush(push(0, "2"));
        assertEquals(0, lastBadge());
        // The stored count was cleared too: the next push starts from nothing.
        receivePush(push(1, "1"));
        assertEquals(1, lastBadge());
    }
}
