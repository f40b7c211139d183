package lib.promotion.res;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

/**
 * The layout resources of the locker promotion.
 */
public final class LayoutRes {
    public static final int activity_hilocker_preview = R.layout.activity_hilocker_preview;
    public static final int activity_promotion_lock = R.layout.activity_promotion_lock;
    public static final int activity_settings = R.layout.activity_settings;
    public static final int fragment_lockscreen = R.layout.fragment_lockscreen;
    public static final int promotion_locker_bound = R.layout.promotion_locker_bound;
    public static final int promotion_locker_classic = R.layout.promotion_locker_classic;
    public static final int view_view_pager_indicator = R.layout.view_view_pager_indicator;
}
