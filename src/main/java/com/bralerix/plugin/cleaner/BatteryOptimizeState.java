/*
 * A shared counter that optimize screens raise on entry and lower on exit.
 */
package com.bralerix.plugin.cleaner;

/**
 * Counts the optimize screens that are open.
 */
class BatteryOptimizeState {

    private static final BatteryOptimizeState instance = new BatteryOptimizeState();

    private int openScreens;

    static BatteryOptimizeState getInstance() {
        return instance;
    }

    synchronized void enter() {
        openScreens++;
    }

    synchronized void exit() {
        // An extra exit leaves the count at zero instead of going negative.
        if (openScreens > 0) {
            openScreens--;
        }
    }
}
