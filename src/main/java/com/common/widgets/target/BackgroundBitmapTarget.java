/*
 * Glide target that sets a loaded bitmap as a view's background, wrapped in a BitmapDrawable built
 * from the resources of a weakly held context. With the view-only constructor no context is kept,
 * so setResource does nothing; the same happens once the context has been collected.
 */
package com.common.widgets.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public class BackgroundBitmapTarget extends ViewBackgroundTarget<Bitmap> {

    private WeakReference<Context> contextRef;

    public BackgroundBitmapTarget(Context context, View view) {
        this(view);

        // The check runs after this(view), so a null context fails only once the superclass is
        // built.
        if (context == null) {
            throw new NullPointerException("context is null!");
        }
        contextRef = new WeakReference<>(context);
    }

    public BackgroundBitmapTarget(View view) {
        super(view);
    }

    @Override
    public void setResource(Bitmap resource) {
        if (contextRef != null) {
            Context context = contextRef.get();
            if (context != null) {
                view.setBackground(new BitmapDrawable(context.getResources(), resource));
            }
        }
    }
}
