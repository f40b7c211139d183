/*
 * Shows theme items in a two-column grid fed by a Playback presenter. The constructor builds a
 * ThemeListPresenter with this fragment. presenter is assigned only in setPlayback, and
 * onInitViews and onResume use it without a null check, so it must be set before they run. Items
 * arrive through onItemsLoaded and are appended to the adapter. ThemeStoreScrollListener reads
 * lastVisiblePosition, adapter and presenter to call stop() once the list settles on its last
 * item.
 */
package app.themestore.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.request.model.Item;
import com.bralerix.plugin.themestore.widget.SpaceItemDecoration;

import app.plugin.themelist.ThemeListPresenter;
import app.splash.BaseFragment;
import app.theme.callback.ItemListener;
import app.theme.callback.Playback;
import app.themestore.adapter.ThemeRecommendAdapter;

import java.util.List;

public class ThemeStoreFragment extends BaseFragment implements ItemListener {
    private RecyclerView recyclerView;
    Playback presenter;
    ThemeRecommendAdapter adapter;
    /**
     * Last visible adapter position, written by the scroll listener on each scroll state change.
     */
    int lastVisiblePosition;
    private RecyclerView.OnScrollListener scrollListener = new ThemeStoreScrollListener(this);

    /**
     * Create a new instance of the fragment
     *
     * @return a new instance of the fragment
     */
    public static ThemeStoreFragment newInstance() {
        return new ThemeStoreFragment();
    }

    public ThemeStoreFragment() {
        // The new presenter is not stored here; the presenter field is assigned only when
        // setPlayback is called.
        new ThemeListPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener so it stops calling into this fragment after its views are
        // destroyed.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theme_store;
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findView(R.id.rv_content_themes);
        adapter = new ThemeRecommendAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, (int) getResources().getDimension(R.dimen.theme_store_item_margin)));
        recyclerView.addOnScrollListener(scrollListener);
        presenter.start();
    }

    // ========= ItemListener ======================================================================
    @Override
    public void setPlayback(Playback playback) {
        this.presenter = playback;
    }

    @Override
    public void onItemsLoaded(List<Item> items) {
        adapter.addItems(items);
    }

}
