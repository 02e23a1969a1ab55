/*
 * Shows the current user's own holes in a pull-to-refresh list that loads more pages as it
 * scrolls. initViews wires the list, the adapter and the refresh handler. A pull, or an
 * updateViews call, resets the paging cursor and reloads from page one. Reaching the list's end
 * asks loadMyHoles for the page after the cursor the server last returned. The callbacks use
 * refreshing to choose between replacing the list and appending to it, and use requestGeneration
 * to drop replies from requests sent before the latest refresh. A DELETE_HOLE event on the bus
 * starts a fresh reload.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.util2.PrefUtils;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.data.remote.entity.Hole;
import com.dratetia.encounter.data.remote.entity.HoleListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.HoleCreateAdapter;

import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.jaeger.library.StatusBarUtil;

/**
 * 我创建的树洞
 */
public class HoleCreateActivity extends ToolbarActivity {

    @BindView(R.id.fl_top)
    public FrameLayout flTop;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.load_more_list_view_ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    public boolean viewsUpdated;
    /**
     * True from the start of a refresh until its reply arrives as data, failure or empty result;
     * the callbacks in loadMyHoles read it to decide between replacing rows and appending a page.
     */
    public boolean refreshing;
    /**
     * Paging cursor from the last server reply. Empty means the next refresh fetches page one, and
     * a load-more request stops because there are no more pages.
     */
    public String nextSearchFlag;
    public HoleCreateAdapter adapter;
    public String userId;
    public ArrayList<Hole> holes = new ArrayList<>();
    /**
     * Raised at each refresh start; answers to requests sent before it are dropped.
     */
    private int requestGeneration;

    @Override
    public void initInjector() {

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_hole_create;
    }

    @Override
    public void initViews() {
        ivClose.setOnClickListener(v -> finish());
        tvTitle.setText(R.string.title_hole_create);

        mPtrFrame.setBackgroundColor(getResources().getColor(com.dratetia.wheeldatepicker.R.color.transparent));
        mRecyclerView.setPadding(0, UiUtils.dpToPx(getApplicationContext(), 10.0F), 0, UiUtils.dpToPx(getApplicationContext(), 10.0F));

        // Read once here; whatever is stored, including the empty default, is sent as operatorId
        // on every request.
        userId = PrefUtils.getString("userId", "");
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HoleCreateAdapter(holes, getApplicationContext());
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter so the position matches what is shown; a row with
                // no hole id opens nothing.
                final Hole hole = HoleCreateActivity.this.adapter.getItem(position);
                if (hole != null && !TextUtils.isEmpty(hole.holeId)) {
                    final Intent intent = new Intent(getApplicationContext(), HoleDetailActivity.class);
                    intent.putExtra("holeId", hole.holeId);
                    startActivity(intent);
                }

            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no cursor there is no next page, so the footer is marked as ended instead
                // of sending another request.
                if (!TextUtils.isEmpty(nextSearchFlag)) {
                    loadMyHoles();
                } else {
                    HoleCreateActivity.this.adapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // True while the list is empty or the first row is fully in view, that is, the list
                // is scrolled to its very top.
                return linearLayoutManager.getItemCount() == 0
                        || linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The order matters. refreshing and the new generation are set before the request,
                // so its reply takes the replace branch and any older page reply still in flight
                // is ignored. Clearing the cursor makes loadMyHoles leave out nextSearchFlag and
                // fetch page one.
                refreshing = true;
                requestGeneration++;
                nextSearchFlag = "";
                loadMyHoles();

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stays registered until onDestroy; onMessageEvent ignores events that arrive before the
        // adapter exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, flTop);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent messageEvent) {
        // Events can arrive before initViews has built the adapter; those are ignored.
        if (adapter == null) {
            return;
        }
        switch (messageEvent.getMessage()) {
            case "DELETE_HOLE":
                // A deletion makes the shown list stale, so a full reload is started.
                updateViews(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateViews(boolean isRefreshing) {
        // The views are null until they are bound, so nothing is posted before then.
        if (null != mPtrFrame && null != mRecyclerView) {
            mPtrFrame.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollToPosition(0);
                }
            });
            mPtrFrame.post(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh();
                }
            });
            if (!viewsUpdated) {
                viewsUpdated = true;
            }
        }
    }


    /**
     * Requests one page for the current user: page one when nextSearchFlag is empty, otherwise the
     * page after that cursor. The current generation is captured now and compared in each
     * callback.
     */
    public final void loadMyHoles() {
        final int generation = requestGeneration;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("operatorId", userId);
        if (!TextUtils.isEmpty(nextSearchFlag)) {
            hashMap.put("nextSearchFlag", nextSearchFlag);
        }
        ApiClient.API.postFormWithActivity(this, "/rest/hole/1.0/list/myHoles", hashMap, HoleListEntity.class, new ResultCallback2() {
            @Override
            public void onResult(final Object o) {
                // A refresh started after this request has raised requestGeneration. For example,
                // if 3 was captured but the value is now 4, this reply is stale and is dropped, so
                // it cannot append old rows or clear refreshing.
                if (generation != requestGeneration) {
                    return;
                }
                final HoleListEntity holeListEntity = (HoleListEntity) o;
                // A refresh reply replaces all rows and closes the pull header; a page reply
                // appends rows and closes the load-more footer.
                if (refreshing) {
                    refreshing = false;
                    holes.clear();
                    holes.addAll(holeListEntity.holes);
                    adapter.setNewData(holes);
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.addData(holeListEntity.holes);
                    adapter.loadMoreComplete();
                }
                // Stores the cursor for the next load-more. An empty cursor ends paging at once,
                // so the footer shows that there is nothing more.
                nextSearchFlag = holeListEntity.nextSearchFlag;
                if (TextUtils.isEmpty(holeListEntity.nextSearchFlag)) {
                    adapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onFailed(final int code, final String message) {
                if (generation != requestGeneration) {
                    return;
                }
                if (refreshing) {
                    refreshing = false;
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreFail();
                }
                // Only code -1 shows the message to the user; any other code just closes the
                // header or marks the page load as failed.
                if (code == -1) {
                    ToastUtils.showSimpleToast(getApplicationContext(), message);
                }
            }

            @Override
            public void onEmpty(final String message) {
                if (generation != requestGeneration) {
                    return;
                }
                // An empty refresh clears the rows already shown; an empty page means there is no
                // more data. The cursor is left unchanged in both cases.
                if (refreshing) {
                    refreshing = false;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        });
    }
}
