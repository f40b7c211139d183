/*
 * Tells a GridLayoutManager how many columns each position occupies, based on the adapter's view
 * type. ThemeGridAdapter installs it when attached to a grid, so the header fills a row.
 */
package app.themestore.adapter;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ThemeGridAdapter adapter;
    final GridLayoutManager layoutManager;

    GridSpanSizeLookup(final ThemeGridAdapter adapter, final GridLayoutManager layoutManager) {
        super();
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    // The header spans the full row, every other item takes one cell
    @Override
    public int getSpanSize(final int position) {
        final int itemViewType = this.adapter.getItemViewType(position);
        if (itemViewType == 0) {
            // With a span count of 3, the header takes all 3 cells and each theme cell takes 1.
            return this.layoutManager.getSpanCount();
        }
        return 1;
    }
}
