package app.ads;

import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.App;

import app.common.util.PreferenceUtils;

/**
 * Base of the ad controllers: ads are allowed while they are enabled and the user has not turned
 * them off.
 */
public abstract class AdPolicy implements AdController {

    public boolean isAllowed() {
        return AdManager.getInstance().isAdEnabled()
                && !PreferenceUtils.getBoolean(App.getAppContext(), "noAd", false);
    }

    @Override
    public abstract boolean isReady();

    @Override
    public abstract boolean show(AdLoadCallback callback);
}
