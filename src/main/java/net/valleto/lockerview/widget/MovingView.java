package net.valleto.lockerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The hint image of the preview that is moved onto its target.
 */
public class MovingView extends ImageView {

    public MovingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void moveBy(int dx, int dy) {
        offsetLeftAndRight(dx);
        offsetTopAndBottom(dy);
    }
}
