/*
 * Displays another member's profile, identified by the intent's "userId", as a collapsing header
 * over a paged list of that member's posts, plus a bottom comment bar and a slider, chat row or
 * blocked image for the relationship state. updateViews clears the cursor and sets refreshing,
 * then loadMemberCenter posts a form request whose result either rebuilds the header and replaces
 * the list or appends a page. nextSearchFlag from each response is kept in lastSeeSignId for the
 * next page. memberCenter, blockedState and the adapter are shared by the menu actions, the
 * favorite, blacklist, light and comment requests, and the EventBus subscribers that keep
 * favorite, note, praise and comment flags in step with other screens. initViews must have
 * inflated the header and built the adapter before any response or event arrives.
 */
package com.dratetia.encounter.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.ToolbarActivity;
import app.ui.callback.HomePageMessageListener;
import app.ui.callback.HomePageResetListener;
import app.util2.UiUtils;
import app.util2.StringUtils;
import app.util2.CollectionUtils;
import app.util2.KeyboardUtils;
import app.util2.PrefUtils;
import app.util2.RongHelper;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.common.util.image.ImageLoaderHolder;
import app.dialog.DialogUtils;
import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.cache.user.RealmDataHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.MemberCentersEntity;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.HomePageAdapter0;
import com.dratetia.encounter.widget.SlideViewHaHa;
import com.dratetia.encounter.widget.dialog.CenterDialog;
import com.dratetia.encounter.widget.dialog.FavDialog;
import com.dratetia.encounter.widget.loadmore.HomePageLoadMoreViewMy;
import com.dratetia.wheeldatepicker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extends ToolbarActivity, whose layout, injector, view-update and status-bar hooks are overridden
 * below.
 */
@Deprecated
public class HomePageActivity extends ToolbarActivity {

    /**
     * Tag for the Log.i calls in the list request's empty and failure callbacks.
     */
    public static final String TAG = HomePageActivity.class.getSimpleName();

    @BindView(R.id.root)
    public View root;

    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    public CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.iv_chat)
    public ImageView ivChat;
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.iv_green_caiqiu)
    public ImageView ivGreenCaiQiu;
    @BindView(R.id.iv_fav)
    public ImageView ivFav;

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.fl_slide)
    public FrameLayout flSlide;

    /**
     * Slider whose left completion sends light state "0" and whose right completion sends "1"; it
     * is visible only while the member is neither blocked nor lit.
     */
    @BindView(R.id.slideviewhahha)
    public SlideViewHaHa slideViewHaHa;

    // 评论框
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.et_comment)
    public EditText etComment;
    @BindView(R.id.tv_send)
    public TextView tvSend;

    /**
     * Toolbar favorite container: GONE at start, VISIBLE only while the app bar is fully
     * collapsed, then INVISIBLE once it expands again.
     */
    @BindView(R.id.fl_fav_toolbar)
    public FrameLayout flFavToolbar;

    @BindView(R.id.iv_fav_toolbar)
    public ImageView ivFavToolbar;
    @BindView(R.id.iv_fav_note_toolbar)
    public ImageView ivFavNoteToolbar;

    /**
     * Shown only by the blocked branch of updateBlockedState, i.e. when blockedState is "1".
     */
    @BindView(R.id.iv_blocked)
    public ImageView ivBlocked;


    /**
     * Inflated in initViews, added as the adapter's header and kept hidden until bindMemberCenter
     * receives a response with a user.
     */
    public View headerView;
    public TextView nameView;
    public TextView userInfoView;
    public TextView professionView;
    public TextView signatureView;
    public TextView cityView;
    public ImageView ivFavNote;
    public View storyLayout;
    public ImageView storyLeftAvatar;
    public ImageView storyRightAvatar;

    public LinearLayout storyBackgroundLayout;
    public TextView storyPrefixView;
    public TextView storyNumView;
    public TextView storyLabelView;

    @BindView(R.id.vToolbarBg)
    public View vToolbarBg;
    /**
     * 0-1
     */
    public float scrollProgress;

    /**
     * Holds the optional page-flag header rows and the post rows; its viewMode mirrors
     * memberCenter.lightType, and every item position it reports must be offset by
     * getHeaderLayoutCount to address the layout row.
     */
    public HomePageAdapter0 adapter;
    /**
     * Replaced by the response list on each refresh and handed to the adapter by setNewData; the
     * praise and comment subscribers scan it by index.
     */
    public ArrayList<PlaceTale> placeTales = new ArrayList<>();

    /**
     * Created on the first call to startGreenCaiQiuAnimation and reused on later calls.
     */
    public ObjectAnimator alphaAnimator;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;


    /**
     * Null until the first response with a user is bound; updateFavoriteViews,
     * updateBlockedState's lit check and the request callbacks read it without a null check, so
     * they rely on a profile having been bound first.
     */
    public MemberCentersEntity memberCenter;

    /**
     * True means the next list response replaces the header and list; false means it is a further
     * page to append or to end paging.
     */
    public boolean refreshing;


    /**
     * Only "1" is checked; it is set to "1" when a light-state "0" request succeeds and switches
     * updateBlockedState to the blocked branch.
     */
    public String blockedState = "0";
    public String currentUserId;
    public String targetUserId;
    public String targetUserName;
    /**
     * Paging cursor: empty requests the first page, any other value is sent as "lastSeeSignId" and
     * comes from the previous response's nextSearchFlag.
     */
    public String lastSeeSignId;
    // 用来解除拉黑的自己存续用的
    public boolean stayAfterBlock;

    /**
     * Request code matched in onActivityResult for the note editor started from the more menu.
     */
    private static final int REQUEST_FAV_NOTE = 700;

    // 被评论的动态
    public Status commentTarget;
    // 被评论动态的位置
    public int commentPosition;

    /**
     * Needs memberCenter and the inflated header views. A favorite shows both note icons, each
     * image picked from favNote by StatusViewBinder; otherwise the header icon becomes INVISIBLE,
     * keeping its space in the header, while the toolbar icon becomes GONE.
     */
    public final void updateFavoriteViews() {
        if (memberCenter.isFav()) {
            ivFavNote.setVisibility(View.VISIBLE);
            ivFavNoteToolbar.setVisibility(View.VISIBLE);
            int tagId = StatusViewBinder.tagAvatarRes(memberCenter.favNote);
            ivFavNote.setImageResource(tagId);
            tagId = StatusViewBinder.tagMarkerRes(memberCenter.favNote);
            ivFavNoteToolbar.setImageResource(tagId);
        } else {
            ivFavNote.setVisibility(View.INVISIBLE);
            ivFavNoteToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three layouts, and each branch sets all three of the slider, chat row and
     * blocked image so any earlier layout is fully replaced: blockedState "1" shows only the
     * blocked image, lightType "1" shows only the chat row, and any other state shows only the
     * slider.
     */
    public final void updateBlockedState() {
        if ("1".equals(blockedState)) {
            slideViewHaHa.setVisibility(View.GONE);
            ivBlocked.setVisibility(View.VISIBLE);
            llFavChat.setVisibility(View.GONE);
        } else {
            if ("1".equals(memberCenter.lightType)) {
                slideViewHaHa.setVisibility(View.GONE);
                llFavChat.setVisibility(View.VISIBLE);
                // Reinstalled on every call, replacing the previous listener; it opens a private
                // chat with the target id and name read from the fields at click time.
                ivChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongHelper.startPrivateChat2(HomePageActivity.this, targetUserId, targetUserName);
                    }
                });
                ivBlocked.setVisibility(View.GONE);
            } else {
                slideViewHaHa.setVisibility(View.VISIBLE);
                // The slider is reset before its listener is attached, so each pass through this
                // branch starts it again from its initial position.
                slideViewHaHa.reset(R.mipmap.img_green_caiqiu_red);
                slideViewHaHa.setOnProgressCompleteListener(new SlideViewHaHa.OnProgressCompleteListener() {
                    @Override
                    public void onProgressLeft() {
                        requestLightState("0");
                    }

                    @Override
                    public void onProgressRight() {
                        requestLightState("1");
                    }
                });
                llFavChat.setVisibility(View.GONE);
                ivBlocked.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Declared after its first use; ButterKnife binds it with the other annotated fields
     * regardless of where it appears.
     */
    @BindView(R.id.ll_fav_chat)
    public View llFavChat;

    /**
     * Returns at once when the response has no user, which leaves the header hidden and
     * memberCenter unchanged. Otherwise the entity becomes memberCenter and is edited in place:
     * friendship, isFav and favNote go through StringUtils.nullToEmpty before any view or later
     * equals call reads them.
     */
    public final void bindMemberCenter(MemberCentersEntity memberCentersEntity) {
        if (memberCentersEntity.user == null) {
            return;
        }

        headerView.setVisibility(View.VISIBLE);

        memberCenter = memberCentersEntity;

        // Reloads the avatar from the server's head URL, replacing any icon loaded from the intent
        // in initViews.
        ImageLoaderHolder.getInstance().loadIntoActivity(this, R.color.mid, ivAvatar, memberCentersEntity.user.headUrl, false);

        memberCenter.friendship = StringUtils.nullToEmpty(memberCentersEntity.friendship);
        memberCenter.isFav = StringUtils.nullToEmpty(memberCentersEntity.isFav);
        memberCenter.favNote = StringUtils.nullToEmpty(memberCentersEntity.favNote);

        updateFavoriteViews();

        nameView.setText(memberCentersEntity.user.userName);
        StatusViewBinder.bindUserInfo(userInfoView, memberCentersEntity.user, getApplicationContext());
        StatusViewBinder.bindTextOrHide(professionView, memberCentersEntity.user.profession, getApplicationContext());
        if (!TextUtils.isEmpty(memberCentersEntity.user.city)) {
            cityView.setVisibility(View.VISIBLE);
            cityView.setText(memberCentersEntity.user.city);
        } else {
            cityView.setVisibility(View.GONE);
        }
        signatureView.setText(memberCentersEntity.user.signature);

        // The story strip appears only with a non-empty storyLabel; it pairs the target's avatar
        // on the left with the current user's saved "headUrl" on the right.
        if (!TextUtils.isEmpty(memberCentersEntity.storyLabel)) {
            storyLayout.setVisibility(View.VISIBLE);

            String myHeadUrl = PrefUtils.getString("headUrl", "");
            ImageLoaderHolder.getInstance().loadCircle(this, storyLeftAvatar, memberCentersEntity.user.headUrl);
            ImageLoaderHolder.getInstance().loadCircle(this, storyRightAvatar, myHeadUrl);

            // Opens the story screen with the target's id and name from the entity captured here,
            // doing nothing when memberCenter is null.
            storyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (memberCenter == null) {
                        return;
                    }
                    Intent intent = new Intent(getApplicationContext(), OurStoryActivity.class);
                    intent.putExtra("userId", memberCentersEntity.user.userId);
                    intent.putExtra("userName", memberCentersEntity.user.userName);
                    startActivity(intent);
                }
            });

            // Both branches write the same prefix; only the label differs: "生活相遇" is shown as is,
            // any other label X becomes "是X". The count line reads "等" + storyNum + "个故事", e.g.
            // "等3个故事" for 3.
            if ("生活相遇".equals(memberCentersEntity.storyLabel)) {
                storyPrefixView.setText("我们有");
                storyLabelView.setText(memberCentersEntity.storyLabel);
            } else {
                storyPrefixView.setText("我们有");
                storyLabelView.setText("是" + memberCentersEntity.storyLabel);
            }

            int textRes = StatusViewBinder.tagTextColorRes(memberCentersEntity.storyLabel);
            storyLabelView.setTextColor(getResources().getColor(textRes));

            storyNumView.setText("等" + memberCentersEntity.storyNum + "个故事");

            int iconBg = StatusViewBinder.tagDarkIconRes(memberCentersEntity.storyLabel);
            storyBackgroundLayout.setBackgroundResource(iconBg);

        } else {
            storyLayout.setVisibility(View.GONE);
        }

        // Copied into the adapter before the relationship views are redrawn, so both follow the
        // same lightType.
        adapter.viewMode = memberCenter.lightType;

        updateBlockedState();
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_center;
    }

    @Override
    public void initInjector() {
    }

    /**
     * isRefresh is ignored: every call restarts from the first page by clearing the cursor and
     * marking the next response as a refresh.
     */
    @Override
    public void updateViews(boolean isRefresh) {
        lastSeeSignId = "";
        refreshing = true;
        loadMemberCenter();
    }


    /**
     * The transparent status bar plus layout-fullscreen flags let the collapsing header draw
     * behind the status bar; onOffsetChanged later tints it as the header collapses.
     */
    @Override
    public void setStatusBar() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Does nothing when the activity has no support action bar; otherwise it enables the up arrow
     * and swaps its icon.
     */
    public final void setActionBarIcon(int resId) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(resId);
        }
    }

    /**
     * Scales only the alpha channel by the factor and keeps RGB. The compound assignment truncates
     * to int: opaque white with factor 0.5 gives 255 * 0.5 = 127.5, stored as 127, so the result
     * is 0x7FFFFFFF.
     */
    public int withAlpha(int color, float alpha) {
        int newColor = 0;
        int alpha1 = Color.alpha(color);
        int red1 = Color.red(color);
        int green1 = Color.green(color);
        int blue1 = Color.blue(color);

        //set the alpha value
        alpha1 *= alpha;
        newColor = Color.argb(alpha1,red1, green1, blue1);
        return newColor;
    }

    //确定分页头
    public final void insertPageFlagHeaders(ArrayList<PlaceTale> placeTales) {
        // Inserts, in place, a header row (itemViewType 1, same pageFlag) before each run of equal
        // pageFlag values; the first item is compared with the adapter's last item so a page that
        // continues a group adds no duplicate header. Every pageFlag read must be non-null because
        // equals is called on it. Example: adapter ends with "A" and the page is [A, B, B]; index
        // 0 matches, index 1 differs so a B header goes in at 1, and after the extra increment the
        // loop resumes at index 3, giving [A, H(B), B, B].
        if (placeTales == null)
            return;

        for (int i = 0; i < placeTales.size(); i++) {
            boolean preLabelSame;
            String curPageFlag = placeTales.get(i).pageFlag;
            if (i == 0) {
                // 跟前一页list的最后数据比较
                if (adapter.getData().size() > 0) {
                    PlaceTale lastPlaceTale = adapter.getItem(adapter.getData().size() - 1);
                    preLabelSame = lastPlaceTale.pageFlag.equals(placeTales.get(0).pageFlag);
                } else {
                    preLabelSame = false;
                }
            } else {
                // 跟本页的前一个比较
                preLabelSame = curPageFlag.equals(placeTales.get(i - 1).pageFlag);
            }
            if (!preLabelSame) {
                // 添加head
                PlaceTale header = new PlaceTale();
                header.pageFlag = curPageFlag;
                header.itemViewType = 1;
                placeTales.add(i, header);
                // 之前的head不用再看了
                i++;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole activity lifetime so the @Subscribe handlers below get events;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //更新收藏
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectUserEvent(Event.CollectUserEvent collectUserEvent) {
        // Handles favorite changes made elsewhere. Only events for this target with a non-empty
        // isFav count, and the icons are redrawn only when the value differs; memberCenter.isFav
        // is read with equals, which relies on the normalisation in bindMemberCenter.
        if (collectUserEvent == null) {
            return;
        }

        if (targetUserId.equals(collectUserEvent.getUserId()) && !TextUtils.isEmpty(collectUserEvent.getIsFav())) {
            if (memberCenter != null && !memberCenter.isFav.equals(collectUserEvent.getIsFav()))
            {
                memberCenter.isFav = collectUserEvent.getIsFav();
                updateFavoriteViews();
            }
        }
    }

    //更新收藏备注
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavNoteEvent(Event.FavNoteEvent favNoteEvent) {
        // A note saved elsewhere for this target also marks the member as favorite locally before
        // the icons are redrawn.
        if (favNoteEvent == null) {
            return;
        }

        if (targetUserId.equals(favNoteEvent.getUserId())) {
            if (memberCenter != null) {
                memberCenter.isFav = "1";
                memberCenter.favNote = favNoteEvent.getFavNote();
                updateFavoriteViews();
            }
        }
    }

    @OnClick({R.id.iv_more, R.id.iv_fav_toolbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //更多 向下拉
            case R.id.iv_more:
                // The sheet cannot be built before a profile is bound, and an empty friendship
                // also leaves the menu closed.
                if (memberCenter == null || TextUtils.isEmpty(memberCenter.friendship)) {
                    break;
                }

                boolean isBlocked = "4".equals(memberCenter.friendship);
                ArrayList<String> menuLabels = new ArrayList<>();
                if (memberCenter.isFav()) {
                    menuLabels.add(getString(R.string.text_cancel_collect));
                    menuLabels.add(getString(R.string.text_edit_note));
                }

                if (isBlocked) {
                    menuLabels.add(getString(R.string.text_release_blacklist));
                } else {
                    menuLabels.add(getString(R.string.text_block));
                }

                menuLabels.add(getString(R.string.text_report));

                String[] items = menuLabels.toArray(new String[0]);

                DialogUtils.showActionSheet(this, null,
                        items, 0, (dialogInterface, which) -> {
                            if (memberCenter.isFav()) {
                                if (which == 0) {
                                    CenterDialog.showCancelCollectDialog(this, new HomePageResetListener(this));
                                } else if (which == 1) {
                                    Intent collectIntent = new Intent(getApplicationContext(), EditFavNoteActivity.class);
                                    collectIntent.putExtra("userId", targetUserId);
                                    collectIntent.putExtra("favNote", memberCenter.favNote);
                                    startActivityForResult(collectIntent, REQUEST_FAV_NOTE);
                                } else if (which == 2) {
                                    // operate "1" blocks and "0" unblocks, the inverse of the
                                    // current friendship state.
                                    String operate = "0";
                                    if (!isBlocked) {
                                        operate = "1";
                                    }
                                    if ("1".equals(operate)) {
                                        // block
                                        CenterDialog.showBlackDialog(this, new HomePageMessageListener(this, operate));
                                    } else {
                                        // release
                                        requestBlacklist(operate);
                                    }
                                } else if(which == 3) {
                                    Intent intent = new Intent(getApplicationContext(), ReportActivity.class);
                                    intent.putExtra("userId", targetUserId);
                                    startActivity(intent);
                                }
                            } else {
                                if (which == 0) {
                                    String operate = "0";
                                    if (!isBlocked) {
                                        operate = "1";
                                    }
                                    if ("1".equals(operate)) {
                                        // block
                                        CenterDialog.showBlackDialog(this, new HomePageMessageListener(this, operate));
                                    } else {
                                        // release
                                        requestBlacklist(operate);
                                    }
                                } else if(which == 1) {
                                    Intent intent = new Intent(getApplicationContext(), ReportActivity.class);
                                    intent.putExtra("userId", targetUserId);
                                    startActivity(intent);
                                }
                            }
                        }, true);
                break;

            // The toolbar button only ever favorites (operate "1"). It stays unclickable until
            // requestFavorite's callbacks run, each of which re-enables it, so repeated taps
            // cannot overlap requests.
            case R.id.iv_fav_toolbar:
                if (memberCenter == null) {
                    return;
                }
                if (memberCenter.isFav == null) {
                    return;
                }

                String operate = "1";
                ivFavToolbar.setClickable(false);
                requestFavorite(operate);
                break;
        }
    }

    // -------------------------------- 这儿开始，得到头部数据，并装配 ------------------------------- //
    // 请求头部接口
    public final void loadMemberCenter() {
        // The operator is the logged-in user and userId is the profile shown; the cursor is sent
        // only when non-empty, so a refresh asks for the first page.
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", currentUserId);
        params.put("userId", targetUserId);

        if (!TextUtils.isEmpty(lastSeeSignId)) {
            params.put("lastSeeSignId", lastSeeSignId);
        }

        ApiClient.API.postFormWithActivity(this, "/rest/post/2.0/list/memberCenterPosts", params,
                MemberCentersEntity.class, new ResultCallback2() {

            @Override
            public void onEmpty(String errorMsg) {
                Log.i(TAG, errorMsg);
                if (refreshing) {
                    refreshing = false;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Log.i(TAG, errorMsg);
                if (refreshing) {
                    refreshing = false;
                } else {
                    adapter.loadMoreFail();

                }
                if (errorCode == -1) {
                    ToastUtils.showSimpleToast(getApplicationContext(), errorMsg);
                }
            }

            @Override
            public void onResult(Object data) {
                MemberCentersEntity centersEntity = (MemberCentersEntity) data;
                if (refreshing) {
                    bindMemberCenter(centersEntity);

                    RealmDataHelper.saveUser(centersEntity.user);

                    insertPageFlagHeaders(centersEntity.centerPosts);

                    placeTales = centersEntity.centerPosts;
                    //重新加载数据
                    adapter.setNewData(placeTales);
                    refreshing = false;
                } else {
                    if (CollectionUtils.isEmpty(centersEntity.centerPosts)) {
                        adapter.loadMoreEnd();
                    } else {
                        insertPageFlagHeaders(centersEntity.centerPosts);
                        adapter.addData(centersEntity.centerPosts);
                        adapter.loadMoreComplete();
                    }
                }

                // The cursor is updated after every successful response; an empty nextSearchFlag
                // ends paging, and the load-more listener also refuses to request without a
                // cursor.
                lastSeeSignId = centersEntity.nextSearchFlag;
                if (TextUtils.isEmpty(centersEntity.nextSearchFlag)) {
                    adapter.loadMoreEnd();
                }

                // Posted after every successful response, refresh or page.
                EventBus.getDefault().post(new Event.MessageEvent("Mine_Refresh_Finish"));
            }
        });
    }

    @Override
    public void initViews() {
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        Intent intent = getIntent();
        currentUserId = PrefUtils.getString("userId", "");
        targetUserId = intent.getStringExtra("userId");

        if(TextUtils.isEmpty(targetUserId)) {
            finish();
            return;
        }

        stayAfterBlock = intent.getBooleanExtra("stayAfterBlock", false);
        targetUserName = intent.getStringExtra("userName");
        String icon = intent.getStringExtra("headUrl");

        initToolBar(toolbar, true);

        toolbarTitle.setVisibility(View.VISIBLE);
        // The title starts fully transparent and fades in with collapse progress in
        // onOffsetChanged.
        toolbarTitle.setAlpha(0.00f);


        if (!TextUtils.isEmpty(targetUserName)) {
            toolbarTitle.setText(targetUserName);
        }

        if (!TextUtils.isEmpty(icon)) {
            ImageLoaderHolder.getInstance().loadIntoActivity(this, R.color.mid, ivAvatar, icon, false);
        }

        flFavToolbar.setVisibility(View.GONE);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Progress is the collapse fraction, 0 fully expanded and 1 fully collapsed.
                // Example: a total scroll range of 300 and an offset of -150 give 0.5, so the
                // toolbar and status bar become white at alpha 127 and the title at half opacity.
                float progress = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();

                int bgAlibi = withAlpha(getResources().getColor(R.color.white), progress);
                toolbar.setBackgroundColor(bgAlibi);
                getWindow().setStatusBarColor(bgAlibi);
                toolbarTitle.setAlpha(progress);

                // Fully collapsed switches to the dark back and more icons and shows the toolbar
                // favorite. The light icons are restored only on the first frame after leaving 1,
                // detected by the previous progress stored in scrollProgress, so icons are not
                // reset on every offset change.
                if (progress == 1f) {
                    setActionBarIcon(R.mipmap.ic_back_black);
                    ivMore.setImageResource(R.mipmap.tips);
                    flFavToolbar.setVisibility(View.VISIBLE);
                } else {
                    if (scrollProgress == 1f) {
                        setActionBarIcon(R.mipmap.ic_back_white);
                        ivMore.setImageResource(R.mipmap.tips_white);
                        flFavToolbar.setVisibility(View.INVISIBLE);
                    }
                }
                scrollProgress = progress;
            }

        });

        ivCollect.setVisibility(View.GONE);

        currentUserId = PrefUtils.getString("userId", "");
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts on the placeTales list; the header view is added below before it is
        // attached to the RecyclerView.
        adapter = new HomePageAdapter0(placeTales, HomePageActivity.this, null);
        adapter.openLoadAnimation();

        //headview
        //头部个人介绍，总是存在
        headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_center_item_header0, null);
        nameView = headerView.findViewById(R.id.tv_name);
        userInfoView = headerView.findViewById(R.id.tv_user_info);
        professionView = headerView.findViewById(R.id.tv_profession);
        signatureView = headerView.findViewById(R.id.tv_signature);
        ivFavNote = headerView.findViewById(R.id.iv_fav_note);
        cityView = headerView.findViewById(R.id.tv_city);
        storyLeftAvatar = headerView.findViewById(R.id.img_story_user_left);
        storyRightAvatar = headerView.findViewById(R.id.img_story_user_right);
        storyLayout = headerView.findViewById(R.id.ll_story);

        TextView storyView = headerView.findViewById(R.id.tv_story);
        storyBackgroundLayout = headerView.findViewById(R.id.ll_story_bg);
        storyPrefixView = headerView.findViewById(R.id.tv_story_prefix);
        storyNumView = headerView.findViewById(R.id.tv_story_num);
        this.storyLabelView = headerView.findViewById(R.id.tv_story_label);
        // Hidden until bindMemberCenter receives a user, so an empty profile never flashes on
        // screen.
        headerView.setVisibility(View.GONE);
        // Adding the header shifts every data item one layout position down, which is why notify
        // and lookup calls below add getHeaderLayoutCount.
        adapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setLoadMoreView(new HomePageLoadMoreViewMy());
        adapter.openLoadAnimation();
        // position is a data index. Each case acts only when the clicked view is the one currently
        // bound at layout position position + header count for that id. The more button offers a
        // single report entry for the row's post, the text opens the post's detail, the comment
        // area opens the comment bar, and the images open the matched post.
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {

            final PlaceTale placeTale = (PlaceTale) adapter.getItem(position);

            switch (view.getId()) {
                case R.id.iv_more:


                    if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.iv_more)) {
                        if (placeTale != null && placeTale.post != null && !TextUtils.isEmpty(placeTale.post.statusId)) {

                            ArrayList<String> menuLabels = new ArrayList<>();
                            menuLabels.add(getString(R.string.text_report));

                            String[] items = menuLabels.toArray(new String[0]);

                            DialogUtils.showActionSheet(this, null,
                                    items, 0, (dialogInterface, which) -> {
                                        if (which == 0) {

                                            Intent intent1 = new Intent(getApplicationContext(), ReportActivity.class);
                                            intent1.putExtra("statusId", placeTale.post.statusId);
                                            intent1.putExtra("userId", targetUserId);
                                            startActivity(intent1);
                                        }

                                    }, true);
                        }
                    }
                    break;
                case R.id.tv_content://正文

                    if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.tv_content)) {
                        if (placeTale != null && placeTale.post != null && !TextUtils.isEmpty(placeTale.post.statusId)) {
                            // The detail screen gets the row's post with the profile owner's id.
                            DetailActivity.launch(HomePageActivity.this, placeTale.post, targetUserId);
                        }
                    }
                    break;

                case R.id.ll_item_comment://点击展示评论  发表评论


                    if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.ll_item_comment)) {
                        // Remembers this row's post and data position as the target of the next
                        // send.
                        showCommentInput(placeTale.post, position, this.adapter);
                    }
                    break;
                    //匹配的故事图标 点击跳转 相关的匹配故事
                case R.id.status_images://照片
                    if (view == adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.status_images)) {
                        if (placeTale != null && placeTale.placeTaleMatchPost != null && !TextUtils.isEmpty(placeTale.placeTaleMatchPost.statusId)) {
                            // The matched post is opened with the current user's id, unlike the
                            // text case, which passes the target's id.
                            DetailActivity.launch(HomePageActivity.this, placeTale.placeTaleMatchPost, currentUserId);
                        }
                    }
                    break;


            }

        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging continues only while a cursor exists; an empty one means the last page
                // has arrived.
                if (!TextUtils.isEmpty(lastSeeSignId)) {
                    loadMemberCenter();
                }
            }
        }, mRecyclerView);


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any drag or fling closes the comment bar and keyboard and brings the slider area
                // back.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    showSlideBar();
                }
            }
        });

        // comment SEND
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed blank input is ignored; otherwise the text goes to the post and position
                // stored by showCommentInput.
                String comment = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    return;
                }
                sendComment(commentPosition, commentTarget, comment);
            }
        });

        observeKeyboardHeight();

        // 隐藏所有动态变化的View
        slideViewHaHa.setVisibility(View.INVISIBLE);
        // All three relationship views stay hidden until the first bound profile lets
        // updateBlockedState show exactly one of them.
        llFavChat.setVisibility(View.INVISIBLE);
        ivBlocked.setVisibility(View.INVISIBLE);
    }

    /**
     * While the keyboard is up, the comment bar is moved up by the keyboard height less the status
     * bar height, plus the navigation bar height when one exists. Example: keyboard 800, status
     * bar 60, navigation bar 100 gives -800 + 60 + 100 = -640. It returns to 0 when the keyboard
     * hides.
     */
    public final void observeKeyboardHeight() {
        KeyboardUtils.addKeyboardHeightListener(this, new KeyboardUtils.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int height, boolean visible) {

                if (visible) {
                    boolean hasNavBar = UiUtils.hasNavigationBar(HomePageActivity.this);
                    int navHeight = UiUtils.getNavigationBarHeight(HomePageActivity.this);
                    int newHeight = -height + UiUtils.getStatusBarHeight(getApplicationContext());
                    if (hasNavBar) {
                        newHeight += navHeight;
                    }

                    llBottom.setTranslationY(newHeight);
                } else {
                    llBottom.setTranslationY(0f);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the note editor's successful result is handled; the returned "favNote" must be
        // non-null because equals is called on it, and the icons are redrawn only when the note
        // changed.
        if (resultCode == RESULT_OK && requestCode == REQUEST_FAV_NOTE) {
            if (data != null) {
                String note = data.getStringExtra("favNote");
                if (!note.equals(memberCenter.favNote)) {
                    memberCenter.favNote = note;
                    updateFavoriteViews();
                }
            }
        }
    }

    /**
     * Finds the first row whose post id matches and stops there; rows without a post, such as page
     * headers, are skipped. The flag is written and the row redrawn only when the event's isPraise
     * differs from the local value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusPraiseEvent(Event.StatusPraiseEvent statusPraiseEvent) {
        if (TextUtils.isEmpty(statusPraiseEvent.getStatusId())) {
            return;
        }

        for (int i = 0; i < placeTales.size(); i++) {
            PlaceTale placeTale = placeTales.get(i);
            Status currentStatus = placeTale.post;
            if (currentStatus != null && currentStatus.statusId.equals(statusPraiseEvent.getStatusId())) {
                //事件跟本地不一致时
                if (!statusPraiseEvent.isPraise.equals(currentStatus.isPraise)) {
                    // 通知数据的改动
                    currentStatus.isPraise = statusPraiseEvent.isPraise;
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                }
                break;
            }
        }
    }

    //评论后改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentStatusEvent(Event.CommentStatusEvent commentStatusEvent) {
        // Marks as commented the first row whose post id matches and is not already commented,
        // then redraws it at its layout position.
        if (TextUtils.isEmpty(commentStatusEvent.getStatusId())) {
            return;
        }

        for (int i = 0; i < placeTales.size(); i++) {
            PlaceTale placeTale = placeTales.get(i);
            Status currentStatus = placeTale.post;

            if (currentStatus != null && currentStatus.statusId.equals(commentStatusEvent.getStatusId())
                    && !currentStatus.isComment()) {
                currentStatus.isComment = "1";
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                break;
            }
        }
    }

    //收藏
    public final void requestFavorite(final String operate) {
        // The operator id is read from preferences here instead of currentUserId. Every callback
        // re-enables the toolbar favorite so the button never stays disabled after a reply.
        MemberPostApi.setFavorite(this, PrefUtils.getString("userId", ""), targetUserId, operate,
                new ResultCallback2() {

                    @Override
                    public void onEmpty(String errorMsg) {
                        ToastUtils.showSimpleToast(getApplicationContext(), errorMsg);
                        ivFavToolbar.setClickable(true);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        ToastUtils.showSimpleToast(getApplicationContext(), errorMsg);
                        ivFavToolbar.setClickable(true);
                    }

                    @Override
                    public void onResult(Object data) {
                        ivFavToolbar.setClickable(true);

                        // 刷新收藏
                        memberCenter.isFav = "1".equals(operate) ? "1" : "0";
                        // A successful change resets the note to "不标记". lightType then mirrors the
                        // operation and the relationship views are redrawn, so favoriting also
                        // switches the slider to the chat row, and a LightMemEvent tells other
                        // screens.
                        memberCenter.favNote = "不标记";
                        updateFavoriteViews();

                        if ("1".equals(operate)) {
                            memberCenter.lightType = "1";
                            updateBlockedState();
                            EventBus.getDefault().post(new Event.LightMemEvent(targetUserId, "1"));
                        } else {
                            memberCenter.lightType = "0";
                            updateBlockedState();
                            EventBus.getDefault().post(new Event.LightMemEvent(targetUserId, "0"));
                        }

                        if ("1".equals(operate)) {
                            // After favoriting, a toast and a FavDialog offer a label seeded with
                            // the storyLabel; choosing one updates the note locally and redraws
                            // the icons.
                            ToastUtils.showTextToast(getApplicationContext(), getString(R.string.text_fav_note));
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction ft = fragmentManager.beginTransaction();
                            FavDialog favDialog = FavDialog.newInstance(targetUserId, memberCenter.storyLabel);
                            favDialog.show(ft, "dialog");
                            favDialog.setListener(new FavDialog.OnClickListener() {
                                @Override
                                public void onClick(String label) {
                                    memberCenter.favNote = label;
                                    updateFavoriteViews();
                                }
                            });

                        }

                    }
                });
    }

    //拉黑、解除拉黑
    public void requestBlacklist(final String operate) {
        // operate "1" blocks and "0" unblocks. On success friendship becomes "4" or "0", so the
        // next more menu shows the opposite entry, and a BlackUserEvent is posted. blockedState
        // and the relationship views are left as they are.
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", currentUserId);
        params.put("userId", targetUserId);
        params.put("operateState", operate);

        ApiClient.API.postFormWithActivity(this, "/rest/relation/1.0/operateBlacklist", params,
                BaseEntity.class, new ResultCallback2() {

            @Override
            public void onEmpty(String errorMsg) {
                ToastUtils.showSimpleToast(getApplicationContext(), errorMsg);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.showSimpleToast(getApplicationContext(), errorMsg);
            }

            @Override
            public void onResult(Object data) {
                memberCenter.friendship = "1".equals(operate)?"4":"0";
                ToastUtils.showSimpleToast(getApplicationContext(), "1".equals(operate)?
                        getString(R.string.text_blocked) : getString(R.string.text_release_blocked));

                EventBus.getDefault().post(new Event.BlackUserEvent(targetUserId, operate));
            }
        });
    }

    public void requestLightState(final String lightState) {
        // The slider's result: "1" lights the member, switching the adapter and views to the lit
        // layout, posting LightMemEvent "1" and playing the green animation. "0" sets blockedState
        // to "1", posts LightMemEvent "-1" and shows the blocked layout.
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", currentUserId);
        params.put("userId", targetUserId);
        params.put("operateState", lightState);

        ApiClient.API.postFormWithActivity(this, "/rest/post/1.0/lightMem", params,
                BaseEntity.class, new ResultCallback2() {

            @Override
            public void onEmpty(String errorMsg) {
                ToastUtils.showSimpleToast(getApplicationContext(), errorMsg);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.showSimpleToast(getApplicationContext(), errorMsg);
            }

            @Override
            public void onResult(Object data) {
                if ("1".equals(lightState)) {
                    memberCenter.lightType = "1";
                    adapter.viewMode = "1";
                    updateBlockedState();
                    EventBus.getDefault().post(new Event.LightMemEvent(targetUserId, "1"));

                    startGreenCaiQiuAnimation();
                } else {
                    blockedState = "1";
                    EventBus.getDefault().post(new Event.LightMemEvent(targetUserId, "-1"));

                    // stayAfterBlock is cleared just before it is tested, so this branch always
                    // redraws the blocked layout and then finishes the activity.
                    stayAfterBlock = false;
                    if (stayAfterBlock) {
                        updateBlockedState();
                    } else {
                        updateBlockedState();
                        finish();
                    }
                }
            }
        });
    }

    public void showSlideBar() {
        // Collapses the comment bar, hides the keyboard and shows the slider container.
        llBottom.setVisibility(View.GONE);
        UiUtils.hideKeyboard(this);
        flSlide.setVisibility(View.VISIBLE);
    }

    public void showCommentInput(Status status, int position, BaseQuickAdapter adapter) {
        // Clearing the current focus before focusing the bar and calling UiUtils.toggleKeyboard
        // moves input to the comment bar. The draft is cleared only when a different post object
        // becomes the target, so reopening the same post keeps the typed text.
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        flSlide.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        llBottom.requestFocus();
        UiUtils.toggleKeyboard(this);
        if (commentTarget != status) {
            commentTarget = status;
            commentPosition = position;
            etComment.setText("");
        }
    }

    public void sendComment(final int position, final Status star, String content) {
        // Send stays unclickable until the reply arrives, and every callback re-enables it.
        // Success marks the post commented, redraws its row at position + header count, clears the
        // input and collapses the bar.
        tvSend.setClickable(false);
        MemberPostApi.commentPost(this, PrefUtils.getString("userId", ""), star.statusId, content, new ResultCallback2() {

            @Override
            public void onEmpty(String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
                tvSend.setClickable(true);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
                tvSend.setClickable(true);
            }

            @Override
            public void onResult(Object data) {
                star.isComment = "1";
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                etComment.setText("");
                showSlideBar();
                tvSend.setClickable(true);
            }
        });
    }

    public final void startGreenCaiQiuAnimation() {
        // Built on the first call and reused. The five alpha keyframes 0, 1, 1, 1, 0 split the
        // 2000 ms run into four equal fractions: fade in, two holds at full opacity, fade out. The
        // image is made visible at start and hidden again on end or cancel.
        if (alphaAnimator == null) {
            alphaAnimator = ObjectAnimator.ofFloat(ivGreenCaiQiu, "alpha", 0f, 1f, 1f, 1f, 0f);
            alphaAnimator.setDuration(2000);
            alphaAnimator.addListener(new Animator.AnimatorListener() {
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
        alphaAnimator.start();
    }
}
