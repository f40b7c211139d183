/*
 * Rebuilds the page indicator row of a LockerPromotionActivity. It clears the activity's indicator
 * container, inflates one indicator view per pager page, and then asks the activity to highlight
 * the pager's current page. It runs as a posted runnable, so it reads the container, adapter and
 * pager fields as they stand when it runs.
 */
package net.valleto.prmotion;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import lib.promotion.res.DimenRes;
import lib.promotion.res.LayoutRes;

class IndicatorUpdater implements Runnable {
    final LockerPromotionActivity activity;

    IndicatorUpdater(LockerPromotionActivity lockerPromotionActivity) {
        activity = lockerPromotionActivity;
    }

    @Override
    public void run() {
        if (activity.indicatorContainer == null) {
            return;
        }
        activity.indicatorContainer.removeAllViews();
        // The container is already cleared at this point, so a missing adapter leaves an empty
        // indicator row.
        if (activity.pagerAdapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < activity.pagerAdapter.getCount(); i++) {
            View child = inflater.inflate(LayoutRes.view_view_pager_indicator, null);
            if (child == null) {
                continue;
            }
            // Width 0 with weight 1 shares the width equally among indicators.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            // Only indicators after the first get a left margin, so the gaps fall between
            // indicators and not before the first one.
            if (i != 0) {
                layoutParams.leftMargin = activity.getResources().getDimensionPixelSize(DimenRes.view_pager_indicator_left_margin);
            }
            child.setLayoutParams(layoutParams);
            activity.indicatorContainer.addView(child);
        }
        // Highlights the page that the pager shows.
        LockerPromotionActivity.dispatchHighlightIndicator(activity, activity.viewPager.getCurrentItem());
    }
}
