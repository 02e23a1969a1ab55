/*
 * Shows the current user's favourited posts in a pull-to-refresh list with cursor paging, and
 * keeps loaded rows in step with app-wide EventBus events. Pulling down, or the auto refresh
 * started by lazyLoad, clears the cursor and calls loadPosts for the first page; reaching the list
 * end calls loadPosts again with the cursor the previous page returned. Event handlers scan tales,
 * update matching posts in place and redraw their rows. A collect-user event only sets needsLoad;
 * the reload happens the next time the fragment becomes visible after its first lazyLoad.
 */
package com.dratetia.encounter.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.ContextUtils;
import app.util2.UiUtils;
import app.util2.PrefUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.TaleListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.DetailActivity;
import com.dratetia.encounter.ui.activity.EditCommentActivity;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.adapter.StoryAdapterInterest;
import com.dratetia.encounter.ui.base.BaseVFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 基本废弃
 */
@Deprecated
public class CollectPostFragment extends BaseVFragment {
    public static final String TAG = CollectPostFragment.class.getSimpleName();
    @BindView(R.id.ptrFrame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * Set by onCollectUserEvent and cleared after an empty or successful load; a failed load
     * leaves it set so the next visibility retries.
     */
    public boolean needsLoad;
    public LinearLayoutManager layoutManager;
    /**
     * Guards against a second first-page request while one is running; every first-page callback,
     * including failure, clears it.
     */
    public boolean refreshing;
    /**
     * Event handlers map index i here to adapter position header count plus i, so this list must
     * hold the rows the adapter shows.
     */
    public ArrayList<PlaceTale> tales = new ArrayList<>();
    public StoryAdapterInterest adapter;
    /**
     * Paging cursor: empty means the next load is a first page; otherwise it is the nextSearchFlag
     * from the last successful page.
     */
    public String lastSeeSignId;
    public String userId;
    /**
     * Set by the first lazyLoad; visibility changes trigger reloads only after that.
     */
    public boolean started;
    public int clickedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.ptr_recycler_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Read once here and sent as operatorId on every page request.
        userId = PrefUtils.getString("userId", "");
        mRecyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new StoryAdapterInterest(tales, getContext(), this);
        adapter.openLoadAnimation();
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty_common, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView imgNetError = (ImageView) emptyView.findViewById(R.id.image);
        ImageView imgReload = (ImageView) emptyView.findViewById(R.id.iv_reload);
        imgNetError.setImageResource(R.drawable.img_net_error_collect_post);
        imgReload.setImageResource(R.drawable.iv_back_invite);
        imgReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view's button asks the rest of the app, via a "go_homepage" message,
                // to switch pages.
                EventBus.getDefault().post(new Event.MessageEvent("go_homepage"));
            }
        });
        adapter.setEmptyView(emptyView);
        View loadMoreEmptyView = getLayoutInflater().inflate(R.layout.view_error_common, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView imgNetError2 = (ImageView) loadMoreEmptyView.findViewById(R.id.image);
        ImageView imgReload2 = (ImageView) loadMoreEmptyView.findViewById(R.id.iv_reload);
        imgNetError2.setImageResource(R.drawable.img_net_error2_collect_post);
        imgReload2.setImageResource(R.drawable.img_reload2_collect_post);
        imgReload2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lazyLoad(true);
            }
        });
        mRecyclerView.setAdapter(adapter);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the first row is fully visible, so a downward drag in
                // mid-list scrolls instead of refreshing.
                return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.i(TAG, "onRefreshBegin");
                if (!refreshing) {
                    refreshing = true;
                    // Clearing the cursor makes loadPosts treat this as a first page and replace
                    // the list.
                    lastSeeSignId = "";
                    loadPosts();
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                final PlaceTale tale = (PlaceTale) adapter.getItem(position);
                // getItem takes a data index while getViewByPosition takes an adapter position,
                // hence the header count added when comparing against the tapped child.
                if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.tvReadMore)) {
                    if (tale == null || tale.post == null || TextUtils.isEmpty(tale.post.statusId))
                        return;
                    DetailActivity.launch(getActivity(), tale.post, tale.post.statusId);
                } else if (view == adapter.getViewByPosition(position, R.id.ll_comment)) {
                    if (tale == null || tale.post == null || tale.post.user == null || TextUtils.isEmpty(tale.post.user.userId))
                        return;
                    // The comment editor opens only after the blacklist check passes; its result
                    // comes back through onActivityResult under request code 600.
                    MemberPostApi.checkBlacklistThen(getContext(), tale.post.user.userId, new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context.getApplicationContext(), EditCommentActivity.class);
                            intent.putExtra("statusId", tale.post.statusId);
                            startActivityForResult(intent, 600);
                            clickedPosition = position;
                        }
                    });
                } else if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.tv_more)) {
                    MainActivity activity = (MainActivity) UiUtils.getFragmentActivity(CollectPostFragment.this);
                    // Hands the main activity this row's post, position and adapter so its comment
                    // bar can act on the row.
                    activity.showCommentBar(tale.post, position, CollectPostFragment.this.adapter);
                }
            }
        });

        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.i(TAG, "onLoadMoreRequested");
                // An empty cursor means the last page has been reached, so no request is made.
                if (!TextUtils.isEmpty(lastSeeSignId))
                    loadPosts();
            }
        }, mRecyclerView);
        //隐藏评论框
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any non-idle scroll state (0 is RecyclerView.SCROLL_STATE_IDLE) hides the
                // comment bar.
                if (newState != 0) {
                    MainActivity activity = (MainActivity) UiUtils.getFragmentActivity(CollectPostFragment.this);
                    activity.hideCommentBar();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectUserEvent(Event.CollectUserEvent collectUserEvent) {
        // The event content is not used; it only marks the list stale for the next visibility
        // check.
        if (collectUserEvent == null) return;
        if (!needsLoad)
            needsLoad = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentStatusEvent(Event.CommentStatusEvent event) {
        if (TextUtils.isEmpty(event.getStatusId()))
            return;
        // Stops at the first post with the same status id; the row is redrawn at its adapter
        // position.
        for (int i = 0; i < tales.size(); i++) {
            Status status = tales.get(i).post;
            if (status != null && status.statusId.equals(event.getStatusId())) {
                status.isComment = "1";
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "update_location_photos":
                if (adapter == null || tales == null) return;
                // Walks adapter positions directly and redraws each row whose matched post is
                // still unused ("0").
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    PlaceTale tale = adapter.getItem(i);
                    if (tale == null || tale.placeTaleMatchPost == null || !"0".equals(tale.placeTaleMatchPost.isUsed))
                        continue;
                    adapter.notifyItemChanged(i);
                }
                break;
        }
    }

    //发布话题或数据，触发更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(Event.PublishResultEvent publishResultEvent) {
        Status status = publishResultEvent.status;
        // Every tale whose matched post shares the published status's area code and is not yet
        // used ("1") takes the new status's id, content and address and is marked used, so several
        // rows can change from one event.
        if (status != null && !TextUtils.isEmpty(status.centerAreaId)) {
            for (int i = 0; i < tales.size(); i++) {
                PlaceTale tale = tales.get(i);
                final Status taleMatchPost = tale.placeTaleMatchPost;
                if (taleMatchPost == null || !status.centerAreaId.equals(taleMatchPost.placeCode) || ("1".equals(taleMatchPost.isUsed)))
                    continue;
                taleMatchPost.isUsed = "1";
                taleMatchPost.statusId = status.statusId;
                taleMatchPost.content = status.content;
                taleMatchPost.address = status.address;
                // Images and thumbnail are copied only when the status has at least one image; the
                // first image's url becomes the thumbnail.
                if (status.images != null && !status.images.isEmpty()) {
                    taleMatchPost.images = status.images;
                    taleMatchPost.thumbUrl = status.images.get(0).url;
                }
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
            }
        }
    }

    //编辑话题结束更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent editStatusEvent) {
        // Only matched posts already marked used with the same status id are refreshed with the
        // edited content.
        if (editStatusEvent != null && editStatusEvent.getStatus() != null && !TextUtils.isEmpty(editStatusEvent.getStatus().statusId)) {
            Status status = editStatusEvent.getStatus();
            for (int i = 0; i < tales.size(); i++) {
                PlaceTale tale = tales.get(i);
                final Status taleMatchPost = tale.placeTaleMatchPost;
                if (taleMatchPost == null || !status.statusId.equals(taleMatchPost.statusId) || (!"1".equals(taleMatchPost.isUsed)))
                    continue;
                // The row at index i is notified with empty content before the edited values are
                // copied and the row is notified again at its header-adjusted position.
                taleMatchPost.content = "";
                adapter.notifyItemChanged(i);
                taleMatchPost.content = status.content;
                taleMatchPost.address = status.address;
                taleMatchPost.images = status.images;
                // The first image's thumbUrl is used, or an empty string when the edit has no
                // images.
                taleMatchPost.thumbUrl = status.images != null && !status.images.isEmpty() ? status.images.get(0).thumbUrl : "";
                taleMatchPost.tagCode = status.tagCode;
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
            }
        }
    }

    //删除话题更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent deleteStatusEvent) {
        if (deleteStatusEvent == null || TextUtils.isEmpty(deleteStatusEvent.getStatusId()))
            return;

        final String statusId = deleteStatusEvent.getStatusId();
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            if (tale == null) continue;
            final Status taleMatchPost = tale.placeTaleMatchPost;
            if (taleMatchPost == null || !statusId.equals(taleMatchPost.statusId))
                continue;
            // Returns each matched post carrying the deleted status id to the unused state,
            // clearing its id, content, images and thumbnail.
            taleMatchPost.isUsed = "0";
            taleMatchPost.statusId = "";
            taleMatchPost.content = "";
            taleMatchPost.images = null;
            taleMatchPost.thumbUrl = "";
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
        }
    }

    /**
     * The cursor is sent only when non-empty, so leaving it out requests the first page. Whether
     * this request sent a cursor decides whether the result replaces or extends the list.
     */
    public final void loadPosts() {
        // Captured before the request so each callback takes the branch for the page it asked for,
        // even if the cursor changes meanwhile.
        final boolean firstPage = TextUtils.isEmpty(lastSeeSignId);
        HashMap<String, String> args = new HashMap<>();
        if (!TextUtils.isEmpty(lastSeeSignId))
            args.put("lastSeeSignId", lastSeeSignId);
        args.put("operatorId", userId);

        ApiClient.API.postFormWithContext(getContext(),
                "/rest/post/1.0/list/favPosts", args, TaleListEntity.class,
                new ResultCallback2() {

                    @Override
                    public void onEmpty(String msg) {
                        Log.i(TAG, msg);
                        if (firstPage) {
                            refreshing = false;
                            // An empty first page clears the shown rows; an empty later page just
                            // ends load-more.
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            mPtrFrame.refreshComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                        // Sent after both empty and successful loads, but not after failure.
                        EventBus.getDefault().post(new Event.MessageEvent("collect_post_refresh_done"));
                        if (needsLoad)
                            needsLoad = false;
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.i(TAG, msg);
                        // A failed first page only stops the spinner and keeps the old rows; a
                        // failed later page lets the adapter show its retry state.
                        if (firstPage) {
                            refreshing = false;
                            mPtrFrame.refreshComplete();
                        } else {
                            adapter.loadMoreFail();
                        }

                    }

                    @Override
                    public void onResult(Object r) {
                        TaleListEntity taleListResult = (TaleListEntity) r;
                        if (firstPage) {
                            refreshing = false;
                            // Example: a first page with nextSearchFlag "a" replaces the list and
                            // stores "a"; the next load-more sends lastSeeSignId "a" and appends,
                            // and when a page returns an empty flag, load-more ends and no further
                            // request is sent.
                            tales = taleListResult.favPosts;
                            adapter.setNewData(tales);
                            mPtrFrame.refreshComplete();
                        } else {
                            adapter.addData(taleListResult.favPosts);
                            adapter.loadMoreComplete();
                        }
                        lastSeeSignId = taleListResult.nextSearchFlag;

                        if (TextUtils.isEmpty(taleListResult.nextSearchFlag))
                            adapter.loadMoreEnd(true);

                        EventBus.getDefault().post(new Event.MessageEvent("collect_post_refresh_done"));
                        if (needsLoad)
                            needsLoad = false;
                    }
                });
    }

    @Override
    public void lazyLoad(boolean hidden) {
        // The hidden argument is ignored; if the views are bound, the scroll to top and the auto
        // refresh are posted so they run after pending layout, and the auto refresh starts
        // onRefreshBegin.
        if (mPtrFrame != null && mRecyclerView != null) {
            mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
            mPtrFrame.post(() -> mPtrFrame.autoRefresh());
        }
        if (!started) {
            started = true;
        }
    }

    //触发更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusPraiseEvent(Event.StatusPraiseEvent event) {
        if (TextUtils.isEmpty(event.getUserId()) || TextUtils.isEmpty(event.getStatusId()))
            return;
        // Stops at the first matching post and only when its praise state differs; event.isPraise
        // must be non-null for the comparison.
        for (int i = 0; i < tales.size(); i++) {
            Status status = tales.get(i).post;

            if (status != null && status.statusId.equals(event.getStatusId()) && !event.isPraise.equals(status.isPraise)) {
                status.isPraise = event.isPraise;
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both this path and onResume reload only when the fragment is actually shown, has loaded
        // once and is marked stale.
        if (isVisibleToUser && isVisible()) {
            if (started && needsLoad)
                lazyLoad(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && isVisible()) {
            if (started && needsLoad)
                lazyLoad(true);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 600 is the one used when opening the comment editor.
        switch (requestCode) {
            case 600:
                if (resultCode == Activity.RESULT_OK) {
                    ContextUtils.initialize(getContext());
                }
                break;
        }
    }
}
