// Stand-in for the cross-promotion SDK (com.smartcross.app), which is outside code: only the
// members this app calls. It keeps the context and the push handler that the app hands in.
package com.smartcross.app;

import android.content.Context;

public class CrossPromotion {
    private static Context appContext;
    private static PushMessageHandler pushHandler;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setPushHandler(PushMessageHandler handler) {
        pushHandler = handler;
    }
}
