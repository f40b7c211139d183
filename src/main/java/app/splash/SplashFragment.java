package app.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.manager.AdManager;
import com.bralerix.plugin.manager.GsonProvider;
import com.bralerix.plugin.manager.KeyboardHelper;
import com.bralerix.plugin.view.SplashInstallView;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

import app.common.lifecycle.Lifecycle;
import app.common.util.PackageUtils;
import app.keyboard.KeyboardState;
import app.keyboard.KeyboardStateManager;
import app.plugin.push.PushInstallPresenter;
import app.plugin.splash.SplashInstallPresenter;
import app.themestore.launcher.ThemeStoreHelper;

/**
 * Splash page: runs the progress while the splash ad is requested, then opens the main screen, or
 * first asks to install the keyboard app when it is missing.
 */
public class SplashFragment extends BaseFragment implements View.OnClickListener {
    private static final int PROGRESS_MAX = 100;
    private static final int PROGRESS_STEP = 2;
    /**
     * 50 frames of 100 ms: the splash waits at most 5 seconds for the ad.
     */
    private static final long FRAME_DELAY = 100L;

    private ProgressBar progressBar;
    private View loadingView;
    private SplashInstallView installView;
    /**
     * The presenter of the install page; null until that page is shown.
     */
    private Lifecycle installPresenter;
    private final Runnable startRunnable = new StartRunnable(this);
    private final Runnable resumeRunnable = new ResumeRunnable(this);
    private BroadcastReceiver adReceiver;
    private int progress;
    private boolean paused;
    /**
     * Set once the timers are released: the progress is over and does not come back on resume.
     */
    private boolean stopped;
    private boolean navigated;
    private boolean adFailed;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    protected void onInitViews(@Nullable Bundle savedInstanceState) {
        loadingView = findView(R.id.splash_loading);
        progressBar = findView(R.id.splash_progress);
        progressBar.setMax(PROGRESS_MAX);
        installView = findView(R.id.splash_install);
        if (isSplashEnabled()) {
            registerAdReceiver();
        }
        handler.post(startRunnable);
        requestAd();
    }

    /**
     * Whether this splash waits for the splash interstitial's result broadcasts.
     */
    protected boolean isSplashEnabled() {
        return true;
    }

    /**
     * Whether the splash ad's outcome is known, so the progress ends at the next frame: here, a
     * failed splash ad (a loaded one goes to the main screen at once).
     */
    protected boolean isAdSettled() {
        return adFailed;
    }

    protected void requestAd() {
        AdManager.getInstance().setListener(new AdLoadedListener(this));
        AdManager.getInstance().showSplash(new SplashAdCallback(this), false);
    }

    /**
     * Runs once: the install page when the keyboard app is missing, else the main screen.
     */
    protected void navigateToMain() {
        if (navigated || activity == null) {
            return;
        }
        navigated = true;
        releaseTimers();
        unregisterAdReceiver();
        AdManager.getInstance().setListener(null);
        KeyboardState state = KeyboardStateManager.getInstance().getState(activity);
        if (state.getStatus() == KeyboardState.NOT_INSTALLED) {
            showInstallPage();
        } else {
            startMainActivity(true);
        }
    }

    /**
     * Opens the main screen with this splash's extras (a push for it travels on) and finishes.
     */
    void startMainActivity(boolean skipSplash) {
        Intent intent = new Intent(activity, ThemeStoreHelper.getTabActivityClass());
        Intent source = activity.getIntent();
        if (source != null && source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        intent.putExtra("skip_splash", skipSplash);
        startActivity(intent);
        finish();
    }

    void advanceProgress() {
        progress = Math.min(PROGRESS_MAX, progress + PROGRESS_STEP);
        progressBar.setProgress(progress);
        if (progress >= PROGRESS_MAX || isAdSettled()) {
            releaseTimers();
            unregisterAdReceiver();
            navigateToMain();
        } else {
            handler.postDelayed(resumeRunnable, FRAME_DELAY);
        }
    }

    /**
     * The next frame waits while the page is paused; onResume posts it again.
     */
    void nextFrame() {
        if (!paused) {
            advanceProgress();
        }
    }

    protected void releaseTimers() {
        stopped = true;
        handler.removeCallbacks(startRunnable);
        handler.removeCallbacks(resumeRunnable);
    }

    private void registerAdReceiver() {
        adReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("ad_loaded".equals(intent.getAction())) {
                    navigateToMain();
                } else {
                    adFailed = true;
                }
            }
        };
        IntentFilter filter = new IntentFilter("ad_loaded");
        filter.addAction("ad_failed_to_load");
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(adReceiver, filter);
    }

    protected void unregisterAdReceiver() {
        if (adReceiver != null) {
            LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(adReceiver);
            adReceiver = null;
        }
    }

    /**
     * A SmartCross push that opened the app shows its own install offer; otherwise the page offers
     * the keyboard app.
     */
    private void showInstallPage() {
        loadingView.setVisibility(View.GONE);
        installView.setVisibility(View.VISIBLE);
        installView.setOnInstallListener(this);
        PushMsgContentSmartCrossList push = readPush(activity.getIntent());
        if (push != null) {
            installPresenter = new PushInstallPresenter(activity, installView, push);
        } else {
            installPresenter = new SplashInstallPresenter(installView, activity);
        }
        installPresenter.onCreate();
        if (isResumed()) {
            installPresenter.onResume();
        }
    }

    private PushMsgContentSmartCrossList readPush(Intent intent) {
        if (intent == null || !"SmartCross".equals(intent.getStringExtra("openType"))) {
            return null;
        }
        String data = intent.getStringExtra("data");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return GsonProvider.getInstance().getGson().fromJson(data, PushMsgContentSmartCrossList.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The install button: the keyboard app's store page.
     */
    @Override
    public void onClick(View v) {
        PackageUtils.openPlayStore(activity, KeyboardHelper.INSTANCE.getKeyboardPackageName(activity),
                "splash_install");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (installPresenter != null) {
            installPresenter.onResume();
            // Back from the store with the keyboard app installed: on to the main screen.
            if (KeyboardStateManager.getInstance().getState(activity).getStatus() != KeyboardState.NOT_INSTALLED) {
                handler.post(new ActivateRunnable(this));
            }
        } else if (paused && !stopped) {
            handler.post(resumeRunnable);
        }
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        handler.removeCallbacks(startRunnable);
        handler.removeCallbacks(resumeRunnable);
        if (installPresenter != null) {
            installPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseTimers();
        unregisterAdReceiver();
        if (installPresenter != null) {
            installPresenter.onDestroy();
        }
    }
}
