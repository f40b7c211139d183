/*
 * Posts the apply-theme notification from a short-lived started service until the theme is marked
 * activated. showNotification starts the service. onStartCommand checks the stored flag, posts a
 * notification that opens the app's launch activity, then stops. setActivated writes that flag.
 * builder is also used by the keyboard reminder service, so both post on one channel.
 */
package com.bralerix.plugin.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import app.common.util.PreferenceUtils;

import com.bralerix.plugin.manager.App;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

/**
 * Posts the notification that asks the user to apply the theme, until the theme is activated.
 */
public class ActiveNotificationService extends Service {
    static final String CHANNEL_ID = "theme";
    private static final int NOTIFICATION_ID = 1001;
    private static final String PREF_ACTIVATED = "theme_activated";

    public static void showNotification() {
        Context context = App.getAppContext();
        // startService throws IllegalStateException when background starts are not allowed; the
        // prompt is then dropped, not retried.
        try {
            context.startService(new Intent(context, ActiveNotificationService.class));
        } catch (IllegalStateException e) {
            // Not allowed while the app is in the background.
        }
    }

    /**
     * Once the theme is activated its notification is taken away and not posted again.
     */
    public static void setActivated(boolean activated) {
        Context context = App.getAppContext();
        PreferenceUtils.putBoolean(context, PREF_ACTIVATED, activated);
        // Writing false lets the prompt be posted again; only true also cancels a notification
        // already shown.
        if (activated) {
            ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!PreferenceUtils.getBoolean(this, PREF_ACTIVATED, false)) {
            // Null when the app has no launch activity; the notification is then posted without a
            // tap action.
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            NotificationCompat.Builder builder = builder(this, R.string.notification_apply_theme);
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(this, NOTIFICATION_ID, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT));
            }
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
        }
        // Stopping with this startId leaves the service running if a newer start arrived
        // meanwhile. START_NOT_STICKY keeps a killed service from being restarted.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * A builder for the app's notifications, with its channel made where channels exist.
     */
    static NotificationCompat.Builder builder(Context context, int textRes) {
        // Channels exist from Android O on; creating one again with the same id updates it rather
        // than adding a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(textRes))
                .setAutoCancel(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
