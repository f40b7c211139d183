package app.theme.net;

import android.os.Build;
import android.text.TextUtils;

import app.AdSettings;

import base.device.DeviceInfo;

import c.D;
import c.E;
import c.L;
import c.Q;

import com.bralerix.plugin.manager.App;

import java.io.IOException;
import java.util.Locale;

/**
 * Interceptor that decorates each outgoing request before it is passed down the chain.
 */
public class SignInterceptor implements E {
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
    public Q a(E.a_2 chain) throws IOException {
        L request = chain.request();
        L.a_2 requestBuilder = request.f();
        D.a_2 urlBuilder = request.g().i();
        // Empty or null sign and user agent are skipped rather than sent blank.
        if (!TextUtils.isEmpty(this.sign)) {
            urlBuilder.a("sign", this.sign);
        }
        if (!TextUtils.isEmpty(this.userAgent)) {
            requestBuilder.a("User-Agent", this.userAgent);
        }
        requestBuilder.a("Accept-Charset", "UTF-8");
        requestBuilder.a("Accept-Language", Locale.getDefault().toString());
        String gifKey;
        // Keyboard mode overrides skipDefaults: its parameters are added even when skipDefaults is
        // true.
        if (AdSettings.keyboardMode) {
            // These parameters are added with b, unlike the sign added with a above.
            urlBuilder.b("country", DeviceInfo.getCountry(App.getAppContext()));
            urlBuilder.b("appPkgName", "com.example.inputmethod");
            gifKey = "gif";
            // The gif flag is "0" below API level 21 and "1" from 21 on.
            String gifValue = Build.VERSION.SDK_INT < 21 ? "0" : "1";
            urlBuilder.b(gifKey, gifValue);
        } else if (!skipDefaults) {
            urlBuilder.b("categoryKey", DEFAULT_CATEGORY_KEY);
            urlBuilder.b("packageName", "com.ikeyboard.theme.golddiamond");
            urlBuilder.b("gif", Build.VERSION.SDK_INT < 21 ? "0" : "1");
        }
        // The rebuilt URL must be set on the builder before the request is built, or the added
        // parameters are lost.
        requestBuilder.a(urlBuilder.a());
        return chain.a(requestBuilder.a());
    }
}
