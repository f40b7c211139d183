package kk.octopusx.device.app;

import android.content.Context;

public final class EventTracker {
    private static EventTracker instance;
    private Context context;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public final void init(Context context) {
        this.context = context;
    }
}
