/*
 * Shows a pull-to-refresh, paged list of statuses from the sign-places endpoint, grouped under
 * city headers that are expanded as they are added. A pull, or the auto-refresh posted by
 * lazyLoad, sets refreshing and calls loadSignPlaces for the first page. Scrolling to the end
 * calls it again with the lastSeeSignId cursor taken from the previous reply. Replies are merged
 * by addStatuses into the items list shown by the adapter, and refreshGeneration drops callbacks
 * from a superseded refresh. EventBus events for delete, edit, publish and photo updates trigger a
 * fresh reload, so the registration in onCreate must stay paired with the unregister in onDestroy.
 */
package com.dratetia.encounter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.Life0Item;
import com.dratetia.encounter.data.remote.entity.LifeCityItem;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.StatusListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.PublishActivity;
import com.dratetia.encounter.ui.adapter.Life1AdapterCityNew;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.photopicker.activity.PhotoPickerNewActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Life11Fragment extends BaseVFragment {
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;

    /**
     * Read from preferences in initView and sent with every request; it is an empty string when no
     * user id is stored.
     */
    public String operatorId;
    /**
     * Paging cursor, set from nextSearchFlag of the last successful reply and cleared to "" when a
     * refresh comes back empty; while empty, load-more ends instead of requesting.
     */
    public String lastSeeSignId;

    public Life1AdapterCityNew adapter;
    /**
     * Flat record of every status received, appended by addStatuses and cleared on each successful
     * refresh.
     */
    public ArrayList<Status> statuses = new ArrayList<>();
    /**
     * Header items (Life0Item) with their city rows, passed to the adapter at construction and
     * again by setNewData.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();

    public boolean refreshing; //是否刷新中
    /**
     * Bumped whenever a refresh request starts; each callback compares it with the value captured
     * at request time. Example: refresh A captures 1, a second pull makes it 2, and A's late reply
     * sees 1 != 2 and is ignored, so it cannot overwrite newer data or reset refreshing.
     */
    private int refreshGeneration;

    @Override
    public int getLayoutId() {
        return R.layout.frag_life_main_child_newcity;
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
    public void initView() {
        operatorId = PrefUtils.getString("userId", "");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        RequestManager glideRequestManager = Glide.with(this);
        adapter = new Life1AdapterCityNew(getContext(), items, glideRequestManager);
        mRecyclerView.setAdapter(adapter);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is only allowed when the first item is fully visible, i.e. the list is
                // at its top; otherwise the drag scrolls the list.
                return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refreshing flag makes the request omit lastSeeSignId and fetch the first
                // page.
                refreshing = true;
                loadSignPlaces();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // An empty cursor means no next page is known, before the first load or after an
                // empty refresh, so the adapter is told there is no more data.
                if (!TextUtils.isEmpty(lastSeeSignId))
                    loadSignPlaces();
                else
                    adapter.loadMoreEnd(true);
            }
        }, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity model = Life11Fragment.this.adapter.getItem(position);
                // Item type 1 is treated as a LifeCityItem row carrying a status; taps on items of
                // any other type do nothing.
                if (model != null && model.getItemType() == 1) {
                    Status status = ((LifeCityItem) model).status;
                    if (status != null)
                        PublishActivity.startEdit(getContext(), status);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity model = Life11Fragment.this.adapter.getItem(position);
                if (model != null && model.getItemType() == 1) {
                    Status status = ((LifeCityItem) model).status;
                    if (status == null) return;
                    // getViewByPosition counts header views, so the header count is added to the
                    // data position. The options icon opens the editor, while the photo area opens
                    // the picker only when the status has no images.
                    if (view == adapter.getViewByPosition(position + Life11Fragment.this.adapter.getHeaderLayoutCount(), R.id.iv_options))
                        PublishActivity.startEdit(getContext(), status);
                    else if (view == adapter.getViewByPosition(position + Life11Fragment.this.adapter.getHeaderLayoutCount(), R.id.ll_photos)) {
                        //没图片，去拍照编辑
                        if (!status.imageNotEmpty()) {
                            PhotoPickerNewActivity.selectPhotoAndEdit(getContext(), status);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAfterViews() {

    }

    @Override
    public void lazyLoad(boolean isPrepared) {
        // Posted so it runs once the layout is attached. autoRefresh then calls onRefreshBegin,
        // which reloads from the first page; the isPrepared argument is not used.
        mPtrFrame.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        });
    }

    public final void loadSignPlaces() {
        // Only refreshes take a new generation. A load-more reuses the current one, so its reply
        // is discarded if a refresh started after it.
        if (refreshing) refreshGeneration++;
        final int generation = refreshGeneration;
        HashMap<String, String> params = new HashMap<>();
        // The cursor is sent only on load-more and when present; without it the server returns the
        // first page.
        if (!refreshing && !TextUtils.isEmpty(lastSeeSignId))
            params.put("lastSeeSignId", lastSeeSignId);
        params.put("operatorId", operatorId);
        params.put("sort", "1");
        params.put("sortord", "1");
        ApiClient.API.postFormWithContext(getContext(), "/rest/place/2.0/list/signPlaces", params, StatusListEntity.class, new ResultCallback2() {
            @Override
            public void onFailed(int code, String msg) {
                // Stale replies from a superseded refresh are ignored. On failure a refresh only
                // stops the spinner and keeps the current list and cursor, while a load-more shows
                // the adapter's failed state.
                if (generation != refreshGeneration) return;
                if (refreshing) {
                    refreshing = false;
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResult(Object obj) {
                if (generation != refreshGeneration) return;
                StatusListEntity statusList = (StatusListEntity) obj;
                if (refreshing) {
                    refreshing = false;
                    // Both lists are emptied first because addStatuses appends to them; setNewData
                    // then hands items back to the adapter.
                    statuses.clear();
                    items.clear();
                    addStatuses(statusList.posts);
                    adapter.setNewData(items);
                    mPtrFrame.refreshComplete();
                } else {
                    addStatuses(statusList.posts);
                    adapter.loadMoreComplete();
                }
                // Updated in both branches; a missing nextSearchFlag leaves an empty cursor, and
                // the next load-more then ends the list.
                lastSeeSignId = statusList.nextSearchFlag;
            }

            @Override
            public void onEmpty(String msg) {
                if (generation != refreshGeneration) return;
                if (refreshing) {
                    refreshing = false;
                    // An empty first page clears the cursor and the shown rows, so load-more stops
                    // at once.
                    lastSeeSignId = "";
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    mPtrFrame.refreshComplete();
                } else {
                    //没有更多数据了
                    adapter.loadMoreEnd(true);
                }
            }
        });

    }

    public final void addStatuses(ArrayList<Status> statusList) {
        // An empty page adds nothing and leaves statuses unchanged.
        if (CollectionUtils.isEmpty(statusList)) return;

        // LinkedHashMap keeps cities in order of first appearance, and statuses keep their order
        // within a city. Example: labels [A, B, A] give header A with statuses 1 and 3, then
        // header B with status 2.
        LinkedHashMap<String, ArrayList<Status>> group = new LinkedHashMap<>();
        for (Status status : statusList) {
            String city = status.lable;
            if (group.containsKey(city))
                group.get(city).add(status);
            else {
                ArrayList<Status> list = new ArrayList<>();
                list.add(status);
                group.put(city, list);
            }
        }
        Set<String> codes = group.keySet();
        for (String city : codes) {
            Life0Item item = new Life0Item(city);
            ArrayList<Status> temp = group.get(city);
            for (Status status : temp) {
                LifeCityItem subItem = new LifeCityItem(status);
                item.addSubItem(subItem);
            }
            items.add(item);
            // The header just appended is at the last index; expanding it shows its city rows
            // under it straight away.
            adapter.expand(items.size() - 1);
        }
        statuses.addAll(statusList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent msg) {
        // isPrepared is inherited; reloads are skipped until the fragment's views are ready.
        if (isPrepared) {
            lazyLoad(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent msg) {
        if (isPrepared) {
            lazyLoad(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "update_location_photos":
                if (adapter != null && items != null) {
                    adapter.notifyDataSetChanged();
                }
                // falls through: also reload the list
            case "publish_success":
                if (isPrepared) {
                    lazyLoad(true);
                }
                break;
            default:
                break;
        }
    }
}
