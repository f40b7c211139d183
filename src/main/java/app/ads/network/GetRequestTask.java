/*
 * Performs one GET request on the client's pool and delivers the body as a string.
 * fireClickTrackers uses it to ping trackers with a null callback. Every outcome other than a 200
 * response with a non-empty body goes to onError. Any outcome at all is dropped when the callback
 * is null.
 */
package app.ads.network;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class GetRequestTask implements Runnable {
    final AdNetworkClient manager;
    final String url;
    final AdRequestHook requestModifier;
    final ResponseCallback callback;

    GetRequestTask(AdNetworkClient manager, String url, AdRequestHook requestModifier, ResponseCallback callback) {
        this.manager = manager;
        this.url = url;
        this.requestModifier = requestModifier;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            String url = manager.buildUrl(this.url, requestModifier);
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The connect and read phases each give up after 2000 ms, which surfaces as an
            // IOException and ERROR_NETWORK.
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(2000);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.addRequestProperty("User-Agent", manager.userAgent);
            conn.connect();
            int code = conn.getResponseCode();
            // The request is still sent when the callback is null; only the result is thrown away.
            if (callback != null) {
                if (code == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    if (inputStream != null) {
                        String content = manager.readStream(inputStream);
                        // An empty 200 body is reported the same way as a missing stream.
                        if (TextUtils.isEmpty(content)) {
                            callback.onError(ErrorCode.ERROR_DATA_NULL, "response data null");
                        } else {
                            callback.onSuccess(content);
                        }
                    } else {
                        callback.onError(ErrorCode.ERROR_DATA_NULL, "response data null");
                    }
                } else {
                    // Every non-200 status is reported as ERROR_DATA_NULL, and the status itself
                    // is not passed on.
                    callback.onError(ErrorCode.ERROR_DATA_NULL, "server response error");
                }
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(ErrorCode.ERROR_NETWORK, e.getMessage());
            }
        } finally {
            // Runs in finally, so the connection is released on success and on failure alike.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
