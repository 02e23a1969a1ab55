/*
 * Serves ViewPager pages from two lists the caller hands in, with fragment and title sharing an
 * index, on top of FragmentStatePagerAdapter.
 */
package app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentStateTabAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;

    public FragmentStateTabAdapter(List<Fragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm);
        // Null lists become empty ones, so getCount returns 0 instead of failing; non-null lists
        // are kept by reference, not copied.
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
        this.titles = titles == null ? new ArrayList<>() : titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page count follows the fragment list alone, so the title list must be at least as long
        // or this throws for the extra positions.
        return titles.get(position);
    }

    // POSITION_NONE: pages are recreated on every data change
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}
