/*
 * Pages a caller-supplied list of fragments in list order, mapping each position straight to a
 * list index. The list must be non-null, because getCount reads its size directly.
 */
package app.themestore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentTabAdapter(final FragmentManager fragmentManager, final List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(final int position) {
        return this.fragments.get(position);
    }
}
