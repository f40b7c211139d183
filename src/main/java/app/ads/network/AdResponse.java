/*
 * Common type for parsed ad payloads; POST callbacks are typed against it.
 */
package app.ads.network;

public interface AdResponse {
}
