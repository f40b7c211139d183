/*
 * On each scroll state change, records the grid's last visible position in the fragment. When
 * scrolling stops with the last adapter item visible, it calls stop() on the fragment's presenter.
 */
package app.themestore.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

class ThemeStoreScrollListener extends RecyclerView.OnScrollListener {
    final ThemeStoreFragment fragment;

    ThemeStoreScrollListener(ThemeStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int lastPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (fragment.lastVisiblePosition != lastPosition) {
            fragment.lastVisiblePosition = lastPosition;
        }
        if (fragment.adapter != null && fragment.presenter != null &&
                newState == RecyclerView.SCROLL_STATE_IDLE &&
                fragment.lastVisiblePosition + 1 == fragment.adapter.getItemCount()) {
            fragment.presenter.stop();
        }
    }
}
