package app.plugin.request;

import android.os.CountDownTimer;

/**
 * Countdown that runs once for 10 seconds with no ticks in between, since the interval equals the
 * total duration.
 */
class TimeoutTimer extends CountDownTimer {
    final RequestTimeout owner;

    TimeoutTimer(RequestTimeout requestTimeout, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = requestTimeout;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // When it finishes, this clears the owner's count and cancels the calls still in flight.
        owner.count = 0;
        owner.reset();
    }
}
