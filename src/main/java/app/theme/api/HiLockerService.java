/*
 * Retrofit interface with one GET for a wallpaper list, resolved against the base URL the client
 * is built with.
 */
package app.theme.api;

import com.bralerix.plugin.request.model.HiLockerData;
import com.bralerix.plugin.request.model.HiLockerInfo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface HiLockerService {
    @GET("locker/hilocker_wallpaper_prefix.json")
    Call<HiLockerData<HiLockerInfo>> getHiLockerWallpapers();
}
