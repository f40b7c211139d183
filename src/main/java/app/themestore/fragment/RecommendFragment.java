/*
 * Shows recommendations in a three-column grid whose list is fetched once per fragment. Two
 * AtomicBooleans coordinate with RecommendCallback. loading is claimed by compareAndSet before
 * each request and cleared in the callback's onComplete. loaded is set once a response arrives
 * while the fragment is attached. Requests start from setUserVisibleHint when the page becomes
 * visible, or right away in onInitViews for content types 3 and 4.
 */
package app.themestore.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.request.model.Recommend;
import com.bralerix.plugin.request.model.RecommendList;
import com.bralerix.plugin.request.model.ResultData;
import com.bralerix.plugin.themestore.widget.SpaceItemDecoration;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.splash.BaseFragment;
import app.theme.catalog.ThemeCatalog;
import app.themestore.adapter.LauncherRecommendAdapter;

public class RecommendFragment extends BaseFragment {

    private RecyclerView recyclerView;
    LauncherRecommendAdapter adapter;
    /**
     * Set true by RecommendCallback on a successful response while attached; once it is true,
     * visibility hints no longer fetch.
     */
    AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * True while a request is in flight; compareAndSet(false, true) lets only one caller start it.
     */
    AtomicBoolean loading = new AtomicBoolean(false);

    private void loadRecommendations() {
        ThemeCatalog.INSTANCE.fetchRecommendList(new RecommendCallback(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The loaded check comes first, so compareAndSet does not claim the flag when data is
        // already there.
        if (isVisibleToUser && !loaded.get() && loading.compareAndSet(false, true)) {
            loadRecommendations();
        }
    }

    public static RecommendFragment newInstance(int type) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putInt("content_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theme_store;
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        int type = getArguments().getInt("content_type");
        recyclerView = (RecyclerView) findView(R.id.rv_content_themes);
        adapter = new LauncherRecommendAdapter(type);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addItemDecoration(new SpaceItemDecoration(3, (int) getResources().getDimension(R.dimen.theme_store_item_margin)));
        // Types 3 and 4 load at once, through the same loading guard as a visibility hint.
        if ((type == 3 || type == 4) && loading.compareAndSet(false, true)) {
            loadRecommendations();
        }
    }

    /**
     * Removes, in place, every entry whose package name is in the catalog's launcher theme set,
     * then returns that same list, so the response's own list is changed. Example: [a, b, c] with
     * b in the set becomes [a, c].
     */
    List<Recommend> filterRecommends(ResultData<RecommendList> apiResponse) {
        Set<String> themes = ThemeCatalog.INSTANCE.getLauncherThemePackages();
        List<Recommend> recommends = apiResponse.getData().getResource_list();
        Iterator<Recommend> it = recommends.iterator();
        while (it.hasNext()) {
            Recommend recommend = it.next();
            if (themes.contains(recommend.getPkg_name())) {
                it.remove();
            }
        }
        return recommends;
    }
}
