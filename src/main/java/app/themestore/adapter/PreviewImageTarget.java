/*
 * Receives the loaded preview bitmap for one ThemeRecommendAdapter holder. It applies the bitmap
 * only if the preview view still carries the position tag the load started with. Load failures
 * fall through to the base target's handling.
 */
package app.themestore.adapter;

import lib.theme.plugin.util.ImageLoader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class PreviewImageTarget extends ImageLoader.BitmapTarget<Bitmap> {
    final ThemeRecommendAdapter.ThemeViewHolder holder;
    final int position;

    PreviewImageTarget(final ThemeRecommendAdapter.ThemeViewHolder holder, final int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onLoadFailed(final Exception e, final Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(final Bitmap resource) {
        // Only apply if the view has not been rebound to another position meanwhile
        if (position == (Integer) this.holder.previewView.getTag()) {
            // Requires bind to have set an Integer tag; a null tag would throw when unboxed. With
            // a holder rebound from position 2 to 9, a late bitmap for 2 is dropped.
            this.holder.previewView.setImageBitmap(resource);
        }
    }
}
