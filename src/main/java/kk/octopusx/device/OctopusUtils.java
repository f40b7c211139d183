package kk.octopusx.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class OctopusUtils {
    private static final char[] HEX_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] HEX_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String fingerprint(Object object, String appKey) {
        StringBuilder stringBuilder = new StringBuilder();
        final Map<String, String> fieldMap = new TreeMap<>();
        try {
            for (Field declaredField : object.getClass().getDeclaredFields()) {
                final String fieldName = declaredField.getName();
                declaredField.setAccessible(true);
                Object fieldValue = declaredField.get(object);
                if (fieldValue != null) {
                    fieldMap.put(fieldName, String.valueOf(fieldValue));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        for (Map.Entry<String, String> fieldItem : fieldMap.entrySet()) {
            stringBuilder.append(fieldItem.getKey());
            stringBuilder.append(fieldItem.getValue());
        }
        String data = stringBuilder.append(appKey).toString();
        byte[] bytes = data.getBytes(Charset.forName("UTF-8"));
        MessageDigest digest = getDigest("MD5");
        byte[] hash = digest.digest(bytes);
        char[] digits = toHex(hash, HEX_LOWER);
        return new String(digits);
    }

    public static String getWifiMacAddress(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();

        // A placeholder address was reported; read the real one from the interface or sysfs
        if (info != null && "02:00:00:00:00:00".equals(info.getMacAddress())) {
            try {
                String mac = getInterfaceMac();
                if (mac != null) {
                    return mac;
                }

                int wifiState = manager.getWifiState();
                manager.setWifiEnabled(true);
                try {
                    File file = new File("/sys/class/net/wlan0/address");
                    FileInputStream stream = new FileInputStream(file);
                    String address = readStream(stream);
                    stream.close();
                    return address;
                } finally {
                    manager.setWifiEnabled(WifiManager.WIFI_STATE_ENABLED == wifiState);
                }
            } catch (Exception e) {

                return "02:00:00:00:00:00";
            }
        } else if (info != null && info.getMacAddress() != null) {
            return info.getMacAddress();
        } else {
            return "";
        }
    }

    private static char[] toHex(byte[] data, char[] toHexChars) {
        final int length = data.length;
        final char[] out = new char[length << 1];

        int i = 0;
        int j = 0;
        while (i < length) {
            out[j++] = toHexChars[(0xF0 & data[i]) >>> 4];
            out[j++] = toHexChars[0x0F & data[i]];
            i++;
        }
        return out;
    }

    private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Location getLastLocation(Context context) {

        if (context == null) {
            return null;
        }

        boolean acquireLocation = false;
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            if (context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                acquireLocation = true;
            }
        }
        if (!acquireLocation) {
            return null;
        }

        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Location location = null;
            if (gpsProvider || networkProvider) {

                if (networkProvider) {
                    if (locationManager != null && hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                location = locationManager.getLastKnownLocation((LocationManager.NETWORK_PROVIDER));
                            }
                        } else {
                            location = locationManager.getLastKnownLocation((LocationManager.NETWORK_PROVIDER));
                        }
                    }
                } else {
                    if (gpsProvider && locationManager != null && hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            }
                        } else {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                    }
                }

            }
            return location;
        } catch (Exception e) {
        }
        return null;

    }

    private static boolean hasPermission(Context context, String permission) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String p : packageInfo.requestedPermissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String getInterfaceMac() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            String wifi = "wlan0";

            for (NetworkInterface nif : interfaces) {
                if (!nif.getName().equalsIgnoreCase(wifi)) continue;


                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }

                StringBuilder address = new StringBuilder();
                for (byte b : macBytes) {
                    address.append(String.format("%02X:", b));
                }

                if (address.length() > 0) {
                    address.deleteCharAt(address.length() - 1);
                }
                return address.toString();
            }

        } catch (Exception ex) {
        }
        return null;
    }

    private static String readStream(InputStream is) throws IOException {
        StringWriter sw = new StringWriter();
        char[] buffer = new char[2048];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n = 0;
            while ((n = reader.read(buffer)) != -1) {
                sw.write(buffer, 0, n);
            }
        } finally {
            is.close();
        }
        return sw.toString();
    }
}
