/*
 * Shows one member's home page: a collapsing header with avatar and name, a two-tab pager with a
 * line indicator, and a bottom comment bar. initViews reads the member id from the intent, builds
 * the tabs and fragments, and fades the toolbar in as the app bar collapses. Profile data arrives
 * through an EventBus HomePageInfoEvent, which fills friendship and favState; the collect button
 * and the more menu do nothing while these are empty. showCommentInput records which Status, row
 * and adapter a comment is for, and sendComment reads that state back when the send button is
 * pressed.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v4.app.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.adapter.FragmentTabAdapter;
import app.ui.base.ToolbarActivity;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;
import app.dialog.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.MemberCentersEntity;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.fragment.HomePage0Fragment;
import com.dratetia.encounter.ui.fragment.HomePage1Fragment;
import com.dratetia.wheeldatepicker.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;
import android.support.v7.app.ActionBar;
import org.greenrobot.eventbus.EventBus;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

@Deprecated
public class HomePageActivity2 extends ToolbarActivity {

    @BindView(R.id.root)
    public View root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    public CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.et_comment)
    public EditText etComment;
    @BindView(R.id.tv_send)
    public TextView tvSend;

    /**
     * The logged-in member's id from preferences, sent as operatorId when changing the blacklist.
     */
    public String currentUserId;
    public List<String> tabTitles;
    public String userId;
    /**
     * Relationship code from the profile event; "4" is treated as blacklisted, and
     * operateBlacklist sets it to "4" or "0". Empty until the first matching event arrives.
     */
    public String friendship;
    /**
     * "1" when this member is collected and "0" otherwise; empty until the first matching
     * HomePageInfoEvent, and once set it makes later events be ignored.
     */
    public String favState;
    /**
     * The offsetAlpha from the previous app bar callback, used to detect the moment the bar leaves
     * the fully collapsed state.
     */
    public float scrollFraction;

    /**
     * Target of the open comment bar, set by showCommentInput and read by sendComment.
     */
    public Status status;
    public BaseQuickAdapter commentAdapter;
    public int commentPosition;

    /**
     * Starts HomePageActivityNew, not this class; position picks the tab it opens on, and userName
     * and headUrl let the header fill in before profile data arrives.
     */
    public static void startWithUser(Context context, User user, int position) {
        Intent intent = new Intent(context.getApplicationContext(), HomePageActivityNew.class);
        intent.putExtra("userId", user.userId);
        intent.putExtra("userName", user.userName);
        intent.putExtra("headUrl", user.headUrl);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public static void startWithUserId(Context context, String userId) {
        Intent intent = new Intent(context.getApplicationContext(), HomePageActivityNew.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        // Lets content draw behind the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        Intent intent = getIntent();
        int position = intent.getIntExtra("position", 0);
        currentUserId = PrefUtils.getString("userId", "");
        userId = intent.getStringExtra("userId");

        // Without a member id nothing on the page can be loaded, so the activity closes before any
        // view is set up.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        String userName = intent.getStringExtra("userName");
        String headUrl = intent.getStringExtra("headUrl");

        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        // The title stays invisible until the header scrolls away; the offset listener raises its
        // alpha.
        toolbarTitle.setAlpha(0f);

        if (!TextUtils.isEmpty(userName)) {
            toolbarTitle.setText(userName);
        }

        if (!TextUtils.isEmpty(headUrl)) {
            ImageLoaderHolder.getInstance().loadIntoActivity(this, R.color.mid, ivAvatar, headUrl, false);
        }

        String[] arr = getResources().getStringArray(R.array.tab_names_homepage);
        // Arrays.asList returns a list backed by arr, so the set() call in onHomePageInfoEvent is
        // allowed and writes into arr as well.
        tabTitles = Arrays.asList(arr);

        initMagicIndicator();

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Fraction of the header scrolled away, from 0 when expanded to 1 when collapsed:
                // a verticalOffset of -150 with a total scroll range of 300 gives 0.5.
                float offsetAlpha = (Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange());
                // With a fraction of 0.5 the white keeps its colour but gets alpha 127, so the
                // toolbar and status bar turn half-opaque white.
                int bgColor = blendColor(getResources().getColor(R.color.white), offsetAlpha);
                toolbar.setBackgroundColor(bgColor);
                getWindow().setStatusBarColor(bgColor);
                toolbarTitle.setAlpha(offsetAlpha);

                // Icons switch only at the endpoints: dark icons when the bar is fully collapsed,
                // and white icons on the first callback after it was fully collapsed, so each swap
                // happens once per transition rather than on every frame.
                if (offsetAlpha == 1.0f) {
                    setHomeIndicator(R.drawable.ic_back_title_alpha_select);
                    ivMore.setImageResource(R.drawable.ic_homepage_more);
                } else if (scrollFraction == 1.0f) {
                    setHomeIndicator(R.drawable.ic_back_title_alpha_normal);
                    ivMore.setImageResource(R.drawable.ic_material_white_more);
                }

                // Saved after the comparison above, because that check needs the previous frame's
                // value.
                scrollFraction = offsetAlpha;
            }
        });

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomePage0Fragment.newInstance(userId, headUrl));
        // The second tab, whose title gets the story count: the stories shared with this member.
        Fragment storyFragment = new HomePage1Fragment();
        // The story tab receives the whole intent extras bundle, including userId, userName,
        // headUrl and position.
        storyFragment.setArguments(getIntent().getExtras());
        fragments.add(storyFragment);

        FragmentTabAdapter fragmentPagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        // The adapter gets the titles from arr, while the indicator reads them from tabTitles.
        fragmentPagerAdapter.updateDataFromArray(fragments, arr);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // Opens on the tab from the "position" extra, or on the first tab when the extra is
        // absent.
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Any drag or settle between pages closes the comment bar and the keyboard.
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    hideCommentInput();
                }

            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is ignored; the comment goes to the status and row
                // recorded by showCommentInput.
                String content = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    sendComment(commentPosition, status, content);
                }
            }
        });
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_homepage_tabarr;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This register call is paired with unregister in onDestroy. Keep the two together.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void updateViews(boolean isRefresh) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePageInfoEvent(Event.HomePageInfoEvent event) {
        // Once favState has been set, later profile events are ignored, so the header is filled
        // and the story count appended to the tab title at most once.
        if (!TextUtils.isEmpty(favState)) {
            return;
        }

        // Events for other members are skipped; the event's result and user must be present,
        // because they are read without a null check.
        if (event != null && userId.equals(event.result.user.userId)) {
            MemberCentersEntity entity = event.result;
            friendship = entity.friendship;
            toolbarTitle.setText(entity.user.userName);
            ImageLoaderHolder.getInstance().loadIntoActivity(this, R.color.mid, ivAvatar, event.result.user.headUrl, false);
            favState = event.result.isFav;
            ivCollect.setSelected("1".equals(favState));

            // Appends the count to the second title with a space, so a title "T" and a storyNum of
            // 12 become "T 12"; notifying the navigator adapter rebuilds the title views from
            // tabTitles.
            String storyTitle = tabTitles.get(1);
            tabTitles.set(1, storyTitle + " " + event.result.storyNum);
            CommonNavigator commonNavigator = (CommonNavigator) magicIndicator.getNavigator();
            commonNavigator.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick({R.id.iv_more, R.id.iv_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_collect:
                // The collect state is unknown until the profile event arrives, so clicks before
                // that do nothing.
                if (TextUtils.isEmpty(favState)) {
                    return;
                }
                // The button stays disabled until toggleFavorite's callback re-enables it, so a
                // second tap cannot send another request while one is pending; the requested value
                // is the opposite of the current state.
                ivCollect.setClickable(false);
                toggleFavorite("1".equals(favState) ? "0" : "1");
                break;
            case R.id.iv_more:
                // The menu appears only after the profile event has supplied friendship. Its first
                // item adds or removes the blacklist depending on the current state, and the
                // second opens the report screen.
                if (!TextUtils.isEmpty(friendship)) {
                    final boolean isBlack = "4".equals(friendship);
                    List<String> menus = new ArrayList<>();
                    menus.add(getString(isBlack ? R.string.exist_black_list : R.string.black_list));
                    menus.add(getString(R.string.report));
                    // which matches the order of menus: 0 is the blacklist item and 1 is the
                    // report item.
                    DialogUtils.showActionSheet(this, null, menus.toArray(new String[0]), 0, (dialog, which) -> {
                        if (which == 0) {
                            operateBlacklist(isBlack ? "0" : "1");
                        } else if (which == 1) {
                            Intent intent = new Intent(getApplicationContext(), ReportActivity.class);
                            intent.putExtra("userId", userId);
                            startActivity(intent);
                        }
                    }, true);
                }

                break;
        }
    }

    public final void initMagicIndicator() {
        CommonNavigator commonNavigator2 = new CommonNavigator(getApplicationContext());
        commonNavigator2.setAdjustMode(true);
        commonNavigator2.setAdapter(new CommonNavigatorAdapter() {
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
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setNormalColor(context.getResources().getColor(R.color.color_999999));
                title.setSelectedColor(Color.BLACK);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // Titles are read from tabTitles each time a view is built, so the story count
                // appears after notifyDataSetChanged.
                title.setText(tabTitles.get(index));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches pages; ViewPagerHelper.bind below moves the
                        // indicator as the pager scrolls and as pages are selected.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 25dp wide and 2dp
                // tall, rather than at the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.BLACK);
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator2);
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }

    @Override
    public void setStatusBar() {
        // Starts with a transparent status bar over full-screen content; the offset listener later
        // tints it with the toolbar colour.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    // 主页-收藏
    public final void toggleFavorite(final String fav) {
        // Succeeds by storing the requested state and updating the icon. Both failure paths only
        // show the reason and re-enable the button, leaving favState as it was.
        MemberPostApi.setFavorite(this, PrefUtils.getString("userId", ""), userId, fav, new ResultCallback2() {
            @Override
            public void onResult(Object object) {
                // Any value other than "1" is stored as "0".
                favState = "1".equals(fav) ? "1" : "0";
                ivCollect.setClickable(true);
                ivCollect.setSelected("1".equals(favState));
            }

            @Override
            public void onFailed(int errcode, String reason) {
                ToastUtils.showSimpleToast(getApplicationContext(), reason);
                ivCollect.setClickable(true);
            }

            @Override
            public void onEmpty(String reason) {
                ToastUtils.showSimpleToast(getApplicationContext(), reason);
                ivCollect.setClickable(true);
            }
        });
    }

    /**
     * Keeps the colour's RGB and scales only its alpha. The compound assignment truncates to an
     * int, so opaque white with a ratio of 0.25 gets alpha 63 (255 × 0.25 = 63.75).
     */
    public int blendColor(int color1, float ratio) {
        int red = Color.red(color1);
        int green = Color.green(color1);
        int blue = Color.blue(color1);
        int alpha = Color.alpha(color1);
        alpha *= ratio;
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Does nothing when there is no support action bar.
     */
    public final void setHomeIndicator(int resId) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(resId);
        }
    }

    /**
     * An argument of "1" adds this member to the blacklist and any other value removes them. On
     * success friendship becomes "4" or "0", so the next menu shows the opposite action, and a
     * BlackUserEvent carrying userId and the argument is posted for other subscribers.
     */
    public void operateBlacklist(final String lashen) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", currentUserId);
        params.put("userId", userId);
        params.put("operateState", lashen);
        // Sent as a form post to the relation endpoint path; failures and empty results only show
        // the reason and leave friendship unchanged.
        ApiClient.API.postFormWithContext(this, "/rest/relation/1.0/operateBlacklist", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object object) {
                friendship = "1".equals(lashen) ? "4" : "0";
                ToastUtils.showSimpleToast(getApplicationContext(), getString("1".equals(lashen) ? R.string.toast_home_page2 : R.string.remove_black_list));
                EventBus.getDefault().post(new Event.BlackUserEvent(userId, lashen));
            }

            @Override
            public void onFailed(int errcode, String reason) {
                ToastUtils.showSimpleToast(getApplicationContext(), reason);
            }

            @Override
            public void onEmpty(String reason) {
                ToastUtils.showSimpleToast(getApplicationContext(), reason);
            }
        });
    }

    /**
     * The comment target is compared by reference. Reopening the bar for the same Status keeps the
     * draft text, while a different Status replaces the recorded row and adapter and clears the
     * text.
     */
    public void showCommentInput(Status status, int position, BaseQuickAdapter adapter) {
        llBottom.setVisibility(View.VISIBLE);
        llBottom.requestFocus();
        UiUtils.toggleKeyboard(this);
        if (this.status != status) {
            this.status = status;
            this.commentPosition = position;
            this.commentAdapter = adapter;
            etComment.setText("");
        }
    }

    /**
     * Hides the bar and the keyboard but keeps the recorded status and draft text.
     */
    public void hideCommentInput() {
        llBottom.setVisibility(View.GONE);
        UiUtils.hideKeyboard(this);
    }

    /**
     * On success the status is marked as commented and its row is redrawn. Rows are offset by the
     * adapter's header count, so position 2 with one header refreshes adapter item 3. It uses the
     * commentAdapter field, not an argument.
     */
    public void sendComment(int position, Status status, String content) {
        MemberPostApi.commentPost(this, PrefUtils.getString("userId", ""), status.statusId, content, new ResultCallback2() {
            @Override
            public void onResult(Object object) {
                status.isComment = "1";
                commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());
                etComment.setText("");
                hideCommentInput();
            }

            @Override
            public void onFailed(int stateCode, String reason) {
                // Failure codes other than 207 pass silently, and an empty result does nothing, so
                // the bar stays open with its text.
                if (stateCode == 207) {
                    ToastUtils.showSimpleToast(getApplicationContext(), reason);
                }
            }

            @Override
            public void onEmpty(String reason) {
            }
        });
    }
}
