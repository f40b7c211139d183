/*
 * Glide target that shows a bitmap in an ImageView as a RoundedBitmapDrawable with a corner
 * radius. The overridden callbacks defer to BitmapImageViewTarget, which calls setResource when a
 * bitmap is ready. setResource builds the drawable from a weakly held context and draws nothing if
 * that context is gone.
 */
package com.common.widgets.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.lang.ref.WeakReference;

public class RoundedBitmapTarget extends BitmapImageViewTarget {
    private WeakReference<Context> contextRef;
    /**
     * The default of 5 is kept when the constructor receives zero or a negative radius: 0 gives 5,
     * 12 gives 12.
     */
    private float cornerRadius = 5;

    public RoundedBitmapTarget(ImageView imageView, Context context, float cornerRadius) {
        super(imageView);
        // Held weakly so a pending load does not keep the context alive.
        contextRef = new WeakReference<>(context);
        if (cornerRadius > 0) {
            this.cornerRadius = cornerRadius;
        }
    }

    @Override
    public Drawable getCurrentDrawable() {
        return super.getCurrentDrawable();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
    }

    @Override
    public void onResourceReady(Bitmap resource,
                                GlideAnimation<? super Bitmap> glideAnimation) {
        super.onResourceReady(resource, glideAnimation);
    }

    @Override
    protected void setResource(Bitmap resource) {
        if (contextRef != null) {
            Context context = contextRef.get();
            // A collected context leaves the view showing whatever it showed before.
            if (context != null) {
                RoundedBitmapDrawable roundedBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // The radius is in pixels of the drawable.
                roundedBitmapDrawable.setCornerRadius(cornerRadius);
                view.setImageDrawable(roundedBitmapDrawable);
            }
        }
    }

}
