/*
 * Serves ViewPager pages from a fragment list and a parallel title list on top of
 * FragmentPagerAdapter. Both lists start empty. Each update method swaps in new lists and then
 * calls notifyDataSetChanged, so every page is rebuilt from the new data.
 */
package app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void updateData(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Count comes from fragments only, so any list of titles passed in must be at least as
        // long, or getPageTitle throws for the extra pages.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    // POSITION_NONE: pages are recreated on every data change
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    public void updateDataFromArray(List<Fragment> fragments, String[] titles) {
        this.fragments = fragments;
        // Arrays.asList wraps the array in a fixed-size list backed by it, so later writes to the
        // array show through here.
        this.titles = Arrays.asList(titles);
        notifyDataSetChanged();
    }

    public void updateFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        // One null title per fragment, so each page has a title entry but no title text.
        this.titles = new ArrayList<>(Collections.nCopies(fragments.size(), (String) null));
        notifyDataSetChanged();
    }
}
