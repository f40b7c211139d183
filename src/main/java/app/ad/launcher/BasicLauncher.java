/*
 * Launches the theme for the stored request straight away and returns 143. Its dismiss hook does
 * nothing, so subclasses override both to add an ad step.
 */
package app.ad.launcher;

import app.ads.policy.AdPolicy;

import android.app.Activity;

import common.LaunchRequest;
import common.launch.ThemeLauncher;

public class BasicLauncher implements AdPolicy {
    protected LaunchRequest launchContext;

    public BasicLauncher(LaunchRequest launchContext) {
        this.launchContext = launchContext;
    }

    public int launch(Activity activity) {
        ThemeLauncher.launch(activity, this.launchContext);
        return 143;
    }

    public void onDismiss() {
    }
}
