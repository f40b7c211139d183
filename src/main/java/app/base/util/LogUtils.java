/*
 * Holds the log switch, volatile so that a change made on any thread reaches later log calls.
 */
package app.base.util;

/**
 * Log switch read by Logger.
 */
public class LogUtils {
    static volatile boolean logEnabled = true;

    public static class Builder {

        public Builder setLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }
    }
}
