/*
 * Handles a click on the promotion screen's buy button. If the package "com.hilocker" is
 * installed, it hands that package to ThemeUtils.launchApp; otherwise it builds a download URL for
 * it with the "theme" tag and opens that URL.
 */
package net.valleto.prmotion;

import android.view.View;

import app.common.util.PackageUtils;
import lib.promotion.res.util.ThemeUtils;

class BuyButtonClickListener implements View.OnClickListener {
    final LockerPromotionActivity activity;

    BuyButtonClickListener(LockerPromotionActivity lockerPromotionActivity) {
        activity = lockerPromotionActivity;
    }

    @Override
    public void onClick(View v) {
        if (PackageUtils.isPackageInstalled(activity.getApplicationContext(), "com.hilocker")) {
            ThemeUtils.launchApp(activity.getApplicationContext(), "com.hilocker");
        } else {
            ThemeUtils.openDownloadUrl(activity.getApplicationContext(), ThemeUtils.buildDownloadUrl("com.hilocker", "theme"));
        }
    }
}
