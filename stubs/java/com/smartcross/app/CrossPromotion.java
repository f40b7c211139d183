// Stand-in for the cross-promotion SDK (com.smartcross.app), which is outside code: only the
// members this app calls. It keeps the context and the push handler that the app hands in. Once
// init has run, a push arrives as the SDK's push service would deliver it: a broadcast ACTION_PUSH
// with the message text in EXTRA_MESSAGE, handed to the push handler.
package com.smartcross.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class CrossPromotion {
    public static final String ACTION_PUSH = "com.smartcross.app.action.PUSH";
    public static final String EXTRA_MESSAGE = "message";

    private static Context appContext;
    private static PushMessageHandler pushHandler;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra(EXTRA_MESSAGE);
                if (pushHandler != null && message != null) {
                    pushHandler.handleMessage(message);
                }
            }
        }, new IntentFilter(ACTION_PUSH));
    }

    public static void setPushHandler(PushMessageHandler handler) {
        pushHandler = handler;
    }
}
