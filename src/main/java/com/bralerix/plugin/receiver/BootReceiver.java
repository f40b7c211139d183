package com.bralerix.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.AdSettings;
import app.common.util.PackageUtils;

import com.bralerix.plugin.keeplive.GuardService;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.manager.KeyboardHelper;
import com.bralerix.plugin.service.KeyboardInstallNotificationService;

/**
 * After boot (declared in the manifest) and when the user unlocks the device (registered at
 * start), brings the keep-alive service back; after boot it also schedules again the
 * keyboard-install reminder, since a reboot clears alarms.
 */
public class BootReceiver extends BroadcastReceiver {

    public static void register(App app) {
        app.registerReceiver(new BootReceiver(), new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AdSettings.keepAliveBlocked && AdSettings.keepAliveEnabled) {
            GuardService.start(context);
        }
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && !PackageUtils.isPackageInstalled(context,
                KeyboardHelper.INSTANCE.getKeyboardPackageName(context))) {
            KeyboardInstallNotificationService.scheduleReminder();
        }
    }
}
