package com.dratetia.encounter.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import app.ui.adapter.FragmentTabAdapter;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.ui.base.BaseVFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;

/**
 * FollowSceneActivity tab 0: the places from the user's photos not posted yet, to follow with a
 * quick post. Page 0 lists them all in the order "sorted" (UnFollowSceneAllFragment, SortDialog
 * types); the other pages list those of one place tag (SceneFragment). The page of "postTag" opens
 * first.
 */
public class UnfollowSceneFragment extends BaseVFragment {
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;

    public int sorted;
    public String postTag;
    /** "" for the all page, then the place tags in TypeSortActivityNew's default order. */
    public ArrayList<String> tags = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public static UnfollowSceneFragment newInstance(int sorted, String postTag) {
        Bundle args = new Bundle();
        args.putInt("sorted", sorted);
        args.putString("postTag", postTag);
        UnfollowSceneFragment fragment = new UnfollowSceneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_unfollow_scene;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            sorted = arguments.getInt("sorted");
            postTag = arguments.getString("postTag");
        }
    }

    @Override
    public void initView() {
        if (fragments.isEmpty()) {
            tags.add("");
            fragments.add(UnFollowSceneAllFragment.newInstance(sorted));
            for (PostTag tag : new PostTag[]{PostTag.School, PostTag.Home, PostTag.Workplace, PostTag.Daily, PostTag.Trip}) {
                tags.add(tag.getPostTag());
                fragments.add(SceneFragment.newInstance(tag.getPostTag()));
            }
        }
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager());
        adapter.updateFragments(fragments);
        mViewPager.setAdapter(adapter);
        initIndicator();
        // An unknown or empty tag opens the all page.
        int page = TextUtils.isEmpty(postTag) ? 0 : Math.max(0, tags.indexOf(postTag));
        mViewPager.setCurrentItem(page, false);
    }

    public final void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tags.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(context.getResources().getColor(R.color.Grey1));
                titleView.setSelectedColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setText(index == 0 ? "全部" : tags.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.BLACK);
                indicator.setYOffset(UIUtil.dip2px(context, 4));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
