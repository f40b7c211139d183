package net.valleto.lockerview.baseview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.promotion.data.PromotionListFactory;
import lib.promotion.model.PromotionItem;
import lib.promotion.res.DrawableRes;
import lib.promotion.res.IdRes;
import app.base.util.ScreenUtils;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import net.valleto.lockerview.widget.DigitalClock;

public class BasePromotionView extends RelativeLayout {

    private View clockBlock;

    private DigitalClock weekClock;
    private DigitalClock dateClock;
    private DigitalClock timeClock;

    private ImageView background;

    public BasePromotionView(Context context) {
        super(context);
    }

    public BasePromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePromotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BasePromotionView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public static View inflatePromotion(Context context, PromotionItem item) {
        if (item == null) {
            return null;
        }
        final LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoutInflater.inflate(item.layoutResId, null, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        clockBlock = findViewById(IdRes.clock_block);

        weekClock = findViewById(IdRes.clock_week);
        dateClock = findViewById(IdRes.clock_date);
        timeClock = findViewById(IdRes.clock_time);

        background = findViewById(IdRes.background);
    }

    private PromotionItem promotion;
    private boolean promotionShown;

    public void bindPromotion(PromotionItem promotionItem) {
        if (promotionItem == null) return;

        promotionShown = true;
        promotion = promotionItem;

        setFont(getContext(), weekClock, promotion.weekFont);
        setFont(getContext(), dateClock, promotion.dateFont);
        setFont(getContext(), timeClock, promotion.timeFont);

        if (promotion.type == PromotionListFactory.PromotionType.PROMOTION_HILOCKER.ordinal()) {
            background.setImageResource(promotion.imageResId);
        } else {
            DrawableRequestBuilder<String> requestBuilder = Glide.with(getContext())
                    .load(promotion.imageUrl);
            requestBuilder.placeholder(DrawableRes.locker);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.error(DrawableRes.locker);

            requestBuilder.into(background);
        }
    }

    public static void setFont(Context context, TextView textView, String fontFileName) {
        if (context == null || textView == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(fontFileName)) {
                final Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontFileName);

                if (typeface != null) {
                    textView.setTypeface(typeface);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean laidOut;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!laidOut) {
            final int screenWidth = ScreenUtils.getScreenWidth(getContext());
            final int screenHeight = ScreenUtils.getScreenHeight(getContext());

            final int parentWidth = r - l;
            final int parentHeight = b - t;

            background.layout(
                    0 + (parentWidth - screenWidth) / 2,
                    0 + (parentHeight - screenHeight) / 2,
                    screenWidth + (parentWidth - screenWidth) / 2,
                    screenHeight + (parentHeight - screenHeight) / 2);

            scaleLayout(parentWidth, parentHeight, screenWidth, screenHeight);

            laidOut = true;
        }
    }

    public void scaleLayout(int scaleWidth, int scaleHeight, int oriWidth, int oriHeight) {
        final float weekTextSize = weekClock.getTextSize();
        final float dateTextSize = dateClock.getTextSize();
        final float timeTextSize = timeClock.getTextSize();

        final float dpToSpScale = scaleWidth / (float) oriWidth;

        weekClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, weekTextSize * dpToSpScale);
        dateClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize * dpToSpScale);
        timeClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize * dpToSpScale);

        scaleMargins(scaleWidth, scaleHeight, oriWidth, oriHeight,
                (ViewGroup.MarginLayoutParams) weekClock.getLayoutParams());
        scaleMargins(scaleWidth, scaleHeight, oriWidth, oriHeight,
                (ViewGroup.MarginLayoutParams) dateClock.getLayoutParams());
        scaleMargins(scaleWidth, scaleHeight, oriWidth, oriHeight,
                (ViewGroup.MarginLayoutParams) timeClock.getLayoutParams());
        scaleMargins(scaleWidth, scaleHeight, oriWidth, oriHeight,
                (ViewGroup.MarginLayoutParams) clockBlock.getLayoutParams());

        final View clockBoundTopLineView = findViewById(IdRes.clock_bound_top_line);
        final View clockBoundBottomLineView = findViewById(IdRes.clock_bound_bottom_line);

        if (clockBoundTopLineView != null) {
            scaleMargins(scaleWidth, scaleHeight, oriWidth, oriHeight,
                    (ViewGroup.MarginLayoutParams) clockBoundTopLineView.getLayoutParams());
        }

        if (clockBoundBottomLineView != null) {
            scaleMargins(scaleWidth, scaleHeight, oriWidth, oriHeight,
                    (ViewGroup.MarginLayoutParams) clockBoundBottomLineView.getLayoutParams());
        }
    }

    public void scaleMargins(int scaleWidth, int scaleHeight, int oriWidth, int oriHeight, ViewGroup.MarginLayoutParams marginLayoutParams) {
        final float horizontalScale = scaleWidth / (float) oriWidth;
        final float verticalScale = scaleHeight / (float) oriHeight;

        marginLayoutParams.topMargin = (int) (marginLayoutParams.topMargin * verticalScale);
        marginLayoutParams.bottomMargin = (int) (marginLayoutParams.bottomMargin * verticalScale);
        marginLayoutParams.leftMargin = (int) (marginLayoutParams.leftMargin * horizontalScale);
        marginLayoutParams.rightMargin = (int) (marginLayoutParams.rightMargin * horizontalScale);
    }
}
