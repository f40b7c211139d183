package kk.octopusx.vast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.network.AdNetworkClient;

/**
 * A VAST video ad: its tracking urls by event, fired as the video plays.
 */
public class VastAd {
    private final Map<String, List<String>> trackingEvents = new HashMap<>();

    public void start() {
        track("start");
    }

    public void firstQuartile() {
        track("firstQuartile");
    }

    public void midpoint() {
        track("midpoint");
    }

    public void thirdQuartile() {
        track("thirdQuartile");
    }

    private void track(String event) {
        List<String> urls = trackingEvents.get(event);
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            AdNetworkClient.getInstance().getAsync(url, null, null);
        }
    }
}
