/*
 * Posted by the promotion activity's pull-to-refresh. It gives the page's RecyclerView a new
 * PromotionAdapter built from the activity's current lists, using the app lists for position 0 and
 * the image lists for any other position, and then stops the refresh spinner.
 */
package net.valleto.prmotion;

import android.support.v7.widget.RecyclerView;

import lib.promotion.data.PromotionListFactory;

class RefreshLoader implements Runnable {
    final int position;
    final RecyclerView view;
    final LockerPromotionActivity activity;

    RefreshLoader(LockerPromotionActivity lockerPromotionActivity, int position, RecyclerView recyclerView) {
        activity = lockerPromotionActivity;
        this.position = position;
        view = recyclerView;
    }

    @Override
    public void run() {
        if (position == 0) {
            view.setAdapter(new PromotionAdapter(PromotionListFactory.createItems(activity.appUrls, activity.appPkgNames), activity));
        } else {
            view.setAdapter(new PromotionAdapter(PromotionListFactory.createItems(activity.imageUrls, activity.imagePkgNames), activity));
        }
        activity.swipeRefresh.setRefreshing(false);
    }
}
