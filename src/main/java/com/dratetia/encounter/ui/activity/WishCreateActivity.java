/*
 * Lists the stored user's own wishes in two sections through WishCreateAdapter: unrealized wishes
 * under a summary row, then realized wishes after a divider row, paged from the server. A refresh
 * fetches every unrealized wish in one request and rebuilds the list with the summary row
 * (itemType 1) holding their count. It then chains into the paged realized request, which the
 * load-more listener continues. Completing a wish on the server moves it locally from the first
 * section to the second and lowers the summary count. EventBus messages about making, completing
 * or deleting wishes start a fresh refresh, and a home-page message closes the screen.
 */
package com.dratetia.encounter.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.HoleListEntity;
import com.dratetia.encounter.data.remote.entity.Wish;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.WishCreateAdapter;
import com.dratetia.encounter.widget.dialog.WishCompleteDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class WishCreateActivity extends ToolbarActivity {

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
    public ArrayList<Wish> wishTrees = new ArrayList<>();

    public boolean updated;
    /**
     * Cursor for the realized-wish pages; empty means the last page has been reached.
     */
    private String nextSearchFlag;
    /**
     * Set when a refresh begins; cleared when the unrealized request returns a list or fails.
     */
    private boolean refreshing;

    private WishCreateAdapter adapter;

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

        tvTitle.setText(R.string.ec_wish_create);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        llRoot.setBackgroundResource(R.drawable.bg_white);
        mPtrFrame.setBackgroundColor(getResources().getColor(R.color.transparent));

        mRecyclerView.setPadding(0, UiUtils.dpToPx(getApplicationContext(), 10.0F), 0,
                UiUtils.dpToPx(getApplicationContext(), 10.0F));

        userId = PrefUtils.getString("userId", "");

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new WishCreateAdapter(wishTrees, getApplicationContext());
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Wish wish = WishCreateActivity.this.adapter.getItem(position);
                if (wish != null && !TextUtils.isEmpty(wish.wishTreeId)) {
                    Intent intent = new Intent(getApplicationContext(), WishDetailActivity.class);
                    intent.putExtra("wishTreeId", wish.wishTreeId);
                    startActivity(intent);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getViewByPosition expects a layout position that counts header views, so the
                // header count is added to the data position; with one header, data row 3 is
                // looked up at 4. The tapped view is compared with that row's iv_add and iv_submit
                // to choose the action.
                if (view == adapter.getViewByPosition(WishCreateActivity.this.adapter.getHeaderLayoutCount() + position, R.id.iv_add)) {
                    Wish wish = WishCreateActivity.this.adapter.getItem(position);
                    completeWish(wish.wishTreeId, view, wish, position);
                } else if (view == adapter.getViewByPosition(WishCreateActivity.this.adapter.getHeaderLayoutCount() + position, R.id.iv_submit)) {
                    // Only the summary row (view type 1) opens WishGiveActivity from its submit
                    // button, sliding it up from the bottom.
                    if (adapter.getItemViewType(position) == 1) {
                        startActivity(new Intent(getApplicationContext(), WishGiveActivity.class));
                        overridePendingTransition(R.anim.slide_in_bottom, 0);
                    }
                }
            }
        });

        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests only continue the realized section; the unrealized request is
                // sent without a cursor, once per refresh.
                if (!TextUtils.isEmpty(nextSearchFlag)) {
                    loadRealizedWishes();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);


        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshing = true;
                // Resetting the cursor makes the realized request chained after the unrealized one
                // start from the first page.
                nextSearchFlag = "";
                loadUnrealizedWishes();
            }
        });
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is active from the start of creation;
        // the matching unregister in onDestroy stops the bus from calling a destroyed activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent messageEvent) {
        // Events arriving before initViews created the adapter are ignored.
        if (adapter == null) {
            return;
        }

        switch (messageEvent.getMessage()) {
            case "go_homepage":
                finish();
                break;
            case "MAKE_WISH":
            case "COMPLETE_WISH":
            case "DELETE_WISH":
                // Any change to the user's wishes re-runs the full refresh: unrealized list,
                // summary row, then realized pages from the start.
                updateViews(true);
                break;
        }
    }

    @Override
    public void updateViews(boolean isRefresh) {
        if (mPtrFrame == null || mRecyclerView == null) {
            return;
        }

        // Both tasks are queued on the same view, so the list is at the top before autoRefresh
        // starts the pull-to-refresh that reaches onRefreshBegin.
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
     * Fetches the unrealized wishes and rebuilds the list so that, after either reply, index 0 is
     * the summary row whose count completeWish later decrements. Both the empty and the result
     * path then load the first realized page, so the realized section appears even when there are
     * no unrealized wishes.
     */
    private void loadUnrealizedWishes() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);

        ApiClient.API.postFormWithActivity(this, "/rest/wish/1.0/list/unrealizedWishTrees",
                params, HoleListEntity.class, new ResultCallback2() {
                    @Override
                    public void onEmpty(String msg) {
                        // No unrealized wishes: the list becomes only the summary row with a count
                        // of 0.
                        wishTrees.clear();
                        Wish wish = new Wish();
                        wish.itemType = 1;
                        wish.unCompleteCount = 0;
                        wishTrees.add(wish);
                        adapter.setNewData(wishTrees);

                        mPtrFrame.refreshComplete();

                        nextSearchFlag = "";
                        loadRealizedWishes();
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        // On failure the old rows stay and no realized page is requested.
                        refreshing = false;
                        mPtrFrame.refreshComplete();

                        if (errCode == -1) {
                            ToastUtils.showSimpleToast(getApplicationContext(), msg);
                        }
                    }

                    @Override
                    public void onResult(Object result) {
                        HoleListEntity holeListEntity = (HoleListEntity) result;

                        refreshing = false;

                        wishTrees.clear();
                        Wish wish = new Wish();
                        wish.itemType = 1;
                        // The count is the size of this reply, e.g. 3 unrealized wishes give a
                        // summary of 3 followed by those 3 rows.
                        wish.unCompleteCount = holeListEntity.wishTrees.size();
                        wishTrees.add(wish);
                        wishTrees.addAll(holeListEntity.wishTrees);
                        adapter.setNewData(wishTrees);

                        mPtrFrame.refreshComplete();

                        nextSearchFlag = "";
                        loadRealizedWishes();
                    }
                });
    }

    /**
     * Appends one page of realized wishes after the current rows, sending the stored cursor when
     * there is one.
     */
    private void loadRealizedWishes() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        if (!TextUtils.isEmpty(nextSearchFlag)) {
            params.put("nextSearchFlag", nextSearchFlag);
        }

        ApiClient.API.postFormWithActivity(this, "/rest/wish/1.0/list/realizedWishTrees",
                params, HoleListEntity.class, new ResultCallback2() {
                    @Override
                    public void onEmpty(String msg) {
                        adapter.loadMoreEnd(true);
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        adapter.loadMoreFail();

                        if (errCode == -1) {
                            ToastUtils.showSimpleToast(getApplicationContext(), msg);
                        }
                    }

                    @Override
                    public void onResult(Object result) {
                        HoleListEntity holeListEntity = (HoleListEntity) result;

                        // Puts a divider row (itemType 2) ahead of the page unless the last row is
                        // already a realized wish, recognised as itemType 0 with a completeTime.
                        // After a refresh with no unrealized wishes the last row is the summary
                        // row (itemType 1), so the divider is added.
                        Wish wishLast = adapter.getItem(adapter.getData().size() - 1);
                        if (wishLast == null || (wishLast.itemType == 0 && !TextUtils.isEmpty(wishLast.completeTime))) {
                        } else {
                            Wish wish = new Wish();
                            wish.itemType = 2;
                            holeListEntity.wishTrees.add(0, wish);
                        }

                        adapter.addData(holeListEntity.wishTrees);
                        adapter.loadMoreComplete();

                        // An empty cursor marks the end; the footer goes to its end state at once
                        // rather than after another scroll.
                        nextSearchFlag = holeListEntity.nextSearchFlag;
                        if (TextUtils.isEmpty(holeListEntity.nextSearchFlag)) {
                            adapter.loadMoreEnd(true);
                        }
                    }
                });
    }

    /**
     * Marks one wish as realized on the server and, on success, moves it locally from the
     * unrealized section into the realized one. The tapped view stays unclickable until a reply
     * arrives so repeated taps cannot send the request twice; every callback makes it clickable
     * again.
     */
    private void completeWish(String wishTreeId, View v, Wish wish, int pos) {
        v.setClickable(false);

        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("wishTreeId", wishTreeId);

        ApiClient.API.postFormWithActivity(this, "/rest/wish/1.0/completeWishTree",
                params, BaseEntity.class, new ResultCallback2() {
                    @Override
                    public void onEmpty(String msg) {
                        ToastUtils.showSimpleToast(getApplicationContext(), msg);
                        v.setClickable(true);
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        ToastUtils.showSimpleToast(getApplicationContext(), msg);
                        v.setClickable(true);
                    }

                    @Override
                    public void onResult(Object result) {
                        v.setClickable(true);

                        // pos is the data position from the child click; removing it shifts later
                        // rows up by one.
                        adapter.remove(pos);

                        // Row 0 is the summary row built by loadUnrealizedWishes, so its count
                        // drops by one for the moved wish.
                        if (adapter.getItem(0) != null) {
                            adapter.getItem(0).unCompleteCount--;
                            adapter.notifyItemChanged(0);
                        }

                        // The current time in milliseconds becomes completeTime, which also makes
                        // the wish count as a realized row in the checks below and in
                        // loadRealizedWishes.
                        wish.completeTime = System.currentTimeMillis() + "";

                        Wish wishLast = adapter.getItem(adapter.getData().size() - 1);
                        // If realized rows already end the list, the wish goes right after the
                        // last divider, found by scanning view types from the end; e.g. with no
                        // header views, rows [summary, B, divider, C] give posAdd 3 and the wish
                        // lands above C. If no divider is found posAdd stays at the last index.
                        // Otherwise a divider and then the wish are appended.
                        if (wishLast.itemType == 0 && !TextUtils.isEmpty(wishLast.completeTime)) {
                            int posAdd = adapter.getData().size() - 1;
                            for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                                if (adapter.getItemViewType(i) == 2) {
                                    posAdd = i + 1;
                                    break;
                                }
                            }
                            adapter.addData(posAdd, wish);
                        } else {
                            Wish wishTemp = new Wish();
                            wishTemp.itemType = 2;
                            adapter.addData(wishTemp);
                            adapter.addData(wish);
                        }

                        // The dialog appears after each completion until choice 2 is picked in it,
                        // which stores the preference and stops it from showing again.
                        if (!PrefUtils.getBoolean("wish_complete_dialog_cancel", false)) {
                            WishCompleteDialog wishCompleteDialog = new WishCompleteDialog(WishCreateActivity.this);
                            wishCompleteDialog.showDialog(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 2) {
                                        PrefUtils.putBoolean("wish_complete_dialog_cancel", true);
                                    }
                                }
                            });
                        }
                    }
                });
    }
}
