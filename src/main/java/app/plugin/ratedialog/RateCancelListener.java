/*
 * Cancel listener that showDialog attaches to every rate dialog it creates. Its onCancel takes no
 * action.
 */
package app.plugin.ratedialog;

import android.content.DialogInterface;

class RateCancelListener implements DialogInterface.OnCancelListener {
    final RateDialog owner;

    RateCancelListener(RateDialog rateDialog) {
        owner = rateDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
