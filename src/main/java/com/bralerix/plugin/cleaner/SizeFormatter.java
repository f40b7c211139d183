package com.bralerix.plugin.cleaner;

import java.util.Locale;

/**
 * A byte count split into the number and unit shown, e.g. 47185920 is "45.0" and "MB".
 */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public final String number;

    public final String unit;

    private SizeFormatter(String number, String unit) {
        this.number = number;
        this.unit = unit;
    }

    /**
     * Bytes are whole; larger units take one decimal, and a value that would round to 1024.0
     * moves on to the next unit. GB is the largest unit.
     */
    public static SizeFormatter format(long size) {
        if (size < 1024) {
            return new SizeFormatter(String.valueOf(size), UNITS[0]);
        }
        double value = size;
        int index = 0;
        while (index < UNITS.length - 1 && value >= 1023.95) {
            value /= 1024;
            index++;
        }
        return new SizeFormatter(String.format(Locale.US, "%.1f", value), UNITS[index]);
    }

    @Override
    public String toString() {
        return number + " " + unit;
    }
}
