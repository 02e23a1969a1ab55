/*
 * Hosts two child pages, a Life10Fragment and the Life11Fragment list, in a ViewPager under two
 * title tabs whose selected state follows the current page. initView sets the tab texts. lazyLoad
 * builds the pager only when called with false and then opens the second page. Tapping a title
 * switches to its page unless that page is already shown.
 */
package com.dratetia.encounter.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.adapter.FragmentTabAdapter;

import com.dratetia.encounter.R;
import com.dratetia.encounter.ui.base.BaseVFragment;

import java.util.ArrayList;

public class Life1Fragment extends BaseVFragment {
    @BindView(R.id.tv_title_0)
    public TextView tvTitle0;
    @BindView(R.id.tv_title_1)
    public TextView tvTitle1;
    @BindView(R.id.tv_title_desc)
    public TextView tvTitleDesc;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.frag_life_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        tvTitleDesc.setText(null);
        tvTitle0.setText(R.string.life_city);
        tvTitle1.setText(R.string.life_search);
    }

    @Override
    public void onAfterViews() {

    }

    @Override
    public void lazyLoad(boolean isPrepared) {
        // Set-up runs only for a call with false; a call with true leaves the pager as it is.
        if (isPrepared) {
            return;
        }
        // Cleared first so the adapter gets exactly these two pages.
        fragments.clear();
        fragments.add(new Life10Fragment());
        fragments.add(new Life11Fragment());
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager());
        adapter.updateFragments(fragments);
        viewPager.setAdapter(adapter);
        tvTitle0.setSelected(true);
        tvTitle1.setSelected(false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tvTitle0.setSelected(position == 0);
                tvTitle1.setSelected(position == 1);
            }
        });
        // This runs after the listener is attached, so moving to page 1 fires onPageSelected and
        // moves the selected state from the first title to the second.
        viewPager.setCurrentItem(1);
        tvTitle0.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            }
        });
        tvTitle1.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() != 1) {
                viewPager.setCurrentItem(1);
            }
        });
    }
}
