package com.bralerix.plugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's ad-showing screens; runs delayed work on the main thread.
 */
public class BaseAdActivity extends AppCompatActivity {

    private final Handler delayHandler = new Handler(Looper.getMainLooper());

    public void runDelayed(Runnable runnable, int delayMillis) {
        delayHandler.postDelayed(runnable, delayMillis);
    }

    public void removeRunnable(Runnable runnable) {
        delayHandler.removeCallbacks(runnable);
    }
}
