/*
 * Grid of launcher recommends. The list only grows through addRecommends, and each bind shows a
 * GIF or a still preview. The preview image gets a RecommendDownloadListener that reaches back
 * through the holder to this adapter's content type when tapped.
 */
package app.themestore.adapter;

import lib.theme.plugin.util.ImageLoader;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.request.model.Recommend;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher recommends shown in a grid; the content type is kept only to build download referrers.
 */
public class LauncherRecommendAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty and is never replaced, so getItemCount never sees null.
     */
    public List<Recommend> recommends;
    int contentType;

    public LauncherRecommendAdapter(final int contentType) {
        this.contentType = contentType;
        this.recommends = new ArrayList<Recommend>();
    }

    @Override
    public int getItemCount() {
        return this.recommends.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((LauncherViewHolder)holder).bind(this.recommends.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new LauncherViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_store_launcher, parent, false));
    }

    /**
     * Appends and refreshes the whole list; passing null throws from ArrayList.addAll before any
     * notification.
     */
    public void addRecommends(final List<Recommend> newRecommends) {
        this.recommends.addAll(newRecommends);
        this.notifyDataSetChanged();
    }

    class LauncherViewHolder extends RecyclerView.ViewHolder {
        // Gives the click listener access to the owning adapter
        final LauncherRecommendAdapter adapter = LauncherRecommendAdapter.this;
        ImageView previewView;
        ImageView downloadView;


        public LauncherViewHolder(final View itemView) {
            super(itemView);
            this.previewView = itemView.findViewById(R.id.theme_item_preview);
            this.downloadView = itemView.findViewById(R.id.iv_download);
        }

        public void bind(final Recommend recommend, final int position) {
            // Set on every bind, so a recycled holder always shows the download icon.
            downloadView.setVisibility(View.VISIBLE);
            // Clears the previous recommend's picture before the new one is requested.
            previewView.setImageResource(R.drawable.transparent);
            // An animated preview is preferred; an empty or null GIF URL falls back to the still
            // image from getImg().
            if (!TextUtils.isEmpty(recommend.imgPreviewGif)) {
                ImageLoader.loadGif(previewView.getContext(), recommend.imgPreviewGif, previewView);
            } else {
                ImageLoader.loadImage(previewView.getContext(), recommend.getImg(), previewView);
            }
            // Only the preview image is clickable. A fresh listener on each bind keeps a recycled
            // holder pointing at its current recommend.
            previewView.setOnClickListener(new RecommendDownloadListener(this, recommend));
        }
    }
}
