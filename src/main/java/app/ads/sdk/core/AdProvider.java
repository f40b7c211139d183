/*
 * Names the ad providers; Admob and Facebook are its two constants.
 */
package app.ads.sdk.core;

public enum AdProvider {
    Admob,
    Facebook
}
