package com.bralerix.plugin.themestore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.manager.AdManager;

import app.themestore.fragment.ThemeStoreSplashController;
import app.themestore.launcher.ThemeStoreHelper;

/**
 * The theme-store shortcut's target: shows the store splash while its native ad loads, shows that
 * ad, then opens the store. Coming back from the store, the throttle finishes this screen.
 */
public class ThemeStoreSplash extends AppCompatActivity implements ThemeStoreSplashController.SplashCallback {
    private static final int REQUEST_SPLASH_AD = 103;

    private ThemeStoreSplashController controller;
    private boolean splashDone;
    private boolean adShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_store_splash);
        ThemeStoreHelper.getLauncherThrottle().reset();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.splash_container);
        if (fragment instanceof ThemeStoreSplashController) {
            controller = (ThemeStoreSplashController) fragment;
        } else {
            controller = ThemeStoreSplashController.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.splash_container, controller).commit();
        }
        controller.setCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashDone && !adShowing) {
            ThemeStoreHelper.getLauncherThrottle().launchOrFinish(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SPLASH_AD) {
            // The store opens in onResume, which follows.
            adShowing = false;
        }
    }

    /**
     * @param adLoaded  true when one of the two splash placements holds an ad
     * @param placement the placement to show
     */
    @Override
    public void onSplashResult(boolean adLoaded, int placement) {
        if (splashDone || isFinishing()) {
            return;
        }
        splashDone = true;
        if (adLoaded && AdManager.getInstance().startInterstitialActivityForResult(placement, this, null, REQUEST_SPLASH_AD)) {
            adShowing = true;
            return;
        }
        ThemeStoreHelper.getLauncherThrottle().launchOrFinish(this);
    }
}
