/*
 * RecyclerView adapter that shows each PromotionItem in an inflated RelativeLayout cell. The cell
 * holds a BasePromotionView for the item and an ad-mark image in its bottom-right corner. Cell
 * sizes come from the parent RecyclerView's measured size, read when holders are created:
 * positions 0-2 get short cells a third of the width wide, and later positions get taller cells
 * half the width wide, matching the grid's span sizes. Each cell's click goes through a
 * PromotionItemClickListener built with this adapter and the holder.
 */
package net.valleto.prmotion;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import net.valleto.lockerview.baseview.BasePromotionView;
import lib.promotion.model.PromotionItem;
import lib.promotion.res.DrawableRes;
import lib.promotion.res.LayoutRes;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder> {

    private final List<PromotionItem> items;
    /**
     * Updated from the parent's measured size each time a holder is created; onBindViewHolder
     * derives cell sizes from these values.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Receives item clicks through PromotionItemClickListener.
     */
    final PromotionClickListener listener;


    public PromotionAdapter(List<PromotionItem> items, PromotionClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final PromotionViewHolder holder, int position) {
        // The item and click listener are refreshed on every bind; the layout below is built again
        // when a recycled holder shows another item.
        holder.setBound(holder.isBound() && holder.item == items.get(position));
        holder.item = items.get(position);
        holder.container.setOnClickListener(new PromotionItemClickListener(this,
                holder));
        // Layout and child views are built once per holder and item.
        if (holder.isBound()) {
            return;
        }
        //1 layout int ,去除边距
        ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
        int margin = lps.leftMargin;
        int bottomMargin = lps.bottomMargin;
        // Example for the first type: a parent 1920 high and 1080 wide with margins of 10 gives a
        // height of (1920 - 40) * 0.42 = 789.6, cast to 789, and a width of (1080 - 60) / 3 = 340.
        if (viewTypeFirst == getItemViewType(position)) {
            double tempHeight = (screenHeight - 4 * bottomMargin) * 0.42;
            int tempWidths = (screenWidth - 6 * margin) / 3;
            lps.height = (int) tempHeight;
            lps.width = tempWidths;
        } else if (viewTypeOther == getItemViewType(position)) {
            // The same numbers for the other type give a height of 1880 * 0.58 = 1090.4, cast to
            // 1090, and a width of (1080 - 40) / 2 = 520. The 0.42 and 0.58 shares add up to the
            // whole height left after four bottom margins.
            double tempHeight = (screenHeight - 4 * bottomMargin) * 0.58;
            int tempWidths = (screenWidth - 4 * margin) / 2;
            lps.height = (int) tempHeight;
            lps.width = tempWidths;
        }
        holder.container.setLayoutParams(lps);

        //2 BasePromotionView add to holder.container
        BasePromotionView promotionView = (BasePromotionView) BasePromotionView.inflatePromotion(holder.container.getContext(), holder.item);
        ImageView ivMark = new ImageView(holder.container.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivMark.setLayoutParams(layoutParams);
        ivMark.setBackgroundResource(DrawableRes.ad_mark);
        promotionView.bindPromotion(holder.item);
        // Clears whatever the recycled cell held, so only the new promotion view and the mark
        // remain. The promotion view fills the cell, and the mark, added last, draws above it at
        // the bottom right.
        holder.container.removeAllViews();
        holder.container.addView(promotionView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.container.addView(ivMark);
        holder.setBound(true);
    }

    private int viewTypeFirst = 1;
    private int viewTypeOther = 2;

    /**
     * Positions 0, 1 and 2 give viewTypeFirst (1) and every other position gives viewTypeOther
     * (2). This split must match PromotionSpanSizeLookup, which gives the same three positions two
     * spans each.
     */
    @Override
    public int getItemViewType(int position) {
        // 0, 1, 2 横排，3, 4是其它
        if (position != 0 && position != 1 && position != 2) {
            return viewTypeOther;
        }
        return viewTypeFirst;
    }

    @Override
    public PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.fragment_lockscreen, parent, false);

        // Read on every holder creation, so the stored size follows the parent's latest measure.
        // Passing the parent to inflate with attachToRoot false supplies layout params but leaves
        // attaching to RecyclerView.
        screenHeight = parent.getMeasuredHeight();
        screenWidth = parent.getMeasuredWidth();
        return new PromotionViewHolder(view);
    }

    /**
     * Keeps the cell, the item it last showed, and whether the cell's children were built for that
     * item.
     */
    public class PromotionViewHolder extends RecyclerView.ViewHolder {
        public boolean bound;
        public PromotionItem item;
        public final RelativeLayout container;

        public PromotionViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view;
        }

        public boolean isBound() {
            return bound;
        }

        @Override
        public String toString() {
            return super.toString() + "'";
        }

        public void setBound(boolean bound) {
            this.bound = bound;
        }
    }


}
