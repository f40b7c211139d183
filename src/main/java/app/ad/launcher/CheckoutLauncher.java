/*
 * Launches the theme for the request at once, then tries to show an ad with the stored listener.
 * If the ad shows, it listens for the system close-dialogs broadcast and returns 144, leaving the
 * target launch and the checkout step to onDismiss. Otherwise it runs both at once and returns
 * 145. The activity field set by launch is what dispatchClose and onDismiss read later, so launch
 * must run first.
 */
package app.ad.launcher;

import app.ads.AdController;
import app.ads.AdLoadCallback;
import app.ads.policy.AdPolicy;
import app.plugin.ratedialog.RateDialog;
import app.themestore.launcher.ThemeStoreHelper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bralerix.plugin.activity.CheckOutActivity;
import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.App;

import common.LaunchRequest;
import common.launch.ThemeLauncher;

public class CheckoutLauncher extends AdGatedLauncher implements AdPolicy {
    Activity activity;
    /**
     * There is one receiver instance per launcher, so the object registered in launch is the same
     * one onDismiss unregisters.
     */
    private BroadcastReceiver dialogReceiver = new DialogCloseReceiver(this);

    public CheckoutLauncher(LaunchRequest launchContext, AdController adController, AdLoadCallback adListener) {
        super(launchContext, adController, adListener);
    }

    final void dispatchClose() {
        // Only requests of type 4 open their target, and only once launch has stored an activity.
        if (this.activity != null && this.launchContext.getType() == 4) {
            ThemeLauncher.launchTarget(this.activity.getApplicationContext(), this.launchContext.getTarget());
        }
    }

    private void checkAndLaunch(Activity activity) {
        // When the store helper handles the request, the checkout screen is skipped; both paths
        // still end in clearPendingAd.
        if (ThemeStoreHelper.handleTabClick(this.launchContext, this.activity)) {
            clearPendingAd();
            return;
        }
        // The result comes back to the passed activity under request code 102.
        activity.startActivityForResult(new Intent(App.getAppContext(), CheckOutActivity.class), 102);
        clearPendingAd();
    }

    @Override
    public int launch(Activity activity) {
        this.activity = activity;
        ThemeLauncher.launch(activity, this.launchContext);
        if (this.adController.isReady()) {
            if (this.adController.show(this.adListener)) {
                registerCloseReceiver(activity.getApplicationContext());
                return 144;
            }
            dispatchClose();
            checkAndLaunch(activity);
            return 145;
        }
        dispatchClose();
        checkAndLaunch(activity);
        return 145;
    }

    private void clearPendingAd() {
        // The ad retry is triggered only when no rate dialog is due.
        if (!RateDialog.shouldShowRateFor(App.getAppContext())) {
            AdManager.getInstance().handleAdRetry(null);
        }
    }

    private void unregisterCloseReceiver(Context context) {
        if (context != null) {
            // Unregistering a receiver that was never registered throws, as when no ad showed and
            // registerCloseReceiver never ran; that exception is ignored.
            try {
                context.unregisterReceiver(this.dialogReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDismiss() {
        if (this.activity != null) {
            unregisterCloseReceiver(this.activity.getApplicationContext());
            dispatchClose();
        }
        checkAndLaunch(this.activity);
    }

    private void registerCloseReceiver(Context context) {
        IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        if (context != null) {
            context.registerReceiver(this.dialogReceiver, filter);
        }
    }
}
