package app.ui.adapter;

import a.b.f.a.f_2;
import a.b.f.a.k;
import a.b.f.a.o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentTabAdapter extends o {
    public List<f_2> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(k fm) {
        super(fm);
    }

    /**
     * Replaces both lists by reference. fragments must not be null, because getCount calls size on
     * it.
     */
    public void updateData(List<f_2> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public f_2 getItem(int position) {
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

    public void updateDataFromArray(List<f_2> fragments, String[] titles) {
        this.fragments = fragments;
        // Arrays.asList returns a fixed-size view backed by the array, so later writes to that
        // array show up in the titles.
        this.titles = Arrays.asList(titles);
        notifyDataSetChanged();
    }

    public void updateFragments(List<f_2> fragments) {
        this.fragments = fragments;
        // The new list is empty; the argument sets capacity only, not entries.
        this.titles = new ArrayList<>(fragments.size());
        notifyDataSetChanged();
    }
}
