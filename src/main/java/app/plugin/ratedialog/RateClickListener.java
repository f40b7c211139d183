/*
 * Handles the rate dialog's three buttons by view id. Each branch first dismisses owner.dialog
 * when it exists.
 */
package app.plugin.ratedialog;

import app.common.util.PackageUtils;

import android.view.View;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.manager.App;

class RateClickListener implements View.OnClickListener {
    final RateDialog owner;

    RateClickListener(RateDialog rateDialog) {
        owner = rateDialog;
    }

    @Override
    public void onClick(View v) {
        // Ids other than these three fall through with no effect.
        switch (v.getId()) {
            case R.id.ic_delete:
                if (owner.dialog != null) {
                    owner.dialog.dismiss();
                }
                break;
            case R.id.btn_ok:
                if (owner.dialog != null) {
                    owner.dialog.dismiss();
                }
                // Opens the store page for this app's own package name, with a fixed tag string.
                PackageUtils.openMarket(App.getAppContext(), App.getAppContext()
                        .getPackageName(), "OEMThemeDownload_theme_rate");
                break;
            case R.id.btn_not:
                if (owner.dialog != null) {
                    owner.dialog.dismiss();
                }
                // The negative button leads to the feedback email instead of the store.
                owner.sendFeedback();
                break;
        }
    }
}
