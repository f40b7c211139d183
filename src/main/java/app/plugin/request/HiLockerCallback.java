/*
 * Retrofit callback for the wallpaper request. A null body, a missing image list or an empty one
 * is ignored and leaves RequestManager's stored list untouched. Otherwise the base URL and images
 * go to setHiLockers.
 */
package app.plugin.request;

import app.theme.net.ThemeApi;

import com.bralerix.plugin.request.model.HiLockerData;
import com.bralerix.plugin.request.model.HiLockerInfo;

import retrofit2.Response;

class HiLockerCallback extends ThemeApi.ApiCallback<HiLockerData<HiLockerInfo>> {
    final RequestManager owner;

    HiLockerCallback(RequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(
            Response<HiLockerData<HiLockerInfo>> response,
            HiLockerData<HiLockerInfo> body) {

        if (body == null
                || body.getImages() == null
                || body.getImages().size() == 0) {
            return;
        }

        owner.setHiLockers(body.getBase_url(), body.getImages());
    }
}
