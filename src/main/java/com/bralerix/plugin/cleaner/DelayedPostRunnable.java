/*
 * Runnable that cancels the target result activity's animators whenever it runs, wherever it is
 * posted.
 */
package com.bralerix.plugin.cleaner;

class DelayedPostRunnable implements Runnable {
    final AdResultBaseActivity target;

    DelayedPostRunnable(AdResultBaseActivity target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.cancelAnimators();
    }
}
