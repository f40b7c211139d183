package lib.promotion.data;

import java.util.ArrayList;
import java.util.List;

import lib.promotion.model.PromotionItem;
import lib.promotion.res.DrawableRes;
import lib.promotion.res.LayoutRes;

public class PromotionListFactory {

    public enum PromotionType {
        PROMOTION_HILOCKER,
        PROMOTION_ONLINE
    }

    private static final String HILOCKER_PACKAGE = "com.hilocker";

    private static final int[] LAYOUTS = {LayoutRes.promotion_locker_classic, LayoutRes.promotion_locker_bound};

    /**
     * One online item per URL, paired by index with packageNames and taking the item layouts in
     * turn; with no URL, one item showing the bundled HiLocker picture.
     */
    public static List<PromotionItem> createItems(List<String> urls, List<String> packageNames) {
        List<PromotionItem> items = new ArrayList<PromotionItem>();
        if (urls == null || urls.isEmpty()) {
            PromotionItem item = new PromotionItem();
            item.type = PromotionType.PROMOTION_HILOCKER.ordinal();
            item.layoutResId = LAYOUTS[0];
            item.imageResId = DrawableRes.locker;
            item.packageName = HILOCKER_PACKAGE;
            items.add(item);
            return items;
        }
        for (int i = 0; i < urls.size(); i++) {
            PromotionItem item = new PromotionItem();
            item.type = PromotionType.PROMOTION_ONLINE.ordinal();
            item.layoutResId = LAYOUTS[i % LAYOUTS.length];
            item.imageUrl = urls.get(i);
            item.packageName = packageNames != null && i < packageNames.size()
                    ? packageNames.get(i) : HILOCKER_PACKAGE;
            items.add(item);
        }
        return items;
    }
}
