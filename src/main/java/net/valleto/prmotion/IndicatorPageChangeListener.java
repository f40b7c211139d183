package net.valleto.prmotion;

import android.support.v4.view.ViewPager;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
    final LockerPromotionActivity activity;

    IndicatorPageChangeListener(LockerPromotionActivity lockerPromotionActivity) {
        activity = lockerPromotionActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LockerPromotionActivity.dispatchHighlightIndicator(activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
