package kk.octopusx.vast;

import java.util.TimerTask;

final class ProgressTask extends TimerTask {
    final VastVideoActivity activity;

    ProgressTask(VastVideoActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public final void run() {
        activity.elapsed += 1;
        if (activity.elapsed > activity.duration) {
            activity.stopTimer();
        } else if (activity.elapsed == (activity.duration * 3 / 4)) {

            activity.ad.thirdQuartile();

        } else if (activity.elapsed == (activity.duration / 2)) {

            activity.ad.midpoint();

        } else if (activity.elapsed == (activity.duration / 4)) {

            activity.ad.firstQuartile();

        }
    }
}
