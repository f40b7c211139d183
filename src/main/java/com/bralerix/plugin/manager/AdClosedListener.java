/*
 * Google Mobile Ads listener bound to one AdRecord that forwards close and leave-application
 * events to that record's callback, reporting leaving the app as a click; each forward is skipped
 * when the record has no callback.
 */
package com.bralerix.plugin.manager;

import app.ads.sdk.core.AdRecord;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {
    final AdRecord adRecord;
    final AdManager adManager;

    AdClosedListener(AdManager adManager, AdRecord adRecord) {
        this.adManager = adManager;
        this.adRecord = adRecord;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (adRecord.getCallback() != null) {
            adRecord.getCallback().onAdClosed();
        }
    }

    @Override
    public void onAdLeftApplication() {
        if (adRecord.getCallback() != null) {
            adRecord.getCallback().onAdClicked();
        }
    }

}
