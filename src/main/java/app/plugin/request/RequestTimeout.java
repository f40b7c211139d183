/*
 * Starts both RequestManager fetches together with a ten-second timer. When the timer finishes,
 * reset cancels the timer and every tracked request, which bounds how long the fetches can run.
 */
package app.plugin.request;

import android.os.CountDownTimer;

public class RequestTimeout {
    private CountDownTimer timer;
    int count;
    private int tickCount = 0;

    public RequestTimeout() {
        ensureTimer();

        RequestManager.getInstance().fetchRecommends();
        RequestManager.getInstance().fetchHiLockers();
    }

    private void ensureTimer() {
        if (timer == null) {
            timer = new TimeoutTimer(this, 10000L, 10000L);
            timer.start();
        }
    }

    public void reset() {
        tickCount = 0;
        timer.cancel();
        RequestManager.getInstance().cancelRequests();
    }
}
