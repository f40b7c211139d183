/*
 * Retrofit interface that fetches pre-category resources. The caller's key is sent as the
 * categoryKey query parameter.
 */
package app.theme.api;

import com.bralerix.plugin.request.model.RecommendList;
import com.bralerix.plugin.request.model.ResultData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PreCategoryService {
    @GET("pre-categories/resources")
    Call<ResultData<RecommendList>> getPreCategoryResources(@Query("categoryKey") String categoryKey);
}
