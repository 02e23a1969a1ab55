/*
 * Shows another member's profile page. It reads the target userId from the launching Intent, hosts
 * two tab fragments in a ViewPager with a MagicIndicator, and binds the profile fetched by
 * loadMemberCenter into the header views. The memberCenter field is the shared state: server
 * callbacks and EventBus events both change it, and the views are then redrawn through
 * updateFavIcons and updateChatState. The slide view and the more-menu send relation changes to
 * the server; fragments open the comment bar through showCommentInput before the send button calls
 * sendComment. The activity registers with EventBus in onCreate and unregisters in onDestroy, so
 * the @Subscribe handlers only fire while it is alive.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.dialog.DialogUtils;
import app.ui.callback.HomePageNewMessageListener;
import app.cache.user.RealmDataHelper;
import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.adapter.FragmentTabAdapter;
import app.ui.base.ToolbarActivity;
import app.util2.KeyboardUtils;
import app.util2.PrefUtils;
import app.util2.RongHelper;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;

import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.LightResultEntity;
import com.dratetia.encounter.data.remote.entity.MemberCentersEntity;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.fragment.HomePageFragment0;
import com.dratetia.encounter.ui.fragment.HomePageFragment1;
import com.dratetia.encounter.widget.SlideViewHaHa;
import com.dratetia.encounter.widget.dialog.CenterDialog;
import com.dratetia.encounter.widget.popupwindow.FavPopupWindow;
import com.dratetia.wheeldatepicker.R;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Lets a viewer mark, light, block or report a member, see shared story labels and comment on the
 * member's posts. Every network result is applied to memberCenter on success, and the views are
 * then refreshed from that object.
 */
public class HomePageActivityNew extends ToolbarActivity {
    public static final String TAG = HomePageActivityNew.class.getSimpleName();

    /**
     * userId is the member being viewed and comes from the Intent extras; userName is used for the
     * toolbar title and the private chat.
     */
    public String userName, userId;
    public String currentUserId;//自己的userId
    public ArrayList<Fragment> fragments;
    public List<String> tabTitles;

    /**
     * Null until the first successful loadMemberCenter that carries a user. Every handler that
     * reads it either checks for null first or can only be reached after it has been bound.
     */
    public MemberCentersEntity memberCenter;
    /**
     * Read from the "stayAfterBlock" extra, and reset to false inside the block branch of
     * operateLightMem.
     */
    public boolean stayAfterBlock;
    /**
     * The collapse ratio from the previous AppBarLayout offset callback, from 0 (expanded) to 1
     * (fully collapsed). It lets the toolbar icons switch back only once, on the first scroll away
     * from full collapse.
     */
    public float offsetRatio;
    public ObjectAnimator greenAnimator;
    /**
     * Becomes "1" only after a successful block in operateLightMem. From then on updateChatState
     * shows the blocked icon whatever lightType holds.
     */
    public String blockState = "0";
    /**
     * The post being commented on, together with its list position and the adapter that shows it.
     * showCommentInput stores all three and sendComment reads them back when the send button is
     * tapped.
     */
    public Status status;
    public BaseQuickAdapter commentAdapter;
    public int commentPosition;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.fl_fav_toolbar)
    public FrameLayout flFavToolbar;
    @BindView(R.id.iv_fav_toolbar)
    public ImageView ivFavToolbar;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    public CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.v_toolbar_bg)
    public View vToolbarBg;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.fl_story)
    public FrameLayout flStory;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.mViewPager)
    public ViewPager mViewPager;
    @BindView(R.id.tv_send)
    public TextView tvSend;
    @BindView(R.id.slideViewHaHa)
    public SlideViewHaHa slideViewHaHa;
    @BindView(R.id.iv_avatar_left)
    public ImageView ivAvatarLeft;
    @BindView(R.id.iv_avatar_right)
    public ImageView ivAvatarRight;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.et_comment)
    public EditText etComment;
    @BindView(R.id.ll_story_label)
    public LinearLayout llStoryLabel;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_year)
    public TextView tvYear;
    @BindView(R.id.tv_profession)
    public TextView tvProfession;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_signature)
    public TextView tvSignature;
    @BindView(R.id.tv_story_label)
    public TextView tvStoryLabel;
    @BindView(R.id.fl_slide)
    public FrameLayout flSlide;
    @BindView(R.id.ll_fav_chat)
    public View llFavChat;
    @BindView(R.id.iv_fav)
    public ImageView ivFav;
    @BindView(R.id.iv_chat)
    public ImageView ivChat;
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;
    @BindView(R.id.iv_blocked)
    public ImageView ivBlocked;
    @BindView(R.id.iv_green_cai_qiu)
    public ImageView ivGreenCaiQiu;
    @BindView(R.id.iv_fav_note)
    public ImageView ivFavNote;
    @BindView(R.id.iv_fav_note_toolbar)
    public ImageView ivFavNoteToolbar;
    @BindView(R.id.tv_story_pre)
    public TextView tvStoryPre;
    @BindView(R.id.tv_story_suf)
    public TextView tvStorySuf;
    @BindView(R.id.root)
    public View root;


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_home_page_new;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        // Sets a white status bar with dark icons first. The offset listener below then replaces
        // this with a translucent color as the header collapses.
        getWindow().setStatusBarColor(Color.WHITE);
        UiUtils.setStatusBarLightMode(this, true);

        Intent intent = getIntent();
        currentUserId = PrefUtils.getString("userId", "");
        // Without a target userId there is nothing to load, so the activity closes before any view
        // or fragment is set up.
        userId = intent.getStringExtra("userId");
        // Chooses the tab to open on and defaults to the first one.
        int position = intent.getIntExtra("position",0);
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        stayAfterBlock = intent.getBooleanExtra("stayAfterBlock", false);

        userName = intent.getStringExtra("userName");
        String headUrl = intent.getStringExtra("headUrl");
        initToolBar(toolbar, true);
        // The title and the toolbar mark button stay hidden while the header is expanded, because
        // the large avatar header already shows that information.
        toolbarTitle.setVisibility(View.INVISIBLE);
        flFavToolbar.setVisibility(View.INVISIBLE);
        setHomeIndicator(R.drawable.ic_arrow_back);
        ivMore.setImageResource(R.drawable.ic_more_vertical_white);

        if (!TextUtils.isEmpty(userName)) {
            toolbarTitle.setText(userName);
        }
        if (!TextUtils.isEmpty(headUrl)) {
            ImageLoaderHolder.getInstance().loadIntoActivity(this, R.color.mid, ivAvatar, headUrl, false);
        }

        // The toolbar background alpha follows how far the header has collapsed. For example, with
        // a total scroll range of 300 and an offset of -150, alpha is 0.5, so an opaque white
        // becomes argb(127, 255, 255, 255).
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                int color = adjustColorAlpha(getResources().getColor(R.color.white), alpha);
                getWindow().setStatusBarColor(color);
                toolbar.setBackgroundColor(color);
                // When the header is fully collapsed, the toolbar turns opaque, so the white icons
                // are swapped for black ones and the title and mark button are shown.
                if (alpha == 1f) {
                    setHomeIndicator(R.drawable.ic_arrow_back_black);
                    ivMore.setImageResource(R.drawable.ic_more_vertical_black);
                    flFavToolbar.setVisibility(View.VISIBLE);
                    toolbarTitle.setVisibility(View.VISIBLE);
                } else if (offsetRatio == 1f) {
                    setHomeIndicator(R.drawable.ic_arrow_back);
                    ivMore.setImageResource(R.drawable.ic_more_vertical_white);
                    flFavToolbar.setVisibility(View.INVISIBLE);
                    toolbarTitle.setVisibility(View.INVISIBLE);
                }
                offsetRatio = alpha;
            }
        });
        currentUserId = PrefUtils.getString("userId", "");
        // The tab titles come from the string array, while the fragments are added in a fixed
        // order. bindMemberCenter casts index 0 to HomePageFragment0, so that order must stay the
        // same.
        String[] tabs = getResources().getStringArray(R.array.home_tabs);
        tabTitles = Arrays.asList(tabs);
        fragments = new ArrayList<>();
        fragments.add(HomePageFragment0.newInstance(userId));
        fragments.add(HomePageFragment1.newInstance(userId));

        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.updateDataFromArray(fragments, tabs);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position);
        setupMagicIndicator();
        // A comment that is blank after trimming is dropped without any request. The send target
        // is whatever showCommentInput stored last.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    sendComment(commentPosition, status, comment);
                }
            }
        });
        setupKeyboardListener();
        // The chat, slide and blocked areas stay hidden until bindMemberCenter calls
        // updateChatState and picks exactly one of them.
        slideViewHaHa.setVisibility(View.INVISIBLE);
        llFavChat.setVisibility(View.INVISIBLE);
        ivBlocked.setVisibility(View.INVISIBLE);

        ivFavNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup needs the current note to compare against, so taps before the profile
                // has loaded are ignored.
                if (memberCenter == null) return;
                final FavPopupWindow window = new FavPopupWindow(HomePageActivityNew.this);
                window.showToTop(ivFavNote);
                window.setOnClickListener(new FavPopupWindow.OnClickListener() {
                    @Override
                    public void onClick(PopupWindow pop, int pos, String note) {
                        // A request is sent only when the chosen note differs from the current
                        // one. Picking the same note does nothing.
                        if (!note.equals(memberCenter.favNote)) {
                            editFavNote(note);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result for request code 700, which carries the edited note in the "favNote"
        // extra. The mark icons are redrawn only when the note has actually changed.
        if (resultCode == RESULT_OK && requestCode == 700) {
            if (data != null) {
                String note = data.getStringExtra("favNote");
                if (!note.equals(memberCenter.favNote)) {
                    memberCenter.favNote = note;
                    updateFavIcons();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectUserEvent(Event.CollectUserEvent event) {
        if (event == null) return;
        if (userId.equals(event.getUserId())) {
            if (TextUtils.isEmpty(event.getIsFav())) return;
            // bindMemberCenter has turned a null isFav into an empty string, so calling equals on
            // it here cannot fail once memberCenter is set.
            if (memberCenter != null && !memberCenter.isFav.equals(event.getIsFav())) {
                memberCenter.isFav = event.getIsFav();
                updateFavIcons();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavNoteEvent(Event.FavNoteEvent favNoteEvent) {
        if (favNoteEvent == null) return;
        if (userId.equals(favNoteEvent.getUserId())) {
            if (memberCenter != null) {
                memberCenter.isFav = "1";
                memberCenter.favNote =  favNoteEvent.getFavNote();
                updateFavIcons();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightMemEvent(Event.LightMemEvent event) {
        if (userId.equals(event.userId) && memberCenter != null) {
            // A changed light type updates the chat area and also counts as a mark, taking the
            // note that the event carries.
            if (!event.lightType.equals(memberCenter.lightType)) {
                memberCenter.lightType = event.lightType;
                updateChatState();
                memberCenter.isFav = "1";
                memberCenter.favNote = event.favNote;
                updateFavIcons();
            }
        }
    }

    @OnClick({R.id.iv_more, R.id.iv_fav_toolbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The toolbar mark button can only set the mark ("1"). It disables itself until
            // setFavState's callback enables it again, which stops repeated requests.
            case R.id.iv_fav_toolbar:
                if (memberCenter == null) return;
                if (memberCenter.isFav != null) {
                    ivFavToolbar.setClickable(false);
                    setFavState("1");
                }
                break;
            case R.id.iv_more:
                // The menu needs friendship to decide between block and unblock. A friendship of
                // "4" means the member is blacklisted, which is the same value operateBlacklist
                // stores after a successful add.
                if (memberCenter == null || TextUtils.isEmpty(memberCenter.friendship)) return;
                boolean isBlack = "4".equals(memberCenter.friendship);
                List<String> menus = new ArrayList<>();
                // The "cancel mark" entry is present only when the member is marked. The callback
                // below therefore shifts every later index by one in that case: with a mark, block
                // is index 1 and report is index 2; without it, they are indices 0 and 1.
                if (memberCenter.isFav())
                    menus.add(getString(R.string.strCancelFav));
                menus.add(getString(isBlack ? R.string.strCancelDefriend : R.string.strBlacklist));
                menus.add(getString(R.string.strReport));
                DialogUtils.showActionSheet(HomePageActivityNew.this, null, menus.toArray(new String[]{}),
                        0, (dialog, which) -> {
                            String operator;
                            if (memberCenter.isFav()) {
                                if (which == 0) {//取消标记
                                    setFavState("0");
                                } else if (which == 1) {//加入或取消黑名单
                                    operator = isBlack ? "0" : "1";//0取消，1加入
                                    // Adding to the blacklist first asks for confirmation through
                                    // CenterDialog, and its listener carries the operator.
                                    // Removing from the blacklist calls the server straight away.
                                    if ("1".equals(operator)) {
                                        CenterDialog.showBlackDialog(HomePageActivityNew.this, new HomePageNewMessageListener(HomePageActivityNew.this, operator));
                                    } else {
                                        operateBlacklist(operator);
                                    }
                                } else if (which == 2) {//举报
                                    Intent intent = new Intent(getApplicationContext(), ReportActivity.class);
                                    intent.putExtra("userId", userId);
                                    startActivity(intent);
                                }
                            } else {
                                if (which == 0) {//加入或取消黑名单
                                    operator = isBlack ? "0" : "1";//0取消，1加入
                                    if ("1".equals(operator)) {
                                        CenterDialog.showBlackDialog(HomePageActivityNew.this, new HomePageNewMessageListener(HomePageActivityNew.this, operator));
                                    } else {
                                        operateBlacklist(operator);
                                    }
                                } else if (which == 1) {//举报
                                    Intent intent = new Intent(getApplicationContext(), ReportActivity.class);
                                    intent.putExtra("userId", userId);
                                    startActivity(intent);
                                }
                            }
                        }, true);
                break;
        }
    }

    @Override
    public void setStatusBar() {
        // Lays the content out behind the status bar. The toolbar's top margin is then increased
        // by the status bar height so it sits below the bar, and it starts fully transparent
        // (factor 0).
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        int alpha = adjustColorAlpha(getResources().getColor(R.color.white), 0);
        getWindow().setStatusBarColor(alpha);
        toolbar.setBackgroundColor(alpha);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin,
                layoutParams.topMargin + UiUtils.getStatusBarHeight(this),
                layoutParams.rightMargin,
                layoutParams.bottomMargin);

    }

    @Override
    public void updateViews(boolean isRefresh) {
        // Each refresh reloads the whole member profile from the server.
        loadMemberCenter();
    }

    /**
     * Moves the comment bar up with the soft keyboard instead of resizing the layout.
     */
    public final void setupKeyboardListener(){
        KeyboardUtils.addKeyboardHeightListener(this, new KeyboardUtils.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int height, boolean isKeyboardShowing) {
                if (isKeyboardShowing) {
                    boolean hasNav = UiUtils.hasNavigationBar(HomePageActivityNew.this);
                    int navBar = UiUtils.getNavigationBarHeight(HomePageActivityNew.this);
                    // The bar moves up by the keyboard height less the status bar height, plus the
                    // navigation bar height when one exists. For example, with height 800, status
                    // bar 60 and navigation bar 120, the translation is -800 + 60 + 120 = -620.
                    int translationY = -height + UiUtils.getStatusBarHeight(getApplicationContext());
                    if (hasNav)
                        translationY += navBar;
                    llBottom.setTranslationY(translationY);
                } else {
                    llBottom.setTranslationY(0);
                }
            }
        });
    }

    /**
     * Sends a light ("1") or the opposite action ("0") from the slide view to the server. On
     * success, "1" marks the member, shows chat and plays the green animation, while any other
     * value is handled as a block.
     */
    public void operateLightMem(String operate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", currentUserId);
        params.put("userId", userId);
        params.put("operateState", operate);
        ApiClient.API.postFormWithActivity(this, "/rest/post/1.0/lightMem", params, LightResultEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String message) {
                ToastUtils.showSimpleToast(getApplicationContext(), message);
                memberCenter.lightType = "0";
                slideViewHaHa.reset();
            }

            @Override
            public void onFailed(int code, String error) {
                ToastUtils.showSimpleToast(getApplicationContext(), error);
                memberCenter.lightType = "0";
                slideViewHaHa.reset();
            }

            @Override
            public void onResult(Object result) {
                LightResultEntity entity = (LightResultEntity) result;
                // lightType is set before the event is posted, so this activity's own
                // onLightMemEvent sees no change. Other screens receive the note that the server
                // returned.
                if ("1".equals(operate)) {
                    memberCenter.lightType = "1";
                    memberCenter.isFav = "1";
                    memberCenter.favNote = entity.favNote;
                    updateFavIcons();
                    updateChatState();
                    EventBus.getDefault().post(new Event.LightMemEvent(userId, "1", entity.favNote));
                    playGreenAnimation();
                } else {//拉黑
                    // The block is recorded in blockState so updateChatState shows the blocked
                    // icon, and the "-1" event tells other screens about it.
                    blockState = "1";
                    EventBus.getDefault().post(new Event.LightMemEvent(userId, "-1"));
                    stayAfterBlock = false;
                    if (!stayAfterBlock) {
                        updateChatState();
                        finish();
                    } else {
                        updateChatState();
                    }
                }
            }
        });
    }

    /**
     * Fetches this member's profile as seen by the current user. A success is bound to the views
     * and the user is also written to the local Realm cache through RealmDataHelper.
     */
    public final void loadMemberCenter() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", currentUserId);
        params.put("userId", userId);
        ApiClient.API.postFormWithActivity(this, "/rest/member/1.0/memCenterInfo", params, MemberCentersEntity.class,
                new ResultCallback2() {
                    @Override
                    public void onEmpty(String message) {
                        Log.i(TAG, message);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        Log.i(TAG, error);
                        // Only failures with code -1 are shown to the user. Every other failure
                        // and every empty response is only logged.
                        if (code == -1) {
                            ToastUtils.showSimpleToast(getApplicationContext(), error);
                        }
                    }

                    @Override
                    public void onResult(Object result) {
                        MemberCentersEntity entity = (MemberCentersEntity) result;
                        bindMemberCenter(entity);
                        RealmDataHelper.saveUser(entity.user);
                    }
                });
    }

    /**
     * Binds a fetched profile into the header, the story row, the mark icons and the chat area. A
     * response without a user is ignored, so any previously bound memberCenter stays in place.
     */
    public final void bindMemberCenter(MemberCentersEntity entity) {
        if (entity.user == null)
            return;
        this.memberCenter = entity;

        ImageLoaderHolder.getInstance().loadIntoActivity(this, R.color.mid, ivAvatar, entity.user.headUrl, false);
        // Null friendship, isFav and favNote are turned into empty strings so the equals calls
        // made on them elsewhere do not fail.
        memberCenter.friendship = StringUtils.nullToEmpty(entity.friendship);
        memberCenter.isFav = StringUtils.nullToEmpty(entity.isFav);
        memberCenter.favNote = StringUtils.nullToEmpty(entity.favNote);
        updateFavIcons();
        tvUserName.setText(entity.user.userName);
        StatusViewBinder.bindUserInfo(tvYear, entity.user, getApplicationContext());
        StatusViewBinder.bindTextOrHide(tvProfession, entity.user.profession, getApplicationContext());
        // Any user who is not female gets the male icon, so an unknown gender also shows as male.
        if (!entity.user.isFemale()) {
            tvYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sex_male, 0, 0, 0);
        } else {
            tvYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sex_female, 0, 0, 0);
        }
        tvYear.setCompoundDrawablePadding(UiUtils.dpToPx(getApplicationContext(), 3));

        if (!TextUtils.isEmpty(entity.user.city)) {
            tvCity.setVisibility(View.VISIBLE);
            tvCity.setText(entity.user.city);
        } else {
            tvCity.setVisibility(View.GONE);
        }

        tvSignature.setText(entity.user.signature);

        // The story row appears only when a shared story label exists. It shows both avatars: the
        // member's own and the current user's avatar taken from preferences.
        if (!TextUtils.isEmpty(entity.storyLabel)) {
            flStory.setVisibility(View.VISIBLE);
            String headUrl = PrefUtils.getString("headUrl", "");
            ImageLoaderHolder.getInstance().loadCircle(this, ivAvatarLeft, entity.user.headUrl);
            ImageLoaderHolder.getInstance().loadCircle(this, ivAvatarRight, headUrl);
            flStory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (memberCenter == null) return;
                    Intent intent = new Intent(getApplicationContext(), OurStoryActivity.class);
                    intent.putExtra("userId", entity.user.userId);
                    intent.putExtra("userName", entity.user.userName);
                    startActivity(intent);
                }
            });
            // The label is shown as it is for one specific value and prefixed for all others. Its
            // color and background icon both come from StatusViewBinder, keyed by the same label.
            if ("生活相遇".equals(entity.storyLabel)) {
                tvStoryPre.setText("我们有");
                tvStoryLabel.setText(entity.storyLabel);
            } else {
                tvStoryPre.setText("我们有");
                tvStoryLabel.setText("是" + entity.storyLabel);
            }
            int color = StatusViewBinder.tagTextColorRes(entity.storyLabel);
            tvStoryLabel.setTextColor(getResources().getColor(color));
            tvStorySuf.setText("等" + entity.storyNum + "个故事");
            int icon = StatusViewBinder.tagDarkIconRes(entity.storyLabel);
            llStoryLabel.setBackgroundResource(icon);
        } else {
            flStory.setVisibility(View.GONE);
        }

        // The chat area needs the lightType from this response, and fragment 0 gets the same value
        // as its search flag.
        updateChatState();
        ((HomePageFragment0) fragments.get(0)).setSearchFlag(memberCenter.lightType);
    }

    /**
     * Marked members show a note icon both in the toolbar and on the avatar, with each image
     * chosen from favNote. When unmarked, the avatar icon is made INVISIBLE so it keeps its space,
     * while the toolbar one is made GONE.
     */
    public final void updateFavIcons() {
        if (memberCenter.isFav()) {
            ivFavNoteToolbar.setVisibility(View.VISIBLE);
            int toolbarIcon = StatusViewBinder.tagMarkerRes(memberCenter.favNote);
            ivFavNoteToolbar.setImageResource(toolbarIcon);

            ivFavNote.setVisibility(View.VISIBLE);
            int icon = StatusViewBinder.tagAvatarRes(memberCenter.favNote);
            ivFavNote.setImageResource(icon);
        } else {
            ivFavNote.setVisibility(View.INVISIBLE);
            ivFavNoteToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows exactly one of three bottom states: blocked wins over everything, a lit member ("1")
     * gets the chat button, and all others get the slide view. memberCenter must be bound unless
     * blockState is already "1".
     */
    public final void updateChatState() {
        if ("1".equals(blockState)) {
            ivBlocked.setVisibility(View.VISIBLE);
            slideViewHaHa.setVisibility(View.GONE);
            llFavChat.setVisibility(View.GONE);
        } else if ("1".equals(memberCenter.lightType)) {
            ivBlocked.setVisibility(View.GONE);
            slideViewHaHa.setVisibility(View.GONE);
            llFavChat.setVisibility(View.VISIBLE);
            ivChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RongHelper.startPrivateChat2(HomePageActivityNew.this, userId, userName);
                }
            });
        } else {
            slideViewHaHa.setVisibility(View.VISIBLE);
            // Resets the slide view to its start each time this state is shown. Sliding left sends
            // "0" and sliding right sends "1".
            slideViewHaHa.reset(R.drawable.ic_red_star);
            slideViewHaHa.setOnProgressCompleteListener(new SlideViewHaHa.OnProgressCompleteListener() {
                @Override
                public void onProgressLeft() {
                    operateLightMem("0");
                }

                @Override
                public void onProgressRight() {
                    operateLightMem("1");
                }
            });
            llFavChat.setVisibility(View.GONE);
            ivBlocked.setVisibility(View.GONE);
        }
    }

    /**
     * Sets ("1") or clears ("0") the mark on this member. Every outcome makes both mark buttons
     * clickable again, and a success also moves lightType to the same value and posts it as a
     * LightMemEvent.
     */
    public final void setFavState(final String operate) {
        // The local userId here is the current user from preferences and is sent as the operator.
        // The field this.userId is the member being marked.
        String userId = PrefUtils.getString("userId", "");
        MemberPostApi.setFavorite(this, userId, this.userId, operate, new ResultCallback2() {
            @Override
            public void onEmpty(String message) {
                ToastUtils.showSimpleToast(getApplicationContext(), message);
                ivFav.setClickable(true);
                ivFavToolbar.setClickable(true);
            }

            @Override
            public void onFailed(int code, String error) {
                ToastUtils.showSimpleToast(getApplicationContext(), error);
                ivFav.setClickable(true);
                ivFavToolbar.setClickable(true);
            }

            @Override
            public void onResult(Object result) {
                ivFav.setClickable(true);
                ivFavToolbar.setClickable(true);
                memberCenter.isFav = "1".equals(operate) ? "1" : "0";
                // A successful change replaces any custom note with a fixed literal note,
                // whichever way the mark went.
                memberCenter.favNote = "不标记";
                updateFavIcons();
                if ("1".equals(operate)) {
                    memberCenter.lightType = "1";
                    updateChatState();
                    EventBus.getDefault().post(new Event.LightMemEvent(HomePageActivityNew.this.userId, "1"));
                } else {
                    memberCenter.lightType = "0";
                    updateChatState();
                    EventBus.getDefault().post(new Event.LightMemEvent(HomePageActivityNew.this.userId, "0"));
                }
            }
        });
    }

    /**
     * The local note is changed only after the server accepts it. Other screens learn about the
     * change from the FavNoteEvent.
     */
    public final void editFavNote(final String favNote) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", currentUserId);
        params.put("userId", userId);
        params.put("favNote", favNote);
        ApiClient.API.postFormWithActivity(this, "/rest/relation/1.0/editFav", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String message) {
                ToastUtils.showSimpleToast(getApplicationContext(), message);
            }

            @Override
            public void onFailed(int code, String error) {
                ToastUtils.showSimpleToast(getApplicationContext(), error);
            }

            @Override
            public void onResult(Object result) {
                memberCenter.favNote = favNote;
                updateFavIcons();
                EventBus.getDefault().post(new Event.FavNoteEvent(HomePageActivityNew.this.userId, favNote));
            }
        });
    }

    /**
     * Hides the comment bar and the keyboard and brings the slide panel back. This is the reverse
     * of showCommentInput.
     */
    public void showSlidePanel() {
        llBottom.setVisibility(View.GONE);
        UiUtils.hideKeyboard(HomePageActivityNew.this);
        flSlide.setVisibility(View.VISIBLE);
    }

    /**
     * Tab titles spread evenly across the width (adjust mode), and tapping one switches the pager.
     * ViewPagerHelper.bind keeps the indicator in step with swipes.
     */
    public final void setupMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getApplicationContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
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
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline is a fixed 25dp by 2dp black line, whatever the width of the
                // title.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.BLACK);
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Does nothing when no support action bar is set, which is the case before initToolBar has
     * run.
     */
    public final void setHomeIndicator(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(resId);
        }
    }

    /**
     * Scales only the alpha channel and keeps red, green and blue unchanged. For example, an
     * opaque color (alpha 255) with factor 0.4 ends up with alpha 102 after the int cast truncates
     * 102.0.
     */
    public int adjustColorAlpha(int color, float factor) {
        int alpha = (int) (Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Adds ("1") or removes ("0") this member on the blacklist. A success sets friendship to "4"
     * or "0" so the next more-menu shows the matching entry, and broadcasts a BlackUserEvent.
     */
    public void operateBlacklist(String operate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", currentUserId);
        params.put("userId", userId);
        params.put("operateState", operate);
        ApiClient.API.postFormWithActivity(this, "/rest/relation/1.0/operateBlacklist", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String message) {
                ToastUtils.showSimpleToast(getApplicationContext(), message);
            }

            @Override
            public void onFailed(int code, String error) {
                ToastUtils.showSimpleToast(getApplicationContext(), error);
            }

            @Override
            public void onResult(Object result) {
                memberCenter.friendship = "1".equals(operate) ? "4" : "0";
                ToastUtils.showSimpleToast(getApplicationContext(), getString("1".equals(operate) ? R.string.strDefriendSuccess : R.string.tip_cancel_defriend));
                EventBus.getDefault().post(new Event.BlackUserEvent(userId, operate));
            }
        });
    }

    /**
     * Called by a list to comment on a post. It swaps the slide panel for the comment bar and
     * opens the keyboard. The draft is cleared and the target replaced only when a different
     * Status object is passed, so reopening the same post keeps the typed text.
     */
    public void showCommentInput(Status status, int pos, BaseQuickAdapter adapter) {
        if (getCurrentFocus() != null)
            getCurrentFocus().clearFocus();
        flSlide.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        llBottom.requestFocus();
        UiUtils.toggleKeyboard(this);//显示键盘
        if (this.status != status) {
            this.status = status;
            commentPosition = pos;
            commentAdapter = adapter;
            etComment.setText("");
        }
    }

    /**
     * The send button stays disabled while the request is in flight, and every callback enables it
     * again.
     */
    public void sendComment(int pos, Status status, String content) {
        tvSend.setClickable(false);
        String userId = PrefUtils.getString("userId", "");
        MemberPostApi.commentPost(this, userId, status.statusId, content, new ResultCallback2() {
            @Override
            public void onEmpty(String message) {
                ToastUtils.showSimpleToast(getApplicationContext(), message);
                tvSend.setClickable(true);
            }

            @Override
            public void onFailed(int code, String error) {
                ToastUtils.showSimpleToast(getApplicationContext(), error);
                tvSend.setClickable(true);
            }

            @Override
            public void onResult(Object result) {
                status.isComment = "1";
                // Adapter positions include header rows, so the list position is shifted by the
                // header count. For example, post 2 in a list with one header is refreshed at
                // index 3.
                commentAdapter.notifyItemChanged(pos + commentAdapter.getHeaderLayoutCount());
                etComment.setText("");
                showSlidePanel();
                tvSend.setClickable(true);
            }
        });
    }

    /**
     * The animator is built once and reused. Its five evenly spaced alpha keyframes over 2000 ms
     * fade the image in during the first 500 ms, hold it until 1500 ms and fade it out by the end.
     * The listener makes the view visible only while the animation runs.
     */
    public final void playGreenAnimation() {
        if (greenAnimator == null) {
            greenAnimator = ObjectAnimator.ofFloat(ivGreenCaiQiu, "alpha", 0, 1, 1, 1, 0);
            greenAnimator.setDuration(2000);
            greenAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    ivGreenCaiQiu.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    ivGreenCaiQiu.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    ivGreenCaiQiu.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        greenAnimator.start();
    }
}
