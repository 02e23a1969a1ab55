/*
 * Shows the same kind of two-tab pager with the followed page first, plus a tag summary row. The
 * row shows the total number of tag beans and an icon, and tapping it opens TagDetailActivity.
 * requestTags runs on every lazyLoad call, and also after delete-status, edit-status,
 * "sign_success" and "publish_success" events once the view exists and the tabs have been built.
 * Its response flows into setTags, which updates the count, the icon and the click target. The
 * fragment stays registered on the default EventBus from onCreate to onDestroy.
 */
package com.dratetia.encounter.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.adapter.FragmentTabAdapter;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import com.google.gson.Gson;
import com.dratetia.encounter.data.remote.entity.Tag;
import com.dratetia.encounter.data.remote.entity.TagEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.TagDetailActivity;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.magicindicator.titles.ScaleTransitionPagerTitleView;
import com.dratetia.wheeldatepicker.R;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLifeFragmentNew extends BaseVFragment {
    public static final String TAG = MyLifeFragmentNew.class.getSimpleName();
    @BindView(com.dratetia.wheeldatepicker.R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(com.dratetia.wheeldatepicker.R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(com.dratetia.wheeldatepicker.R.id.ll_tags)
    public LinearLayout llTags;
    @BindView(com.dratetia.wheeldatepicker.R.id.tv_tag_num)
    public TextView tvTagNum;
    @BindView(com.dratetia.wheeldatepicker.R.id.iv_tag)
    public ImageView ivTag;

    public List<String> titles;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public String userId;
    /**
     * Created in initData and used to serialize the tag list into the detail screen's intent
     * extra.
     */
    public Gson gson;

    @Override
    public int getLayoutId() {
        return com.dratetia.wheeldatepicker.R.layout.fragment_my_life_new;
    }

    @Override
    public void initData() {
        userId = PrefUtils.getString("userId", "");
        gson = new Gson();
        LayoutInflater.from(getContext());
    }

    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles over the full strip width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no underline is drawn, so the selected tab is marked only
                // by its title scaling.
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Every tab gets weight 1.0, so in adjust mode the two titles share the width
                // equally.
                return 1.0f;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Normal and selected colors are both black, so color does not distinguish the
                // selected tab.
                int normalColor = context.getResources().getColor(R.color.black);
                int selectedColor = Color.BLACK;
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(17F);
                simplePagerTitleView.setTypeface(null, Typeface.BOLD);
                // Unselected titles shrink to 0.823 of full size, so 17 sp text displays at about
                // 14 sp (17 × 0.823 ≈ 13.99).
                simplePagerTitleView.setMinScale(0.823f);
                // 30 / 4d gives 7.5 dp of padding on each side, which is 15 px on a 2.0-density
                // screen.
                int padding = UIUtil.dip2px(context, 30 / 4d);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setNormalColor(normalColor);
                simplePagerTitleView.setSelectedColor(selectedColor);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    public final void requestTags() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        ApiClient.API.postFormWithContext(getContext(), "/rest/member/1.0/getTags", params,
                TagEntity.class, new ResultCallback2() {
                    @Override
                    public void onResult(Object res) {
                        // The response's tag groups go straight to setTags to refresh the summary
                        // row.
                        ArrayList<Tag> tags = ((TagEntity) res).tags;
                        setTags(tags);
                    }

                    @Override
                    public void onEmpty(String message) {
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
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
        // Refreshes the tag summary after a status deletion, but only once the view and the tabs
        // exist.
        if (rootView == null) {
            return ;
        }
        if (fragments.size() > 0) {
            requestTags();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        if (rootView == null) {
            return;
        }
        if (fragments.size() > 0) {
            requestTags();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        String message = event.getMessage();
        switch (message) {
            // Only these two messages trigger a refresh. The return below exits the handler
            // entirely.
            case "sign_success":
            case "publish_success":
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
            fragments.clear();
            // The followed page comes first here, so tabs_fragment_mutual_new must list its title
            // first.
            fragments.add(new FollowedFragment());
            fragments.add(new RecommendFragment11());
            String[] titlesArray = getResources().getStringArray(com.dratetia.wheeldatepicker.R.array.tabs_fragment_mutual_new);
            titles = Arrays.asList(titlesArray);
            FragmentTabAdapter mAdapter = new FragmentTabAdapter(getChildFragmentManager());
            mAdapter.updateDataFromArray(fragments, titlesArray);
            mViewPager.setAdapter(mAdapter);
            initIndicator();
        }
        // Runs outside the if, so the row refreshes each time lazyLoad is invoked.
        requestTags();

    }

    /**
     * When CollectionUtils.isEmpty reports no groups, the row becomes INVISIBLE, which keeps its
     * layout space. The previous count, icon and listener are left as they were.
     */
    public final void setTags(final ArrayList<Tag> tags) {
        if (CollectionUtils.isEmpty(tags)) {
            llTags.setVisibility(View.INVISIBLE);
            return;
        }
        llTags.setVisibility(View.VISIBLE);
        // Counts beans across all groups: groups holding 2, 0 and 3 beans give 5.
        int count = 0;
        for (Tag t : tags) {
            count += t.tagBeans.size();
        }
        tvTagNum.setText(String.valueOf(count));
        // The icon comes from the first bean of the first group that has any beans.
        Integer iconRes = null;
        for (Tag t : tags) {
            if (!t.tagBeans.isEmpty()) {
                iconRes = StatusViewBinder.lookupTagIconRes(t.tagBeans.get(0).code);
                break;
            }
        }
        // iconRes stays null when every group is empty, for example three groups with 0 beans
        // each.
        StatusViewBinder.setIconOrHide(ivTag, iconRes);

        // Each call replaces the listener, and the new one captures this call's tag list.
        llTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tags are serialized when the row is tapped and passed under the extra key
                // "tags".
                String strTags = gson.toJson(tags);
                Intent intent = new Intent(getContext(), TagDetailActivity.class);
                intent.putExtra("tags", strTags);
                startActivity(intent);
            }
        });
    }



}
