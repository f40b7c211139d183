package com.bralerix.plugin.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import app.common.util.PackageUtils;

import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.manager.KeyboardHelper;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

/**
 * The keyboard-install reminder: an alarm starts this service later, and it posts a notification
 * that opens the keyboard's store page if the keyboard is still missing.
 */
public class KeyboardInstallNotificationService extends Service {
    private static final long REMINDER_DELAY = 2 * 60 * 60 * 1000L;
    private static final int NOTIFICATION_ID = 1002;

    /**
     * Schedules the reminder; a new schedule replaces one still pending.
     */
    public static void scheduleReminder() {
        Context context = App.getAppContext();
        Intent intent = new Intent(context, KeyboardInstallNotificationService.class);
        // From O on, a service started by an alarm must be a foreground service.
        PendingIntent operation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                : PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + REMINDER_DELAY, operation);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String keyboard = KeyboardHelper.INSTANCE.getKeyboardPackageName(this);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + keyboard))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = ActiveNotificationService.builder(this, R.string.notification_install_keyboard)
                .setContentIntent(PendingIntent.getActivity(this, NOTIFICATION_ID, market,
                        PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        boolean missing = !PackageUtils.isPackageInstalled(this, keyboard);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, notification);
            // The notification stays only while the keyboard is missing, detached so that it
            // outlives the service.
            stopForeground(missing ? STOP_FOREGROUND_DETACH : STOP_FOREGROUND_REMOVE);
        } else if (missing) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
