package app.ads.network;

/**
 * Base hook whose suffix getter throws.
 */
public class AdRequestHook {

    public String getUrlSuffix() {
        // Always throws a NullPointerException.
        throw null;
    }
}
