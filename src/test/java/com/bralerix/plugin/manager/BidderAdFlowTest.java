/*
 * Runs the bidder native-ad path against a local HTTP server at SERVER: a splash request keeps a
 * bid in BidderAdManager, AdManager.loadAd then starts BidderAdActivity, which shows the served
 * assets and, on click, opens the click URL and reports the click. Before each test AdManager's
 * singleton and static state are reset and any kept bid is dropped. Network work runs on other
 * threads, so tests poll with 100 ms sleeps and bounded loops instead of idling a looper. Failed
 * bids, the Wi-Fi state after building a request and an ad without a click URL are checked as
 * well.
 */
package com.bralerix.plugin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.bralerix.plugin.activity.BidderAdActivity;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

import app.ads.AdLoadCallback;
import app.ads.BidderAdManager;
import app.ads.network.AdNetworkClient;
import app.ads.network.NativeAdResponse;
import kk.octopusx.OXRequest;
import kk.octopusx.SdkConfig;

/** Needs the stand-in ad server: java stubs/servers/AdServer.java (localhost:18082). */
@RunWith(RobolectricTestRunner.class)
public class BidderAdFlowTest {
    private static final String SERVER = "http://localhost:18082";

    @Before
    public void freshManager() throws Exception {
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdManager.isShowAd = false;
        AdManager.loadState = AdManager.LoadState.UNDEFINED;
        BidderAdManager.getInstance().setBidderAd(null);
    }

    private BidderAdActivity bidAndShow() throws Exception {
        // A late bid is kept but not announced while the platform ad loads: wait until kept.
        AdManager.getInstance().showSplash(new AdLoadCallback(), true);
        // Waits at most 100 rounds of 100 ms, about ten seconds; if no bid is kept by then, the
        // loadAd assertion fails.
        for (int i = 0; i < 100 && BidderAdManager.getInstance().getBidderAd() == null; i++) {
            Thread.sleep(100);
        }
        // loadAd returns true and starts BidderAdActivity for the kept bid.
        assertTrue(AdManager.getInstance().loadAd());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BidderAdActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BidderAdActivity.class, started).setup().get();
    }

    private static String text(BidderAdActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The model that Glide was asked to load into the view. */
    private static Object glideModel(View view) throws Exception {
        // The view's tag is taken as the image request, and its private model field gives what was
        // asked to load.
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private static int clickHits() throws Exception {
        // The server answers with the click count for ad 1000005 as a plain integer.
        try (InputStream in = new URL(SERVER + "/hits/click/1000005").openStream()) {
            return new Scanner(in).nextInt();
        }
    }

    @Test
    public void bidThroughAdManagerShowsServedAd() throws Exception {
        BidderAdActivity activity = bidAndShow();
        assertEquals("Glitter Fonts Pro", text(activity, R.id.nativeAdTitle));
        assertEquals("Fifty shining fonts for your keyboard.", text(activity, R.id.nativeAdBody));
        assertEquals("Install", text(activity, R.id.nativeAdCallToAction));
        assertEquals(SERVER + "/img/icon.png", glideModel(activity.findViewById(R.id.nativeAdIcon)));
        assertEquals(SERVER + "/img/image.png", glideModel(activity.findViewById(R.id.nativeAdImg)));
    }

    @Test
    public void clickOpensUrlAndHitsClickTracker() throws Exception {
        BidderAdActivity activity = bidAndShow();
        int before = clickHits();
        activity.findViewById(R.id.nativeAdCallToAction).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(SERVER + "/click/1000005", view.getDataString());
        // The click is reported in the background, so this polls up to 50 times 100 ms until the
        // count changes; it must then be exactly one higher.
        for (int i = 0; i < 50 && clickHits() == before; i++) {
            Thread.sleep(100);
        }
        assertEquals(before + 1, clickHits());
    }

    private static AdManager.LoadState bidTo(String endpoint, String placement) throws Exception {
        // Resetting to UNDEFINED lets the loop below notice when the callback sets a result.
        AdManager.loadState = AdManager.LoadState.UNDEFINED;
        // Posts a native request built by OXRequest for the placement to the endpoint;
        // BidderLoadCallback records the outcome in AdManager.loadState.
        AdNetworkClient.getInstance().postAsync(endpoint, null,
                OXRequest.onBuild(RuntimeEnvironment.getApplication(), "native", placement),
                new BidderLoadCallback(AdManager.getInstance(), new AdLoadCallback()));
        for (int i = 0; i < 100 && AdManager.loadState == AdManager.LoadState.UNDEFINED; i++) {
            Thread.sleep(100);
        }
        return AdManager.loadState;
    }

    @Test
    public void requestWithoutAdEndsInErrorWithNoScreen() throws Exception {
        // The request for placement "404" yields no ad, so the state is BIDDER_LOAD_FAILED and
        // loadAd starts no screen.
        assertEquals(AdManager.LoadState.BIDDER_LOAD_FAILED, bidTo(SdkConfig.getInstance().getEndpoint(), "404"));
        AdManager.getInstance().loadAd();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A server that cannot be reached fails the request too.
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket on leaving the block leaves
        // nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(AdManager.LoadState.BIDDER_LOAD_FAILED, bidTo("http://localhost:" + closedPort, "1000005"));
    }

    @Test
    public void requestLeavesWifiOffWhenItWasOff() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // toJson builds the request body; Wi-Fi must stay off after it.
        OXRequest.onBuild(RuntimeEnvironment.getApplication(), "native", "1000005").toJson(RuntimeEnvironment.getApplication());
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void adWithoutClickUrlOpensNothing() throws Exception {
        // The ad is parsed from JSON holding only a data asset with id 5 and no click URL, so
        // clicking its button must start nothing.
        BidderAdManager.getInstance().setBidderAd(NativeAdResponse.parse(new JSONObject(
                "{\"assets\":[{\"id\":5,\"data\":{\"value\":\"Open\"}}]}")));
        BidderAdActivity activity = Robolectric.setupActivity(BidderAdActivity.class);
        activity.findViewById(R.id.nativeAdCallToAction).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
