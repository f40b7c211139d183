package kk.octopusx.vast;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public class VastVideoActivity extends Activity {
    private VideoView videoView;
    VastAd ad;
    private TimerTask timerTask;
    private Timer timer;
    private boolean running = true;
    private boolean tracking = false;
    private boolean paused = false;
    int elapsed = 0;
    int duration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = VastHolder.getInstance().getVastData();
        if (ad != null) {
            ad.start();
            videoView = new VideoView(this);
            setContentView(videoView);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    duration = mp.getDuration() / 1000;
                }
            });
        } else {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        timerTask = new ProgressTask(this);
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
        finish();

    }


    final void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timerTask = null;
        timer = null;
        elapsed = 0;

    }


    @Override
    public void onBackPressed() {
    }
}
