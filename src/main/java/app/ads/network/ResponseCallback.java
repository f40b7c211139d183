/*
 * Receives a request's outcome on a pool thread: a typed result through onSuccess, or a numeric
 * code and message through onError.
 */
package app.ads.network;

public interface ResponseCallback<T> {

    void onSuccess(T resp);

    void onError(int code, String msg);
}
