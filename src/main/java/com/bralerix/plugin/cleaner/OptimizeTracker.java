package com.bralerix.plugin.cleaner;

/**
 * Tracking hooks of the optimize screen's ad load; like the other trackers, the bodies are empty.
 */
class OptimizeTracker {

    private static final OptimizeTracker instance = new OptimizeTracker();

    static OptimizeTracker getInstance() {
        return instance;
    }

    void trackLoadStart() {
    }

    void trackAdReady() {
    }
}
