package kk.octopusx.device.webview;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class UserAgentProvider {
    private static UserAgentProvider instance;
    private String userAgent;
    private Context context;

    public static UserAgentProvider getInstance() {
        if (instance == null) {
            instance = new UserAgentProvider();
        }
        return instance;
    }

    public final void init(Context context) {
        this.context = context;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = "User-Agent";
            }
        } else {
            try {
                WebView webView = new WebView(context);
                WebSettings webSettings = webView.getSettings();
                userAgent = webSettings.getUserAgentString();
            } catch (Exception e) {
                userAgent = "User-Agent";
            }
        }
    }

    public final String getUserAgent() {
        return userAgent;
    }
}
