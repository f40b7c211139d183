/*
 * Codes passed to onError; ERROR_PARSE has no initializer, so it is 0.
 */
package app.ads.network;

public class ErrorCode {

    public static int ERROR_PARSE;
    public static int ERROR_DATA_NULL = 1;
    public static int ERROR_NETWORK = 2;
}
