package net.valleto.prmotion;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import net.valleto.lockerview.baseview.BasePromotionView;
import net.valleto.lockerview.widget.MovingView;
import lib.promotion.model.PromotionItem;
import lib.promotion.res.IdRes;
import lib.promotion.res.LayoutRes;

/**
 * Shows one promotion tile full screen, with a finger that points at the button which opens or
 * downloads the tile's app.
 */
public class HilockerPreviewActivity extends BaseActivity {

    PromotionItem promotionItem;
    MovingView movingView;
    View targetView;

    private ValueAnimator previewAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_hilocker_preview);

        promotionItem = (PromotionItem) getIntent().getSerializableExtra("EXTRA_INFO");

        View promotionView = BasePromotionView.inflatePromotion(this, promotionItem);
        if (promotionView != null) {
            ((BasePromotionView) promotionView).bindPromotion(promotionItem);
            ((ViewGroup) findViewById(IdRes.preview_container)).addView(promotionView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        targetView = findViewById(IdRes.btn_preview);
        targetView.setOnClickListener(new PreviewButtonClickListener(this));

        movingView = findViewById(IdRes.moving_view);
        previewAnimator = ObjectAnimator.ofFloat(movingView, View.TRANSLATION_Y, 0f, -20f);
        previewAnimator.setDuration(1000);
        previewAnimator.setRepeatCount(ValueAnimator.INFINITE);
        previewAnimator.addListener(new PreviewAnimationListener(this));
        previewAnimator.start();
    }

    @Override
    protected void onDestroy() {
        previewAnimator.cancel();
        super.onDestroy();
    }
}
