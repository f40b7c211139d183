package com.bralerix.plugin.keeplive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-alive service: a sticky service, so that the process, and the receivers the app registers,
 * come back when the system kills them.
 */
public class GuardService extends Service {

    public static void start(Context context) {
        try {
            context.startService(new Intent(context, GuardService.class));
        } catch (IllegalStateException | SecurityException e) {
            // Not allowed while the app is in the background; the next start tries again.
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
