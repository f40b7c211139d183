/*
 * Shows an ad when one is ready and shows, returning 144 and leaving the theme launch to
 * onDismiss. Otherwise it launches at once and returns 145.
 */
package app.ad.launcher;

import app.ads.AdController;
import app.ads.AdLoadCallback;
import app.ads.policy.AdPolicy;

import android.app.Activity;

import common.LaunchRequest;
import common.launch.ThemeLauncher;

public class ConditionalLauncher extends AdGatedLauncher implements AdPolicy {
    private Activity pendingActivity;

    public ConditionalLauncher(LaunchRequest launchContext, AdController adController, AdLoadCallback adListener) {
        super(launchContext, adController, adListener);
    }

    @Override
    public int launch(Activity activity) {
        this.pendingActivity = activity;
        // Because of the short-circuit, show is attempted only when the controller reports ready.
        if (this.adController.isReady() && this.adController.show(this.adListener)) {
            return 144;
        }
        ThemeLauncher.launch(this.pendingActivity, this.launchContext);
        return 145;
    }

    @Override
    public void onDismiss() {
        // This uses the activity saved by launch, so it relies on an earlier launch call.
        ThemeLauncher.launch(this.pendingActivity, this.launchContext);
    }
}
