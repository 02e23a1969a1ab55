/*
 * Shows a pull-to-refresh, paged list of interested posts for the user stored under "userId". A
 * refresh clears the cursor nextSearchFlag and reloads the first page; load-more sends the cursor
 * as lastSeeSignId and appends. Each reply stores the next cursor, and an empty one ends paging.
 * The shared isRefreshing flag tells a reply which path it belongs to and lets replies to pages
 * requested before a refresh be dropped. EventBus handlers, registered from onCreate to onDestroy,
 * patch rows in place when a status is published, deleted, edited, praised or commented.
 */
package com.dratetia.encounter.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.ContextUtils;
import app.util2.PrefUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.TaleListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.StoryAdapterInterest;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.yalantis.ucrop.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class InterestFragment extends BaseVFragment {
    public static final String TAG = InterestFragment.class.getSimpleName();
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.mPtrFrame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Rows shown by the adapter; a refresh replaces it with the reply's list. Event handlers index
     * it and add the adapter's header count to get the row position.
     */
    public ArrayList<PlaceTale> tales = new ArrayList<>();
    public StoryAdapterInterest adapter;
    /**
     * Read once in initView and sent as operatorId with every list request.
     */
    public String userId;
    /**
     * Paging cursor from the last reply. Empty means either that the next request fetches the
     * first page or that no further page exists, so load-more skips the request.
     */
    public String nextSearchFlag;
    /**
     * True from the start of a pull refresh until its reply, failure or empty result arrives; set
     * only in onRefreshBegin.
     */
    public boolean isRefreshing;
    /** Cursor held before the current refresh, put back if that refresh fails. */
    private String refreshCursor;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interest;
    }

    @Override
    public void initView() {
        userId = PrefUtils.getString("userId", "");
        toolbar.setTitle("感兴趣的人");
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new StoryAdapterInterest(tales, getContext(), this);
        adapter.openLoadAnimation();
        // Shown by the adapter when its data list is empty; the action button posts "go_homepage"
        // on the bus.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty_common, (ViewGroup) mRecyclerView.getParent(), false);
        ((ImageView) emptyView.findViewById(R.id.image)).setImageResource(R.drawable.drawable_interest);
        ImageView emptyAction = (ImageView) emptyView.findViewById(R.id.action);
        emptyAction.setImageResource(R.drawable.iv_back_invite);
        emptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Event.MessageEvent("go_homepage"));
            }
        });
        adapter.setEmptyView(emptyView);
        View errorView = getLayoutInflater().inflate(R.layout.view_error_common, (ViewGroup) mRecyclerView.getParent(), false);
        ((ImageView) errorView.findViewById(R.id.image)).setImageResource(R.drawable.img_net_error2_collect_post);
        ImageView errorAction = (ImageView) errorView.findViewById(R.id.action);
        errorAction.setImageResource(R.drawable.img_reload2_collect_post);
        errorAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lazyLoad(true);
            }
        });

        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setEnableLoadMore(false);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the first row is fully on screen, so pulling mid-list
                // scrolls instead of refreshing.
                return linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.i(TAG, "onRefreshBegin");
                // Keeps a second refresh from starting while one is in flight, which would
                // overwrite refreshCursor with the already cleared cursor.
                if (!isRefreshing) {
                    isRefreshing = true;
                    // The old cursor is saved so a failed refresh can resume paging after the rows
                    // still on screen; clearing it makes the request omit lastSeeSignId.
                    refreshCursor = nextSearchFlag;
                    nextSearchFlag = "";
                    loadInterestedPosts();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                PlaceTale tale = (PlaceTale) adapter1.getItem(position);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.i(TAG, "onLoadMoreRequested");
                // No cursor means the last page has arrived, so no request is sent.
                if (!TextUtils.isEmpty(nextSearchFlag)) {
                    loadInterestedPosts();
                }
            }
        }, mRecyclerView);
        //toolbar双击刷新
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mPtrFrame != null && mRecyclerView != null) {
                    // Posted so the scroll and then the refresh run later on the main thread, in
                    // that order; autoRefresh drives the same onRefreshBegin path as a manual
                    // pull.
                    mPtrFrame.post(() -> mRecyclerView.scrollToPosition(0));
                    mPtrFrame.post(() -> mPtrFrame.autoRefresh());
                }
                return super.onDoubleTap(e);
            }
        });
        // Every toolbar touch goes through the detector, which reports double taps to the listener
        // above.
        toolbar.setOnTouchListener((View v, MotionEvent event) -> gestureDetector.onTouchEvent(event));
    }

    @Override
    public void onAfterViews() {

    }

    /**
     * Scrolls to the top and starts the same refresh as a manual pull; doRefresh is not read.
     */
    @Override
    public void lazyLoad(boolean doRefresh) {
        if (mPtrFrame != null && mRecyclerView != null) {
            mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
            mPtrFrame.post(() -> mPtrFrame.autoRefresh());
        }
    }

    /**
     * Sends one list request. The cursor decides the page, and isRefreshing at send time decides
     * whether the reply replaces or appends rows.
     */
    public final void loadInterestedPosts() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(nextSearchFlag)) {
            params.put("lastSeeSignId", nextSearchFlag);
        }
        params.put("operatorId", userId);
        // Captured at send time so each callback knows whether its request was a refresh. Example:
        // a page request is sent (forRefresh false), then the user pulls (isRefreshing true). When
        // the page reply lands, it takes the first branch and is dropped, so rows for the old
        // cursor are not appended to a list about to be replaced.
        final boolean forRefresh = isRefreshing;
        ApiClient.API.postFormWithContext(getContext(), "/rest/post/2.0/list/interestedPosts", params, TaleListEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object o) {
                TaleListEntity response = (TaleListEntity) o;
                if (!forRefresh && isRefreshing) {
                    adapter.loadMoreComplete();
                    return;
                }
                // Replacing the data drops every earlier page; nextSearchFlag below then points
                // past this first page.
                if (isRefreshing) {
                    isRefreshing = false;
                    tales = response.interestedPosts;
                    adapter.setNewData(tales);
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.addData(response.interestedPosts);
                    adapter.loadMoreComplete();
                }
                // Taken from the reply in both paths; an empty value ends load-more.
                nextSearchFlag = response.nextSearchFlag;
                if (TextUtils.isEmpty(nextSearchFlag)) {
                    adapter.loadMoreEnd(true);
                }
                // Posted after a page or a refresh is shown, and also from onEmpty, but not from
                // onFailed.
                EventBus.getDefault().post(new Event.MessageEvent("interest_refresh_done"));
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.i(TAG, msg);
                if (!forRefresh && isRefreshing) {
                    adapter.loadMoreComplete();
                    return;
                }
                // A failed refresh stops the spinner, keeps the old rows and restores their cursor.
                // A failed page marks the footer as failed instead of ending paging.
                if (isRefreshing) {
                    isRefreshing = false;
                    nextSearchFlag = refreshCursor;
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onEmpty(String msg) {
                Log.i(TAG, msg);
                if (!forRefresh && isRefreshing) {
                    adapter.loadMoreComplete();
                    return;
                }
                // An empty reply to a refresh clears the rows in place so the empty view appears;
                // an empty reply to a page ends paging. The cursor is not touched here, so after
                // an empty refresh it stays cleared and load-more sends nothing.
                if (isRefreshing) {
                    isRefreshing = false;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
                EventBus.getDefault().post(new Event.MessageEvent("interest_refresh_done"));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 600 is handled; it re-initializes ContextUtils
        // with this fragment's context.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 600:
                    ContextUtils.initialize(getContext());
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, not just while its views exist, and paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        switch (event.getMessage()) {
            case "update_location_photos":
                // adapter stays null until initView runs, so this case does nothing before then.
                if (adapter == null || tales == null) break;
                // Redraws each row whose matched post is marked "0", leaving the data unchanged.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    PlaceTale tale = adapter.getItem(i);
                    if (tale != null && tale.placeTaleMatchPost != null) {
                        if ("0".equals(tale.placeTaleMatchPost.isUsed)) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(Event.PublishResultEvent event) {
        Status status = event.status;
        // A status without a centerAreaId cannot be matched to a place, so it is ignored.
        if (status == null || TextUtils.isEmpty(status.centerAreaId)) return;
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            // Every unused matching entry is filled, not just the first. Example: two rows have
            // placeCode "A" and one is already "1"; a status for area "A" fills and redraws only
            // the other.
            if (tale.placeTaleMatchPost != null && status.centerAreaId.equals(tale.placeTaleMatchPost.placeCode) && !"1".equals(tale.placeTaleMatchPost.isUsed)) {
                tale.placeTaleMatchPost.isUsed = "1";
                tale.placeTaleMatchPost.statusId = status.statusId;
                tale.placeTaleMatchPost.content = status.content;
                tale.placeTaleMatchPost.address = status.address;
                // Images and thumbnail are replaced only when the status has images; otherwise any
                // earlier ones stay.
                if (status.images != null && !status.images.isEmpty()) {
                    tale.placeTaleMatchPost.images = status.images;
                    tale.placeTaleMatchPost.thumbUrl = status.images.get(0).url;
                }
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
        if (event == null || TextUtils.isEmpty(event.getStatusId())) return;
        final String statusId = event.getStatusId();
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            if (tale == null) continue;
            // Resets the match back to unused ("0") and clears its post fields; address is left as
            // it was.
            if (tale.placeTaleMatchPost != null && statusId.equals(tale.placeTaleMatchPost.statusId)) {
                tale.placeTaleMatchPost.isUsed = "0";
                tale.placeTaleMatchPost.statusId = "";
                tale.placeTaleMatchPost.content = "";
                tale.placeTaleMatchPost.images = null;
                tale.placeTaleMatchPost.thumbUrl = "";
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        if (event == null || event.getStatus() == null || TextUtils.isEmpty(event.getStatus().statusId)) return;
        final Status status = event.getStatus();
        for (int i = 0; i < tales.size(); i++) {
            Status match = tales.get(i).placeTaleMatchPost;
            if (match != null && status.statusId.equals(match.statusId)) {
                // Only entries currently marked used are updated. The thumbnail comes from the
                // first image's thumbUrl, or is empty when there are no images.
                if ("1".equals(match.isUsed)) {
                    match.content = "";
                    adapter.notifyItemChanged(i);

                    match.content = status.content;
                    match.address = status.address;
                    match.images = status.images;
                    match.thumbUrl = status.images != null && !status.images.isEmpty() ? status.images.get(0).thumbUrl : "";
                    match.tagCode = status.tagCode;
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusPraiseEvent(Event.StatusPraiseEvent event) {
        // Needs both ids, though only the status id is compared below.
        if (TextUtils.isEmpty(event.getUserId()) || TextUtils.isEmpty(event.getStatusId())) return;
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            // Stops at the first row for the status and redraws only when the praise state
            // actually changes.
            if (tale.post != null && tale.post.statusId.equals(event.getStatusId()) && !event.isPraise.equals(tale.post.isPraise)) {
                tale.post.isPraise = event.isPraise;
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentStatusEvent(Event.CommentStatusEvent event) {
        if (TextUtils.isEmpty(event.getStatusId())) return;
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            // Marks only the first row whose post matches the status as commented ("1").
            if (tale.post != null && tale.post.statusId.equals(event.getStatusId())) {
                tale.post.isComment = "1";
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                break;
            }
        }
    }

}
