package kk.octopusx;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import kk.octopusx.device.OctopusUtils;
import kk.octopusx.device.webview.UserAgentProvider;

/**
 * One bid request: the slot asked for and the device it is shown on.
 */
public class OXRequest {
    private String adType;
    private String placementId;
    private String packageName;
    private String appVersion;
    private String osVersion;
    private String model;
    private String language;
    private int screenWidth;
    private int screenHeight;
    private long timestamp;
    private String mac;
    private String userAgent;

    public static OXRequest onBuild(Context context, String adType, String placementId) {
        OXRequest request = new OXRequest();
        request.adType = adType;
        request.placementId = placementId;
        request.packageName = context.getPackageName();
        try {
            request.appVersion = context.getPackageManager()
                    .getPackageInfo(request.packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            request.appVersion = "";
        }
        request.osVersion = Build.VERSION.RELEASE;
        request.model = Build.MODEL;
        request.language = Locale.getDefault().toString();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        request.screenWidth = metrics.widthPixels;
        request.screenHeight = metrics.heightPixels;
        request.timestamp = System.currentTimeMillis();
        return request;
    }

    /**
     * Reads the device details that may block (mac, location) here, on the posting thread.
     */
    public String toJson(Context context) {
        mac = OctopusUtils.getWifiMacAddress(context);
        userAgent = UserAgentProvider.getInstance().getUserAgent();
        JSONObject json = new JSONObject();
        try {
            json.put("adType", adType);
            json.put("placementId", placementId);
            json.put("packageName", packageName);
            json.put("appVersion", appVersion);
            json.put("osVersion", osVersion);
            json.put("model", model);
            json.put("language", language);
            json.put("screenWidth", screenWidth);
            json.put("screenHeight", screenHeight);
            json.put("timestamp", timestamp);
            json.put("mac", mac);
            json.put("userAgent", userAgent);
            Location location = OctopusUtils.getLastLocation(context);
            if (location != null) {
                json.put("lat", location.getLatitude());
                json.put("lon", location.getLongitude());
            }
            json.put("sign", OctopusUtils.fingerprint(this, SdkConfig.getInstance().getAppKey()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
