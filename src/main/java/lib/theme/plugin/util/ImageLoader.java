package lib.theme.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Image loads through Glide.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadGif(Context context, String url, ImageView view) {
        Glide.with(context).load(url).asGif().into(view);
    }

    public static void loadBitmap(Context context, String url, BitmapTarget<Bitmap> target) {
        Glide.with(context).load(url).asBitmap().into(target);
    }

    /**
     * A target that is told only the loaded resource.
     */
    public abstract static class BitmapTarget<T> extends SimpleTarget<T> {

        public abstract void onResourceReady(T resource);

        @Override
        public void onResourceReady(T resource, GlideAnimation<? super T> glideAnimation) {
            onResourceReady(resource);
        }
    }
}
