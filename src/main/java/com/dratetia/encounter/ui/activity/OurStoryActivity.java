/*
 * Shows the shared story between the signed-in user and another user: a header describing what the
 * two have in common, and a list of story posts grouped into titled sections. initViews reads the
 * other user's id from the intent, wires the list, comment bar and keyboard handling, and
 * updateViews (also triggered by an EditStatusEvent) reloads everything through loadOurStories. A
 * successful load fills the header via showSameInfo, which stores memberCenters and calls
 * updateActionViews to choose between the slide control, the chat button and the blocked badge.
 * Sliding calls sendLightState, and tapping a post's comment tip opens the bottom input, whose
 * send button posts through sendComment.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.common.util.image.ImageLoaderHolder;
import app.api.MemberPostApi;
import app.cache.user.RealmDataHelper;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.CollectionUtils;
import app.util2.KeyboardUtils;
import app.util2.PrefUtils;
import app.util2.RongHelper;
import app.util2.ToastUtils;
import app.util2.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.data.remote.entity.HomePageTitleItem;
import com.dratetia.encounter.data.remote.entity.LightResultEntity;
import com.dratetia.encounter.data.remote.entity.MemberCentersEntity;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.HomePageAdapter1;
import com.dratetia.encounter.widget.GradientColorTextView;
import com.dratetia.encounter.widget.SlideViewHaHa;
import com.dratetia.encounter.widget.loadmore.HomePageLoadMoreViewMy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.greenrobot.eventbus.ThreadMode;

public class OurStoryActivity extends ToolbarActivity {
    public static final String TAG = OurStoryActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_same)
    public View llSame;
    @BindView(R.id.fl_slide)
    public FrameLayout flSlide;
    @BindView(R.id.root)
    public View root;
    @BindView(R.id.slideViewHaHa)
    public SlideViewHaHa slideViewHaHa;
    @BindView(R.id.tv_title)
    public GradientColorTextView tvTitle;
    /* 顶部title */
    @BindView(R.id.iv_title)
    public ImageView ivTitle;
    /* 头像左 */
    @BindView(R.id.iv_avatar_left)
    public ImageView ivAvatarLeft;
    /* 头像右 */
    @BindView(R.id.iv_avatar_right)
    public ImageView ivAvatarRight;
    /* 相识描述 */
    @BindView(R.id.tv_same)
    public TextView tvSame;
    @BindView(R.id.appbar)
    public AppBarLayout appBarLayout;

    public HomePageAdapter1 adapter;
    /* 当前评论的条目位置 */
    public int position;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.et_comment)
    public EditText etComment;
    @BindView(R.id.tv_send)
    public TextView tvSend;
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    public String operatorId;
    @BindView(R.id.iv_blocked)
    public ImageView ivBlocked;
    @BindView(R.id.iv_chat)
    public ImageView ivChat;
    @BindView(R.id.ll_fav_chat)
    public View llFavChat;
    /**
     * Block flag as a string: "1" means the other user has been blocked from this screen, any
     * other value means not blocked; updateActionViews checks it before looking at the light
     * state.
     */
    public String blockState = "0";
    /* 是否是拉黑后留在当前界面的模式 */
    public boolean stayAfterBlock;
    public MemberCentersEntity memberCenters;
    /* 当前评论的状态 */
    public Status currentStatus;
    /* 下一页标记，为空时不加载更多 */
    public String nextPageFlag;
    /* 主 用户ID */
    public String userId;
    /* 对方的用户名 */
    public String userName;
    /**
     * True while a full reload started by updateViews is in flight; onFailed uses it to tell a
     * failed refresh from a failed load-more page.
     */
    public boolean refreshing;

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_our_story;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        // The current user's id comes from preferences and becomes operatorId, while the viewed
        // user's id comes from the intent; without the latter nothing can be requested, so the
        // activity closes before any view is set up.
        Intent intent = getIntent();
        operatorId = PrefUtils.getString("userId", "");
        userId = intent.getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            this.finish();
            return;
        }
        stayAfterBlock = intent.getBooleanExtra("stayAfterBlock", false);
        userName = intent.getStringExtra("userName");

        initToolBar(toolbar, true);
        //如果要禁用自定义toolbar的名称请删除以下两行代码
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getString(R.string.title_our_story));
        mRecyclerView.setBackgroundColor(getResources().getColor(com.dratetia.wheeldatepicker.R.color.white));
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new HomePageAdapter1(items, this, null);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setLoadMoreView(new HomePageLoadMoreViewMy());
        // Child views are matched by comparing against the view found at header count plus data
        // position, because the adapter's view positions include header rows. The yellow container
        // opens the viewed user's post, the tip opens the comment bar, and the blue container
        // opens the matched post under the current user's id.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PlaceTale placeTale = (PlaceTale) adapter.getItem(position);
                if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.ll_yellow_photo_container)) {
                    if (placeTale != null && placeTale.post != null && !TextUtils.isEmpty(placeTale.post.statusId)) {
                        DetailActivity.launch(OurStoryActivity.this, placeTale.post, userId);
                    }
                } else if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.tv_act_tip)) {
                    openCommentInput(placeTale.post, position, OurStoryActivity.this.adapter);
                } else if (view == adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.ll_blue_photo_container) && placeTale != null && placeTale.placeTaleMatchPost != null && !TextUtils.isEmpty(placeTale.placeTaleMatchPost.statusId)) {
                    DetailActivity.launch(OurStoryActivity.this, placeTale.placeTaleMatchPost, operatorId);
                }
            }
        });
        // Load-more only requests again when nextPageFlag is non-empty; updateViews resets it to
        // "", so a full reload does not chain further pages.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                          @Override
                                          public void onLoadMoreRequested() {
                                              if (!TextUtils.isEmpty(nextPageFlag)) {
                                                  loadOurStories();
                                              }
                                          }
                                      }
                , mRecyclerView);
        // State 0 is the idle scroll state, so any drag or fling hides the comment bar and
        // keyboard and brings back the slide area.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != 0) {
                    showSlideBar();
                }
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored; the comment goes to whichever status
                // and position openCommentInput last recorded.
                String content = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    sendComment(position, currentStatus, content);
                }
            }
        });
        // The action views start hidden and only become visible once showSameInfo has data and
        // updateActionViews picks one of them.
        setupBottomTranslation();
        slideViewHaHa.setVisibility(View.INVISIBLE);
        llFavChat.setVisibility(View.INVISIBLE);
        ivBlocked.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so the MAIN-thread subscriber below
        // receives events only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        // Any status edit elsewhere triggers a full reload of the story list.
        updateViews(true);
    }

    @Override
    public void updateViews(boolean isRefresh) {
        // Clearing the page flag and marking a refresh makes loadOurStories behave as a first-page
        // load rather than a load-more.
        nextPageFlag = "";
        refreshing = true;
        loadOurStories();
    }

    public final void setupBottomTranslation() {
        // 键盘弹出时把底部输入栏移到键盘上方
        KeyboardUtils.addKeyboardHeightListener(this, new KeyboardUtils.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int height, boolean opened) {
                if (opened) {
                    boolean hasNavBar = UiUtils.hasNavigationBar(OurStoryActivity.this);
                    int navBarHeight = UiUtils.getNavigationBarHeight(OurStoryActivity.this);
                    // The bar is lifted by the keyboard height, less the status bar, plus the
                    // navigation bar when present. Example: keyboard 800, status bar 60,
                    // navigation bar 120 gives -800 + 60 + 120 = -620 pixels.
                    int translationY = -height + UiUtils.getStatusBarHeight(getApplicationContext());
                    if (hasNavBar) {
                        translationY += navBarHeight;
                    }
                    llBottom.setTranslationY(translationY);
                } else {
                    // Closing the keyboard returns the bar to its laid-out position.
                    llBottom.setTranslationY(0);
                }
            }
        });
    }

    public final void loadOurStories() {
        // The request names both users: operatorId is the signed-in user and userId is the user
        // being viewed.
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("operatorId", operatorId);
        bodyMap.put("userId", userId);

        ApiClient.API.postFormWithActivity(this, "/rest/post/1.0/list/ourStories", bodyMap, MemberCentersEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String callMsg) {
                Log.i(getLogTag(), callMsg);
                // An empty response clears the list but leaves the header and action views as they
                // were.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errorCode, String callMsg) {
                Log.i(getLogTag(), callMsg);
                // A failed refresh only clears the refreshing flag; a failed page load tells the
                // adapter so its footer can show the failure state.
                if (refreshing) {
                    refreshing = false;
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResult(Object result) {
                adapter.getData().clear();
                MemberCentersEntity memberCentersEntity = (MemberCentersEntity) result;
                // The response feeds the header first, then caches the other user and broadcasts
                // it to other screens before the list is rebuilt.
                showSameInfo(memberCentersEntity);
                RealmDataHelper.saveUser(memberCentersEntity.user);
                Event.HomePageInfoEvent event = new Event.HomePageInfoEvent(memberCentersEntity);
                EventBus.getDefault().post(event);
                groupTalesByFlag(memberCentersEntity.ourStory);
                adapter.setNewData(items);
                // Titles are expanded from the last row back to the first, since expanding a title
                // inserts its sub-items after it; going backwards keeps the positions of titles
                // not yet expanded unchanged. Positions are offset by the header count because
                // expandAll takes adapter positions.
                for (int i = adapter.getData().size() - 1 + adapter.getHeaderLayoutCount(); i >= adapter.getHeaderLayoutCount(); i--) {
                    adapter.expandAll(i, false, false);
                }
                // The whole story arrives in one response, so the adapter is told there are no
                // more pages.
                adapter.loadMoreEnd();
                EventBus.getDefault().post(new Event.MessageEvent("Mine_Refresh_Finish"));
            }
        });
    }

    /**
     * Shows exactly one of three states: the blocked badge, the chat button once lit, or the slide
     * control otherwise. It reads memberCenters.lightType, so it relies on showSameInfo having
     * stored memberCenters first.
     */
    public final void updateActionViews() {
        // 黑名单状态
        if ("1".equals(blockState)) {
            ivBlocked.setVisibility(View.VISIBLE);
            slideViewHaHa.setVisibility(View.GONE);
            llFavChat.setVisibility(View.GONE);
        } else {
            // 点亮状态
            String lightType = memberCenters.lightType;
            if ("1".equals(lightType)) {
                llFavChat.setVisibility(View.VISIBLE);
                ivBlocked.setVisibility(View.GONE);
                slideViewHaHa.setVisibility(View.GONE);
                // The chat listener is attached here, so the chat button only acts once the lit
                // state has been shown.
                ivChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 进入聊天
                        RongHelper.startPrivateChat2(OurStoryActivity.this, userId, userName);
                    }
                });
            } else {
                slideViewHaHa.setVisibility(View.VISIBLE);
                // Resetting with the story drawable returns the slider to its start before a new
                // attempt; sliding left sends "0" and sliding right sends "1".
                slideViewHaHa.reset(R.drawable.slide_view_ha_ha_our_story);
                slideViewHaHa.setOnProgressCompleteListener(new SlideViewHaHa.OnProgressCompleteListener() {
                    @Override
                    public void onProgressLeft() {
                        sendLightState("0");
                    }

                    @Override
                    public void onProgressRight() {
                        sendLightState("1");
                    }

                });
                llFavChat.setVisibility(View.GONE);
                ivBlocked.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Consecutive tales with equal pageFlag become one titled section; a later run with the same
     * flag starts a new section. Example: flags A, A, B, A give sections A (2 tales), B (1), A
     * (1). A null flag is replaced by "" first, so null and "" are grouped together and equals
     * never runs on null.
     */
    public final void groupTalesByFlag(ArrayList<PlaceTale> placeTales) {
        if (!CollectionUtils.isEmpty(placeTales)) {
            // 相邻且pageFlag相同的条目归为一组
            HashSet<Integer> visitedIndex = new HashSet<>();
            ArrayList<ArrayList<PlaceTale>> groupDatas = new ArrayList<>();
            for (int i = 0; i < placeTales.size(); i++) {
                if (visitedIndex.contains(i)) {
                    continue;
                }
                PlaceTale placeTale = placeTales.get(i);
                if (placeTale.pageFlag == null) {
                    placeTale.pageFlag = "";
                }
                // A new group starts when there is none yet or when the last group's first tale
                // has a different flag.
                if (groupDatas.isEmpty() || !groupDatas.get(groupDatas.size() - 1).get(0).pageFlag.equals(placeTale.pageFlag)) {
                    ArrayList<PlaceTale> tales = new ArrayList<>();
                    tales.add(placeTale);
                    groupDatas.add(tales);
                } else {
                    groupDatas.get(groupDatas.size() - 1).add(placeTale);
                }
                visitedIndex.add(i);
            }
            for (int i = 0; i < groupDatas.size(); i++) {
                ArrayList<PlaceTale> servers = groupDatas.get(i);

                // Each section becomes a title row named by the shared flag, holding its tales as
                // sub-items; titles are appended to items, which the adapter then displays.
                HomePageTitleItem title = new HomePageTitleItem(servers.get(0).pageFlag);
                for (PlaceTale rawItem : servers) {
                    title.addSubItem(rawItem);
                }

                items.add(title);
            }
        }
    }

    public final void showSameInfo(MemberCentersEntity memberCenters) {
        // Without the shared info nothing in the header changes, and memberCenters and the action
        // views keep their previous state.
        if (memberCenters.same == null) {
            return;
        }
        this.memberCenters = memberCenters;
        ImageLoaderHolder.getInstance().loadCircle(getApplicationContext(), ivAvatarLeft, memberCenters.same.userHeadUrl);
        ImageLoaderHolder.getInstance().loadCircle(getApplicationContext(), ivAvatarRight, memberCenters.same.myHeadUrl);
        if (!TextUtils.isEmpty(memberCenters.same.title)) {
            String titleStr = memberCenters.same.title;
            // The title text is matched exactly against five fixed strings, each with its own
            // banner image; any other non-empty title gets the remaining default banner, and an
            // empty title leaves the image unchanged.
            if ("hello，我的同学".equals(titleStr)) {
                ivTitle.setImageResource(R.drawable.iv_title_our_story_4);
            } else if ("hello，我的邻居".equals(titleStr)) {
                ivTitle.setImageResource(R.drawable.iv_title_our_story_2);
            } else if ("hello，我的同事".equals(titleStr)) {
                ivTitle.setImageResource(R.drawable.iv_title_our_story_6);
            } else if ("hello，我的同好".equals(titleStr)) {
                ivTitle.setImageResource(R.drawable.iv_title_our_story);
            } else if ("hello，我的旅伴".equals(titleStr)) {
                ivTitle.setImageResource(R.drawable.iv_title_our_story_5);
            } else {
                ivTitle.setImageResource(R.drawable.iv_title_our_story_3);
            }
        }
        SpannableStringBuilder desc = new SpannableStringBuilder();
        // The lead-in word is added only when at least one relationship field is present;
        // schoolmate and neighbor share one line, while colleague, hobby and traveller each get
        // their own line.
        if (!TextUtils.isEmpty(memberCenters.same.schoolmate)
                || !TextUtils.isEmpty(memberCenters.same.neighbor)
                || !TextUtils.isEmpty(memberCenters.same.colleague)
                || !TextUtils.isEmpty(memberCenters.same.hobby)
                || !TextUtils.isEmpty(memberCenters.same.traveller)) {
            desc.append("我们");
            if (!TextUtils.isEmpty(memberCenters.same.schoolmate)
                    || !TextUtils.isEmpty(memberCenters.same.neighbor)) {
                if (!TextUtils.isEmpty(memberCenters.same.schoolmate)) {
                    desc.append("是");
                    desc.append(memberCenters.same.schoolmate);
                    // Each colored span starts at the current length minus the appended value's
                    // length, so it covers just that value. Example: a builder of length 10 plus a
                    // 3-character value gives a span from 10 to 13.
                    desc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tag_color_classmate)), desc.length() - memberCenters.same.schoolmate.length(), desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(memberCenters.same.neighbor)) {
                    if (!TextUtils.isEmpty(memberCenters.same.schoolmate)) {
                        // The joining word is inserted only when both schoolmate and neighbor are
                        // present, so a single relation reads without it.
                        desc.append(" 也");
                    }
                    desc.append("是");
                    desc.append(memberCenters.same.neighbor);
                    desc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tag_color_neighbor)), desc.length() - memberCenters.same.neighbor.length(), desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                desc.append("\n");
            }
            if (!TextUtils.isEmpty(memberCenters.same.colleague)) {
                desc.append("是职场上的");
                desc.append(memberCenters.same.colleague);
                desc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tag_color_colleague)), desc.length() - memberCenters.same.colleague.length(), desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                desc.append("\n");
            }
            if (!TextUtils.isEmpty(memberCenters.same.hobby)) {
                desc.append("是生活中的");
                desc.append(memberCenters.same.hobby);
                desc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tag_color_hobby)), desc.length() - memberCenters.same.hobby.length(), desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                desc.append("\n");
            }
            if (!TextUtils.isEmpty(memberCenters.same.traveller)) {
                desc.append("是旅行中的");
                desc.append(memberCenters.same.traveller);
                desc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tag_color_travel)), desc.length() - memberCenters.same.traveller.length(), desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                desc.append("\n");
            }
        }
        // The match count line is independent of the relation fields and can appear even when none
        // of them are set.
        if (!TextUtils.isEmpty(memberCenters.same.matchNum)) {
            desc.append("我曾与你");
            desc.append(memberCenters.same.matchNum);
            desc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tag_color_default)), desc.length() - memberCenters.same.matchNum.length(), desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            desc.append("\n");
        }
        desc.append("你可以通过这些话题和我交谈…");
        // The 14 is the character count of the sentence appended just above, so the span colors
        // that whole closing sentence; changing the sentence means changing this number too.
        desc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_detail_message)), desc.length() - 14, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSame.setText(desc);
        // The adapter's popup style follows the light state so list rows match the header's
        // current state.
        adapter.popupStyle = memberCenters.lightType;
        updateActionViews();
    }

    public void openCommentInput(final Status status, int position, final BaseQuickAdapter adapter) {
        // Clearing focus first lets the bottom bar take focus before the keyboard is toggled.
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }

        flSlide.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        llBottom.requestFocus();
        UiUtils.toggleKeyboard(OurStoryActivity.this);
        // The draft text is kept when the same status is opened again and cleared only when
        // switching to a different status, which also updates the stored position.
        if (currentStatus != status) {
            currentStatus = status;
            this.position = position;
            etComment.setText("");
        }
    }

    public void showSlideBar() {
        llBottom.setVisibility(View.GONE);
        UiUtils.hideKeyboard(this);
        flSlide.setVisibility(View.VISIBLE);
    }

    public void sendComment(final int position, final Status status, String comment) {
        // Send is disabled until the request answers, preventing a second submission of the same
        // comment; every callback path enables it again.
        tvSend.setClickable(false);
        MemberPostApi.commentPost(this, PrefUtils.getString("userId", ""), status.statusId, comment, new ResultCallback2() {
            @Override
            public void onEmpty(String callMsg) {
                ToastUtils.showSimpleToast(getApplicationContext(), callMsg);
                tvSend.setClickable(true);
            }

            @Override
            public void onFailed(int errorCode, String callMsg) {
                ToastUtils.showSimpleToast(getApplicationContext(), callMsg);
                tvSend.setClickable(true);
            }

            @Override
            public void onResult(Object result) {
                // On success the status is marked as commented and only that row is redrawn, using
                // the header offset to turn the data position into an adapter position.
                status.isComment = "1";
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                etComment.setText("");
                tvSend.setClickable(true);
                // Showing the slide bar also hides the comment bar and the keyboard.
                showSlideBar();
            }

        });
    }

    public void sendLightState(final String state) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("operatorId", operatorId);
        bodyMap.put("userId", userId);
        // operateState carries the slide direction: "1" lights the other user, "0" is handled
        // below as a block.
        bodyMap.put("operateState", state);

        ApiClient.API.postFormWithActivity(this, "/rest/post/1.0/lightMem", bodyMap, LightResultEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String callMsg) {
                ToastUtils.showSimpleToast(getApplicationContext(), callMsg);
                // Empty or failed responses reset the local light state and the slider, so the
                // user can slide again.
                memberCenters.lightType = "0";
                slideViewHaHa.reset();
            }

            @Override
            public void onFailed(int errorCode, String callMsg) {
                ToastUtils.showSimpleToast(getApplicationContext(), callMsg);
                memberCenters.lightType = "0";
                slideViewHaHa.reset();
            }

            @Override
            public void onResult(Object result) {
                LightResultEntity lightResultEntity = (LightResultEntity) result;
                if ("1".equals(state)) {
                    // Lighting updates the local entity, the adapter style and the favourite note,
                    // then redraws the actions so the chat button replaces the slider, and tells
                    // other screens through LightMemEvent.
                    memberCenters.lightType = "1";
                    adapter.popupStyle = "1";
                    memberCenters.isFav = "1";
                    memberCenters.favNote = lightResultEntity.favNote;
                    updateActionViews();
                    EventBus.getDefault().post(new Event.LightMemEvent(userId, "1", lightResultEntity.favNote));
                } else {
                    // 拉黑
                    blockState = "1";
                    // Other screens learn of the block through a LightMemEvent with state "-1".
                    EventBus.getDefault().post(new Event.LightMemEvent(userId, "-1"));
                    // The flag is read and cleared before use, so only the first block honors the
                    // stay request; in both branches the blocked badge is shown, and the screen
                    // closes unless staying was requested.
                    boolean stay = stayAfterBlock;
                    stayAfterBlock = false;
                    //是否需要停留
                    if (stay) {
                        updateActionViews();
                    } else {
                        updateActionViews();
                        finish();
                    }
                }
            }
        });
    }

}
