/*
 * Hosts two check-in pages, built from Life00Fragment and Life01Fragment, in a ViewPager with two
 * clickable title tabs. newInstance stores postTag and a start position in the arguments, and
 * onCreate reads them back. lazyLoad then builds the pages, links page changes to the tab
 * highlight and picks the opening page. The view fields must already be bound when initView and
 * lazyLoad run.
 */
package com.dratetia.encounter.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.adapter.FragmentTabAdapter;

import com.dratetia.encounter.R;
import com.dratetia.encounter.ui.base.BaseVFragment;

import java.util.ArrayList;

public class Life0Fragment extends BaseVFragment {


    @BindView(R.id.vp_checkins)
    public ViewPager viewPager;
    @BindView(R.id.tv_title_desc)
    public TextView tvTitleDesc;
    @BindView(R.id.tv_title0)
    public TextView tvTitle0;
    @BindView(R.id.tv_title1)
    public TextView tvTitle1;

    /**
     * Cleared and refilled on each pager build, so it holds only the current two pages.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public String postTag;
    /**
     * -1 means no start page was requested, and it also stays -1 when the arguments are missing.
     */
    public int position = -1;

    public static Life0Fragment newInstance(String postTag,int position) {
        Bundle args = new Bundle();
        args.putString("postTag", postTag);
        args.putInt("position",position);
        Life0Fragment fragment = new Life0Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent if the fragment was created without newInstance, and then postTag
        // stays null and position -1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            postTag = bundle.getString("postTag");
            position = bundle.getInt("position",-1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_life_0_new;
    }

    @Override
    public void initView() {
        tvTitleDesc.setText(R.string.check_in_desc);
        tvTitle0.setText(R.string.check_ins_01);
        tvTitle1.setText(R.string.check_ins_02);
    }

    @Override
    public void initData() {//初始化数据

    }
    @Override
    public void lazyLoad(boolean isVisibleToUser) {
        // The pages are built only when this is called with false.
        if(!isVisibleToUser){

            fragments.clear();
            fragments.add(Life00Fragment.newInstance(postTag));
            fragments.add(Life01Fragment.newInstance(postTag));
            FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getChildFragmentManager());
            tabAdapter.updateFragments(fragments);
            viewPager.setAdapter(tabAdapter);
            // Keeps the two title views' selected state in step with the page shown, whether it
            // changed by swipe or by setCurrentItem.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    tvTitle0.setSelected(position == 0);
                    tvTitle1.setSelected(position == 1);
                }
            });
            // Page 0 is the default, so its title starts highlighted until a later page change
            // moves the highlight through the listener.
            tvTitle0.setSelected(true);
            tvTitle1.setSelected(false);

            // position must be at least 1 and below the page count, so with two pages only 1
            // passes. For example, position -1 with a non-empty postTag still opens page 1, and
            // position 0 or an empty postTag leaves page 0.
            if(position >0 && position < fragments.size()){
                viewPager.setCurrentItem(position);
            }else if (!TextUtils.isEmpty(postTag)) {
                viewPager.setCurrentItem(1);
            }

            tvTitle0.setOnClickListener(v->{
                // Skips the call when the tapped tab's page is already shown.
                if(viewPager.getCurrentItem() != 0){
                    viewPager.setCurrentItem(0);
                }
            });
            tvTitle1.setOnClickListener(v->{
                if(viewPager.getCurrentItem() != 1){
                    viewPager.setCurrentItem(1);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
