/*
 * Draws a button with a shine image that sweeps across its face. shineX is the image's left edge,
 * painted over the normal button content on each onDraw; it starts one image width left of the
 * button so nothing shows at first. startFlash runs a 1450 ms ValueAnimator whose
 * FlashUpdateListener and FlashRepeatListener receive this button, and onSizeChanged keeps
 * travelDistance equal to the full path from fully off the left edge to fully off the right.
 * running is set by startFlash and cleared when the view leaves its window.
 */
package com.bralerix.plugin.cleaner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

public class FlashButton extends android.support.v7.widget.AppCompatButton {

    Bitmap shineBitmap;
    float shineX;
    private Paint paint;
    float travelDistance;

    /**
     * Copied into each animator when startFlash builds it, so setRepeatCount only affects flashes
     * started afterwards.
     */
    private int repeatCount = ValueAnimator.INFINITE;
    boolean running;

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        Drawable shineDrawable = context.getResources().getDrawable(R.drawable.mg);
        shineBitmap = toBitmap(shineDrawable);
        shineX = -shineBitmap.getWidth();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(shineBitmap, shineX, 0, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            // From -imageWidth to width + imageWidth is 2 * imageWidth + width, e.g. a 60 px image
            // on a 300 px button travels 420 px; zero sizes keep the previous distance.
            travelDistance = shineBitmap.getWidth() * 2 + w;
        }
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached button stops its flash at the next repeat.
        running = false;
    }

    /**
     * Each call builds and starts a new animator, so calling it again while one is running runs
     * two flashes at once.
     */
    public void startFlash() {
        running = true;

        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.addUpdateListener(new FlashUpdateListener(this));
        va.addListener(new FlashRepeatListener(this));
        va.setRepeatCount(repeatCount);
        va.setRepeatMode(ValueAnimator.RESTART);
        va.setDuration(1450).setInterpolator(new LinearInterpolator());
        va.start();
    }

    /**
     * A BitmapDrawable yields its own bitmap; any other drawable is drawn into a new bitmap of its
     * intrinsic size, kept as ARGB_8888 when it has transparency and RGB_565 when opaque. A
     * drawable with no intrinsic size reports -1, which createBitmap rejects.
     */
    public Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Render the drawable into a new bitmap of its intrinsic size
            Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ?
                    Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
