/*
 * Builds the Retrofit services for the theme server and a callback base that sorts each call's
 * outcome. getInstance hands out one shared ThemeApi, and each get...Service call goes through
 * getRetrofit. That method reads the base URL and sign string from the context's resources, then
 * builds or reuses one Retrofit per base URL and skipDefaults flag. Callers pass an ApiCallback
 * subclass, whose final Retrofit methods route each result to overridable hooks on the main
 * thread.
 */
package app.theme.net;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.theme.api.HiLockerService;
import app.theme.api.PreCategoryService;
import app.theme.api.ThemeService;

import com.bralerix.plugin.manager.GsonProvider;
import com.google.gson.JsonParseException;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry point to the theme server. The base URL is the string setting theme_server_url of the
 * given context; one Retrofit instance is kept per base URL and parameter mode.
 */
public class ThemeApi {
    private static final String TAG = "ThemeApi";
    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from making
     * two instances.
     */
    private static ThemeApi instance;

    /**
     * Keyed by the base URL plus "|true" or "|false". Reads and writes happen only inside the
     * synchronized getRetrofit, since HashMap itself is not thread-safe.
     */
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static synchronized ThemeApi getInstance() {
        if (instance == null) {
            instance = new ThemeApi();
        }
        return instance;
    }

    public ThemeService getThemeService(Context context) {
        return getRetrofit(context, false).create(ThemeService.class);
    }

    public PreCategoryService getRecommendService(Context context) {
        return getRetrofit(context, false).create(PreCategoryService.class);
    }

    /**
     * The wallpaper list is a plain file, so it gets no default query parameters.
     */
    public HiLockerService getHiLockerService(Context context) {
        return getRetrofit(context, true).create(HiLockerService.class);
    }

    private synchronized Retrofit getRetrofit(Context context, boolean skipDefaults) {
        String baseUrl = context.getString(R.string.theme_server_url);
        // The theme and recommend services share the "|false" instance, while the wallpaper
        // service gets the "|true" one with its own client and interceptor.
        String key = baseUrl + "|" + skipDefaults;
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            // Takes the form: package name, then "(Android <release>; <model>)" from Build.
            String userAgent = context.getPackageName() + " (Android " + Build.VERSION.RELEASE
                    + "; " + Build.MODEL + ")";
            // A connect waits up to 10 s and each read up to 15 s; a timeout fails the call with
            // an IOException, which ApiCallback routes to onNetworkError.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new SignInterceptor(context.getString(R.string.theme_server_sign),
                            userAgent, skipDefaults))
                    .build();
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    // Callbacks run on the main thread, where the callers touch their views.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create(GsonProvider.getInstance().getGson()))
                    .build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }

    /**
     * The error body the server sends with a failed status: {"code": ..., "msg": ...}.
     */
    public static class ApiError {
        public int code;
        public String msg;

        /**
         * Falls back to the HTTP status and the raw body when the body is not JSON or parses to
         * null, as a null or empty body does. A JSON body without a code field leaves code at 0.
         */
        static ApiError from(int httpCode, String errorBody) {
            ApiError error = null;
            try {
                error = GsonProvider.getInstance().getGson().fromJson(errorBody, ApiError.class);
            } catch (JsonParseException ignored) {
            }
            if (error == null) {
                error = new ApiError();
                error.code = httpCode;
                error.msg = errorBody;
            }
            return error;
        }
    }

    /**
     * Splits a call's outcome: a 2xx answer goes to onSuccess, another status to onError, a
     * network failure to onNetworkError and any other failure (e.g. an unreadable body) to
     * onFailure. onComplete and then onFinally follow every outcome.
     */
    public static class ApiCallback<T> implements Callback<T> {

        @Override
        public final void onResponse(Call<T> call, Response<T> response) {
            try {
                if (response.isSuccessful()) {
                    // body can still be null on a 2xx answer, for example a 204 with no content.
                    onSuccess(response, response.body());
                } else {
                    // The error body can be read only once, so it is read here and the same string
                    // goes to both ApiError.from and onError.
                    String errorBody = readErrorBody(response);
                    onError(response, ApiError.from(response.code(), errorBody), errorBody);
                }
                // Runs only when the hook above returned normally; onFinally runs even if a hook
                // threw.
                onComplete();
            } finally {
                onFinally();
            }
        }

        @Override
        public final void onFailure(Call<T> call, Throwable t) {
            try {
                if (t instanceof IOException) {
                    onNetworkError((IOException) t);
                } else {
                    // A failure that is not an IOException goes to the overload with a null
                    // response and the throwable's toString text.
                    onFailure(null, String.valueOf(t));
                }
                onComplete();
            } finally {
                onFinally();
            }
        }

        /**
         * Returns null when there is no error body or reading it fails, so onError and
         * ApiError.from must accept a null errorBody.
         */
        private String readErrorBody(Response<T> response) {
            ResponseBody body = response.errorBody();
            if (body == null) {
                return null;
            }
            try {
                return body.string();
            } catch (IOException e) {
                return null;
            }
        }

        public void onSuccess(Response<T> response, T body) {
        }

        public void onError(Response<T> response, ApiError error, String errorBody) {
            Log.w(TAG, "error " + response.code() + ": " + errorBody);
        }

        public void onFailure(Response<T> response, String message) {
            Log.w(TAG, "failure: " + message);
        }

        public void onNetworkError(IOException e) {
            Log.w(TAG, "network error: " + e);
        }

        public void onComplete() {
        }

        public void onFinally() {
        }
    }
}
