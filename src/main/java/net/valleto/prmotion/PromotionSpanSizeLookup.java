/*
 * Sets span sizes for the six-span promotion grid. Positions 0-2 take two spans each, so they
 * share one row; every later position takes three, so two fit in a row.
 */
package net.valleto.prmotion;

import android.support.v7.widget.GridLayoutManager;

class PromotionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final LockerPromotionActivity activity;

    PromotionSpanSizeLookup(LockerPromotionActivity lockerPromotionActivity) {
        activity = lockerPromotionActivity;
    }

    @Override
    public int getSpanSize(int position) {
        // 数据从0开始，0, 1, 2跨2格
        if (position < 0 || position > 2) {
            return 3;
        }
        return 2;

        // 0 1 2 3 4 -- > 2, 2, 2, 3, 3
    }
}
