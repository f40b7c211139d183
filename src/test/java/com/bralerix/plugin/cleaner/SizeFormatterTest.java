/*
 * Pins SizeFormatter.format: values under 1024 bytes stay whole in B, larger ones get one decimal
 * in KB, MB or GB, a value that rounds to 1024 moves up a unit, and GB is the top unit.
 */
package com.bralerix.plugin.cleaner;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SizeFormatterTest {

    private static void assertSize(long bytes, String number, String unit) {
        SizeFormatter size = SizeFormatter.format(bytes);
        assertEquals(number, size.number);
        assertEquals(unit, size.unit);
    }

    @Test
    public void picksTheUnitAtEachStep() {
        assertSize(1023, "1023", "B");
        assertSize(1024, "1.0", "KB");
        assertSize(1536, "1.5", "KB");
        assertSize(1024L * 1024 * 1024, "1.0", "GB");
    }

    @Test
    public void valueRoundingUpTo1024MovesToTheNextUnit() {
        // 1048575 bytes is about 1023.999 KB, which rounds to 1024.0 and so shows as 1.0 MB; 1023
        // * 1024 + 900 bytes is about 1023.88 KB, which rounds to 1023.9 and stays in KB.
        assertSize(1024L * 1024 - 1, "1.0", "MB");
        assertSize(1023L * 1024 + 900, "1023.9", "KB");
    }

    @Test
    public void gigabytesIsTheLargestUnit() {
        // 2048 GB stays in GB, with no larger unit.
        assertSize(2048L * 1024 * 1024 * 1024, "2048.0", "GB");
    }
}
