/*
 * Sends one JSON POST built from an OXRequest. A 200 response goes to
 * AdNetworkClient.parseResponse, which passes a typed AdResponse or a parse error to the callback.
 * Other statuses go to onError with the HTTP code and message, and I/O failures as ERROR_NETWORK.
 * Unlike GetRequestTask, it never checks the callback for null, so callers must supply one.
 */
package app.ads.network;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import kk.octopusx.OXRequest;

class PostRequestTask implements Runnable {
    final AdNetworkClient manager;
    final String url;
    final AdRequestHook requestModifier;
    final OXRequest request;
    final ResponseCallback callback;

    PostRequestTask(AdNetworkClient manager, String url, AdRequestHook hook, OXRequest postRequest, ResponseCallback callback) {
        this.manager = manager;
        this.url = url;
        this.requestModifier = hook;
        this.request = postRequest;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            String url = manager.buildUrl(this.url, requestModifier);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(2000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // Caching is turned off so the POST response is never served from a cache.
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("User-Agent", manager.userAgent);
            // With a null request, the POST is sent with no body.
            if (request != null) {
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                // Serialised with the context stored by AdNetworkClient.init, so init must already
                // have run.
                String content = request.toJson(manager.context);
                Log.e("REQ", content);
                // The body is written as UTF-8 bytes, and the stream is closed before the status
                // is read.
                os.write(content.getBytes("UTF-8"));
                os.flush();
                os.close();
            }
            int code = conn.getResponseCode();
            String msg = conn.getResponseMessage();
            if (code == HttpURLConnection.HTTP_OK) {
                manager.parseResponse(conn.getInputStream(), callback);
            } else {
                // HTTP status codes share onError's code argument with ErrorCode values and server
                // codes.
                callback.onError(code, msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError(ErrorCode.ERROR_NETWORK, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
