package app.ui.adapter;

import a.b.f.a.f_2;
import a.b.f.a.k;
import a.b.f.a.q;

import java.util.ArrayList;
import java.util.List;

public class FragmentStateTabAdapter extends q {
    public List<f_2> fragments;
    public List<String> titles;

    public FragmentStateTabAdapter(List<f_2> fragments, List<String> titles, k fm) {
        super(fm);
        // Null lists become empty ones, so getCount returns 0 instead of throwing.
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
        this.titles = titles == null ? new ArrayList<>() : titles;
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
        // titles needs at least as many entries as fragments, or this throws for the extra pages.
        return titles.get(position);
    }

    // POSITION_NONE: pages are recreated on every data change
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}
