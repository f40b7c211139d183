/*
 * Writes every Glide state change (start, failure, clear and explicit drawables) to the view's
 * background. getCurrentDrawable reads the background back, so GlideAnimation.ViewAdapter
 * animations act on the background. onResourceReady skips the animation and passes the resource
 * straight to the subclass's setResource.
 */
package com.common.widgets.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Glide target that shows images as the background of a view.
 */
@SuppressWarnings("unused")
public abstract class ViewBackgroundTarget<Z> extends ViewTarget<View, Z> implements
        GlideAnimation.ViewAdapter {

    public ViewBackgroundTarget(View view) {
        super(view);
    }

    @Override
    public Drawable getCurrentDrawable() {
        return view.getBackground();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        view.setBackground(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        view.setBackground(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        view.setBackground(placeholder);
    }

    @Override
    public void onResourceReady(Z resource,
                                GlideAnimation<? super Z> glideAnimation) {
        // glideAnimation is not used, so no transition plays when the resource arrives.
        setResource(resource);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setBackground(drawable);
    }

    public abstract void setResource(Z resource);
}
