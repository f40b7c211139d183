package lib.promotion.res;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

/**
 * The id resources of the locker promotion.
 */
public final class IdRes {
    public static final int background = R.id.background;
    public static final int btn_back = R.id.btn_back;
    public static final int btn_battry = R.id.btn_battry;
    public static final int btn_preview = R.id.btn_preview;
    public static final int btn_promotion = R.id.btn_promotion;
    public static final int btn_setting = R.id.btn_setting;
    public static final int clock_block = R.id.clock_block;
    public static final int clock_bound_bottom_line = R.id.clock_bound_bottom_line;
    public static final int clock_bound_top_line = R.id.clock_bound_top_line;
    public static final int clock_date = R.id.clock_date;
    public static final int clock_time = R.id.clock_time;
    public static final int clock_week = R.id.clock_week;
    public static final int finger = R.id.finger;
    public static final int moving_view = R.id.moving_view;
    public static final int notification_tool_switch_btn = R.id.notification_tool_switch_btn;
    public static final int preview_container = R.id.preview_container;
    public static final int recycler_view_view_pager = R.id.recycler_view_view_pager;
    public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
    public static final int view_pager_indicator_container = R.id.view_pager_indicator_container;
}
