package com.bralerix.plugin.manager;

import app.ads.sdk.core.AdRecord;

/**
 * The placement record whose interstitial an InterstitialLoader loads.
 */
class InterstitialConfig {
    final AdRecord record;

    InterstitialConfig(AdRecord record) {
        this.record = record;
    }
}
