package lib.promotion.res;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

/**
 * The dimen resources of the locker promotion.
 */
public final class DimenRes {
    public static final int view_pager_indicator_left_margin = R.dimen.view_pager_indicator_left_margin;
}
