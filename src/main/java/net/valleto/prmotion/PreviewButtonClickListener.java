/*
 * Handles the preview screen's button using the package of the activity's promotionItem, or
 * "com.hilocker" when there is no item. An installed package is handed to ThemeUtils.launchApp and
 * the method returns; otherwise a "theme" download URL for that package is opened.
 */
package net.valleto.prmotion;

import android.view.View;

import app.common.util.PackageUtils;
import lib.promotion.res.util.ThemeUtils;

class PreviewButtonClickListener implements View.OnClickListener {
    final HilockerPreviewActivity activity;

    PreviewButtonClickListener(HilockerPreviewActivity hilockerPreviewActivity) {
        activity = hilockerPreviewActivity;
    }

    @Override
    public void onClick(View v) {
        String packageName = this.activity.promotionItem != null ? this.activity.promotionItem.packageName : "com.hilocker";
        if (PackageUtils.isPackageInstalled(activity.getApplicationContext(), packageName)) {
            ThemeUtils.launchApp(activity.getApplicationContext(), packageName);
            return;
        }
        ThemeUtils.openDownloadUrl(activity.getApplicationContext(), ThemeUtils.buildDownloadUrl(packageName, "theme"));
    }
}
