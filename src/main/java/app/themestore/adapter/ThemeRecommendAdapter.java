/*
 * Shows recommended themes and keeps running counts of impressions and clicks. Each bind bumps the
 * impression counter and reports it, and ItemClickListener bumps clickCount. Previews load through
 * PreviewImageTarget, which checks the tag set in bind so a recycled holder ignores stale bitmaps.
 * Items are only ever appended.
 */
package app.themestore.adapter;

import app.themestore.core.ThemeItemTracker;
import lib.theme.plugin.util.ImageLoader;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.request.model.Item;

import java.util.ArrayList;
import java.util.List;

public class ThemeRecommendAdapter extends RecyclerView.Adapter {
    private List<Item> items;
    /**
     * Counts binds rather than distinct items, so scrolling back to a position counts it again.
     */
    private int impressionCount;
    /**
     * Package-visible so ItemClickListener can increment it through the holder's adapter
     * reference.
     */
    int clickCount;

    public ThemeRecommendAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((ThemeViewHolder)holder).bind(this.items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_store_theme_recommend, parent, false));
    }

    public void addItems(final List<Item> newItems) {
        // Read before appending, so it is the first new position.
        final int startIndex = this.getItemCount();
        this.items.addAll(newItems);
        // Only the appended range is notified as inserted; with 4 existing and 3 new items this
        // covers positions 4 to 6.
        this.notifyItemRangeInserted(startIndex, newItems.size());
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {
        // Gives the click listener access to the owning adapter
        final ThemeRecommendAdapter adapter = ThemeRecommendAdapter.this;
        ImageView previewView;
        private ImageView downloadView;

        public ThemeViewHolder(final View itemView) {
            super(itemView);
            this.previewView = itemView.findViewById(R.id.theme_item_preview);
            this.downloadView = itemView.findViewById(R.id.iv_download);
            // Done once here, since bind never hides the icon.
            this.downloadView.setVisibility(View.VISIBLE);
        }

        public void bind(final Item item, final int position) {
            // Shared across all holders; with two binds, the second impression is reported with
            // count 2.
            impressionCount++;
            ThemeItemTracker.trackThemeImpression(item, position, impressionCount);
            this.previewView.setImageResource(R.drawable.transparent);
            // Must precede loadBitmap, because the target compares this tag when the bitmap
            // arrives.
            this.previewView.setTag(position);
            ImageLoader.loadBitmap(this.itemView.getContext(), item.image, new PreviewImageTarget(this, position));
            this.itemView.setOnClickListener(new ItemClickListener(this, item, position));
        }
    }
}
