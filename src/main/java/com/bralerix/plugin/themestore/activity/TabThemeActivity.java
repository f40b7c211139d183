/*
 * The main screen, a ViewPager of tab fragments. Only the theme fragment is added, so the pager
 * holds one page and getCurrentTab reports 1.
 */
package com.bralerix.plugin.themestore.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.activity.BaseAdActivity;

import app.splash.ThemeFragment;
import app.themestore.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: pages its tabs' fragments, the theme page first.
 */
public class TabThemeActivity extends BaseAdActivity {
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_theme);
        viewPager = findViewById(R.id.tab_pager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ThemeFragment.newInstance());
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));
    }

    /**
     * Tabs are numbered from 1; the theme page is tab 1.
     */
    public int getCurrentTab() {
        // Adds one to the zero-based pager position; with the single theme page that position is
        // 0, giving 1.
        return viewPager.getCurrentItem() + 1;
    }
}
