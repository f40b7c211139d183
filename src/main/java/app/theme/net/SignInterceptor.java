/*
 * OkHttp interceptor that rewrites each outgoing request before passing it down the chain. It adds
 * the sign query parameter and the User-Agent header only when they are non-empty, and always sets
 * the charset and language headers. It then adds one of two fixed parameter sets: the keyboard set
 * when the global keyboard flag is on, otherwise the default category set unless skipDefaults is
 * true.
 */
package app.theme.net;

import android.os.Build;
import android.text.TextUtils;

import app.AdSettings;

import base.device.DeviceInfo;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.bralerix.plugin.manager.App;

import java.io.IOException;
import java.util.Locale;

public class SignInterceptor implements Interceptor {
    private static String DEFAULT_CATEGORY_KEY = "o48o-bnc";
    private final String sign;
    private final String userAgent;
    private final boolean skipDefaults;

    public SignInterceptor(String sign, String userAgent, boolean skipDefaults) {
        this.sign = sign;
        this.userAgent = userAgent;
        this.skipDefaults = skipDefaults;
    }

    // Adds the signature, headers and default query parameters to every request.
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        if (!TextUtils.isEmpty(this.sign)) {
            // addQueryParameter appends, so a URL that already carries sign gets a second one.
            urlBuilder.addQueryParameter("sign", this.sign);
        }
        if (!TextUtils.isEmpty(this.userAgent)) {
            // header replaces any existing value of that name, unlike the query parameters, which
            // are appended.
            requestBuilder.header("User-Agent", this.userAgent);
        }
        requestBuilder.header("Accept-Charset", "UTF-8");
        // Uses the Locale.toString form, such as en_US, not a hyphenated language tag.
        requestBuilder.header("Accept-Language", Locale.getDefault().toString());
        // The keyboard flag takes priority; skipDefaults is read only when the flag is off.
        if (AdSettings.keyboardMode) {
            // These parameters are added already encoded, unlike the sign added above.
            urlBuilder.addEncodedQueryParameter("country", DeviceInfo.getCountry(App.getAppContext()));
            urlBuilder.addEncodedQueryParameter("appPkgName", "com.example.inputmethod");
            // gif is 1 on API 21 and above and 0 below, so API 19 sends 0.
            urlBuilder.addEncodedQueryParameter("gif", Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? "0" : "1");
        } else if (!skipDefaults) {
            urlBuilder.addEncodedQueryParameter("categoryKey", DEFAULT_CATEGORY_KEY);
            urlBuilder.addEncodedQueryParameter("packageName", "com.ikeyboard.theme.golddiamond");
            urlBuilder.addEncodedQueryParameter("gif", Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? "0" : "1");
        }
        // The rebuilt URL replaces the original before the modified request proceeds.
        requestBuilder.url(urlBuilder.build());
        return chain.proceed(requestBuilder.build());
    }
}
