/*
 * Shows a two-tab pager of child fragments under a MagicIndicator title strip with a fixed-width
 * underline. lazyLoad(false) builds the child fragment list, the titles and the adapter, then
 * calls initIndicator. That order matters because the navigator adapter reads titles. The fragment
 * is registered on the default EventBus from onCreate to onDestroy. "sign_success" and
 * "publish_success" messages call requestTags, but only once the view exists and the tabs have
 * been built. requestTags posts the stored user id to the tags endpoint.
 */
package com.dratetia.encounter.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import app.ui.adapter.FragmentTabAdapter;
import app.util2.PrefUtils;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import com.dratetia.wheeldatepicker.R;
import com.dratetia.encounter.data.remote.entity.Tag;
import com.dratetia.encounter.data.remote.entity.TagEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.base.BaseVFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyLifeFragment extends BaseVFragment {
    /**
     * Log tag used by the request callbacks.
     */
    public static final String TAG = MyLifeFragment.class.getSimpleName();

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;

    /**
     * Tab labels taken from a string array in lazyLoad. They stay null until then, and the
     * navigator adapter reads both their size and their entries.
     */
    public List<String> titles;

    /**
     * Child pages in tab order. The event handlers use a non-empty list as the sign that lazyLoad
     * has already built the tabs.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Read from preferences in initData, falling back to "" when none is stored, and sent as
     * operatorId.
     */
    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_life2;
    }

    @Override
    public void initData() {
        userId = PrefUtils.getString("userId", "");
    }

    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles across the full strip width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return super.getTitleWeight(context, index);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.gray_333));
                // The title fades between gray_333 and black as the pager swipes between pages.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects its page, and the bound helper then moves the
                        // indicator to match.
                        mViewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 25 dp, rather than the
                // width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.BLACK);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // bind forwards the pager's scroll and selection callbacks to the indicator, so the strip
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    public final void requestTags() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        // Posts operatorId as a form. Exactly one of the three callbacks below handles the
        // outcome.
        ApiClient.API.postFormWithContext(getContext(), "/rest/member/1.0/getTags", params,
                TagEntity.class, new ResultCallback2() {
                    @Override
                    public void onResult(Object res) {
                        // Ignores a response that arrives after the fragment has been detached.
                        if (isDetached())
                            return;
                        ArrayList<Tag> tags = ((TagEntity) res).tags;
                    }

                    @Override
                    public void onEmpty(String message) {
                        // Empty and failed responses are only logged.
                        Log.i(TAG, message);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        Log.i(TAG, message);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the bus stops delivering
        // events once the fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        // MAIN mode delivers the event on the UI thread. The handler stops early if no view has
        // been created yet.
        if (rootView == null) {
            return;
        }
        if (fragments.size() > 0) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        String message = event.getMessage();
        // Only these two message strings cause a refresh, and any other message falls through the
        // switch unchanged.
        switch (message) {
            case "sign_success":
            case "publish_success":
                // This return exits the whole handler, not just the switch.
                if (rootView == null) {
                    return;
                }
                if (fragments.size() > 0) {
                    requestTags();
                }
                break;
        }
    }


    @Override
    public void onInvisible() {

    }

    @Override
    public void lazyLoad(boolean isVisible) {
        if (!isVisible) {
            // Clearing first keeps repeated calls from doubling the page list.
            fragments.clear();
            fragments.add(new RecommendFragment11());
            fragments.add(new FollowedFragment());

            String[] titlesArray = getResources().getStringArray(R.array.tabs_fragment_mutual);
            // Arrays.asList returns a fixed-size list backed by the resource array.
            titles = Arrays.asList(titlesArray);

            // The child fragment manager ties the pages' lifecycles to this fragment.
            FragmentTabAdapter mAdapter = new FragmentTabAdapter(getChildFragmentManager());
            // Pages and titles are paired by index, so the resource array must list the recommend
            // title first and the followed title second.
            mAdapter.updateDataFromArray(fragments, titlesArray);
            mViewPager.setAdapter(mAdapter);
            // Runs last because the indicator adapter reads titles and the bind needs the pager.
            initIndicator();
        }
    }
}
