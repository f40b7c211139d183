/*
 * Retrofit interface for the theme endpoints. Each method returns an unexecuted Call that the
 * caller runs with enqueue or execute.
 */
package app.theme.api;

import com.bralerix.plugin.request.model.Item;
import com.bralerix.plugin.request.model.RecommendList;
import com.bralerix.plugin.request.model.ResourceList;
import com.bralerix.plugin.request.model.ResultData;
import com.bralerix.plugin.request.model.ThemeList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ThemeService {
    @GET("recommend/themes")
    Call<ResultData<ResourceList>> getRecommendedThemes();

    @GET("categories/{key}/resources")
    Call<ResultData<RecommendList>> getCategoryResources(@Path("key") String categoryKey);

    @GET("pre-resource/theme")
    Call<ResultData<Item>> getPreResourceTheme(@Query("themeKey") String themeKey);

    @GET("themes/themeList")
    Call<ResultData<ThemeList>> getThemeList(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum);
}
