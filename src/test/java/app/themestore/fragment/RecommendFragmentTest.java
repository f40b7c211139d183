/*
 * Checks that a RecommendFragment made visible before it is attached still gets filled: the first
 * visible hint runs a load while detached, and after the fragment is added to an activity a second
 * visible hint must put items into the adapter. await polls the given condition until it holds.
 */
package app.themestore.fragment;

import static app.theme.net.ThemeApiTest.await;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Needs the stand-in theme server (bash stubs/servers.sh start). */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    @Test
    public void pageShownBeforeItIsAttachedStillFillsOnceShownAttached() throws Exception {
        RecommendFragment page = RecommendFragment.newInstance(2);
        page.setUserVisibleHint(true);
        // Waits for the detached load to end so that the second hint is not hidden behind a load
        // still running.
        await(() -> !page.loading.get());

        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        await(() -> page.adapter.getItemCount() > 0);
        assertTrue(page.adapter.getItemCount() > 0);
    }
}
