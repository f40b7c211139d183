/*
 * Puts an ad in front of the plain theme launch. When the controller reports an ad ready and shows
 * it, the launch waits for the ad's close callback and 142 is returned. Otherwise the base launch
 * runs at once.
 */
package app.ad.launcher;

import app.ads.AdController;
import app.ads.AdLoadCallback;

import android.app.Activity;

import common.LaunchRequest;

public class AdGatedLauncher extends BasicLauncher {
    protected AdController adController;
    protected AdLoadCallback adListener;

    public AdGatedLauncher(LaunchRequest launchContext, AdController adController, AdLoadCallback adListener) {
        super(launchContext);
        this.adController = adController;
        this.adListener = adListener;
    }

    // 142: an ad is shown and the launch runs once it is closed.
    @Override
    public int launch(Activity activity) {
        if (adController.isReady()) {
            if (adController.show(new AdLoadCallback() {
                @Override
                public void onAdClosed() {
                    // The qualified super call reaches the base launch and skips this override, so
                    // closing the ad does not try to show another ad.
                    AdGatedLauncher.super.launch(activity);
                }
            })) {
                return 142;
            }
            return super.launch(activity);
        }
        return super.launch(activity);
    }
}
