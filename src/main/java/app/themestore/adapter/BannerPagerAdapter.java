/*
 * Backs a ViewPager of banner pages, with one page per Item. Each page is inflated on demand,
 * shows the item's image and gets a BannerClickListener that reads the list and callback back
 * through this adapter. A null list gives zero pages. setItems ignores null and otherwise swaps
 * the list and refreshes the pager.
 */
package app.themestore.adapter;

import app.splash.ThemeFragment;
import lib.theme.plugin.util.ImageLoader;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.request.model.Item;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    List<Item> items;
    ThemeFragment callback;

    public BannerPagerAdapter(final List<Item> items, final ThemeFragment callback) {
        super();
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Each page's key object is its inflated view, so the object passed in is the view to
        // remove.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public Item getItem(final int index) {
        // Returns null outside 0 to count minus 1; with 3 items, index 3 and index -1 both give
        // null.
        if (index >= 0 && index <= this.getCount() - 1) {
            return this.items.get(index);
        }
        return null;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner_keyboard_theme, container, false);
        final Item item = this.items.get(position);
        final ImageView previewView = view.findViewById(R.id.theme_item_preview);
        previewView.setImageResource(R.drawable.transparent);
        ImageLoader.loadImage(view.getContext(), item.image, previewView);
        // The listener keeps this adapter and the position rather than the item, and looks the
        // item up at tap time.
        view.setOnClickListener(new BannerClickListener(this, position));
        container.addView(view);
        return view;
    }

    public void setItems(final List<Item> newItems) {
        if (newItems != null) {
            this.items = newItems;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // Identity check that matches instantiateItem returning the view itself as the page key.
        return view == object;
    }
}
