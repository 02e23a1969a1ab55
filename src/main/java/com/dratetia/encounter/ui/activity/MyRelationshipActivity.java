/*
 * Shows three RelationshipFragment pages, created with arguments 0, 1 and 2, in a ViewPager with a
 * tab strip whose titles come from a string array. initViews fills the titles field before it
 * builds the strip, because the strip's adapter reads that list for its count and labels. A tab
 * click sets the pager page, and ViewPagerHelper feeds pager scrolling back to the strip. The
 * starting page comes from the intent extra "position", which defaults to 0.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v4.app.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.adapter.FragmentTabAdapter;
import app.ui.base.ToolbarActivity;

import com.dratetia.encounter.R;
import com.dratetia.encounter.ui.fragment.RelationshipFragment;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

@Deprecated
public class MyRelationshipActivity extends ToolbarActivity {

    /**
     * These four fields are filled by MyRelationshipActivity_ViewBinding.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.mViewPager)
    public ViewPager mViewPager;

    /**
     * Null until initViews runs. It is read by the navigator adapter, so it must be set before
     * initMagicIndicator.
     */
    public  List<String> titles;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_my_relationship;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setText(R.string.title_my_relationship);
        toolbarTitle.setVisibility(View.VISIBLE);
        // Fragment order has to match the title array order, since page i pairs newInstance(i)
        // with title i.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(RelationshipFragment.newInstance(0));
        fragmentList.add(RelationshipFragment.newInstance(1));
        fragmentList.add(RelationshipFragment.newInstance(2));
        // This local array shadows the field. It is handed to the adapter, and the field gets a
        // fixed-size list view of the same array.
        String[] titles = getResources().getStringArray(R.array.relationship_tab_titles);
        this.titles = Arrays.asList(titles);

        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.updateDataFromArray(fragmentList, titles);
        mViewPager.setAdapter(adapter);
        initMagicIndicator();
        // The page is selected after the indicator is bound, so the strip receives the selection
        // too. For example, extra 2 opens the third page.
        int position=getIntent().getIntExtra("position",0);
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    // Builds the tab strip for the titles and links it to mViewPager.
    public final void initMagicIndicator() {
        // The indicator is looked up here directly rather than through a bound field.
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width instead of making the strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades from color_detail_message to black as its page becomes
                // selected.
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_detail_message));
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index is captured as final, so each title view switches to its own
                        // page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return super.getTitleWeight(context, index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY fixes the underline at 25dp wide and 2dp tall whatever the title
                // width. dip2px converts these sizes to pixels for the device density.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 25.0));
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setColors(Color.BLACK);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The binding forwards the pager's scroll and selection events to the strip, so swiping
        // moves the underline and the colours.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

}
