/*
 * Grid of theme items with an optional header view at position 0. View type 0 marks the header and
 * 1 marks every item, and item positions shift by one while a header is set. On attach to a
 * GridLayoutManager it installs GridSpanSizeLookup so the header spans the row. Item cells show a
 * preview and open the market through DownloadClickListener. The header view is used as given and
 * never bound.
 */
package app.themestore.adapter;

import lib.theme.plugin.util.ImageLoader;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.request.model.Item;

import java.util.List;

public class ThemeGridAdapter extends RecyclerView.Adapter {
    private List<Item> items;
    private View headerView;

    @Override
    public int getItemCount() {
        // A null list counts as empty; 5 items plus a header gives 6 positions.
        int itemCount = 0;
        if (this.items != null) {
            itemCount = this.items.size();
        }
        if (this.headerView != null) {
            return itemCount + 1;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(final int position) {
        // With no header, every position, including 0, is a theme cell.
        if (this.headerView == null) {
            return 1;
        }
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers get no span lookup, so the header is laid out like any cell.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, gridLayoutManager));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The header holder has no preview or download views, so binding it would fail.
        if (this.getItemViewType(position) == 0) {
            return;
        }
        // With a header, position 3 maps to list index 2; without one, it maps to 3.
        int index = this.headerView == null ? position : position - 1;
        ((GridViewHolder)holder).bind(this.items.get(index), index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The header holder wraps the caller's view directly, so that view must not already have a
        // parent.
        if (this.headerView != null && viewType == 0) {
            return new GridViewHolder(this.headerView);
        }
        return new GridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_store_theme_recommend, parent, false));
    }

    public void setHeaderView(final View headerView) {
        // Reports an insert at 0 rather than a full refresh, which matches a header being added
        // where none was.
        this.headerView = headerView;
        this.notifyItemInserted(0);
    }

    public void setItems(final List<Item> newItems) {
        // May be null, which getItemCount treats as an empty list.
        this.items = newItems;
        this.notifyDataSetChanged();
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        private ImageView previewView;
        private ImageView downloadView;

        public GridViewHolder(final View itemView) {
            super(itemView);
            // The header holder skips the lookups, so its image fields stay null; bind is never
            // reached for it.
            if (itemView == headerView) {
                return;
            }
            this.previewView = itemView.findViewById(R.id.theme_item_preview);
            this.downloadView = itemView.findViewById(R.id.iv_download);
        }

        public void bind(final Item item, final int position) {
            this.downloadView.setVisibility(View.VISIBLE);
            this.previewView.setImageResource(R.drawable.transparent);
            ImageLoader.loadImage(this.itemView.getContext(), item.image, this.previewView);
            // A new listener on each bind keeps a recycled cell tied to its current item.
            this.itemView.setOnClickListener(new DownloadClickListener(this, item));
        }
    }
}
