/*
 * Sends a badge-count broadcast by finding the receivers that match an intent and delivering a
 * package-targeted copy of the intent to each one. On API 26 (O) and later, sendBadgeCount first
 * tries a copy that carries a replaced action. It sends the caller's intent unchanged only if that
 * attempt throws. Below O, only the original intent is sent. A failure is signalled by
 * sendToReceivers throwing when no receiver resolves.
 */
package app.badge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.Collections;
import java.util.List;

public class BadgeBroadcaster {
    public static List<ResolveInfo> queryReceivers(Context context, Intent intent) {
        List<ResolveInfo> resolveInfoList = context.getPackageManager()
                .queryBroadcastReceivers(intent, 0);
        // A null result becomes an empty list, so callers can use size() and iterate without a
        // null check.
        return resolveInfoList == null ? Collections.<ResolveInfo>emptyList() : resolveInfoList;
    }

    public static void sendBadgeCount(Context context, Intent intent) throws Exception {
        boolean success;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The copy keeps the caller's intent untouched, so the fallback still sends the
            // original action.
            Intent internalIntent = new Intent(intent);
            // Try the plugin's own badge action first, fall back to the original intent
            internalIntent.setAction("com.bralerix.plugin.badger.BADGE_COUNT_UPDATE");
            try {
                sendToReceivers(context, internalIntent);
                success = true;
            } catch (Exception e) {
                success = false;
            }
            if (success) {
                return;
            }
        }
        sendToReceivers(context, intent);
    }

    public static void sendToReceivers(Context context, Intent intent) throws Exception {
        List<ResolveInfo> receivers = queryReceivers(context, intent);
        if (receivers.size() == 0) {
            throw new Exception("unable to resolve intent: " + intent.toString());
        }
        for (ResolveInfo info : receivers) {
            final Intent intentSend = new Intent(intent);
            // Null entries are skipped. If every entry is null, nothing is sent and no exception
            // is raised.
            if (info != null) {
                // Setting the package makes the broadcast explicit, which receivers declared in
                // the manifest need on Android 8 and later.
                intentSend.setPackage(info.activityInfo.packageName);
                context.sendBroadcast(intentSend);
            }
        }
    }
}
