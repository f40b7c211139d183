/*
 * Runnable that marks cleaning done on the optimize activity and then finishes it.
 */
package com.bralerix.plugin.cleaner;

class OptimizeFinishTask implements Runnable {
    final BatteryOptimizeActivity activity;

    OptimizeFinishTask(BatteryOptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.markCleanDone();
        activity.finish();
    }
}
