package com.bralerix.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.bralerix.plugin.cleaner.OverlayManager;
import com.bralerix.plugin.manager.App;

/**
 * Turns battery events into the cleaner's guide overlay: battery low is guide type 4, the battery
 * becoming full type 5, the charger pulled type 6.
 */
public class PowerConnectionReceiver extends BroadcastReceiver {
    static final int GUIDE_BATTERY_LOW = 4;
    static final int GUIDE_BATTERY_FULL = 5;
    static final int GUIDE_POWER_DISCONNECTED = 6;

    private boolean full;

    public static void register(App app) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        app.registerReceiver(new PowerConnectionReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_LOW.equals(action)) {
            OverlayManager.getInstance().show(context, GUIDE_BATTERY_LOW);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            OverlayManager.getInstance().show(context, GUIDE_POWER_DISCONNECTED);
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Only the change to full counts; the state current at registration is just noted.
            boolean nowFull = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                    == BatteryManager.BATTERY_STATUS_FULL;
            if (nowFull && !full && !isInitialStickyBroadcast()) {
                OverlayManager.getInstance().show(context, GUIDE_BATTERY_FULL);
            }
            full = nowFull;
        }
    }
}
