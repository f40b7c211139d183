/*
 * Names the ad types; Integrated_ins is its only constant.
 */
package app.ads.sdk.core;

public enum AdType {
    Integrated_ins
}
