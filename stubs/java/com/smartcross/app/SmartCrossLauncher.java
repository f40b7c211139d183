// Stand-in for the cross-promotion SDK (com.smartcross.app), which is outside code: only the
// members this app calls. Opens the store page of the promoted package, tagged with the source.
package com.smartcross.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.smartcross.app.model.PushMsgContentSmartCrossList;

public class SmartCrossLauncher {

    public static boolean launch(Context context, PushMsgContentSmartCrossList msg, String source) {
        if (context == null || msg == null || msg.getPkg_name() == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + msg.getPkg_name() + "&referrer=" + Uri.encode(source)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
