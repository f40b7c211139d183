package app.themestore.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Needs the stand-in theme server (bash stubs/servers.sh start). */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    private static void idleWhile(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void pageShownBeforeItIsAttachedStillFillsOnceShownAttached() throws Exception {
        RecommendFragment page = RecommendFragment.newInstance(2);
        page.setUserVisibleHint(true);
        idleWhile(() -> page.loading.get());

        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        idleWhile(() -> page.adapter.getItemCount() == 0);
        assertTrue(page.adapter.getItemCount() > 0);
    }
}
