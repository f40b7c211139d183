/*
 * Checks how the ad client's response parser turns a JSON body or a failing stream into exactly
 * one callback. The parse helpers run parseResponse on a stream and store whatever the callback
 * delivers in result, so each test reads either the AdResponse or a "code message" string. The
 * assertions rely on the callback firing before parseResponse returns; if it fired later, parse
 * would hand back null.
 */
package app.ads.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkClientTest {
    /**
     * Written only by the callback and reset to null at the start of every parse.
     */
    private Object result;

    private Object parse(String json) {
        return parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    private Object parse(InputStream in) {
        result = null;
        AdNetworkClient.getInstance().parseResponse(in,
                new ResponseCallback<AdResponse>() {
                    @Override
                    public void onSuccess(AdResponse resp) {
                        result = resp;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Errors are flattened into one string, e.g. code 1 and "no fill" give "1
                        // no fill", so the tests can compare with a single assertEquals.
                        result = code + " " + msg;
                    }
                });
        return result;
    }

    @Test
    public void serverCodeAndMessageReachOnError() {
        assertEquals("1 no fill", parse("{\"code\":1,\"msg\":\"no fill\"}"));
    }

    @Test
    public void answerWithoutDataIsParseError() {
        assertEquals(ErrorCode.ERROR_PARSE + " content parse error",
                parse("{\"code\":0,\"msg\":\"ok\"}"));
        // One native asset without an id is enough to reject the whole answer as a parse error.
        assertEquals(ErrorCode.ERROR_PARSE + " content parse error",
                parse("{\"code\":0,\"msg\":\"ok\",\"data\":{\"adType\":\"native\",\"nativeAd\":{"
                        + "\"native\":{\"assets\":[{\"title\":{\"text\":\"no id\"}}]}}}}"));
        assertEquals(ErrorCode.ERROR_PARSE + " unsupported ad type",
                parse("{\"code\":0,\"msg\":\"ok\",\"data\":{\"adType\":\"video\"}}"));
    }

    @Test
    public void failingStreamIsNetworkError() {
        // The stream throws on its first read, and the IOException message "reset" becomes the
        // text beside ERROR_NETWORK.
        assertEquals(ErrorCode.ERROR_NETWORK + " reset", parse(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("reset");
            }
        }));
    }

    @Test
    public void nativeAssetsMapByIdAndLink() {
        NativeAdResponse ad = (NativeAdResponse) parse("{\"code\":0,\"msg\":\"ok\",\"data\":{"
                + "\"adType\":\"native\",\"nativeAd\":{\"native\":{\"assets\":["
                + "{\"id\":1,\"title\":{\"text\":\"Old\"}},"
                + "{\"id\":3,\"img\":{\"url\":\"big.png\",\"w\":2,\"h\":1}},"
                + "{\"id\":4,\"img\":{\"url\":\"icon.png\",\"w\":1,\"h\":1}},"
                + "{\"id\":9,\"data\":{\"value\":\"unknown\"}},"
                + "{\"id\":1,\"title\":{\"text\":\"New\"}},"
                + "{\"id\":5,\"data\":{\"value\":\"Go\"}}],"
                + "\"link\":{\"url\":\"http://x/click\"}}}}}");
        // Asset id 1 appears twice and the later "New" replaces "Old", id 9 maps to no field, and
        // with no body asset getBody stays null.
        assertEquals("New", ad.getHeadline());
        assertEquals("big.png", ad.getImageUrl());
        assertEquals("icon.png", ad.getIconUrl());
        assertEquals("Go", ad.getCallToAction());
        assertEquals("http://x/click", ad.getClickUrl());
        assertNull(ad.getBody());
    }
}
