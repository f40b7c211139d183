/*
 * Exercises the theme network layer against a local HTTP server: paged theme lists through a
 * presenter, banner and recommend lists through the catalog, the loader that fills the request
 * manager's lists, and the mapping of each outcome onto ApiCallback handlers. Recorder logs
 * handler names in order so each test can assert the exact sequence, with "finally" last in every
 * expected list. Calls finish on other threads and post back, so await drains the main looper and
 * sleeps until the callback has run.
 */
package app.theme.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.loader.ThemeLoader;
import app.plugin.request.RequestManager;
import app.plugin.themelist.ThemeListPresenter;
import app.theme.callback.ItemListener;
import app.theme.callback.Playback;
import app.theme.catalog.ThemeCatalog;

import com.bralerix.plugin.request.model.HiLockerInfo;
import com.bralerix.plugin.request.model.Item;
import com.bralerix.plugin.request.model.Recommend;
import com.bralerix.plugin.request.model.RecommendList;
import com.bralerix.plugin.request.model.ResourceList;
import com.bralerix.plugin.request.model.ResultData;
import com.google.gson.JsonSyntaxException;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Needs the stand-in theme server on localhost:18081 (stubs/servers/ThemeServer.java).
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeApiTest {

    /** Records which handlers a call reached. */
    static class Recorder<T> extends ThemeApi.ApiCallback<T> {
        /**
         * Handler names in call order; body and error keep the latest success payload and error.
         */
        final List<String> events = new ArrayList<>();
        T body;
        ThemeApi.ApiError error;

        @Override
        public void onSuccess(Response<T> response, T body) {
            this.body = body;
            events.add("success");
        }

        @Override
        public void onError(Response<T> response, ThemeApi.ApiError error, String errorBody) {
            this.error = error;
            events.add("error");
        }

        @Override
        public void onFailure(Response<T> response, String message) {
            events.add("failure");
        }

        @Override
        public void onNetworkError(IOException e) {
            events.add("network");
        }

        @Override
        public void onFinally() {
            events.add("finally");
        }
    }

    /**
     * Fails after fifteen seconds of wall-clock time; each round drains the main looper and then
     * sleeps 20 ms.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void themeListPagesThroughPresenter() throws Exception {
        final List<List<String>> pages = new ArrayList<>();
        ThemeListPresenter presenter = new ThemeListPresenter(new ItemListener() {
            @Override
            public void setPlayback(Playback playback) {
            }

            @Override
            public void onItemsLoaded(List<Item> items) {
                List<String> keys = new ArrayList<>();
                for (Item item : items) {
                    keys.add(item.key);
                }
                pages.add(keys);
            }
        });
        presenter.start();
        await(() -> pages.size() == 1);
        presenter.stop();
        await(() -> pages.size() == 2);
        // Pages hold 50 items: the first runs from t01, so the second one starts at t51.
        assertEquals(50, pages.get(0).size());
        assertEquals("t01", pages.get(0).get(0));
        assertEquals("t51", pages.get(1).get(0));
    }

    @Test
    public void bannersAndRecommendsCarrySignAndDefaults() throws Exception {
        // The server answers 401 without the sign and drops animated previews without gif=1.
        Recorder<ResultData<ResourceList>> banners = new Recorder<>();
        Recorder<ResultData<RecommendList>> recommends = new Recorder<>();
        ThemeCatalog.INSTANCE.fetchResourceList(banners);
        ThemeCatalog.INSTANCE.fetchRecommendList(recommends);
        await(() -> banners.events.contains("finally") && recommends.events.contains("finally"));
        // Only success and finally are reached, so the request carried the sign that the server
        // demands.
        assertEquals("[success, finally]", banners.events.toString());
        List<Item> list = banners.body.getData().banner_resource_list;
        assertEquals(5, list.size());
        assertTrue(list.get(0).image.startsWith("http://localhost:18081/images/"));
        Recommend first = recommends.body.getData().getResource_list().get(0);
        assertEquals("com.free.app.wallpaper.lock.screen.security.smooth.efficiency.launcher.theme.aurora", first.getPkg_name());
        // A preview ending in .gif shows that gif=1 was sent with the request.
        assertTrue(first.imgPreviewGif.endsWith(".gif"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loaderFillsRecommendsAndLockers() throws Exception {
        // The request manager's private lists are read by reflection and polled until the loader
        // has filled both.
        Field recommendsField = RequestManager.class.getDeclaredField("recommends");
        Field lockersField = RequestManager.class.getDeclaredField("hiLockers");
        recommendsField.setAccessible(true);
        lockersField.setAccessible(true);
        final List<Recommend> recommends = (List<Recommend>) recommendsField.get(RequestManager.getInstance());
        final List<HiLockerInfo> lockers = (List<HiLockerInfo>) lockersField.get(RequestManager.getInstance());
        ThemeLoader loader = new ThemeLoader(null);
        loader.start();
        await(() -> !recommends.isEmpty() && !lockers.isEmpty());
        loader.stop();
        // The pre-category key of the call wins over the interceptor's default one.
        assertEquals("com.example.keyboard.theme.sparkle", recommends.get(0).getPkg_name());
        assertEquals("http://localhost:18081/images/locker1.png", lockers.get(0).getImage_url());
    }

    @Test
    public void unknownCategoryReachesOnError() throws Exception {
        Recorder<ResultData<RecommendList>> cb = new Recorder<>();
        // An unknown category key gets HTTP 404, which arrives as onError with that code, not as
        // onFailure.
        ThemeApi.getInstance().getThemeService(RuntimeEnvironment.getApplication())
                .getCategoryResources("no-such-key").enqueue(cb);
        await(() -> cb.events.contains("finally"));
        assertEquals("[error, finally]", cb.events.toString());
        assertEquals(404, cb.error.code);
    }

    @Test
    public void serverDownReachesOnNetworkError() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        // The same app, with the server setting pointing at a port nothing listens on.
        Context down = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                final Resources base = super.getResources();
                return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.theme_server_url ? "http://localhost:1/" : base.getString(id);
                    }
                };
            }
        };
        Recorder<ResultData<RecommendList>> cb = new Recorder<>();
        ThemeApi.getInstance().getRecommendService(down).getPreCategoryResources("7c9x1tr_4t").enqueue(cb);
        await(() -> cb.events.contains("finally"));
        // A refused connection ends in onNetworkError and then onFinally, with no success or error
        // handler reached.
        assertEquals("[network, finally]", cb.events.toString());
    }

    @Test
    public void unreadableAnswerReachesOnFailure() {
        Recorder<Object> cb = new Recorder<>();
        // Calls the base class's two-argument onFailure directly with a Gson parse exception and
        // no response; it must reach the message overload and then onFinally before returning.
        cb.onFailure(null, new JsonSyntaxException("Expected BEGIN_OBJECT"));
        assertEquals("[failure, finally]", cb.events.toString());
    }
}
