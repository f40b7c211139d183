/*
 * Sends an ACTION_VIEW intent for the url from a Runnable, so the open can be posted or delayed.
 */
package com.bralerix.plugin.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the ad's click url in whatever app views it.
 */
class AdClickRunnable implements Runnable {
    final Activity activity;
    final String url;

    AdClickRunnable(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the viewing app start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
