/*
 * Supplies two fixed pages: the theme store fragment first, then a recommend fragment created with
 * argument 2. Both are built once in the constructor and returned by index.
 */
package app.themestore.adapter;

import app.themestore.fragment.RecommendFragment;
import app.themestore.fragment.ThemeStoreFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;

    public MainFragmentPagerAdapter(final FragmentManager fm) {
        super(fm);
        this.fragments = new Fragment[] { ThemeStoreFragment.newInstance(), RecommendFragment.newInstance(2) };
    }

    @Override
    public int getCount() {
        return this.fragments.length;
    }

    @Override
    public Fragment getItem(final int position) {
        return this.fragments[position];
    }
}
