/*
 * Listens for newly added packages. When the added package is the keyboard this theme needs, it
 * asks the notification service to post the apply-theme prompt.
 */
package com.bralerix.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.manager.KeyboardHelper;
import com.bralerix.plugin.service.ActiveNotificationService;

/**
 * Watches installs: once the keyboard this theme needs is installed, asks the user to apply the
 * theme.
 */
public class PackageInstallReceiver extends BroadcastReceiver {

    public static void register(App app) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED carries the package as a package: URI, so without this scheme the
        // filter would match none of those broadcasts.
        filter.addDataScheme("package");
        app.registerReceiver(new PackageInstallReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Updating an installed app also sends PACKAGE_ADDED, with EXTRA_REPLACING true; only
        // first installs go on.
        if (intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        // For package:com.example the scheme-specific part is com.example, the bare name compared
        // below.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (KeyboardHelper.INSTANCE.getKeyboardPackageName(context).equals(packageName)) {
            ActiveNotificationService.showNotification();
        }
    }
}
