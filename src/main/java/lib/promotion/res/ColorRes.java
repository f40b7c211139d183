package lib.promotion.res;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

/**
 * The color resources of the locker promotion.
 */
public final class ColorRes {
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int hilock_promotion_btn = R.color.hilock_promotion_btn;
}
