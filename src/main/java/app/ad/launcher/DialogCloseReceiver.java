package app.ad.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered while CheckoutLauncher's ad is on screen: when system dialogs close (home or recent
 * apps pressed), the launcher's target opens.
 */
class DialogCloseReceiver extends BroadcastReceiver {
    final CheckoutLauncher owner;

    DialogCloseReceiver(CheckoutLauncher launcher) {
        owner = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.dispatchClose();
    }
}
