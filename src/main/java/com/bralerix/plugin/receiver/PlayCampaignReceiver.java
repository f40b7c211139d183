/*
 * Stores the install referrer in shared preferences just once: the first non-empty referrer is
 * written, and later broadcasts leave it as it is.
 */
package com.bralerix.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.common.util.SharedPrefs;

import com.bralerix.plugin.manager.App;

/**
 * Keeps the install referrer that the store sends after the install; the first one stays.
 */
public class PlayCampaignReceiver extends BroadcastReceiver {
    static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
    static final String PREF_REFERRER = "install_referrer";

    public static void register(App app) {
        app.registerReceiver(new PlayCampaignReceiver(), new IntentFilter(ACTION_INSTALL_REFERRER));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        SharedPreferences prefs = SharedPrefs.getPreferences(context);
        // Empty or absent referrers are skipped, a null preference store skips the write, and once
        // the key exists no later value overwrites it.
        if (!TextUtils.isEmpty(referrer) && prefs != null && !prefs.contains(PREF_REFERRER)) {
            prefs.edit().putString(PREF_REFERRER, referrer).apply();
        }
    }
}
