package lib.promotion.res;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

/**
 * The drawable resources of the locker promotion.
 */
public final class DrawableRes {
    public static final int ad_mark = R.drawable.ad_mark;
    public static final int locker = R.drawable.locker;
}
