package com.bralerix.plugin.cleaner;

/**
 * Figures of the cleaner's last run: bytes freed and battery minutes saved.
 */
public class ResultStats {

    private static long totalSize;

    private static int minutes;

    static void update(long size, int savedMinutes) {
        totalSize = size;
        minutes = savedMinutes;
    }

    public static long getTotalSize() {
        return totalSize;
    }

    public static int getMinutes() {
        return minutes;
    }
}
