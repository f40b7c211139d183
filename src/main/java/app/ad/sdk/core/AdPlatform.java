/*
 * Names the ad platform; Admob is its only constant.
 */
package app.ad.sdk.core;

public enum AdPlatform {
    Admob
}
