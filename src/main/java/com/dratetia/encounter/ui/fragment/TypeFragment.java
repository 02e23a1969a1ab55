/*
 * Shows one category's list of place tales, chosen by the postTag argument, inside a parent
 * EncounterFragment, with pull-to-refresh and no further paging. On the first lazy load, cached
 * tales are shown right away and an auto-refresh may follow; a pull calls loadTales, and its
 * response decides whether new tales, a type-2 card or an unused-places card (type 3) goes to the
 * top of the adapter. Many EventBus subscribers patch rows in place when posts, photos, praise,
 * comments or user relations change elsewhere, and several then rewrite the cache through
 * cacheTales. The hasPosted flag drives the tip view and TypeHasPostedEvent, and first-time
 * NewbieGuide overlays are each limited to one showing by a PrefUtils key.
 */
package com.dratetia.encounter.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dratetia.encounter.AppConfig;
import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.CacheStore;
import app.util2.CollectionUtils;
import app.util2.ConfigKeys;
import app.util2.ContextUtils;
import app.util2.PrefUtils;
import app.util2.ThreadPools;
import app.util2.ToastUtils;
import app.util2.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.wheeldatepicker.R;
import com.dratetia.encounter.data.local.model.UserPlace;
import com.dratetia.encounter.data.remote.entity.MemPhoto;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.TaleListEntity;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.DetailActivity;
import com.dratetia.encounter.ui.activity.EditCommentActivity;
import com.dratetia.encounter.ui.activity.HomePageActivity2;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.adapter.StoryAdapter22new;
import com.dratetia.encounter.ui.adapter.StoryAdapterInner;
import com.dratetia.encounter.ui.adapter.StoryAdapterType;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.loadmore.HomePageLoadMoreViewMy;

import io.realm.Realm;
import io.realm.RealmQuery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * Desc:
 * 类别列表
 */

public class TypeFragment extends BaseVFragment {
    private static final String TAG = TypeFragment.class.getSimpleName();
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.tv_back_to_top)
    TextView tvBackToTop;
    /**
     * Tip overlay that updateTipView shows or hides. It depends on hasPosted and on the parent's
     * scroll ratio.
     */
    @BindView(R.id.fl_tishi)
    View flTishi;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;

    /**
     * Both are filled by createEmptyView and then restyled by showEmptyBlank, showEmptyNoPost and
     * showEmptyNoPlace, so they stay null until the first of those calls.
     */
    ImageView emptyImage;
    TextView emptyText;
    // 类型名称
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    /**
     * Read from the fragment arguments in onCreate. It is sent as the request's postTag, used with
     * userId as the cache key, and attached to every TypeHasPostedEvent and TypeTagsEvent this
     * fragment posts.
     */
    private String postTag;
    /**
     * Handed to the adapter at construction. The event handlers below walk this list by index and
     * use the same index for adapter view types and adapter positions.
     */
    private ArrayList<PlaceTale> tales = new ArrayList<>();
    private StoryAdapterType adapter;
    private MyLinearLayoutManager layoutManager;
    /**
     * Set when the comment editor is launched with request code 600, so it records the row that
     * was being commented on.
     */
    int clickedPosition;
    /**
     * Resolved lazily from getParentFragment on the first pull check, then reused. The pull check
     * casts without testing, so this fragment expects an EncounterFragment parent.
     */
    private EncounterFragment encounterFragment;

    /**
     * Becomes true once any successful response has arrived in onResult. onDestroy writes the
     * cache only in that case, so a fragment that never loaded does not overwrite the cache.
     */
    private boolean pendingRefresh;

    /**
     * The last successful response, or null before the first one. onResult and the delayed
     * TypeTagsEvent read from it, and getTaleList exposes it.
     */
    private TaleListEntity taleListEntity;

    // 上一次加载得到的数量
    private String readCount;
    /**
     * Both count fields lag one response behind: onResult compares them for its toasts before
     * overwriting them. If the previous response had readCount "3" and readAbleCount "5", the next
     * toast is toast_type_3; if both were "5", it is toast_type.
     */
    private String readAbleCount;

    /**
     * Read from preferences on every initView, with "" as the default. It scopes the cache, the
     * Realm UserPlace lookup and the operatorId request parameter.
     */
    private String userId;

    /**
     * Whether this category counts as posted for the user. It is set by cached or fresh tales, or
     * recomputed from postTags when only unused places come back. It feeds the tip view, the
     * toasts and TypeHasPostedEvent.
     */
    boolean hasPosted;

    @Override
    public void initView() {
        // Wires the list, the pull-to-refresh handler, the row click routing and the scroll and
        // back-to-top listeners. Data arrives later through lazyLoad and loadTales.
        userId = PrefUtils.getString("userId", "");
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mPtrFrame.setBackgroundColor(getResources().getColor(R.color.color_tag_detail));
        // Horizontal drags are not treated as a pull, so sideways swipes do not start a refresh.
        mPtrFrame.disableWhenHorizontalMove(true);
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new MyLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new StoryAdapterType(tales, getContext(), this, postTag);

        adapter.openLoadAnimation();

        // Called before any data exists, so the empty view is created here and first shows the
        // blank icon without text.
        showEmptyBlank();
        mRecyclerView.setAdapter(adapter);
        // Binding lets the two-argument getViewByPosition(position, id) calls in the click handler
        // and the event handlers find row views without being passed the RecyclerView.
        adapter.bindToRecyclerView(mRecyclerView);
        // Hands the list adapter to the custom layout manager through its public field.
        layoutManager.adapter = adapter;

        adapter.setLoadMoreView(new HomePageLoadMoreViewMy());
        adapter.setEnableLoadMore(true);
        // Load-more is enabled only so the footer view can show. Each request is ended at once
        // with loadMoreEnd, so no second page is ever fetched.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                adapter.loadMoreEnd();
            }
        }, mRecyclerView);

        // A pull is allowed only when the content is scrolled to the top and the parent's header
        // is collapsed. A started refresh then goes through onRefreshBegin.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (encounterFragment == null) {
                    encounterFragment = (EncounterFragment) getParentFragment();
                }
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
                        && !encounterFragment.isHeaderExpanded();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.i(TAG, "onRefreshBegin");
                // A pull starts a request only while AppConfig.unusedPlacesUploaded is set; otherwise no
                // request is made from this handler.
                if (AppConfig.unusedPlacesUploaded) {
                    loadTales();
                }
            }
        });

        // 子view点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Routes a click by comparing the clicked view with the view of that id in the row.
            // Most branches look the row up at position plus the header count, so positions stay
            // right if the adapter has header views.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PlaceTale tale = (PlaceTale) adapter.getItem(position);
                // The refresh icon scrolls to the top first and then starts the pull animation,
                // which reaches onRefreshBegin.
                if (view == adapter.getViewByPosition(position, R.id.iv_refresh)) {
                    // 执行刷新操作
                    mPtrFrame.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.scrollToPosition(0); // 1.滑动到顶部
                            mPtrFrame.autoRefresh(); // 2.下拉刷新
                        }
                    });

                } else if (view == adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.layout_hasImg)
                        || view == adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.tv_content)) {
                    // Opening the detail needs both a post and a non-empty statusId; otherwise the
                    // click does nothing.
                    if (tale == null || tale.post == null) return;
                    // 直接打开详情
                    if (TextUtils.isEmpty(tale.post.statusId)) return;
                    DetailActivity.launch(getActivity(), tale.post, tale.post.user.userId);
                } else if (view == adapter.getViewByPosition(position, R.id.ll_comment)) {
                    // 评论
                    if (tale == null || tale.post == null || tale.post.user == null)
                        return;
                    if (TextUtils.isEmpty(tale.post.user.userId)) return;
                    // The editor opens only from the callback passed to checkBlacklistThen.
                    // Request code 600 is the one onActivityResult checks, and the row position is
                    // saved as the request is sent.
                    MemberPostApi.checkBlacklistThen(getContext(), tale.post.user.userId, new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getContext(), EditCommentActivity.class);
                            intent.putExtra("statusId", tale.post.statusId);
                            startActivityForResult(intent, 600);
                            clickedPosition = position;

                        }
                    });
                } else if (view == adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.iv_photo)) {
                    // 点击头像 进入对方主页
                    if (tale == null || tale.post == null || tale.post.user == null) return;
                    // The avatar opens the author's home page. A missing tale, post or user is
                    // ignored.
                    HomePageActivity2.startWithUserId(getContext(), tale.post.user.userId);
                } else if (view == adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.tv_slide_hint)) {
                    ((MainActivity) UiUtils.getFragmentActivity(TypeFragment.this)).showCommentBar(tale.post, position, TypeFragment.this.adapter);
                }
            }
        });

        // 滑动时隐藏评论框
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any drag or fling hides MainActivity's comment bar; only the idle state leaves
                // it alone.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    MainActivity activity = ((MainActivity) UiUtils.getFragmentActivity(TypeFragment.this));
                    if (activity != null) {
                        activity.hideCommentBar();
                    }
                }
            }
        });

        adapter.openLoadAnimation();

        // Scrolls to the first row and, when the parent is an EncounterFragment, expands its app
        // bar so the header shows again.
        tvBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
                if (getParentFragment() != null && getParentFragment() instanceof EncounterFragment) {
                    ((EncounterFragment) getParentFragment()).expandAppBar();
                }
            }
        });
    }

    /**
     * Inflates the empty layout with the RecyclerView's parent for layout params but does not
     * attach it; setEmptyView attaches it. The home icon in that layout is always hidden here, and
     * the image and text views are kept in fields for the show-empty methods.
     */
    private void createEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.placetale_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        emptyImage = view.findViewById(R.id.iv_empty_image);
        emptyText = view.findViewById(R.id.tv_empty_text);

        ImageView imageView = view.findViewById(R.id.iv_home);
        imageView.setVisibility(View.GONE);

        adapter.setEmptyView(view);
    }

    /**
     * Desc: 缓存帖子
     **/
    public void cacheTales() {
        // The shallow copy is taken on the calling thread, so the background save gets a fixed
        // list even while handlers keep adding or removing rows. The PlaceTale objects themselves
        // are still shared.
        final ArrayList<PlaceTale> snapshot = new ArrayList<>(tales);
        ThreadPools.executeSingle(new Runnable() {
            @Override
            public void run() {
                // The cache is keyed by both user and category, which keeps one user's or one
                // category's tales from loading into another's list.
                CacheStore.saveTalesByType(userId, postTag, snapshot);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_story;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the comment editor started with code 600 leads to this
        // call.
        if (requestCode == 600 && resultCode == Activity.RESULT_OK) {
            ContextUtils.initialize(getContext());
        }
    }

    @Override
    public void lazyLoad(boolean isRefresh) {
        if (!isRefresh) {
            // Cached tales count as having posted, and TypeHasPostedEvent is sent right away so
            // listeners need not wait for the network.
            ArrayList<PlaceTale> placeTales = CacheStore.loadTales(userId, postTag);
            if (placeTales != null && placeTales.size() > 0) {
                tales.addAll(placeTales);
                adapter.notifyDataSetChanged();
                hasPosted = true;
                // 通知是否有发帖了 不是刷新
                EventBus.getDefault().post(new Event.TypeHasPostedEvent(postTag, hasPosted));
            }

            // The Realm instance is closed within this block, so only the computed noPlace flag is
            // used after close and no Realm object outlives the instance.
            Realm realm = Realm.getDefaultInstance();
            RealmQuery placeQuery = realm.where(UserPlace.class);
            placeQuery.equalTo("userId", userId);
            UserPlace place = (UserPlace) placeQuery.findFirst();
            boolean noPlace = true;
            // noPlace is true when there is no UserPlace record for this userId, or when its place
            // list is null or empty.
            if (place == null || place.getPlaces() == null || place.getPlaces().isEmpty()) {
                noPlace = true;
            } else {
                noPlace = false;
            }
            realm.close();

            // Even when this auto-refresh runs, onRefreshBegin calls loadTales only while
            // AppConfig.unusedPlacesUploaded is set.
            if (!noPlace || AppConfig.unusedPlacesUploaded) { // 有地区或者强制刷新时 进行刷新
                mPtrFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.autoRefresh();
                    }
                });
            }
        } else {
            mPtrFrame.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollToPosition(0); // 1.滑动到顶部
                    // A pending needRefresh uses the two-argument autoRefresh with
                    // refreshDuration; otherwise the default autoRefresh is used.
                    if (needRefresh) {
                        mPtrFrame.autoRefresh(false, refreshDuration);
                    } else {
                        mPtrFrame.autoRefresh(); // 2.下拉刷新
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers below receive events
        // for the whole life of the fragment, including while its views do not exist.
        EventBus.getDefault().register(this);
        Bundle bundle =  getArguments();
        if (bundle != null) {
            postTag = bundle.getString("postTag");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending refresh runs only when both this page and its parent page are the visible
        // ones. Otherwise needRefresh stays set for a later onResume or setUserVisibleHint.
        boolean parentVisible = isParentVisible() && getUserVisibleHint();
        if (parentVisible) {
            if (needRefresh) {
                needRefresh = false;
                mPtrFrame.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Caches the current list on teardown, but only if a server response has been applied
        // since creation.
        if (pendingRefresh) {
            cacheTales();
        }
    }

    /**
     * Posts operatorId and postTag to the tale list endpoint. Each outcome ends the pull animation
     * with refreshComplete, so a refresh started by a pull or by autoRefresh is always closed
     * here.
     */
    private void loadTales() {
        HashMap<String, String> map = new HashMap<>();
        map.put("operatorId", userId);
        map.put("postTag", postTag);
        ApiClient.API.postFormWithContext(getContext(), "/rest/place/2.0/list/tales", map, TaleListEntity.class,
                new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                Log.i(TAG, msg);
                // An empty response clears the adapter's selection and keeps the rows already
                // shown. The no-post view is chosen only when the adapter holds no rows.
                adapter.clearSelection();
                mPtrFrame.refreshComplete();
                if (adapter.getData().size() > 0) {
                    showEmptyBlank();
                } else {
                    showEmptyNoPost();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.i(TAG, msg);
                mPtrFrame.refreshComplete();
                // Only failures with code -1 show their message in a toast; other codes are just
                // logged.
                if (code == -1) {
                    ToastUtils.showOffsetToast(getContext(), msg);
                }
            }

            @Override
            public void onResult(Object result) {
                taleListEntity = (TaleListEntity) result;
                adapter.clearSelection();
                // After the first successful response, the list will be cached again on destroy.
                pendingRefresh = true;
                adapter.readCount = taleListEntity.readCount;
                adapter.readAbleCount = taleListEntity.readAbleCount;
                adapter.allRead = true;
                // allRead stays true only when readCount is non-empty, not "0", and equal to
                // readAbleCount. For example, "5"/"5" gives true, while "0"/"0" or "3"/"5" gives
                // false.
                if (TextUtils.isEmpty(taleListEntity.readCount)
                        || "0".equals(taleListEntity.readCount)
                        || !taleListEntity.readCount.equals(taleListEntity.readAbleCount)) {
                    adapter.allRead = false;
                }
                if (!CollectionUtils.isEmpty(taleListEntity.placeTales)) {
                    hasPosted = true;
                    // The first item's type picks the branch. Type 0 means regular tales to
                    // prepend, type 2 means a single card to place at the top, and an empty list
                    // falls through to the unused-places handling.
                    if (taleListEntity.placeTales.get(0).getItemType() == 0) {
                        adapter.allRead = false;
                        // Marks the last of the new tales. With 4 new tales, lastNewPosition is 3,
                        // which is their final index once they are inserted at the top.
                        adapter.lastNewPosition = taleListEntity.placeTales.size() - 1;
                        // Old top cards are cleared in this order: a type-3 card first, then a
                        // type-2 card that may now sit at index 0. A list that starts [3, 2, 0,
                        // ...] loses both, while [2, 3, ...] loses only the type-2 card.
                        if (adapter.getData().size() > 0 && adapter.getItem(0).getItemType() == 3) {
                            adapter.remove(0);
                        }
                        if (adapter.getData().size() > 0 && adapter.getItem(0).getItemType() == 2) {
                            adapter.remove(0);
                        }
                        // Inserting at index 0 keeps older tales below the new ones; on an empty
                        // adapter, a plain append has the same effect.
                        if (adapter.getData().size() > 0) {
                            adapter.addData(0, taleListEntity.placeTales);
                        } else {
                            adapter.addData(taleListEntity.placeTales);
                        }
                        // 首次插入点亮引导卡片
                        if (!PrefUtils.getBoolean("guide_post_light", false)) {
                            PlaceTale tale = new PlaceTale();
                            tale.itemViewType = PlaceTale.ITEM_TYPE_GUIDE_POST_LIGHT;
                            adapter.addData(1, tale);
                            PrefUtils.putBoolean("guide_post_light", true);
                        }
                        cacheTales();
                        // The toast and the light guide run only when this page and its parent are
                        // visible and the fragment is resumed, so background loads update rows
                        // silently.
                        if (isParentVisible() && getUserVisibleHint() && isResumed()) {
                            if (hasPosted) {
                                ToastUtils.showOffsetToast(getContext(),
                                        getString(R.string.toast_type_2, postTag, taleListEntity.readCount));
                                showLightGuideDelayed();
                            }
                        }
                    } else if (taleListEntity.placeTales.get(0).getItemType() == 2) {
                        // An existing type-2 card at the top is replaced in place, so refreshes
                        // never stack two such cards.
                        if (adapter.getData().size() > 0 && adapter.getItem(0).getItemType() == 2) {
                            adapter.setData(0, taleListEntity.placeTales.get(0));
                        } else if (adapter.getData().size() > 0) {
                            adapter.addData(0, taleListEntity.placeTales);
                        } else {
                            adapter.addData(taleListEntity.placeTales);
                        }
                        if (isParentVisible() && getUserVisibleHint() && isResumed()) {
                            if (!TextUtils.isEmpty(readAbleCount) && !readAbleCount.equals(readCount)) {
                                ToastUtils.showOffsetToast(getContext(), getString(R.string.toast_type_3));
                            } else {
                                ToastUtils.showOffsetToast(getContext(), getString(R.string.toast_type));
                            }
                        }
                    }
                } else {
                    if (!CollectionUtils.isEmpty(taleListEntity.unusedPlaces)) {
                        if (!CollectionUtils.isEmpty(taleListEntity.postTags)) {
                            // hasPosted is recomputed only when postTags is non-empty, and then it
                            // is true only if this category's postTag is in the set. If postTags
                            // is empty, the previous value is kept.
                            hasPosted = new HashSet<>(taleListEntity.postTags).contains(postTag);
                        }
                        // 未发布地区卡片 ItemType=3
                        PlaceTale tale = new PlaceTale();
                        // The unused-places card carries the places and the hasPosted flag, and
                        // the adapter renders it as view type 3.
                        tale.itemViewType = 3;
                        tale.unusedPlaces = taleListEntity.unusedPlaces;
                        tale.hasPosted = hasPosted;
                        // An existing type-3 card at the top is replaced rather than duplicated.
                        if (adapter.getData().size() > 0 && adapter.getItem(0).getItemType() == 3) {
                            adapter.setData(0, tale);
                        } else {
                            adapter.addData(0, tale);
                        }
                        // The row under the card is rebound as well.
                        if (adapter.getData().size() > 1) {
                            adapter.notifyItemChanged(1);
                        }
                        if (isParentVisible() && getUserVisibleHint() && isResumed()) {
                            // The reco guide is shown 1.5 s later, after the card's inner list has
                            // had time to lay out its rows.
                            showRecoGuideDelayed(1500);
                        }
                    } else if (adapter.getData().size() > 0) {
                        adapter.notifyItemChanged(0);
                    }
                    if (isParentVisible() && getUserVisibleHint() && isResumed()) {
                        if (hasPosted) {
                            if (!TextUtils.isEmpty(readAbleCount) && !readAbleCount.equals(readCount)) {
                                ToastUtils.showOffsetToast(getContext(), getString(R.string.toast_type_3));
                            } else {
                                ToastUtils.showOffsetToast(getContext(), getString(R.string.toast_type));
                            }
                        }
                    }
                }
                // Stored only now, so the toast checks above used the counts from the previous
                // response.
                readCount = taleListEntity.readCount;
                readAbleCount = taleListEntity.readAbleCount;
                // Posted to run after the adapter changes above are processed, so the scroll to
                // the top lands on the new first row.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.scrollToPosition(0);
                    }
                });
                mPtrFrame.refreshComplete();
                if (adapter.getData().size() > 0) {
                    showEmptyBlank();
                } else {
                    showEmptyNoPost();
                }
                // Applies the hasPosted value found by this response to the tip view.
                updateTipView();
                // A zero delay still defers both events to a later turn of the main loop, after
                // this callback returns.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Event.TypeTagsEvent(taleListEntity.tagBeans,
                                taleListEntity.anotherTags, postTag));
                        EventBus.getDefault().post(new Event.TypeHasPostedEvent(postTag, hasPosted));
                    }
                }, 0L);
                // Load-more is turned off when the only row is a card. For example, a list holding
                // just one type-3 card shows no load-more footer, while one tale (type 0) or two
                // rows of any kind keep it enabled.
                if (adapter.getData().size() == 1 && adapter.getItem(0).getItemType() != 0) {
                    adapter.setEnableLoadMore(false);
                } else {
                    adapter.setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * Public entry for the parent to recheck tip visibility, for example after its own scroll
     * ratio changes.
     */
    public void refreshTip() {
        updateTipView();
    }

    /**
     * Used when the list has become empty. The empty view is created on first use and then shows
     * the "type" image and text.
     */
    public void showEmptyNoPlace() {
        if (adapter.getEmptyView() == null) {
            createEmptyView();
        }
        emptyImage.setImageResource(R.drawable.empty_image_type);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.empty_type);
    }

    /**
     * Shown when a response leaves the adapter with no rows.
     */
    private void showEmptyNoPost() {
        if (adapter.getEmptyView() == null) {
            createEmptyView();
        }
        emptyImage.setImageResource(R.drawable.empty_image_type_2);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.empty_type_2);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pending refresh starts when this page becomes visible. needRefresh is not cleared
        // here, and the autoRefresh call relies on the views already being bound.
        if (isVisibleToUser && needRefresh) {
            mPtrFrame.autoRefresh();
        }
    }

    /**
     * -1 marks "not yet set", so the first call with 1 counts as a change to fully shown and
     * updates the tip.
     */
    private float pageOffset = -1;

    /**
     * Shows the blank-list icon and hides the text. Both response callbacks use this state
     * whenever rows exist, so it only appears when the adapter's empty view would show.
     */
    private void showEmptyBlank() {
        if (adapter.getEmptyView() == null) {
            createEmptyView();
        }
        emptyImage.setImageResource(R.drawable.icon_view_black_list_new);
        emptyText.setVisibility(View.GONE);
    }

    /**
     * Desc: 监听地区相关的消息事件
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        // Events that arrive before the fragment is prepared are dropped, since they would touch
        // views and an adapter that may not exist yet.
        if (!isPrepared) {
            return;
        }
        String message = event.getMessage();
        switch (message) {
            // When a refresh is already running, the request is sent directly instead of starting
            // a second pull animation. That running refresh is then ended by loadTales'
            // refreshComplete.
            case "UPLOAD_UNUSED_PLACE_SUCCESS": // 添加了新的地区
                // 进行一次刷新
                if (mPtrFrame.isRefreshing()) {
                    // 直接调用获取列表 就不做其他的处理了
                    loadTales();
                    break;
                }
                mPtrFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.scrollToPosition(0); // 1.滑动到顶部
                        if (needRefresh) {
                            mPtrFrame.autoRefresh(false, refreshDuration);
                        } else {
                            mPtrFrame.autoRefresh(); // 2.下拉刷新
                        }
                    }
                });
                break;
            case "update_location_photos":
                if (adapter == null || tales == null) {
                    return;
                }
                // Type-0 rows are rebound only when their matched post has isUsed "0"; every other
                // non-null row is always rebound.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    PlaceTale tale = adapter.getItem(i);
                    if (tale != null) {
                        if (tale.itemViewType == 0) {
                            if (tale.placeTaleMatchPost != null && "0".equals(tale.placeTaleMatchPost.isUsed)) {
                                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                            }
                        } else {
                            adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavNoteEvent(Event.FavNoteEvent event) {
        // Updates only the first type-0 row whose post author matches, then returns, so other rows
        // of the same user keep their old favNote. The cache is not rewritten.
        if (event == null || TextUtils.isEmpty(event.getUserId())) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                PlaceTale tale = adapter.getData().get(i);
                if (event.getUserId().equals(tale.post.user.userId)) {
                    tale.isFav = "1";
                    tale.favNote = event.getFavNote();
                    int index = i + adapter.getHeaderLayoutCount();
                    adapter.notifyItemChanged(index);
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentStatusEvent(Event.CommentStatusEvent event) {
        if (TextUtils.isEmpty(event.getStatusId())) return;
        // Marks only the first tale whose post has this statusId as commented, then caches the
        // list.
        for (int i = 0; i < tales.size(); i++) {
            Status post = tales.get(i).post;
            if (post != null && post.statusId.equals(event.getStatusId())) {
                post.isComment = "1";
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                cacheTales();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePhotoGramEvent(Event.DeletePhotoGramEvent event) {
        MemPhoto memPhoto = event.memPhoto;
        if (memPhoto == null || TextUtils.isEmpty(memPhoto.statusId)) return;
        boolean changed = false;
        // For each type-0 row whose matched post has this statusId and has images, the first image
        // with the same url is removed from that post. The cache is rewritten only if an image was
        // actually removed.
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = adapter.getData().get(i);
            if (tale.getItemType() == 0) {
                Status matchPost = tale.placeTaleMatchPost;
                if (matchPost != null && event.memPhoto.statusId.equals(matchPost.statusId)
                        && matchPost.hasImage()) {
                    // 找到对应的图片并移除
                    Iterator<Status.Image> iterator = tale.placeTaleMatchPost.images.iterator();
                    Status.Image found = null;
                    while (iterator.hasNext()) {
                        Status.Image image = iterator.next();
                        if (image.url.equals(event.memPhoto.url)) {
                            found = image;
                            break;
                        }
                    }
                    if (found != null) {
                        tale.placeTaleMatchPost.images.remove(found);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                        changed = true;
                    }
                }
            }
        }
        if (changed) {
            cacheTales();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePostFromServerEvent(Event.DeletePostFromServerEvent event) {
        if (event == null || TextUtils.isEmpty(event.getStatusId())) return;
        String statusId = event.getStatusId();
        boolean changed = false;
        // Removes type-0 rows whose matched post has this statusId, and type-2 rows whose post has
        // it. After each removal, i is decreased so the row that moves into slot i is checked
        // next. Only type-0 removals mark the list as changed for caching.
        for (int i = 0; i < tales.size(); i++) {
            int itemViewType = adapter.getItemViewType(i);
            if (itemViewType == 0) {
                PlaceTale tale = tales.get(i);
                if (tale != null) {
                    Status matchPost = tale.placeTaleMatchPost;
                    if (matchPost != null && statusId.equals(matchPost.statusId)) {
                        adapter.remove(i);
                        i--;
                        changed = true;
                    }
                }
            } else if (itemViewType == 2 && statusId.equals(tales.get(i).notImgPost.post.statusId)) {
                adapter.remove(i);
                i--;
            }
        }
        if (changed) {
            cacheTales();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
        if (event == null || TextUtils.isEmpty(event.getStatusId())) return;
        String statusId = event.getStatusId();
        boolean changed = false;
        for (int i = 0; i < tales.size(); i++) {
            int itemViewType = adapter.getItemViewType(i);
            if (itemViewType == 0) {
                PlaceTale tale = tales.get(i);
                if (tale != null) {
                    Status matchPost = tale.placeTaleMatchPost;
                    if (matchPost != null && statusId.equals(matchPost.statusId)) {
                        // A light guide card placed directly after the removed tale is removed
                        // too, so it never sits under an unrelated row.
                        adapter.remove(i);
                        // 紧跟着的点亮引导卡片一起移除
                        if (adapter.getData().size() > i
                                && adapter.getItem(i).itemViewType == PlaceTale.ITEM_TYPE_GUIDE_POST_LIGHT) {
                            adapter.remove(i);
                        }
                        i--;
                        changed = true;
                    }
                }
            } else if (itemViewType == 2 && statusId.equals(tales.get(i).notImgPost.post.statusId)) {
                adapter.remove(i);
                i--;
            }
        }
        if (changed) {
            cacheTales();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        // The edit carries the full new Status; events without one or without a statusId are
        // ignored.
        if (event == null || event.getStatus() == null || TextUtils.isEmpty(event.getStatus().statusId)) return;
        Status status = event.getStatus();
        boolean changed = false;
        for (int i = 0; i < tales.size(); i++) {
            int itemViewType = adapter.getItemViewType(i);
            if (itemViewType == 0) {
                Status matchPost = tales.get(i).placeTaleMatchPost;
                // A type-0 row is updated only if its matched post is in use ("1") and the edited
                // status has an image. The thumbnail is taken from the first new image.
                if (matchPost != null && status.statusId.equals(matchPost.statusId)
                        && "1".equals(matchPost.isUsed) && event.getStatus().hasImage()) {
                    matchPost.content = status.content;
                    matchPost.address = status.address;
                    matchPost.images = status.images;
                    matchPost.thumbUrl = status.images.get(0).thumbUrl;
                    matchPost.tagCode = status.tagCode;
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                    changed = true;
                }
            } else if (itemViewType == 2 && status.statusId.equals(tales.get(i).notImgPost.post.statusId)) {
                // A type-2 row is dropped once the edited post has images. Otherwise only its text
                // is refreshed, and in either case the cache is not rewritten.
                if (status.imageNotEmpty()) {
                    adapter.remove(adapter.getHeaderLayoutCount() + i);
                    i--;
                } else {
                    tales.get(i).notImgPost.post.content = status.content;
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                }
            }
        }
        if (changed) {
            cacheTales();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetInterestOperationEvent(Event.GetInterestOperationEvent event) {
        String userId = event.getUserId();
        if (TextUtils.isEmpty(userId)) return;
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            if (tale == null || tale.post == null) continue;
            User user = tale.post.user;
            // Rows with friendship "4" are never changed. With operateState "1", "1" becomes "3"
            // and "0" becomes "2"; with any other state, "3" becomes "2" and "2" becomes "0".
            // Every matching row of that user is updated, and nothing is cached.
            if (user != null && userId.equals(user.userId) && !"4".equals(tale.friendship)) {
                if ("1".equals(event.operateState)) {
                    if ("1".equals(tale.friendship)) {
                        tale.friendship = "3";
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                    } else if ("0".equals(tale.friendship)) {
                        tale.friendship = "2";
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                    }
                } else if ("3".equals(tale.friendship)) {
                    tale.friendship = "2";
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                } else if ("2".equals(tale.friendship)) {
                    tale.friendship = "0";
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGreenLightUserEvent(Event.GreenLightUserEvent event) {
        if (event == null || TextUtils.isEmpty(event.getUserId())) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                PlaceTale tale = adapter.getData().get(i);
                // Sets toGreen on the first type-0 row by that author only, then caches the list
                // and returns.
                if (event.getUserId().equals(tale.post.user.userId)) {
                    tale.toGreen = "1";
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    cacheTales();
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestOperationEvent(Event.InterestOperationEvent event) {
        String userId = event.getUserId();
        if (TextUtils.isEmpty(userId)) return;
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            if (tale == null || tale.post == null) continue;
            User user = tale.post.user;
            // Every row by that user whose friendship differs from the event's value takes the new
            // value. Rows that already match are skipped.
            if (user != null && userId.equals(user.userId) && !tale.friendship.equals(event.getFriendship())) {
                tale.friendship = event.getFriendship();
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightMemEvent(Event.LightMemEvent event) {
        boolean changed = false;
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            Status post = tales.get(i).post;
            // Every row by that user is handled. Light type "-1" removes the row and any guide
            // card right after it, and shows the no-place empty view if nothing is left. Any other
            // type that differs is applied, with isFav set to "1" and the new favNote. Rows
            // already at that type are skipped and do not count as changed.
            if (post != null && post.user.userId.equals(event.userId)) {
                if ("-1".equals(event.lightType)) {
                    adapter.remove(i);
                    if (adapter.getData().size() > i
                            && adapter.getItem(i).itemViewType == PlaceTale.ITEM_TYPE_GUIDE_POST_LIGHT) {
                        adapter.remove(i);
                    }
                    i--;
                    if (adapter.getData().size() == 0) {
                        showEmptyNoPlace();
                    }
                } else {
                    if (event.lightType.equals(tale.lightType)) {
                        continue;
                    }
                    tale.lightType = event.lightType;
                    tale.isFav = "1";
                    tale.favNote = event.favNote;
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                }
                changed = true;
            }
        }
        if (changed) {
            cacheTales();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusPraiseEvent(Event.StatusPraiseEvent event) {
        // Only the first post with this statusId is handled. Its isPraise is updated and rebound
        // if it differs, and the list is cached once that post is found, even when nothing
        // changed.
        if (TextUtils.isEmpty(event.getStatusId())) return;
        for (int i = 0; i < tales.size(); i++) {
            Status post = tales.get(i).post;
            if (post != null && post.statusId.equals(event.getStatusId())) {
                if (!event.isPraise.equals(post.isPraise)) {
                    post.isPraise = event.isPraise;
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                }
                cacheTales();
                break;
            }
        }
    }

    /**
     * Acts only when the offset crosses the fully shown value 1 in either direction. For example,
     * 1 to 0.8 or 0.5 to 1 updates the tip, while 0.5 to 0.6 does not.
     */
    public void setPageOffset(float pageOffset) {
        if (this.pageOffset != pageOffset) { // 这个是发生变化的 重要 根据当前的状态显示隐藏
            if (this.pageOffset == 1f && pageOffset != 1f) { // 当前是百分百完全显示 这个是总体显示的控制
                updateTipView();
            }
            if (this.pageOffset != 1 && pageOffset == 1f) {
                updateTipView();
            }
        }
        this.pageOffset = pageOffset;
    }

    private void updateTipView() {
        if (flTishi != null) {
            // The tip shows only when hasPosted is true and the parent's scroll ratio is exactly
            // 1.0. INVISIBLE hides it but keeps its layout space.
            if (hasPosted && ((EncounterFragment) getParentFragment()).getScrollRatio() == 1.0F) {
                flTishi.setVisibility(View.VISIBLE);
            } else {
                flTishi.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(Event.PublishResultEvent event) {
        Status status = event.status;
        if (status == null) return;
        // Posts without a centerAreaId are ignored. A publish in this same category leaves
        // needRefresh set for the next visible moment.
        if (TextUtils.isEmpty(status.centerAreaId)) return;
        // 发表成功 需要更新下地点类型的未发布地区的相关数据 ItemType=3
        if (postTag.equals(status.postTag)) {
            needRefresh = true;
        }
        // For each type-3 card, the unused place whose placeCode equals the post's centerAreaId is
        // removed through that card's inner adapter. The card itself is removed once
        // tale.unusedPlaces is empty. Nothing changes if the card's inner RecyclerView is not
        // currently bound, and the break only leaves the inner loop.
        for (int i = 0; i < this.tales.size(); i++) {
            if (this.adapter.getItemViewType(i) == 3) {
                PlaceTale tale = this.tales.get(i);
                for (int placeIndex = 0; placeIndex < tale.unusedPlaces.size(); placeIndex++) {
                    if (tale.unusedPlaces.get(placeIndex).place.placeCode.equals(status.centerAreaId)) {
                        RecyclerView rv = (RecyclerView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + i, R.id.recycler_view);
                        if (rv != null && rv.getAdapter() != null) {
                            BaseQuickAdapter innerAdapter = (BaseQuickAdapter) rv.getAdapter();
                            innerAdapter.remove(placeIndex);
                            if (CollectionUtils.isEmpty(tale.unusedPlaces)) {
                                adapter.remove(i);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 收藏用户了
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectUserEvent(Event.CollectUserEvent event) {
        // Only the first type-0 row by this user whose isFav differs is updated; the method then
        // returns without caching.
        if (event == null) return;
        if (TextUtils.isEmpty(event.getUserId())) return;
        if (TextUtils.isEmpty(event.getIsFav())) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                PlaceTale tale = adapter.getData().get(i);
                if (event.getUserId().equals(tale.post.user.userId)
                        && !event.getIsFav().equals(tale.isFav)) {
                    tale.isFav = event.getIsFav();
                    int index = i + adapter.getHeaderLayoutCount();
                    adapter.notifyItemChanged(index);
                    return;
                }
            }
        }
    }

    /**
     * Builds a three-page guide: first v2's area extended 50 dp upward, then v1, then v3. Each
     * page sets its card's top margin relative to the highlighted view, and the key is saved as
     * soon as the guide shows.
     */
    private void showRecoGuide(String key, View v1, View v2, View v3) { // 显示新手引导效果
        int[] location = new int[2];
        UiUtils.getStatusBarHeight(getContext());

        // The one location array is reused for all three views, so each view's coordinates are
        // copied into locals before the next getLocationInWindow call overwrites them.
        v2.getLocationInWindow(location);
        int v2W = v2.getWidth();
        int v2H = v2.getHeight();
        int v2Left = location[0];
        int v2Top = location[1];
        int v2Right = location[0] + v2W;
        // Raises the highlight top by 50 dp. If 50 dp is 150 px and the view's top is 800, the
        // rectangle starts at 650, and the card margin below is 650 minus 270 dp.
        int v2GuideTop = v2Top - UiUtils.dpToPx(getContext(), 50.0F);
        RectF rectF = new RectF(v2Left, v2GuideTop, v2Right, v2H + v2Top);

        GuidePage builder = GuidePage.newInstance();
        builder.addHighLight(rectF, HighLight.Shape.RECTANGLE, 0);
        builder.setLayoutRes(R.layout.my_guide_reco_1, R.id.iv_know);
        builder.setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(View view, Controller controller) {
                int top = v2GuideTop - UiUtils.dpToPx(view.getContext(), 270.0F);
                View contentView = view.findViewById(R.id.ll_content);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                params.topMargin = top;
                contentView.setLayoutParams(params);
            }
        });
        builder.setBackgroundColor(Color.parseColor("#CC000000"));
        // The overlay cannot be dismissed by tapping outside; only the iv_know view given to
        // setLayoutRes closes each page.
        builder.setEverywhereCancelable(false);

        v1.getLocationInWindow(location);
        int v1W = v1.getWidth();
        int v1H = v1.getHeight();
        int v1Left = location[0];
        int v1Top = location[1];
        int v1Right = location[0] + v1W;
        RectF rectF1 = new RectF(v1Left, v1Top, v1Right, v1H + v1Top);

        GuidePage builder1 = GuidePage.newInstance();
        builder1.addHighLight(rectF1, HighLight.Shape.RECTANGLE, 0);
        builder1.setLayoutRes(R.layout.my_guide_reco_2, R.id.iv_know);
        builder1.setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(View view, Controller controller) {
                int top = v1Top - UiUtils.dpToPx(getContext(), 245.0F);
                View contentView = view.findViewById(R.id.ll_content);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                params.topMargin = top;
                contentView.setLayoutParams(params);
            }
        });
        builder1.setBackgroundColor(Color.parseColor("#CC000000"));
        builder1.setEverywhereCancelable(false);

        v3.getLocationInWindow(location);
        int v3W = v3.getWidth();
        int v3H = v3.getHeight();
        int v3Left = location[0];
        int v3Top = location[1];
        int v3Right = location[0] + v3W;
        RectF rectF3 = new RectF(v3Left, v3Top, v3Right, v3H + v3Top);
        GuidePage builder3 = GuidePage.newInstance();
        builder3.addHighLight(rectF3, HighLight.Shape.RECTANGLE, 0);
        builder3.setLayoutRes(R.layout.my_guide_reco_3, R.id.iv_know);
        builder3.setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(View view, Controller controller) {
                int top = v3Top - UiUtils.dpToPx(view.getContext(), 230.0F);
                View contentView = view.findViewById(R.id.fl_content);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                params.topMargin = top;
                contentView.setLayoutParams(params);
            }
        });
        builder3.setBackgroundColor(Color.parseColor("#CC000000"));
        builder3.setEverywhereCancelable(false);

        Builder guide = NewbieGuide.with(this);
        guide.setLabel("guide_view_reco");
        // alwaysShow skips the library's own show-once tracking, so only the PrefUtils key written
        // in onShowed keeps this guide from appearing again.
        guide.alwaysShow(true);
        guide.addGuidePage(builder);
        guide.addGuidePage(builder1);
        guide.addGuidePage(builder3);
        guide.setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {
                PrefUtils.putBoolean(key, true);
            }

            @Override
            public void onRemoved(Controller controller) {

            }
        });
        guide.show();
    }

    /**
     * Three full-screen pages with no highlight, dismissed only through iv_know. The key is stored
     * when the guide first shows.
     */
    private void showLightGuide(String key) {
        Builder builder = NewbieGuide.with(this);
        builder.setLabel("guide_view_light");
        builder.alwaysShow(true);
        GuidePage builder1 = GuidePage.newInstance();
        builder1.setLayoutRes(R.layout.my_guide_light_1, R.id.iv_know);
        builder1.setBackgroundColor(Color.parseColor("#CC000000"));
        builder1.setEverywhereCancelable(false);
        builder.addGuidePage(builder1);
        GuidePage builder2 = GuidePage.newInstance();
        builder2.setLayoutRes(R.layout.my_guide_light_2, R.id.iv_know);
        builder2.setBackgroundColor(Color.parseColor("#CC000000"));
        builder2.setEverywhereCancelable(false);
        builder.addGuidePage(builder2);
        GuidePage builder3 = GuidePage.newInstance();
        builder3.setLayoutRes(R.layout.my_guide_light_3, R.id.iv_know);
        builder3.setBackgroundColor(Color.parseColor("#CC000000"));
        builder3.setEverywhereCancelable(false);
        builder.addGuidePage(builder3);
        builder.setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {
                PrefUtils.putBoolean(key, true);
            }

            @Override
            public void onRemoved(Controller controller) {

            }
        });
        builder.show();
    }

    private void showRecoGuideDelayed(int delay) {
        // No guide starts while AppConfig.activeGuide is set, or after this key has been recorded
        // as shown.
        if (AppConfig.activeGuide != null) return;
        String guideKey = ConfigKeys.guideRecoInnerNewKey;
        boolean guideRecoInnerNewDisplayed = PrefUtils.getBoolean(guideKey, false);
        if (guideRecoInnerNewDisplayed) return;
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 先找到当前是否头部是否有未发布的view
                int itemType = adapter.getItemViewType(0);
                if (itemType != 3) return;
                // 找到RecyclerView 再找子View
                RecyclerView rv = (RecyclerView) adapter.getViewByPosition(mRecyclerView, 0, R.id.recycler_view);
                if (rv == null) return;
                StoryAdapterInner innerAdapter = (StoryAdapterInner) rv.getAdapter();
                View view1 = innerAdapter.getViewByPosition(rv, 0, R.id.fl_title_bar);
                View view2 = innerAdapter.getViewByPosition(rv, 0, R.id.fl_guide_anchor);
                View view3 = innerAdapter.getViewByPosition(rv, 0, R.id.ll_content);
                showRecoGuide(guideKey, view1, view2, view3);
            }
        }, delay);
    }

    private void showLightGuideDelayed() {
        if (AppConfig.activeGuide != null) return;
        // The key checked here is the same one showLightGuide stores, so the light guide appears
        // at most once.
        boolean guideLightDisplayed = PrefUtils.getBoolean("guide_view_light", false);
        if (guideLightDisplayed) return;
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Visibility and preparation are checked again after the 1.5 s delay, because the
                // user may have left the page in the meantime.
                if (isParentVisible() && getUserVisibleHint() && isPrepared) {
                    showLightGuide("guide_view_light");
                }
            }
        }, 1500);
    }

    // 空文案的情况
    public boolean hasContent() {
        // A list counts as having content when it has more than one row, or exactly one row of
        // type 0. A single card alone, such as type 3, does not count.
        return adapter != null
                && ((adapter.getData().size() > 1) ||
                (adapter.getData().size() == 1 && adapter.getItemViewType(0) == 0));

    }

    /**
     * postTag travels in the arguments Bundle, which Android restores when the fragment is
     * recreated. onCreate reads it back from there.
     */
    public static TypeFragment newInstance(String postTag) {
        Bundle bundle = new Bundle();
        bundle.putString("postTag", postTag);
        TypeFragment typeFragment = new TypeFragment();
        typeFragment.setArguments(bundle);
        return typeFragment;
    }

    /**
     * A fragment with no parent is treated as visible; otherwise the parent's user-visible hint is
     * used.
     */
    public boolean isParentVisible() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            return parentFragment.getUserVisibleHint();
        }
        return true;
    }

    /**
     * Returns the last successful response, or null if no request has succeeded yet.
     */
    public TaleListEntity getTaleList() {
        return taleListEntity;
    }

    public boolean isHasPosted() {
        return hasPosted;
    }

    /**
     * Holds a public reference to the list adapter, set in initView. Vertical scrolling simply
     * follows the default LinearLayoutManager behavior.
     */
    public class MyLinearLayoutManager extends LinearLayoutManager {
        public StoryAdapter22new adapter;

        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return super.canScrollVertically();
        }
    }

}
