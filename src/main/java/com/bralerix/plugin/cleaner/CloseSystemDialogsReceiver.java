package com.bralerix.plugin.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the optimize screen when the user leaves it with the home or recents key.
 */
class CloseSystemDialogsReceiver extends BroadcastReceiver {
    final BatteryOptimizeActivity activity;

    CloseSystemDialogsReceiver(BatteryOptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason) || "recentapps".equals(reason)) {
            activity.markScanDone();
            activity.finish();
        }
    }
}
