/*
 * Handles a tap on a recommended theme. It bumps the owning adapter's click counter and reports
 * the click with the item's position and that running count. It then starts the detail screen for
 * the item from the tapped view's context and reports the open.
 */
package app.themestore.adapter;

import app.themestore.core.ThemeItemTracker;

import android.content.Intent;
import android.view.View;

import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.request.model.Item;
import com.bralerix.plugin.themestore.activity.ThemeStoreThemeDetailActivity;

class ItemClickListener implements View.OnClickListener {
    final Item item;
    final ThemeRecommendAdapter.ThemeViewHolder holder;
    final int position;


    ItemClickListener(final ThemeRecommendAdapter.ThemeViewHolder holder, final Item item, final int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // The counter lives on the adapter, so it counts taps across all holders; the first tap is
        // reported as 1.
        this.holder.adapter.clickCount++;
        ThemeItemTracker.trackThemeClick(this.item, this.position, this.holder.adapter.clickCount);
        final Intent intent = ThemeStoreThemeDetailActivity.createIntent(App.getAppContext(), this.item);
        view.getContext().startActivity(intent);
        ThemeItemTracker.trackThemeOpen(this.item);
    }
}
