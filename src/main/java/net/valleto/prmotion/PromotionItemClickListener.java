package net.valleto.prmotion;

import android.view.View;

class PromotionItemClickListener implements View.OnClickListener {
    final PromotionAdapter adapter;
    final PromotionAdapter.PromotionViewHolder holder;

    PromotionItemClickListener(PromotionAdapter promotionAdapter, PromotionAdapter.PromotionViewHolder viewHolder) {
        adapter = promotionAdapter;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(holder.item);
    }
}
