// Stand-in for the analytics SDK (an outside service): started by the app, it sends nothing.
package app.track.sdk;

import android.content.Context;
import android.util.Log;

import app.track.sdk.internal.config.TrackConfig;

public class TrackManager {
    private static final TrackManager instance = new TrackManager();

    public static TrackManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (TrackConfig.isLogEnabled()) {
            Log.d("TrackManager", "init " + context.getPackageName());
        }
    }
}
