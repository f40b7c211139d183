/*
 * Retrofit callback for the recommendation request. A non-empty resource list replaces
 * RequestManager's stored recommends. A null body, null data, a null list or an empty list returns
 * early, so the earlier list survives.
 */
package app.plugin.request;

import app.theme.net.ThemeApi;

import com.bralerix.plugin.request.model.RecommendList;
import com.bralerix.plugin.request.model.ResultData;

import java.io.IOException;

import retrofit2.Response;

class RecommendCallback extends ThemeApi.ApiCallback<ResultData<RecommendList>> {
    final RequestManager owner;

    RecommendCallback(RequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response<ResultData<RecommendList>> response, ResultData<RecommendList>
            body) {
        if (body == null
                || body.getData() == null
                || body.getData().getResource_list() == null
                || body.getData().getResource_list().size() == 0) {
            return;
        }

        owner.setRecommends(body.getData().getResource_list());
    }

    /**
     * The error, failure and network-error overrides only delegate to ThemeApi.ApiCallback, so
     * they keep its default handling.
     */
    @Override
    public void onError(Response<ResultData<RecommendList>> response, ThemeApi.ApiError error,
                        String errorBody) {
        super.onError(response, error, errorBody);
    }

    @Override
    public void onFailure(Response<ResultData<RecommendList>> response, String message) {
        super.onFailure(response, message);
    }

    @Override
    public void onNetworkError(IOException e) {
        super.onNetworkError(e);
    }
}
