/*
 * Shows one user's posts as a paged pull-to-refresh list, with date-header rows inserted wherever
 * the post's pageFlag changes. lazyLoad scrolls to the top and starts an auto refresh. The refresh
 * handler clears the cursor and sets refreshing before calling loadPosts. Its callback then either
 * replaces the list or appends a page, and stores the server's next cursor, which gates later
 * load-more calls. EventBus events, delivered on the main thread, patch comment and praise state
 * in place or change the adapter's view mode. Clicks on item children lead to reporting, detail
 * screens or the host activity's comment input.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v4.app.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.dialog.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.data.remote.entity.MemberCentersEntity;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.DetailActivity;
import com.dratetia.encounter.ui.activity.HomePageActivityNew;
import com.dratetia.encounter.ui.activity.ReportActivity;
import com.dratetia.encounter.ui.adapter.HomePageAdapter0;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.loadmore.HomePageLoadMoreViewMy;
import com.dratetia.wheeldatepicker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class HomePageFragment0 extends BaseVFragment {
    public static final String TAG = HomePageFragment0.class.getSimpleName();
    @BindView(R.id.fragment_post_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.fragment_post_recycler_view_0)
    public RecyclerView mRecyclerView;

    public HomePageAdapter0 adapter;
    /**
     * Backing list handed to the adapter; after a refresh it holds the received posts plus the
     * inserted header rows, so its indices match adapter data positions.
     */
    public ArrayList<PlaceTale> tales = new ArrayList<>();

    /**
     * operatorId is read from the stored "userId" preference in initView, while userId comes from
     * the fragment arguments; the two are passed to different screens below.
     */
    public String operatorId;
    public String userId;
    /**
     * Paging cursor sent to the server; empty means request the first page, and an empty value
     * also blocks load-more.
     */
    public String lastSeeSignId;
    /**
     * Set just before a refresh so the response callbacks replace the list rather than append to
     * it.
     */
    public boolean refreshing;
    /**
     * Checked on resume and on visibility change; whichever sees it first clears it, so the
     * deferred load runs once.
     */
    public boolean loadPending;
    /**
     * Mirrors the adapter's viewMode; kept here so a value set before initView is applied when the
     * adapter is created.
     */
    public String searchFlag;

    /**
     * The "userId" key must match the one read in onCreate.
     */
    public static Fragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        HomePageFragment0 fragment = new HomePageFragment0();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Requests one page for userId. On success the cursor moves to nextSearchFlag, and an empty
     * nextSearchFlag ends load-more.
     */
    public final void loadPosts() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("userId", userId);
        if (!TextUtils.isEmpty(lastSeeSignId)) {
            params.put("lastSeeSignId", lastSeeSignId);
        }
        ApiClient.API.postFormWithContext(getContext(), "/rest/post/1.0/list/memCenterPosts", params, MemberCentersEntity.class,
                new ResultCallback2() {
                    @Override
                    public void onResult(Object res) {
                        MemberCentersEntity memberCentersEntity = (MemberCentersEntity) res;
                        // Refresh path: old rows are dropped and the page becomes the whole list;
                        // otherwise the page is appended, or load-more ends when the page is
                        // empty.
                        if (refreshing) {
                            //下拉刷新
                            refreshing = false;
                            // 刷新会替换旧数据, 分割头不能与旧数据比较
                            adapter.getData().clear();
                            // The adapter was just emptied, so the first post always gets a header
                            // row.
                            insertPageHeaders(memberCentersEntity.centerPosts);
                            tales = memberCentersEntity.centerPosts;
                            adapter.setNewData(tales);
                            mPtrFrame.refreshComplete();
                        } else {
                            if (CollectionUtils.isEmpty(memberCentersEntity.centerPosts)) {
                                adapter.loadMoreEnd();
                            } else {
                                // This must run before addData, because the first new post is
                                // compared with the last row already in the adapter.
                                insertPageHeaders(memberCentersEntity.centerPosts);
                                adapter.addData(memberCentersEntity.centerPosts);
                                adapter.loadMoreComplete();
                            }
                        }


                        // Runs after both branches, so a last page still ends load-more even right
                        // after loadMoreComplete.
                        lastSeeSignId = memberCentersEntity.nextSearchFlag;
                        if (TextUtils.isEmpty(memberCentersEntity.nextSearchFlag)) {
                            adapter.loadMoreEnd();
                        }
                        // Posted only after a successful response, not on empty or failed results.
                        EventBus.getDefault().post(new Event.MessageEvent("Mine_Refresh_Finish"));
                    }

                    @Override
                    public void onEmpty(String message) {
                        Log.i(TAG, message);
                        if (refreshing) {
                            refreshing = false;
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            mPtrFrame.refreshComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        Log.i(TAG, message);
                        if (refreshing) {
                            refreshing = false;
                            mPtrFrame.refreshComplete();
                        } else {
                            adapter.loadMoreFail();
                        }
                        // Only error code -1 shows its message to the user; other failures are
                        // only logged.
                        if (errorCode == -1) {
                            ToastUtils.showSimpleToast(getContext(), message);
                        }
                    }
                }
        );
    }

    /**
     * Marks a post as commented. The loop stops at the first post with that statusId that is not
     * yet marked, and leaves it untouched if it already is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentStatusEvent(Event.CommentStatusEvent event) {
        if (!TextUtils.isEmpty(event.getStatusId())) {
            for (int i = 0; i < tales.size(); i++) {
                PlaceTale rawTale = tales.get(i);
                Status post = rawTale.post;
                if (post != null && post.statusId.equals(event.getStatusId()) && !post.isComment()) {
                    post.isComment = "1";
                    // Adapter positions count header views first, so the data index is shifted by
                    // the header count.
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole lifetime, even while its view is gone.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightMemEvent(Event.LightMemEvent event) {
        // Only events for the user this page shows change the view mode.
        if (userId.equals(event.userId)) {
            setSearchFlag(event.lightType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserVisibleHint();
        // Covers a fragment that was already visible when it resumed; setUserVisibleHint covers
        // later tab switches.
        if (getUserVisibleHint() && isPrepared && loadPending) {
            loadPending = false;
            lazyLoad(true);
        }
    }

    // 同步动态的点赞状态.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusPraiseEvent(Event.StatusPraiseEvent event) {
        if (!TextUtils.isEmpty(event.getStatusId())) {
            for (int i = 0; i < tales.size(); i++) {
                PlaceTale rawTale = tales.get(i);
                Status post = rawTale.post;
                if (post != null && post.statusId.equals(event.getStatusId())) {
                    if (!event.isPraise.equals(post.isPraise)) {
                        post.isPraise = event.isPraise;
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isPrepared must also be true, so a load requested before the view exists waits for
        // onResume.
        if (isVisibleToUser && isPrepared && loadPending) {
            loadPending = false;
            lazyLoad(true);
        }
    }
    /**
     * Mutates data in place, inserting a header row (itemViewType 1) before each post whose
     * pageFlag differs from the row before it. Example: flags [A, A, B] on an empty adapter become
     * [hA, A, A, hB, B].
     */
    public final void insertPageHeaders(ArrayList<PlaceTale> data) {
        //加分割头
        if (data != null) {
            String currentDate = "";
            for (int i = 0; i < data.size(); i++) {
                PlaceTale placeTale = data.get(i);
                currentDate = placeTale.pageFlag;
                boolean isThisMonth = false;

                if (i == 0) {
                    // The first incoming post continues the last row already shown, so no header
                    // is added when the pageFlag is the same.
                    if (adapter.getData().size() > 0) {
                        String lastPageFlag = adapter.getItem(adapter.getData().size() - 1).pageFlag;
                        if (lastPageFlag.equals(data.get(0).pageFlag)) {
                            isThisMonth = true;
                        }
                    }

                } else {
                    PlaceTale lastPlaceTale = data.get(i-1);
                    String lastPageFlag = lastPlaceTale.pageFlag;
                    if (currentDate.equals(lastPageFlag)) {
                        isThisMonth = true;
                    }
                }

                if (!isThisMonth) {
                    PlaceTale anchor = new PlaceTale();
                    anchor.pageFlag = currentDate;
                    anchor.itemViewType = 1;
                    data.add(i, anchor);
                    // This extra step plus the loop's own step skips both the header and the post
                    // that was shifted behind it, which has already been handled.
                    i++;
                }
            }
        }
    }

    @Override
    public void initView() {
        // An empty string is used when no value is stored.
        operatorId = PrefUtils.getString("userId", "");

        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new HomePageAdapter0(tales, getContext(), this);
        // searchFlag may still be null here if no flag event has arrived yet.
        adapter.viewMode = searchFlag;
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setLoadMoreView(new HomePageLoadMoreViewMy());

        // The lambda's adapter parameter hides the field, which is why the comment branch uses
        // HomePageFragment0.this.adapter.
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            PlaceTale placeTale = (PlaceTale) adapter.getItem(position);
            int headerLayoutCount = adapter.getHeaderLayoutCount();
            // Each branch finds out which child was clicked by comparing it with the view of that
            // id in the same row, with the position shifted by the header count.
            if (view == adapter.getViewByPosition(position + headerLayoutCount, R.id.item_place_tale_more)) {
                if (placeTale != null && placeTale.post != null && !TextUtils.isEmpty(placeTale.post.statusId)) {
                    String[] actionArray = {getString(R.string.report_st)};
                    final List<String> actions = new ArrayList<>();
                    Collections.addAll(actions, actionArray);
                    DialogUtils.showActionSheet(getContext(), null, actions.toArray(new String[actions.size()]), 0, (dialog, which) -> {
                        if (which == 0) {
                            Intent reportIntent = new Intent(getContext(), ReportActivity.class  );
                            reportIntent.putExtra("statusId",placeTale.post.statusId);
                            // The report carries the profile's userId, not operatorId.
                            reportIntent.putExtra("userId", userId);
                            startActivity(reportIntent);
                        }
                    }, true);
                }
            }
            // 状态动态, 打开详情
            else if (view == adapter.getViewByPosition(position + headerLayoutCount, R.id.minjie_frame)) {
                if (placeTale != null && placeTale.post != null && !TextUtils.isEmpty(placeTale.post.statusId) && getActivity() != null) {
                    DetailActivity.launch(getActivity(), placeTale.post,userId);
                }
            }
            else if (view == adapter.getViewByPosition(position + headerLayoutCount,R.id.comment_user_right_text)) {
                HomePageActivityNew activity = (HomePageActivityNew) getActivity();
                if (activity != null) {
                    // This passes the data position, not the shifted adapter position.
                    activity.showCommentInput(placeTale.post, position, HomePageFragment0.this.adapter);
                }
            }
            else if (view == adapter.getViewByPosition(position + headerLayoutCount, R.id.time_card_mini)) {
                // matchPost 动态, 打开详情.
                if (placeTale != null && placeTale.placeTaleMatchPost != null && !TextUtils.isEmpty(placeTale.placeTaleMatchPost.statusId) && getActivity() != null) {
                    // Match posts open with operatorId, while ordinary posts use userId.
                    DetailActivity.launch(getActivity(), placeTale.placeTaleMatchPost,
                            operatorId);
                }
            }
        });

        // Pages are fetched only while a cursor exists; without one, load-more has already been
        // ended.
        adapter.setOnLoadMoreListener(() -> {
            if (!TextUtils.isEmpty(lastSeeSignId)) {
                loadPosts();
            }
        }, mRecyclerView);


        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.i(TAG, "onRefreshBegin");
                // The cursor is cleared before loadPosts so the first page is requested.
                lastSeeSignId = "";
                refreshing = true;
                loadPosts();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Always false, so a manual pull never starts a refresh; within this code,
                // refreshes come from autoRefresh in lazyLoad.
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
                // Any drag or fling asks the host activity to show its slide panel; the idle state
                // does nothing.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    HomePageActivityNew activity = (HomePageActivityNew) UiUtils.getFragmentActivity(HomePageFragment0.this);
                    if (activity != null) {
                        activity.showSlidePanel();
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_2;
    }


    @Override
    public void lazyLoad(boolean isScrollTop) {
        // The views are null until bound, so an early call does nothing. Posting delays the scroll
        // and refresh until after pending layout. isScrollTop is ignored, and the list always
        // scrolls to the top.
        if (mPtrFrame != null && mRecyclerView != null) {
            mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
            mPtrFrame.post(() -> mPtrFrame.autoRefresh());
        }
    }


    @Override
    public void initData() {

    }


    /**
     * Empty or unchanged flags are ignored; a new flag only changes the adapter's viewMode and
     * does not reload posts.
     */
    public void setSearchFlag(String flag) {
        if (!TextUtils.isEmpty(flag) && !flag.equals(searchFlag)) {
            searchFlag = flag;
            if (adapter != null) {
                adapter.viewMode = searchFlag;
            }
        }
    }


}
