package app.track.sdk;

import android.content.Context;
import android.util.Log;

import app.track.sdk.internal.config.TrackConfig;

/**
 * Stand-in for the analytics SDK (an outside service): it keeps the context it is started with
 * and sends nothing anywhere.
 */
public class TrackManager {
    private static final TrackManager instance = new TrackManager();
    private Context context;

    public static TrackManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        if (TrackConfig.isLogEnabled()) {
            Log.d("TrackManager", "init " + context.getPackageName());
        }
    }
}
