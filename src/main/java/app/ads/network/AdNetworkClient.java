/*
 * Runs HTTP GET and POST requests for the ad network on a shared thread pool. POST responses are
 * turned into typed ad responses. init stores the context and resolves a browser User-Agent;
 * GetRequestTask and PostRequestTask read both from package-private fields, so init must run
 * before any request. Each task builds its URL with buildUrl and reports through a
 * ResponseCallback, and POST bodies pass through parseResponse.
 */
package app.ads.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import kk.octopusx.OXRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AdNetworkClient {

    private static AdNetworkClient instance;
    Context context;
    String userAgent;

    private ScheduledExecutorService executor;

    /**
     * On API 17 and above, the default agent is read without creating a WebView; older versions
     * create one and read its settings. If either way fails, the header carries the literal
     * "User-Agent".
     */
    private void initUserAgent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = "User-Agent";
            }
            return;
        }
        try {
            userAgent = new WebView(context).getSettings().getUserAgentString();
        } catch (Exception e) {
            userAgent = "User-Agent";
        }
    }

    public static AdNetworkClient getInstance() {
        if (instance == null) {
            instance = new AdNetworkClient();
        }
        return instance;
    }

    /**
     * The pool is created on first request with ten core threads and is not shut down anywhere in
     * this class; submit runs tasks with no delay.
     */
    private ScheduledExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(10);
        }
        return executor;
    }

    public void init(Context context) {
        this.context = context;
        initUserAgent(context);
    }

    /**
     * Returns at once. A null callback makes GetRequestTask send the request and discard the
     * result.
     */
    public void getAsync(String url, AdRequestHook hook, ResponseCallback<String> callback) {
        getExecutor().submit(new GetRequestTask(this, url, hook, callback));
    }

    public void postAsync(String url, AdRequestHook hook, OXRequest postRequest, ResponseCallback<AdResponse> callback) {
        getExecutor().submit(new PostRequestTask(this, url, hook, postRequest, callback));
    }

    /**
     * The hook's suffix is appended verbatim, so base "a/ad" with suffix "?x=1" becomes
     * "a/ad?x=1". A null hook leaves the URL unchanged.
     */
    String buildUrl(String url, AdRequestHook hook) throws IllegalArgumentException {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is null");
        }
        StringBuffer urlBuilder = new StringBuffer(url);
        if (hook != null) {
            urlBuilder.append(hook.getUrlSuffix());
        }
        return urlBuilder.toString();
    }

    <T> void parseResponse(InputStream inputStream, ResponseCallback<AdResponse> callback) {
        try {
            // Expects a JSON envelope with code, msg and data. A nonzero code goes to onError
            // along with the server's msg.
            String data = readStream(inputStream);
            try {
                JSONObject rspJson = new JSONObject(data);
                int code = rspJson.getInt("code");
                String msg = rspJson.getString("msg");
                if (code != 0) {
                    callback.onError(code, msg);
                    return;
                }
                JSONObject rspData = rspJson.getJSONObject("data");
                if (rspData == null) {
                    callback.onError(ErrorCode.ERROR_PARSE, "resp data null");
                    return;
                }
                String adType = rspData.getString("adType");
                if (adType.equals("native")) {
                    // Only the "native" ad type is handled, and its payload sits at
                    // data.nativeAd.native. A missing key there throws JSONException, which is
                    // reported as a content parse error.
                    NativeAdResponse adResponse = NativeAdResponse.parse((JSONObject) ((JSONObject) rspData.get("nativeAd")).get("native"));
                    if (adResponse != null) {
                        callback.onSuccess(adResponse);
                    } else {
                        callback.onError(ErrorCode.ERROR_PARSE, "native parse error");
                    }
                } else {
                    callback.onError(ErrorCode.ERROR_PARSE, "unsupported ad type");
                }
            } catch (JSONException | NumberFormatException e) {
                callback.onError(ErrorCode.ERROR_PARSE, "content parse error");
                return;
            }
        } catch (IOException e) {
            // A failure while reading the body is reported as ERROR_NETWORK with the exception
            // message.
            callback.onError(ErrorCode.ERROR_NETWORK, e.getMessage());
        }
    }

    /**
     * Reads the whole stream into memory, 1024 chars at a time, using the platform default
     * charset. The stream is not closed here; the caller's disconnect releases the connection.
     */
    String readStream(InputStream is) throws IOException {
        StringBuilder data = new StringBuilder();
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        char[] buf = new char[1024];
        int len;
        while ((len = br.read(buf)) != -1) {
            data.append(buf, 0, len);
        }
        return data.toString();
    }
}
