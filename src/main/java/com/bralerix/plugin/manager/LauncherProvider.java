/*
 * Builds the launcher that applies the theme. create reads the static launcherType setting on each
 * call and returns one of four launcher kinds, all around the same apply request.
 */
package com.bralerix.plugin.manager;

import app.ad.launcher.AdGatedLauncher;
import app.ad.launcher.BasicLauncher;
import app.ad.launcher.CheckoutLauncher;
import app.ad.launcher.ConditionalLauncher;
import app.ads.AdLoadCallback;
import app.ads.NativeAdPolicy;

import common.LaunchRequest;

/**
 * Builds the launcher that applies this theme, of the kind that the setting launcherType names.
 */
public class LauncherProvider {
    /**
     * Kind codes for launcherType; any value other than 2, 3 or 4, including BASIC, falls to the
     * basic launcher.
     */
    public static final int BASIC = 1;
    public static final int AD_GATED = 2;
    public static final int CONDITIONAL = 3;
    public static final int CHECKOUT = 4;

    /**
     * Setting: which launcher "activate" uses.
     */
    public static int launcherType = CHECKOUT;

    public static BasicLauncher create(AdLoadCallback adListener) {
        // The ad-aware kinds also get a fresh native-ad policy and the caller's listener; the
        // basic launcher ignores adListener.
        LaunchRequest request = new LaunchRequest(LaunchRequest.TYPE_APPLY, null);
        switch (launcherType) {
            case AD_GATED:
                return new AdGatedLauncher(request, new NativeAdPolicy(), adListener);
            case CONDITIONAL:
                return new ConditionalLauncher(request, new NativeAdPolicy(), adListener);
            case CHECKOUT:
                return new CheckoutLauncher(request, new NativeAdPolicy(), adListener);
            default:
                return new BasicLauncher(request);
        }
    }
}
