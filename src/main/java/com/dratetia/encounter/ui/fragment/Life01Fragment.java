/*
 * Shows the unSignPlaces list as a two-level expandable list: statuses are grouped by their lable
 * into parent rows, with one child row per status. A pull or lazyLoad starts a refresh that
 * rebuilds cityItems from the first page, and load-more appends further groups built from the next
 * page by groupStatuses. loadStatuses and its callbacks share refreshing and refreshGeneration, so
 * responses from a superseded refresh are dropped. EventBus handlers registered in onCreate reload
 * after edits or deletes, and after a publish they remove matching child rows along with any
 * parent left empty.
 */
package com.dratetia.encounter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.dratetia.encounter.AppConfig;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.data.remote.entity.Life0Item;
import com.dratetia.encounter.data.remote.entity.LifeCityItem;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.StatusListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.Life0AdapterCityNew;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.dialog.QuickPublishDialog;
import com.dratetia.encounter.widget.photopicker.activity.PhotoPickerNewActivity;
import com.dratetia.encounter.widget.photopicker.entity.Photo;
import com.dratetia.encounter.R;

import in.srain.cube.views.ptr.PtrHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Life01Fragment extends BaseVFragment {
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Read from preferences in initView, with an empty-string default, and sent as operatorId on
     * every request.
     */
    public String userId;// 用户id;//查看者id

    /**
     * Paging cursor from each response's nextSearchFlag; while it is empty, load-more ends without
     * a request.
     */
    public String lastSignId;
    public Life0AdapterCityNew adapter;
    /**
     * Flat record of every status loaded since the last refresh, filled by groupStatuses alongside
     * the grouped rows.
     */
    public ArrayList<Status> statuses = new ArrayList<>();
    /**
     * Rows handed to the adapter: parent rows of type 0 (Life0Item), each followed by its expanded
     * child rows of type 1 (LifeCityItem).
     */
    public ArrayList<MultiItemEntity> cityItems = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    /**
     * Set in onRefreshBegin before loadStatuses and cleared by the callback that handles that
     * refresh; the callbacks read it live to choose between replacing and appending.
     */
    public boolean refreshing;
    /**
     * Bumped by loadStatuses on the refresh path; each request captures it, and its callbacks
     * return early once a newer refresh has started.
     */
    private int refreshGeneration;

    public static Life01Fragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("postTag", tag);
        Life01Fragment fragment = new Life01Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    public Life01Fragment() {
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
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String tag = bundle.getString("postTag");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
        // Deletes and edits trigger a full refresh once the inherited isPrepared flag is set.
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
        switch (event.getMessage()) {
            // Rows are redrawn in place without a reload; other messages are ignored.
            case "update_location_photos":
                if (adapter != null && cityItems != null)
                    adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(Event.PublishResultEvent event) {
        if (isPrepared) {
            if (event.status != null && !TextUtils.isEmpty(event.status.centerAreaId)) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    MultiItemEntity item = adapter.getData().get(i);
                    // Only child rows carry a status, so parent rows are skipped.
                    if (item.getItemType() == 1) {
                        LifeCityItem cityItem = (LifeCityItem) item;
                        if (event.status.centerAreaId.equals(cityItem.status.placeCode)) {
                            // The parent position is read before the child is removed; a parent
                            // row comes before its children, so removing the child does not shift
                            // it.
                            int parentIndex = adapter.getParentPosition(cityItem);
                            adapter.remove(i);
                            MultiItemEntity parentItem = adapter.getItem(parentIndex);
                            if (parentItem != null && parentItem.getItemType() == 0) {
                                Life0Item life0Item = (Life0Item) parentItem;
                                // The parent's own sub-item list is kept in step with the rows,
                                // and a parent left with no children is removed as well.
                                life0Item.removeSubItem(cityItem);
                                if (CollectionUtils.isEmpty(life0Item.getSubItems())) {
                                    adapter.remove(parentIndex);
                                }
                            }
                        }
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
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        userId = PrefUtils.getString("userId", "");
        layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);

        RequestManager glideRequestManager = Glide.with(this);
        adapter = new Life0AdapterCityNew(getContext(), cityItems, glideRequestManager);
        // The empty view shows the no-message image with its progress indicator hidden.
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
                // Pull-to-refresh is allowed only when item 0 is fully visible.
                int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
                // 有下拉刷新动作时，设置判断列表是否到顶的标志
                return (pos == 0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Setting the flag before loadStatuses makes it start a new generation, omit the
                // cursor, and take the replace path in the callback.
                refreshing = true;
                loadStatuses();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A blank cursor means no further page, so the footer switches to its end state
                // instead of requesting.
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
                // Parent rows ignore clicks. For a child row, the clicked view is matched by
                // identity against its stream and message views, looked up at the data position
                // plus the header count.
                MultiItemEntity item = Life01Fragment.this.adapter.getItem(position);
                if (item == null) return;
                if (item.getItemType() == 1) {
                    Status status = ((LifeCityItem) item).status;
                    if (status == null) return;

                    View streamView = adapter.getViewByPosition(position
                                    + Life01Fragment.this.adapter.getHeaderLayoutCount(),
                            R.id.item_stream);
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
                                        + Life01Fragment.this.adapter.getHeaderLayoutCount(),
                                R.id.item_message);
                        if (view == messageView) {
                            PhotoPickerNewActivity.selectPhotoAndEdit(getContext(), status);
                        }
                    }
                }
            }
        });
    }

    public final void loadStatuses() {
        // Only a refresh starts a new generation, so a load-more still in flight when a refresh
        // begins is dropped.
        if (refreshing) refreshGeneration++;
        final int generation = refreshGeneration;
        HashMap<String, String> params = new HashMap<>();
        if (!refreshing && !TextUtils.isEmpty(lastSignId))
            params.put("lastSeeSignId", lastSignId);
        params.put("operatorId", userId);
        params.put("sort", "1");
        params.put("sortord", "1");
        ApiClient.API.postFormWithContext(getContext(), "/rest/place/2.0/list/unSignPlaces", params, StatusListEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object o) {
                if (generation != refreshGeneration) return;
                StatusListEntity result = (StatusListEntity) o;
                // The branch follows the current refreshing field, not a value captured at request
                // time.
                if (refreshing) {
                    refreshing = false;
                    // The flat record and the rows are both emptied before regrouping, so the
                    // first page starts a fresh set of parents; setNewData then passes cityItems
                    // to the adapter.
                    statuses.clear();
                    cityItems.clear();
                    groupStatuses(result.posts);
                    adapter.setNewData(cityItems);
                    mPtrFrame.refreshComplete();
                } else {
                    // groupStatuses inserts and expands the new parents itself. Grouping covers
                    // only this batch, so a label already shown from an earlier page gets another
                    // parent row.
                    groupStatuses(result.posts);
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
                if (generation != refreshGeneration) return;
                if (refreshing) {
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
                if (generation != refreshGeneration) return;
                if (refreshing) {
                    refreshing = false;
                    // An empty refresh clears the rows and the cursor, so load-more stays ended
                    // until the next refresh.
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

    /**
     * Groups one page by lable, orders each group by photo count, and appends each group as an
     * expanded parent row; a null or empty page changes nothing.
     */
    public final void groupStatuses(ArrayList<Status> statuses) {
        if (!CollectionUtils.isEmpty(statuses)) {
            // LinkedHashMap keeps the groups in the order their label first appears in the page; a
            // null lable forms its own group.
            LinkedHashMap<String, ArrayList<Status>> sortMap = new LinkedHashMap<>();
            for (Status status : statuses) {
                String lable = status.lable;
                if (sortMap.containsKey(lable)) {
                    sortMap.get(lable).add(status);
                } else {
                    ArrayList<Status> list = new ArrayList<>();
                    list.add(status);
                    sortMap.put(lable, list);
                }
            }

            for (String key : sortMap.keySet()) {
                ArrayList<Status> list = sortMap.get(key);
                // Sorting needs the shared placePhotos map; when it is null, each group keeps its
                // page order.
                if (AppConfig.placePhotos != null) {
                    Collections.sort(list, new Comparator<Status>() {
                        @Override
                        public int compare(Status lhs, Status rhs) {
                            ArrayList<Photo> photos1 = AppConfig.placePhotos.get(lhs.placeCode);
                            ArrayList<Photo> photos2 = AppConfig.placePhotos.get(rhs.placeCode);
                            int lSize = photos1 == null ? 0 : photos1.size();
                            int rSize = photos2 == null ? 0 : photos2.size();
                            // The swapped arguments give descending order: a place with 3 photos
                            // against one with none gives compare(0, 3) = -1, so the 3-photo place
                            // comes first. Places with no map entry count as 0, and because
                            // Collections.sort is stable, ties keep their page order.
                            return Integer.compare(rSize, lSize);
                        }
                    });
                }
            }

            for (String key : sortMap.keySet()) {
                Life0Item life0Item = new Life0Item(key);
                ArrayList<Status> childStatuses = sortMap.get(key);
                for (Status status : childStatuses) {
                    life0Item.addSubItem(new LifeCityItem(status));
                }
                cityItems.add(life0Item);
                // The new parent's index in cityItems is offset by the header count for the insert
                // notification, and the parent is then expanded by its cityItems index.
                adapter.notifyItemInserted(cityItems.size() - 1 + adapter.getHeaderLayoutCount());
                adapter.expand(cityItems.size() - 1);
            }

            // Keeps the flat record in step with the groups just added.
            this.statuses.addAll(statuses);
        }
    }
}
