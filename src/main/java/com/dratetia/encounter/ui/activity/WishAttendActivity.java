/*
 * Shows a paged list of wishes the stored user takes part in, fetched from the participantWishTree
 * endpoint and displayed through WishAttendAdapter. A pull-to-refresh, or updateViews which starts
 * one, clears the paging cursor and loads the first page. Reaching the end of the list asks for
 * the next page only while the server's nextSearchFlag is non-empty. The refreshing flag tells
 * each reply whether to replace the list or append to it, and requestSeq lets replies to requests
 * sent before the latest refresh be dropped. Tapping a wish opens its message detail screen.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.util2.PrefUtils;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import com.jaeger.library.StatusBarUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.HoleListEntity;
import com.dratetia.encounter.data.remote.entity.Wish;
import com.dratetia.encounter.ui.adapter.WishAttendAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class WishAttendActivity extends ToolbarActivity {

    @BindView(R.id.ll_root)
    public LinearLayout llRoot;
    @BindView(R.id.fl_top)
    public FrameLayout flTop;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mPtrFrame)
    public PtrClassicFrameLayout mPtrFrame;

    public String userId;
    /**
     * Backing list handed to the adapter; a successful refresh empties and refills it before
     * passing it to setNewData.
     */
    public ArrayList<Wish> wishTrees = new ArrayList<>();

    /**
     * Set to true on the first updateViews call and never cleared here.
     */
    public boolean updated;
    /**
     * Paging cursor from the last successful reply; empty or null means no further page, and a
     * refresh resets it to empty so the first request omits it.
     */
    private String nextSearchFlag;
    /**
     * True from the start of a refresh until its reply or failure is handled, so that reply
     * replaces the rows and ends the pull animation instead of appending a page.
     */
    private boolean refreshing;
    // Bumped at each refresh so replies to requests sent before it are ignored.
    private int requestSeq;

    private WishAttendAdapter adapter;

    @Override
    public int attachLayoutRes() {
        return R.layout.ec_activity_wish_create;
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, flTop);
    }

    @Override
    public void initViews() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvTitle.setText(R.string.ec_wish_attend);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        llRoot.setBackgroundResource(R.drawable.bg_white);
        mPtrFrame.setBackgroundColor(getResources().getColor(R.color.transparent));

        // Adds 10 dp of space above the first row and below the last.
        mRecyclerView.setPadding(0, UiUtils.dpToPx(getApplicationContext(), 10.0F), 0,
                UiUtils.dpToPx(getApplicationContext(), 10.0F));

        // Empty string when no user id is stored; requests still send it as operatorId.
        userId = PrefUtils.getString("userId", "");

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new WishAttendAdapter(wishTrees, getApplicationContext());
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the activity's adapter field, and skips rows without a wishTreeId so
                // no detail screen opens with an empty id; userName is sent as null when the wish
                // has no user.
                Wish wish = WishAttendActivity.this.adapter.getItem(position);
                if (wish != null && !TextUtils.isEmpty(wish.wishTreeId)) {
                    Intent intent = new Intent(getApplicationContext(), WishMessageDetailActivity.class);
                    intent.putExtra("wishTreeId", wish.wishTreeId);
                    intent.putExtra("isLz", false);
                    intent.putExtra("userName", wish.user != null ? wish.user.userName : null);
                    startActivity(intent);
                }
            }
        });

        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A cursor exists only while the last page said more follow; otherwise the footer
                // switches to its end state and no request is sent.
                if (!TextUtils.isEmpty(nextSearchFlag)) {
                    loadWishes();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);


        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is empty or the first row is fully
                // visible; otherwise the gesture scrolls the list.
                return layoutManager.getItemCount() == 0 || layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshing = true;
                // Incrementing before the request makes any load-more reply still in flight stale:
                // its callbacks see a different seq and return without touching the rows or the
                // refreshing flag.
                requestSeq++;
                nextSearchFlag = "";
                loadWishes();
            }
        });
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void updateViews(boolean isRefresh) {
        // Nothing to refresh until both views are bound.
        if (mPtrFrame == null || mRecyclerView == null) {
            return;
        }

        // Both tasks go on the same view's message queue, so the jump to the top runs before
        // autoRefresh, which starts the pull-to-refresh and reaches onRefreshBegin.
        mPtrFrame.post(() -> {
            mRecyclerView.scrollToPosition(0);
        });

        mPtrFrame.post(() -> {
            mPtrFrame.autoRefresh();
        });

        if (!updated) {
            updated = true;
        }
    }

    /**
     * Sends one list request with the current cursor and routes the reply by the refreshing flag;
     * each callback first compares its captured seq with requestSeq so only the newest generation
     * of requests changes the screen.
     */
    private void loadWishes() {
        // Captured now so the callbacks can tell whether a refresh began after this request was
        // sent.
        final int seq = requestSeq;
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        if (!TextUtils.isEmpty(nextSearchFlag)) {
            params.put("nextSearchFlag", nextSearchFlag);
        }

        ApiClient.API.postFormWithActivity(this, "/rest/wish/1.0/list/participantWishTree",
                params, HoleListEntity.class, new ResultCallback2() {
                    @Override
                    public void onEmpty(String msg) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // An empty first page clears the rows and stops the pull animation; an
                        // empty later page only marks the list as complete.
                        if (refreshing) {
                            refreshing = false;
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();

                            mPtrFrame.refreshComplete();

                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // The cursor is left unchanged on failure, so a retried load-more asks for
                        // the same page again.
                        if (refreshing) {
                            refreshing = false;

                            mPtrFrame.refreshComplete();
                        } else {
                            adapter.loadMoreFail();
                        }

                        // Only errCode -1 shows the message as a toast; other codes change just
                        // the footer or the pull animation.
                        if (errCode == -1) {
                            ToastUtils.showSimpleToast(getApplicationContext(), msg);
                        }
                    }

                    @Override
                    public void onResult(Object result) {
                        if (seq != requestSeq) {
                            return;
                        }
                        HoleListEntity holeListEntity = (HoleListEntity) result;

                        // A refresh reply replaces every row with the first page; a load-more
                        // reply is appended and the footer is reset for the next request.
                        if (refreshing) {
                            refreshing = false;

                            wishTrees.clear();
                            wishTrees.addAll(holeListEntity.wishTrees);
                            adapter.setNewData(wishTrees);

                            mPtrFrame.refreshComplete();
                        } else {
                            adapter.addData(holeListEntity.wishTrees);
                            adapter.loadMoreComplete();
                        }

                        // Stores the new cursor for the next load-more; when it is empty the
                        // footer goes to its end state at once, e.g. a single-page reply of 5
                        // wishes shows 5 rows and sends no further request.
                        nextSearchFlag = holeListEntity.nextSearchFlag;
                        if (TextUtils.isEmpty(holeListEntity.nextSearchFlag)) {
                            adapter.loadMoreEnd(true);
                        }
                    }
                });
    }
}
