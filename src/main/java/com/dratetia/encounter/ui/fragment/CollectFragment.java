/*
 * Deprecated two-tab screen that pairs a collected-users page and a collected-posts page in a
 * ViewPager with a MagicIndicator title strip. Nothing is built until lazyLoad runs with hidden
 * false: it recreates both child fragments, reads the tab titles from a string array, installs a
 * FragmentTabAdapter and then calls initIndicator, which reads those titles to size and label the
 * strip. Swiping the pager hides the main activity's comment bar. The fragment is registered on
 * the default EventBus from onCreate to onDestroy, though its message handler acts on no message.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v4.app.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import app.ui.adapter.FragmentTabAdapter;
import app.util2.UiUtils;
import app.util2.PrefUtils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.magicindicator.titles.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏：收藏的话题+收藏的人
 * 暂时不用
 */
@Deprecated
public class CollectFragment extends BaseVFragment {
    /**
     * Both views are assigned by CollectFragment_ViewBinding, so they are null before binding and
     * after unbind.
     */
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    /**
     * Index order must match the title array order, since the adapter pairs fragment i with title
     * i.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Null until the first lazyLoad; the navigator adapter reports zero tabs while it is null.
     */
    public List<String> titles;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The stored user id is read here but the result is not kept.
        PrefUtils.getString("userId", "");
        //隐藏评论框
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE, so any drag or settle hides the comment
                // bar; the null check covers a fragment no longer attached to an activity.
                if (state != 0) {
                    MainActivity activity = (MainActivity) UiUtils.getFragmentActivity(CollectFragment.this);
                    if (activity != null) {
                        activity.hideCommentBar();
                    }
                }
            }
        });

    }

    /**
     * Must run after titles is set, because getCount and getTitleView read it;
     * ViewPagerHelper.bind then keeps the strip's selection in step with pager scrolling.
     */
    public final void initIndicator() {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles across the full width, each with the equal weight
        // returned by getTitleWeight.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab is a scaling title wrapped in a badge container; the badge dot is
                // created but kept invisible, pinned to the title's top-right corner, and does not
                // clear itself on selection.
                BadgePagerTitleView badgeTitle = new BadgePagerTitleView(context);
                ScaleTransitionPagerTitleView simpleTitleView = new ScaleTransitionPagerTitleView(context);
                simpleTitleView.setText(titles.get(index));
                simpleTitleView.setTextSize(22);
                // Unselected titles shrink to 0.723 of the 22sp size, so about 15.9sp, and grow
                // back as they become selected.
                simpleTitleView.setMinScale(0.723f);
                int padding = UIUtil.dip2px(context, 10);
                simpleTitleView.setPadding(padding, 0, padding, 0);
                simpleTitleView.setNormalColor(context.getResources().getColor(R.color.color_detail_message));
                simpleTitleView.setSelectedColor(Color.BLACK);
                simpleTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the tab's position, which equals the pager page because
                        // fragments and titles share one order.
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgeTitle.setInnerPagerTitleView(simpleTitleView);
                ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_dot_view, null);
                badgeTitle.setBadgeView(badgeImageView);
                badgeTitle.getBadgeView().setVisibility(View.INVISIBLE);
                badgeTitle.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, 0));
                badgeTitle.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                badgeTitle.setAutoCancelBadge(false);
                return badgeTitle;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no underline indicator; the selected tab is shown only by
                // scale and colour.
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering a class with no @Subscribe method, so onMessageEvent must
        // stay present while this registration exists.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
        }
    }

    @Override
    public void lazyLoad(boolean hidden) {
        // Each call while visible discards the previous child fragments and adapter and builds
        // fresh ones, so repeated calls rebuild both tabs.
        if (!hidden) {
            fragments.clear();
            fragments.add(new CollectUserFragment());
            fragments.add(new CollectPostFragment());
            String[] strings = getResources().getStringArray(R.array.collect_tab_titles);
            titles = Arrays.asList(strings);
            //给adapter设置数据
            FragmentTabAdapter pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());
            // The raw array rather than the titles list is handed to the adapter; both come from
            // the same resource, so labels agree with the indicator.
            pagerAdapter.updateDataFromArray(fragments, strings);
            mViewPager.setAdapter(pagerAdapter);
            //设置magic indicator.
            initIndicator();
        }
    }


}
