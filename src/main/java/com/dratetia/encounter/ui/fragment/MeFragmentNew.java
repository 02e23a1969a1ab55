/*
 * Shows the signed-in member's profile header above a two-tab pager, and fades the toolbar in as
 * the app bar collapses. Profile text first comes from preferences through lazyLoad(false). The
 * member-center request then answers, and bindMemberInfo writes its user into the views and
 * caches. EventBus messages either set needRefresh or patch one field straight from preferences.
 * needRefresh is consumed in onResume or setUserVisibleHint, once the base class's isPrepared is
 * set, and each consumption starts a remote reload. initView touches the bound views directly, so
 * binding must come before it.
 */
package com.dratetia.encounter.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.cache.user.RealmDataHelper;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.adapter.FragmentTabAdapter;
import app.util2.CacheStore;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;
import com.dratetia.encounter.data.remote.entity.MemberCentersEntity;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.EditSignatureActivity;
import com.dratetia.encounter.ui.activity.FollowSceneActivity;
import com.dratetia.encounter.ui.activity.SettingsActivity;
import com.dratetia.encounter.ui.base.BaseVFragment;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragmentNew extends BaseVFragment {
    /**
     * Log tag for the failure and empty callbacks of loadMemberInfo.
     */
    public static final String TAG = MeFragmentNew.class.getSimpleName();
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.tv_settings)
    public TextView tvSettings;
    @BindView(R.id.v_toolbar_bg)
    public View vToolbarBg;
    @BindView(R.id.fl_toolbar)
    public FrameLayout flToolbar;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    /**
     * Collapse fraction from the previous offset callback, from 0 (expanded) to 1 (collapsed). The
     * listener reads it to detect the moment the bar leaves the fully collapsed state.
     */
    public float offsetRatio;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    public List<String> tabTitles;
    public ArrayList<Fragment> fragments;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_year)
    public TextView tvYear;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_profession)
    public TextView tvProfession;
    @BindView(R.id.tv_signature)
    public TextView tvSignature;
    @BindView(R.id.ll_signature)
    public View llSignature;
    @BindView(R.id.collapsing_toolbar_layout)
    public CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.ll_tags)
    public LinearLayout llTags;
    @BindView(R.id.tv_tag_num)
    public TextView tvTagNum;
    /**
     * Sent as operatorId in loadMemberInfo. It is the empty string when no userId was ever stored.
     */
    public String userId;
    /**
     * Last raw AppBarLayout offset. It is only written here, never read.
     */
    public int verticalOffset;
    /**
     * Set by EventBus events and cleared just before the remote reload that it triggers, so each
     * event causes at most one reload.
     */
    public boolean needRefresh;
    /**
     * Stays null until a member-center response carries a user. The year_changed branch depends on
     * this.
     */
    public User user;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_new;
    }

    @Override
    public void initView() {
        // Pushes the toolbar down by the status bar height, so its content starts below the status
        // bar.
        int statusBarHeight = UiUtils.getStatusBarHeight(getContext());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        toolbar.setLayoutParams(layoutParams);
        userId = PrefUtils.getString("userId", "");
        PrefUtils.getString("headUrl", "");
        llSignature.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), EditSignatureActivity.class);
            startActivity(intent);
        });
        ivMore.setVisibility(View.INVISIBLE);
        tvSettings.setVisibility(View.VISIBLE);
        // verticalOffset is 0 when the bar is fully expanded and falls to -totalScrollRange when
        // it is fully collapsed. Example: range 400 and offset -300 give a ratio of 0.75. White is
        // then drawn at alpha 191, and status-bar light mode is switched on.
        appBarLayout.addOnOffsetChangedListener((n, verticalOffset) -> {
            float offsetRatio = Math.abs(verticalOffset * 1.0f) / n.getTotalScrollRange();
            flToolbar.setBackgroundColor(adjustAlpha(getResources().getColor(R.color.white), offsetRatio));
            // Light mode is switched on only past the halfway point of the collapse and off for
            // any ratio up to 0.5.
            if (offsetRatio > 0.5f) {
                UiUtils.setStatusBarLightMode(getActivity(), true);
            } else {
                UiUtils.setStatusBarLightMode(getActivity(), false);
            }
            // The ratio is exactly 1 only at full collapse. The else-if tests the previous ratio,
            // so the expanded toolbar look is restored once, on the first frame after leaving full
            // collapse, rather than on every scroll frame.
            if (offsetRatio == 1.0f) {
                toolbarTitle.setVisibility(View.VISIBLE);
                tvSettings.setVisibility(View.VISIBLE);
                tvSettings.setTextColor(getResources().getColor(R.color.black));
            } else if (getOffsetRatio(this) == 1.0f) {
                toolbarTitle.setVisibility(View.INVISIBLE);
                ivMore.setVisibility(View.INVISIBLE);
                tvSettings.setVisibility(View.VISIBLE);
                tvSettings.setTextColor(getResources().getColor(R.color.white));
            }
            // The extra toolbar background view shows only when the bar is fully expanded.
            if (offsetRatio == 0.0f) {
                vToolbarBg.setVisibility(View.VISIBLE);
            } else {
                vToolbarBg.setVisibility(View.INVISIBLE);
            }
            // The ratio is stored after the comparisons above, so the next callback sees this one
            // as its "previous" value.
            setOffsetRatio(this, offsetRatio);
            setVerticalOffset(this, verticalOffset);
        });
        // Titles are paired with fragments by position: index 0 is MeFragment0 and index 1 is
        // MeFragment1. The indicator's count follows the title array, not the fragment list.
        String[] titles = getResources().getStringArray(R.array.tabs_new);
        tabTitles = Arrays.asList(titles);
        fragments = new ArrayList<>();
        fragments.add(new MeFragment0());
        fragments.add(new MeFragment1());
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager());
        adapter.updateDataFromArray(fragments, titles);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // Must run after tabTitles is assigned, because the navigator's getCount and getTitleView
        // read it.
        initIndicator();
    }

    @Override
    public void onAfterViews() {

    }

    /**
     * Adjust mode spreads the titles across the full indicator width. bind() keeps the indicator
     * and pager in step: swiping moves the line, and a title click sets the page through its own
     * listener.
     */
    public final void initIndicator() {
        CommonNavigator indicator = new CommonNavigator(getContext());
        indicator.setAdjustMode(true);
        indicator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return super.getTitleWeight(context, index);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The normal colour comes from the black colour resource and the selected colour
                // is Color.BLACK. The transition blends between these two.
                ColorTransitionPagerTitleView commonPagerTitleView = new ColorTransitionPagerTitleView(context);
                commonPagerTitleView.setNormalColor(context.getResources().getColor(R.color.black));
                commonPagerTitleView.setSelectedColor(Color.BLACK);
                commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                commonPagerTitleView.setText(tabTitles.get(index));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.BLACK);
                indicator.setYOffset(UIUtil.dip2px(context, 6));
                return indicator;
            }
        });
        magicIndicator.setNavigator(indicator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Scales only the alpha channel and keeps RGB. Example: opaque white with fraction 0.5 gives
     * alpha (int)127.5 = 127. Fraction 0 gives a fully transparent colour.
     */
    public int adjustAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);
        alpha = (int) (alpha * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Posts the form to the member-center endpoint. A successful result is bound to the views and
     * then saved to Realm. Failures and empty responses are only logged, so the views keep
     * whatever they showed before.
     */
    public final void loadMemberInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        ApiClient.API.postFormWithContext(getContext(), "/rest/member/1.0/memCenterInfo", params, MemberCentersEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object o) {
                MemberCentersEntity entity = (MemberCentersEntity) o;
                bindMemberInfo(entity);
                RealmDataHelper.saveUser(entity.user);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                Log.i(TAG, msg);
            }

            @Override
            public void onEmpty(String msg) {
                Log.i(TAG, msg);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the whole
        // fragment lifetime, not only while the fragment is visible.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent deleteStatusEvent) {
        needRefresh = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent messageEvent) {
        // Messages are matched as plain strings. Any other message is ignored.
        switch (messageEvent.getMessage()) {
            case "sign_success":
            case "publish_success":
                needRefresh = true;
                break;
            case "avatar_changed":
                // An empty stored URL leaves the current avatar untouched.
                String headUrl = PrefUtils.getString("headUrl", "");
                if (!TextUtils.isEmpty(headUrl)) {
                    ImageLoaderHolder.getInstance().loadIntoFragment(this, R.color.mid, ivAvatar, headUrl, false);
                }
                break;

            case "name_changed":
                String nickName = PrefUtils.getString("userName", "");
                if (!TextUtils.isEmpty(nickName)) {
                    tvUserName.setText(nickName);
                }
                break;
            case "year_changed":
                // Patches the cached user's year and rebinds the year view from the whole user
                // object.
                if (user != null) {
                    user.year = PrefUtils.getString("year", "");
                    StatusViewBinder.bindUserInfo(tvYear, user, context);
                    break;
                }
                // without a loaded user this falls through and refreshes the profession as well
            case "profession_changed":
                String profession = PrefUtils.getString("profession", "");
                StatusViewBinder.bindTextOrHide(tvProfession, profession, context);
                break;
            case "signature_changed":
                String signature = PrefUtils.getString("signature", "");
                tvSignature.setText(signature);
                // An empty signature gets the "nothing" hint instead of blank text.
                StatusViewBinder.setHintIfEmpty(tvSignature, context.getString(R.string.tip_nothing));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserVisibleHint();
        // A pending refresh is run on resume only when the fragment is both visible and prepared.
        // The flag is cleared first, so a second resume does not reload again.
        if (getUserVisibleHint() && isPrepared) {
            if (needRefresh) {
                needRefresh = false;
                lazyLoad(true);
            }
        }
    }

    /**
     * Both buttons open the settings screen, started with the application context.
     */
    @OnClick({R.id.tv_settings, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_settings:
            case R.id.iv_more:
                Intent targetIntent = new Intent();
                targetIntent.setClass(getContext().getApplicationContext(), SettingsActivity.class);
                startActivity(targetIntent);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared) {
            if (needRefresh) {
                needRefresh = false;
                lazyLoad(true);
                for (Fragment fragment : fragments) {
                    fragment.setUserVisibleHint(isVisibleToUser);
                }
            }
        }
    }

    /**
     * These accessors take the instance explicitly. The setters return the value they stored,
     * which callers here ignore.
     */
    private float getOffsetRatio(MeFragmentNew meFragmentNew) {
        return meFragmentNew.offsetRatio;
    }

    private float setOffsetRatio(MeFragmentNew meFragmentNew, float offsetRatio) {
        meFragmentNew.offsetRatio = offsetRatio;
        return offsetRatio;
    }

    private int setVerticalOffset(MeFragmentNew meFragmentNew, int verticalOffset) {
        meFragmentNew.verticalOffset = verticalOffset;
        return verticalOffset;
    }

    @Override
    public void lazyLoad(boolean fromRemote) {
        if (!fromRemote) {
            String headUrl = PrefUtils.getString("headUrl", "");
            String nickName = PrefUtils.getString("userName", "");
            String signature = PrefUtils.getString("signature", "");
            ImageLoaderHolder.getInstance().loadIntoFragment(this, R.color.mid, ivAvatar, headUrl, false);
            tvUserName.setText(nickName);
            tvSignature.setText(signature);
            StatusViewBinder.setHintIfEmpty(tvSignature, context.getString(R.string.tip_nothing));
            toolbarTitle.setText(nickName);
        }
        loadMemberInfo();
    }

    /**
     * A response without a user changes nothing, including the user field. Otherwise the user is
     * cached through CacheStore and every header view is refilled.
     */
    public final void bindMemberInfo(MemberCentersEntity entity) {
        if (entity.user == null) {
            return;
        }
        user = entity.user;
        CacheStore.saveUserInfo(user);
        ImageLoaderHolder.getInstance().loadIntoFragment(this, R.color.mid, ivAvatar, entity.user.headUrl, false);
        toolbarTitle.setText(entity.user.userName);
        tvUserName.setText(entity.user.userName);
        tvSignature.setText(entity.user.signature);
        StatusViewBinder.setHintIfEmpty(tvSignature, context.getString(R.string.tip_nothing));
        StatusViewBinder.bindUserInfo(tvYear, entity.user, context);
        StatusViewBinder.bindTextOrHide(tvProfession, entity.user.profession, context);
        // The year label's left icon follows isFemale(): bg_female for true, bg_male for anything
        // else.
        if (!entity.user.isFemale()) {
            tvYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_male, 0, 0, 0);
        } else {
            tvYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_female, 0, 0, 0);
        }
        tvYear.setCompoundDrawablePadding(UiUtils.dpToPx(getContext(), 3));
        // The city view is hidden entirely (GONE) when the city is null or empty.
        if (!TextUtils.isEmpty(entity.user.city)) {
            tvCity.setVisibility(View.VISIBLE);
            tvCity.setText(entity.user.city);
        } else {
            tvCity.setVisibility(View.GONE);
        }
        // The tags row appears only when the post count is not empty. Its click opens
        // FollowSceneActivity with position 1. The listener is replaced on every bind.
        if (!entity.isPostNumEmpty()) {
            llTags.setVisibility(View.VISIBLE);
            tvTagNum.setText(getString(R.string.tip_tag_num, entity.postNum));
            llTags.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), FollowSceneActivity.class);
                intent.putExtra("position", 1);
                startActivity(intent);
            });
        } else {
            llTags.setVisibility(View.GONE);
        }
    }
}
