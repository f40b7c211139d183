package com.bralerix.plugin.themestore.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

import app.themestore.adapter.MainFragmentPagerAdapter;
import app.themestore.launcher.ThemeStoreHelper;

/**
 * The theme store: a themes tab and a recommends tab. use_type tells where it was opened from: 29
 * from the store splash, 30 from the main screen's tab.
 */
public class LauncherThemeStoreActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String EXTRA_USE_TYPE = "use_type";
    public static final int USE_TYPE_SPLASH = 29;

    private ViewPager viewPager;
    private View themesTab;
    private View recommendsTab;
    private int useType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher_theme_store);
        useType = getIntent().getIntExtra(EXTRA_USE_TYPE, 0);
        viewPager = findViewById(R.id.vp_theme_store);
        themesTab = findViewById(R.id.tab_themes);
        recommendsTab = findViewById(R.id.tab_recommends);
        viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        themesTab.setOnClickListener(this);
        recommendsTab.setOnClickListener(this);
        selectTab(0);
    }

    private void selectTab(int position) {
        themesTab.setSelected(position == 0);
        recommendsTab.setSelected(position == 1);
    }

    @Override
    public void onClick(View v) {
        viewPager.setCurrentItem(v == recommendsTab ? 1 : 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the store marks the time, so the splash below finishes instead of reopening it.
        if (isFinishing() && useType == USE_TYPE_SPLASH) {
            ThemeStoreHelper.getLauncherThrottle().markShown();
        }
    }
}
