/*
 * Click handler shared by the guide overlay's close icon and try button. Both dismiss the overlay
 * through the OverlayManager singleton, and the try button then also launches the optimize
 * activity. Clicks from any other view are ignored.
 */
package com.bralerix.plugin.cleaner;

import android.view.View;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

class GuideClickListener implements View.OnClickListener {
    final GuideWindowView guideWindow;

    GuideClickListener(GuideWindowView guideWindow) {
        this.guideWindow = guideWindow;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.tryBtn:
                OverlayManager.getInstance().dismiss(guideWindow.context);
                guideWindow.startOptimizeActivity();
                return;
            case R.id.closeIV:
                OverlayManager.getInstance().dismiss(guideWindow.context);
        }
    }
}
