/*
 * Hosts two child list pages in a ViewPager under a tab strip whose titles come from a string
 * array. initView loads the titles first and builds the indicator from them. It then attaches a
 * pager adapter holding the two pages, so tab i selects page i. Tab clicks move the pager, and
 * ViewPagerHelper feeds pager scrolling back to the indicator. The fragment is also registered on
 * the default EventBus from onCreate until onDestroy.
 */
package com.dratetia.encounter.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import app.ui.adapter.FragmentTabAdapter;

import com.dratetia.encounter.R;
import com.dratetia.encounter.event.Event;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectRelationshipFragment extends BaseVFragment {


    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.mViewPager)
    public ViewPager mViewPager;

    /**
     * Pages in tab order: index 0 is CollectUserFragment2 and index 1 is CollectUserFragment.
     * initView appends to this list and never resets it.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Tab labels. They stay null until initView, and the navigator adapter guards that case by
     * reporting zero tabs.
     */
    public List<String> titles;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_rel;
    }

    @Override
    public void lazyLoad(boolean visible) {

    }

    @Override
    public void initView() {
        // The title order must match the order the fragments are added below, because tab i and
        // pager page i share the same index.
        String[] ts = getResources().getStringArray(R.array.collections_rel_tab_lables);

        titles = Arrays.asList(ts);
        // Runs before the pager gets its adapter. The indicator only needs titles at this point,
        // and it is tied to the pager at the end of setupIndicator.
        setupIndicator();


        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getChildFragmentManager());
        fragments.add(new CollectUserFragment2());
        fragments.add(new CollectUserFragment());
        tabAdapter.updateFragments(fragments);
        mViewPager.setAdapter(tabAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

        });
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onAfterViews() {

    }

    public final void setupIndicator() {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        // Adjust mode spreads the tabs across the full width and uses getTitleWeight to share it
        // out.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.black));
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // The navigator passes an index below getCount, so titles.get stays inside the
                // list.
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab turns the pager, and the bound helper then moves the
                        // indicator line.
                        mViewPager.setCurrentItem(index);
                    }
                });

                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                // Inflated without a parent because BadgePagerTitleView positions the badge
                // itself. The cast requires the layout's root to be an ImageView.
                ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.layout_badge_image, null);
                badgePagerTitleView.setBadgeView(badgeImageView);

                // The badge starts hidden. With auto-cancel off, selecting the tab does not remove
                // it either.
                badgePagerTitleView.getBadgeView().setVisibility(View.INVISIBLE);
                // Anchors the badge at the top-right corner of the title text with no offset.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, 0));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                badgePagerTitleView.setAutoCancelBadge(false);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed 30dp width instead of matching the
                // title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 30));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setColors(Color.BLACK);
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 6));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                if (index == 0) {
                    return 1.0f;
                } else if (index == 1) {
                    return 1.0f;
                } else {
                    return 0.0f;
                }
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription for the
        // fragment's whole life, not just while its view exists.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
