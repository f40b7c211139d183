/*
 * Sets the splash layout and puts a new SplashFragment into its container.
 */
package com.bralerix.plugin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

import app.splash.SplashFragment;

/**
 * The launcher screen; hosts the splash page.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // After a restore, the fragment manager brings back the old fragment itself; replacing it
        // would drop that fragment and start a second splash.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.splash_container, SplashFragment.newInstance())
                    .commit();
        }
    }
}
