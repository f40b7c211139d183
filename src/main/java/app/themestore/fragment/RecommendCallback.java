/*
 * Handles the recommendation list response for a RecommendFragment. On success, while the fragment
 * is attached, it marks the data as loaded, filters the list and appends what remains to the
 * adapter; on completion it clears the in-flight flag.
 */
package app.themestore.fragment;

import com.bralerix.plugin.request.model.Recommend;
import com.bralerix.plugin.request.model.RecommendList;
import com.bralerix.plugin.request.model.ResultData;

import java.util.List;

import app.theme.net.ThemeApi;
import retrofit2.Response;

class RecommendCallback extends ThemeApi.ApiCallback<ResultData<RecommendList>> {
    final RecommendFragment fragment;

    RecommendCallback(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<ResultData<RecommendList>> response, ResultData<RecommendList> apiResponse) {
        // A detached fragment leaves loaded false, so a later visibility hint can retry.
        if (fragment.getActivity() != null && fragment.isAdded()) {
            // loaded is set before the null checks, so an empty or malformed response still stops
            // setUserVisibleHint from requesting again.
            fragment.loaded.set(true);
            if (apiResponse == null) {
                return;
            }
            if (apiResponse.getData() == null) {
                return;
            }
            if (apiResponse.getData().getResource_list() == null) {
                return;
            }
            List<Recommend> recommends = fragment.filterRecommends(apiResponse);
            fragment.adapter.addRecommends(recommends);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Clears the in-flight flag, attached or not, so the visibility path can request again.
        fragment.loading.set(false);
    }
}
