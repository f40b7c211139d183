/*
 * Shows a rotating sweeper screen while an interstitial ad loads through AdLoader, tagged with a
 * source built from the launching intent. onCreate registers a close-system-dialogs receiver,
 * marks BatteryOptimizeState as entered, sets a preference flag and schedules timeoutRunnable for
 * 8 s; onDestroy undoes each of these. The boolean fields hold at most one outcome at a time,
 * because each mark method clears them all first. With no ad unit id configured, the screen
 * finishes at once.
 */
package com.bralerix.plugin.cleaner;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.ad.sdk.core.AdLoader;
import app.common.util.PreferenceUtils;
import app.common.util.ConfigUtils;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.activity.BaseAdActivity;

/**
 * Battery optimization screen that loads an interstitial ad.
 */
public class BatteryOptimizeActivity extends BaseAdActivity {

    private boolean cleanDone = false;

    private boolean backPressed = false;

    private boolean scanDone = false;

    private boolean trashCleared = false;

    private boolean adShown = false;

    private boolean boostDone = false;

    private boolean finishedFlag = false;

    private String source;

    protected Runnable timeoutRunnable = new OptimizeFinishTask(this);


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        markBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy; the two must stay matched.
        registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        BatteryOptimizeState.getInstance().enter();
        setContentView(R.layout.activity_battery_optimize);
        source = getIntent().getStringExtra("extra_source_from");
        // Example: an extra of "charge" gives "battery_window_ins_charge", and no extra gives
        // plain "battery_window_ins".
        if (TextUtils.isEmpty(source)) {
            source = "battery_window_ins";
        } else {
            source = "battery_window_ins" + "_" + source;
        }
        PreferenceUtils.putBoolean(this, "pref_battery_activtity_show", true);
        startRotateAnimation();
        // OptimizeFinishTask runs after 8000 ms unless onDestroy removes it first.
        runDelayed(timeoutRunnable, 8000);
        resetFlags();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeRunnable(timeoutRunnable);
        unregisterReceiver(closeDialogReceiver);
        BatteryOptimizeState.getInstance().exit();
        PreferenceUtils.putBoolean(this, "pref_battery_activtity_show", false);
    }


    /**
     * Field initializers run before onCreate, so the receiver already exists when it is
     * registered.
     */
    private BroadcastReceiver closeDialogReceiver = new CloseSystemDialogsReceiver(this);


    private void startRotateAnimation() {
        ImageView optimizeBgView = findViewById(R.id.battery_optimize_bg);
        Animation ra = AnimationUtils.loadAnimation(this, R.anim.rotate_sweeper);
        optimizeBgView.setAnimation(ra);
        optimizeBgView.startAnimation(ra);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so source is built and the timeout is already scheduled when
        // loading starts.
        String adUnitId = ConfigUtils.getString(this, "admob_ins_unit_id_battery_window");
        // With no unit id the screen records adShown and closes without requesting an ad.
        if (TextUtils.isEmpty(adUnitId)) {
            markAdShown();
            finish();
            return;
        }
        AdLoader.getInstance().load(this, source, adUnitId, false, new OptimizeCallback(this, adUnitId));
    }

    /**
     * Every mark method calls this first, so exactly one flag is set after any mark.
     */
    final void resetFlags() {
        cleanDone = false;
        backPressed = false;
        scanDone = false;
        trashCleared = false;
        adShown = false;
        boostDone = false;
        finishedFlag = false;
    }

    final void markCleanDone() {
        resetFlags();
        cleanDone = true;
    }

    private void markBackPressed() {
        resetFlags();
        backPressed = true;
    }

    final void markScanDone() {
        resetFlags();
        scanDone = true;
    }

    final void markTrashCleared() {
        resetFlags();
        trashCleared = true;
    }

    private void markAdShown() {
        resetFlags();
        adShown = true;
    }

    final void markBoostDone() {
        resetFlags();
        boostDone = true;
    }

    final void markFinished() {
        resetFlags();
        finishedFlag = true;
    }
}
