// Stand-in for the analytics SDK's switches (an outside service): it only holds what the app sets.
package app.track.sdk.internal.config;

public class TrackConfig {
    private static String flavor;
    private static boolean debug;
    private static boolean logEnabled;
    private static boolean reportEnabled;
    private static boolean trackEnabled;
    private static boolean uploadEnabled;

    public static void setFlavor(String value) {
        flavor = value;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void setLogEnabled(boolean value) {
        logEnabled = value;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setReportEnabled(boolean value) {
        reportEnabled = value;
    }

    public static void setTrackEnabled(boolean value) {
        trackEnabled = value;
    }

    public static void setUploadEnabled(boolean value) {
        uploadEnabled = value;
    }
}
