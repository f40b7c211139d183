package kk.octopusx;

import android.content.Context;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

import kk.octopusx.device.app.EventTracker;
import kk.octopusx.device.webview.UserAgentProvider;

/**
 * Settings of the bidder SDK. The endpoint and app key are string resources, so the bid request
 * goes to the ad server this build points at.
 */
public final class SdkConfig {
    private static SdkConfig instance;
    private Context context;

    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public final void init(Context context) {
        this.context = context.getApplicationContext();
        UserAgentProvider.getInstance().init(this.context);
        EventTracker.getInstance().init(this.context);
    }

    public final String getEndpoint() {
        return context == null ? null : context.getString(R.string.ox_endpoint);
    }

    final String getAppKey() {
        return context == null ? "" : context.getString(R.string.ox_app_key);
    }
}
