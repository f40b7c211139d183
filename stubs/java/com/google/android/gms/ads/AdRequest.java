// Stand-in for the ad SDK's AdRequest (the ad service is not rebuilt); only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code given for a request without an ad unit id. */
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
