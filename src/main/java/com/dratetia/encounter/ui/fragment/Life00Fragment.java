/*
 * Shows a pull-to-refresh, paged list of statuses fetched from the unSignPlaces endpoint, and
 * keeps it in step with status events on the EventBus. A pull or lazyLoad starts a refresh through
 * onRefreshBegin, which loads the first page and replaces the list. Reaching the end of the list
 * calls loadStatuses again with the cursor in lastSignId, and the next page is appended. The
 * request code and its callbacks share refreshing and refreshCount, so only responses from the
 * newest refresh generation are applied. The fragment registers on the bus in onCreate and
 * unregisters in onDestroy, and its handlers reload or prune rows only after the views are
 * prepared.
 */
package com.dratetia.encounter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.PrefUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.StatusListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.Life0AdapterNew;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.dialog.QuickPublishDialog;
import com.dratetia.encounter.widget.photopicker.activity.PhotoPickerNewActivity;
import com.yalantis.ucrop.R;

import in.srain.cube.views.ptr.PtrHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Life00Fragment extends BaseVFragment {
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Read from preferences in initView, with an empty-string default, and sent as operatorId on
     * every list request.
     */
    public String operatorId;// 用户id;//查看者id

    /**
     * Paging cursor taken from each response's nextSearchFlag; while it is empty, load-more ends
     * without sending a request.
     */
    public String lastSignId;
    public Life0AdapterNew adapter;
    /**
     * Backs the adapter; a refresh replaces this reference with the response's list instead of
     * clearing it.
     */
    public ArrayList<Status> statuses = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    /**
     * Set only on the refresh path before loadStatuses. Each request captures it, and its
     * callback clears it and uses the captured value to choose refresh completion over load-more
     * completion.
     */
    public boolean refreshing;
    /**
     * Incremented at each refresh start. Each request captures it, and its callbacks return early
     * once a later refresh has begun, so a stale page never lands in the list.
     */
    private int refreshCount;

    /**
     * The tag is stored under postTag, the key onCreate reads it back from.
     */
    public static Life00Fragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("postTag", tag);
        Life00Fragment fragment = new Life00Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    public Life00Fragment() {
        // Required empty public constructor
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_life00;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with unregistering in onDestroy; the handlers below run on the
        // main thread because they touch the adapter.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String tag = bundle.getString("postTag");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
        // Deleting or editing a status triggers a full refresh, but only once the inherited
        // isPrepared flag is set.
        if (isPrepared)
            lazyLoad(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        if (isPrepared)
            lazyLoad(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        // Only update_location_photos is handled: rows are redrawn in place without a reload, and
        // other messages are ignored.
        switch (event.getMessage()) {
            case "update_location_photos":
                if (adapter != null && statuses != null)
                    adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(Event.PublishResultEvent event) {
        if (isPrepared) {
            // Drops every row whose placeCode equals the published status's centerAreaId.
            if (event.status != null && !TextUtils.isEmpty(event.status.centerAreaId)) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    Status status = adapter.getData().get(i);
                    if (event.status.centerAreaId.equals(status.placeCode)) {
                        adapter.remove(i);
                        // Stepping back after a removal re-checks the row that shifted into index
                        // i. For example, with [A, B, A] matching A: i=0 removes A, B is rechecked
                        // at 0, then the A now at 1 is removed.
                        i--;
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared)
            onVisible();
    }

    public final void onVisible() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        operatorId = PrefUtils.getString("userId", "");
        layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext().getApplicationContext(),
                DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getContext().getResources().getDrawable(R.drawable.recycler_view_decoration));

        mRecyclerView.addItemDecoration(decoration);

        RequestManager glideRequestManager = Glide.with(this);
        adapter = new Life0AdapterNew(getContext(), statuses, glideRequestManager);
        // The empty view shows the no-message image with its progress indicator hidden, and the
        // adapter displays it while the list has no data.
        View emptyView = getLayoutInflater().inflate(R.layout.loadmore_empty, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView mImageView = (ImageView) emptyView.findViewById(R.id.image);
        ImageView mProgress = (ImageView) emptyView.findViewById(R.id.progress);
        mImageView.setImageResource(R.drawable.icon_no_message);
        mProgress.setVisibility(View.GONE);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when item 0 is fully visible; any other result,
                // including -1 when no item is completely visible, blocks it.
                int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
                // 有下拉刷新动作时，设置判断列表是否到顶的标志
                return (pos == 0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refreshing flag makes loadStatuses send no lastSeeSignId and makes the
                // result replace the list.
                refreshing = true;
                // Bumping the generation makes any response still in flight, whether from a
                // refresh or a load-more, ignore itself.
                refreshCount++;
                loadStatuses();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A blank cursor means the last response carried no nextSearchFlag, so the footer
                // switches to its end state instead of requesting.
                if (!TextUtils.isEmpty(lastSignId)) {
                    loadStatuses();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Status status = (Status) adapter.getItem(position);
                if (status == null) return;
                // getViewByPosition takes an adapter position, so the header count is added to the
                // data position to reach this row's child views.
                View streamView = adapter.getViewByPosition(position
                                + Life00Fragment.this.adapter.getHeaderLayoutCount(),
                        R.id.item_stream);
                // The clicked child is matched by identity: the stream view opens
                // QuickPublishDialog for the status, the message view opens the photo picker for
                // it, and other children do nothing.
                if (view == streamView) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    QuickPublishDialog dialog = QuickPublishDialog.newInstance(status);
                    dialog.show(ft, "dialog");
                    dialog.setListener(new QuickPublishDialog.OnClickListener() {
                        @Override
                        public void onClick(int pos, Status status) {

                        }
                    });
                } else {
                    View messageView = adapter.getViewByPosition(position
                                    + Life00Fragment.this.adapter.getHeaderLayoutCount(),
                            R.id.item_message);
                    if (view == messageView) {
                        PhotoPickerNewActivity.selectPhotoAndEdit(getContext(), status);
                    }
                }
            }
        });

        // Covers a fragment that is already visible when its views are built, since
        // setUserVisibleHint calls onVisible only once isPrepared is set.
        if (getUserVisibleHint()) onVisible();
    }

    public final void loadStatuses() {
        HashMap<String, String> params = new HashMap<>();
        // The cursor is sent only for load-more; a refresh always asks for the first page.
        if (!refreshing && !TextUtils.isEmpty(lastSignId))
            params.put("lastSeeSignId", lastSignId);
        params.put("operatorId", operatorId);
        params.put("sort", "0");
        params.put("sortord", "0");
        // Both values are captured so the callbacks act on the state at request time, not on
        // fields changed by later calls.
        final boolean isRefresh = refreshing;
        final int generation = refreshCount;
        ApiClient.API.postFormWithContext(getContext(), "/rest/place/2.0/list/unSignPlaces", params, StatusListEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object o) {
                StatusListEntity result = (StatusListEntity) o;
                // A response from a superseded generation is dropped.
                if (generation != refreshCount) return;
                if (isRefresh) {
                    refreshing = false;
                    statuses = result.posts;
                    adapter.setNewData(statuses);
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.addData(result.posts);
                    adapter.loadMoreComplete();
                }
                // The cursor advances on both paths; an empty nextSearchFlag ends load-more until
                // the next refresh.
                lastSignId = result.nextSearchFlag;
                if (TextUtils.isEmpty(result.nextSearchFlag)) {
                    adapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (generation != refreshCount) return;
                if (isRefresh) {
                    refreshing = false;
                    mPtrFrame.refreshComplete();
                } else {
                    // The cursor is left unchanged on failure, so the next load-more asks for the
                    // same page.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onEmpty(String message) {
                if (generation != refreshCount) return;
                if (isRefresh) {
                    refreshing = false;
                    // An empty refresh clears both the rows and the cursor, so load-more stays
                    // ended until the next refresh.
                    lastSignId = "";
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }

        });

    }

    @Override
    public void lazyLoad(boolean delay) {
        // autoRefresh is posted so it runs later on the UI thread; it starts the frame's refresh,
        // which reaches onRefreshBegin above.
        mPtrFrame.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        });
    }

}
