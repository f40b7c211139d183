/*
 * Callback that receives the PromotionItem of a clicked promotion cell.
 */
package net.valleto.prmotion;

import lib.promotion.model.PromotionItem;

public interface PromotionClickListener {
    void onItemClick(PromotionItem item);
}
