/*
 * Process-wide holder for two background requests and their results. fetchRecommends and
 * fetchHiLockers enqueue Retrofit calls whose callbacks write back through setRecommends and
 * setHiLockers. Every enqueued call is kept in calls, so cancelRequests can cancel them together.
 * Each result list is locked on its own monitor while it is replaced.
 */
package app.plugin.request;

import android.text.TextUtils;

import app.theme.net.ThemeApi;

import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.request.model.HiLockerData;
import com.bralerix.plugin.request.model.HiLockerInfo;
import com.bralerix.plugin.request.model.Recommend;
import com.bralerix.plugin.request.model.RecommendList;
import com.bralerix.plugin.request.model.ResultData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RequestManager {
    private static RequestManager instance;

    private final List<Call> calls = new ArrayList<>();

    private final List<Recommend> recommends = new ArrayList<>();
    private final List<HiLockerInfo> hiLockers = new ArrayList<>();

    /**
     * Creates the single instance lazily; synchronized so that two first callers cannot create two
     * instances.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Null entries are skipped, and cancelCall decides for each call whether cancel is needed.
     */
    private void cancelAllCalls() {
        if (calls.size() > 0) {
            for (Call call : calls) {
                if (call == null) {
                    continue;
                }
                cancelCall(call);
            }
        }
    }

    public void fetchRecommends() {
        Call<ResultData<RecommendList>> call = ThemeApi.getInstance()
                .getRecommendService(App.getAppContext()).getPreCategoryResources("7c9x1tr_4t");
        call.enqueue(new RecommendCallback(this));
        track(call);
    }

    public void cancelRequests() {
        cancelAllCalls();
    }

    public void fetchHiLockers() {
        final Call<HiLockerData<HiLockerInfo>> call = ThemeApi.getInstance()
                .getHiLockerService(App.getAppContext()).getHiLockerWallpapers();
        call.enqueue(new HiLockerCallback(this));
        track(call);
    }

    /**
     * Only calls already executed and not yet canceled get cancel(). Retrofit counts an enqueued
     * call as executed, so each tracked call qualifies unless it was already canceled.
     */
    private void cancelCall(Call call) {
        if (call.isExecuted()) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
    }


    /**
     * Replaces the list rather than appending to it; a null list just empties it.
     */
    final void setRecommends(List<Recommend> list) {
        synchronized (recommends) {
            recommends.clear();
            if (list != null) {
                recommends.addAll(list);
            }
        }
    }

    /**
     * Null entries are skipped. Each remaining entry's image URL gets baseUrl as a prefix when
     * baseUrl is non-empty, e.g. base b/ and image x.jpg become b/x.jpg. The entries are changed
     * in place.
     */
    final void setHiLockers(String baseUrl, List<HiLockerInfo> list) {
        synchronized (hiLockers) {
            hiLockers.clear();
            if (list != null) {
                for (HiLockerInfo data : list) {
                    if (data == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(baseUrl)) {
                        data.setImage_url(baseUrl + data.getImage_url());
                    }
                    hiLockers.add(data);
                }
            }
        }
    }

    protected void track(Call call) {
        calls.add(call);
    }
}
