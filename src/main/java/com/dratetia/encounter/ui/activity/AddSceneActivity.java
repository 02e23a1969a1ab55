/*
 * Shows a pull-to-refresh list of unused places that the user can share, fetched page by page from
 * the server. The list has two layouts: a flat list in normalAdapter, or places grouped under city
 * titles in cityAdapter, chosen from sortType by SortDialog.isSceneOrCity. A refresh sets
 * refreshing and calls requestUnusedPlaces. Later pages come first from the placeIds the server
 * returned, fetched in batches by loadPlacesByIds, and then from the lastSeeSignId cursor.
 * requestGeneration is raised on every refresh, so replies to requests sent before it are dropped.
 * Sharing a place opens a publish dialog; on code 1 the place leaves the list, an event is posted
 * and the activity finishes.
 */
package com.dratetia.encounter.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dratetia.encounter.AppConfig;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PlaceId;
import com.dratetia.encounter.data.remote.entity.RecommendTitleItem;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.TaleListEntity;
import com.dratetia.encounter.data.remote.entity.UnUsedPlace;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.RecommendAdapterCity;
import com.dratetia.encounter.ui.adapter.RecommendAdapterNormal;
import com.dratetia.encounter.widget.dialog.LoadingDialog;
import com.dratetia.encounter.widget.dialog.QuickPublishDialog2New;
import com.dratetia.encounter.widget.dialog.SortDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 可关注的场景
 */
@Deprecated
public class AddSceneActivity extends ToolbarActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.in_ptr)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.layout_loading)
    public LinearLayout llLoading;
    @BindView(R.id.iv_loading)
    public ImageView ivLoading;

    /**
     * Backing list of the flat layout. A refresh reply replaces this reference with the server's
     * list, so after that it no longer holds the list it was created with.
     */
    public ArrayList<UnUsedPlace> normalPlaces = new ArrayList<>();
    /**
     * Flat list of city title items and places handed to cityAdapter; groupByCity appends to it
     * and is not reset between load-more pages.
     */
    public ArrayList<MultiItemEntity> cityItems = new ArrayList<>();
    public RecommendAdapterNormal normalAdapter;
    public RecommendAdapterCity cityAdapter;
    /**
     * Adapter of the layout now shown; reply handlers use it to signal loadMoreFail,
     * loadMoreComplete or loadMoreEnd.
     */
    public BaseQuickAdapter currentAdapter;
    public String userId;
    /**
     * Ids still to fetch in batches of at most pageSize, replaced by every unusedPlaces reply.
     */
    public ArrayList<PlaceId> placeIds; //根据id请求
    public Gson gson = new Gson();
    /**
     * The initial value is overwritten in initViews by the "sorted" intent extra, which defaults
     * to 0.
     */
    public int sortType = SortDialog.CITY;
    public TextView normalHeaderText;
    public TextView cityHeaderText;
    /**
     * Set before a refresh request so each request can record whether it is a refresh or a
     * load-more, and cleared when the refresh reply arrives.
     */
    public boolean refreshing;
    /**
     * Counter raised by each refresh request; callbacks capture it at send time and ignore their
     * reply once it has changed.
     */
    public int requestGeneration;
    /**
     * Paging cursor taken from the reply's nextSearchFlag; an empty value is not sent, so the
     * server returns the first page.
     */
    public String lastSeeSignId;
    public LoadingDialog loadingDialog;
    /**
     * Upper bound on the number of ids sent in one loadPlacesByIds request.
     */
    public static int pageSize = 9;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_add_scene;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setText("可关注场景");
        toolbarTitle.setVisibility(View.VISIBLE);

        // This picks the starting layout; the toolbar title and user id must be set before any
        // request reads them.
        sortType = getIntent().getIntExtra("sorted", 0);
        userId = PrefUtils.getString("userId", "");

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        normalAdapter = new RecommendAdapterNormal(this, normalPlaces);
        cityAdapter = new RecommendAdapterCity(cityItems, this);

        // Scene and city sorts use the grouped adapter; other sorts use the flat one.
        if (!SortDialog.isSceneOrCity(sortType)) {
            currentAdapter = normalAdapter;
        } else {
            currentAdapter = cityAdapter;
        }

        final View.OnClickListener sortClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SortDialog(AddSceneActivity.this)
                        .showDialog(sortType, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing the sort already in use does nothing; any other choice
                                // relabels the header and posts an auto refresh, which reaches
                                // onRefreshBegin.
                                if (sortType == which) return;
                                sortType = which;
                                updateSortLabel();
                                updateViews(true);
                            }
                        });
            }
        };

        // Each adapter gets its own header with the same layout, and both share sortClick, so the
        // sort can be changed from either layout.
        View normalHeaderView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_recommend_header, null);
        View sortView = normalHeaderView.findViewById(R.id.sort_item);
        normalHeaderText = normalHeaderView.findViewById(R.id.tv_sort_text);
        normalHeaderText.setText(R.string.sort_normal);
        sortView.setOnClickListener(sortClick);
        normalAdapter.addHeaderView(normalHeaderView);
        normalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging order: pending ids first, then the cursor, otherwise paging ends. For
                // example, 20 ids load as batches of 9, 9 and 2, and only then does the cursor
                // page load.
                if (!CollectionUtils.isEmpty(placeIds)) {
                    int size = Math.min(pageSize, placeIds.size());
                    loadPlacesByIds(size);
                } else if (!TextUtils.isEmpty(lastSeeSignId)) {
                    requestUnusedPlaces();
                } else {
                    normalAdapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);
        normalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                // getViewByPosition counts header rows, so the header count is added to the data
                // position; the click is handled only when it hit this row's share button.
                View shareView = adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.btn_share);
                if (view == shareView) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    UnUsedPlace place = normalAdapter.getItem(position);
                    QuickPublishDialog2New newFragment = QuickPublishDialog2New.newInstance(place.place);
                    newFragment.show(ft, "dialog");
                    newFragment.setListener(new QuickPublishDialog2New.OnClickListener() {
                        @Override
                        public void onClick(int code, Status status) {
                            // On code 1 the shared place is dropped from the list and an event
                            // carrying status.postTag is posted before the activity closes.
                            if (code == 1) {
                                removeSharedPlaceFromList(status);
                                EventBus.getDefault().post(new Event.GoHomeTypePageEvent(status.postTag));
                                finish();
                            }
                        }
                    });
                }

            }
        });


        View cityHeaderView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_recommend_header, null);
        View sortView2 = cityHeaderView.findViewById(R.id.sort_item);
        cityHeaderText = cityHeaderView.findViewById(R.id.tv_sort_text);
        cityHeaderText.setText(R.string.sort_city);
        sortView2.setOnClickListener(sortClick);
        cityAdapter.addHeaderView(cityHeaderView);
        cityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Same paging order as the flat layout, ending on cityAdapter instead.
                if (!CollectionUtils.isEmpty(placeIds)) {
                    int size = Math.min(pageSize, placeIds.size());
                    loadPlacesByIds(size);
                } else if (!TextUtils.isEmpty(lastSeeSignId)) {
                    requestUnusedPlaces();
                } else {
                    cityAdapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);
        cityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, final View view, int position) {
                View shareView = baseQuickAdapter.getViewByPosition(position + baseQuickAdapter.getHeaderLayoutCount(), R.id.btn_share);
                if (view == shareView) {
                    // cityAdapter holds both title items and places, so this cast relies on the
                    // clicked row being a place.
                    UnUsedPlace place = (UnUsedPlace) cityAdapter.getItem(position);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    QuickPublishDialog2New newFragment = QuickPublishDialog2New.newInstance(place.place);
                    newFragment.show(ft, "dialog");
                    newFragment.setListener(new QuickPublishDialog2New.OnClickListener() {
                        @Override
                        public void onClick(int code, Status status) {
                            if (code == 1) {
                                removeSharedPlaceFromList(status);
                                EventBus.getDefault().post(new Event.GoHomeTypePageEvent(status.postTag));
                                finish();
                            }
                        }
                    });
                }
            }
        });

        // The flat adapter is attached first whatever sortType is; the first refresh reply
        // attaches the adapter that matches the sort.
        mRecyclerView.setAdapter(normalAdapter);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrame, View view, View view1) {
                // A pull may start only when adapter position 0, the header row, is fully visible,
                // i.e. the list is scrolled to the top.
                return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // If the upload flag is unset, no request is made here and refreshComplete is not
                // called; the indicator waits for the upload-success event, which sends the
                // request because a refresh is in progress.
                if (AppConfig.unusedPlacesUploaded) {
                    refreshing = true;
                    lastSeeSignId = "";
                    requestUnusedPlaces();
                }

            }

        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive only while the activity
        // exists.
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
            case "UPLOAD_UNUSED_PLACE_SUCCESS":
                dismissLoadingDialog();
                // If a pull is already showing, the request is sent directly; otherwise an auto
                // refresh is posted and goes through onRefreshBegin.
                if (mPtrFrame.isRefreshing()) {
                    refreshing = true;
                    lastSeeSignId = "";
                    requestUnusedPlaces();
                } else {
                    mPtrFrame.post(() -> mPtrFrame.autoRefresh());
                }
                break;
        }
    }

    @Override
    public void updateViews(boolean isRefresh) {
        // Both branches post an auto refresh to the frame's message queue, so it runs after the
        // current call returns.
        if (isRefresh) {
            mPtrFrame.post(() -> mPtrFrame.autoRefresh());
        } else {
            mPtrFrame.post(() -> mPtrFrame.autoRefresh());
        }
    }


    public final void requestUnusedPlaces() {
        // The flag is captured at send time so the reply still knows whether it answers a refresh,
        // after refreshing has been cleared or set again.
        final boolean isRefresh = refreshing;
        // Only refreshes raise the generation. Example: a load-more sent at 3 followed by a
        // refresh at 4 has its reply dropped, since 3 != 4.
        if (isRefresh) requestGeneration++;
        final int generation = requestGeneration;
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(lastSeeSignId)) {
            params.put("lastSeeSignId", lastSeeSignId);
        }
        params.put("operatorId", userId);
        // The sort type is sent as its decimal string.
        params.put("sortord", sortType + "");
        ApiClient.API.postFormWithActivity(this, "/rest/place/1.0/list/unusedPlaces",
                params, TaleListEntity.class, new ResultCallback2<TaleListEntity>() {
                    @Override
                    public void onFailed(int errorNo, String message) {
                        // A stale reply changes no state, not even the refresh indicator or the
                        // load-more footer.
                        if (generation != requestGeneration) return;
                        if (isRefresh) {
                            refreshing = false;
                            mPtrFrame.refreshComplete();
                        } else {
                            currentAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResult(TaleListEntity data) {
                        if (generation != requestGeneration) return;
                        if (isRefresh) {
                            refreshing = false;
                            // A refresh reply rebuilds the whole list for the sort current at
                            // reply time and re-attaches the matching adapter.
                            if (!SortDialog.isSceneOrCity(sortType)) {
                                normalPlaces.clear();
                                currentAdapter = normalAdapter;
                                updateSortLabel();
                                mRecyclerView.setAdapter(currentAdapter);
                                // clear() above only emptied the old list; from here the server's
                                // list is the flat adapter's data.
                                normalPlaces = data.unusedPlaces;
                                normalAdapter.setNewData(normalPlaces);
                            } else {
                                cityItems.clear();
                                currentAdapter = cityAdapter;
                                mRecyclerView.setAdapter(currentAdapter);
                                // groupByCity appends to cityItems, which was just cleared, so the
                                // grouped list holds only this reply.
                                groupByCity(data.unusedPlaces);
                                // setNewData also resets a load-more left waiting by a dropped
                                // stale reply.
                                cityAdapter.setNewData(cityItems);
                            }
                            mRecyclerView.scrollToPosition(0);
                            mPtrFrame.refreshComplete();
                        } else {
                            // A load-more page is appended to whichever layout matches the current
                            // sort.
                            if (!SortDialog.isSceneOrCity(sortType)) {
                                currentAdapter = normalAdapter;
                                normalAdapter.addData(data.unusedPlaces);
                                normalAdapter.loadMoreComplete();
                            } else {
                                currentAdapter = cityAdapter;
                                groupByCity(data.unusedPlaces);
                                cityAdapter.loadMoreComplete();
                            }
                        }
                        // Both paging sources are replaced by this reply; paging ends only when
                        // both are empty.
                        placeIds = data.placeIds;
                        lastSeeSignId = data.nextSearchFlag;
                        if (CollectionUtils.isEmpty(data.placeIds) && TextUtils.isEmpty(data.nextSearchFlag)) {
                            currentAdapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onEmpty(String message) {
                        if (generation != requestGeneration) return;
                        if (isRefresh) {
                            refreshing = false;
                            // An empty refresh clears pending ids and shows an empty list of the
                            // current layout; lastSeeSignId is left unchanged.
                            placeIds = null;
                            currentAdapter = SortDialog.isSceneOrCity(sortType) ? cityAdapter : normalAdapter;
                            mRecyclerView.setAdapter(currentAdapter);
                            currentAdapter.getData().clear();
                            currentAdapter.notifyDataSetChanged();
                            mPtrFrame.refreshComplete();
                        } else {
                            // An empty load-more reply ends paging.
                            currentAdapter.loadMoreEnd(true);
                        }
                    }
                });
    }

    /**
     * SMART and TIME relabel the flat header, and CITY and SCENE the grouped header; any other
     * value leaves both labels unchanged.
     */
    public final void updateSortLabel() {
        if (sortType == SortDialog.SMART) {
            normalHeaderText.setText(R.string.sort_normal);
        } else if (sortType == SortDialog.CITY) {
            cityHeaderText.setText(R.string.sort_city);
        } else if (sortType == SortDialog.TIME) {
            normalHeaderText.setText(R.string.sort_time);
        } else if (sortType == SortDialog.SCENE) {
            cityHeaderText.setText(R.string.sort_scene);
        }
    }


    /**
     * Callers pass num between 1 and placeIds.size(), so the subList below is in range.
     */
    public final void loadPlacesByIds(int num) {
        Map<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        // subList is a view of placeIds, not a copy. The ids are removed once a result or an empty
        // reply arrives, so only a failed page is retried with the same ids.
        final List<PlaceId> placeIdList = placeIds.subList(0, num);
        // The current generation is captured without raising it, so a later refresh makes this
        // reply stale.
        final int generation = requestGeneration;
        // The chosen ids are sent as one JSON array in a single form field.
        params.put("placeIds", gson.toJson(placeIdList));
        ApiClient.API.postFormWithActivity(this, "/rest/place/1.0/list/unusedPlacesByIds",
                params, TaleListEntity.class, new ResultCallback2<TaleListEntity>() {
                    @Override
                    public void onFailed(int errorNo, String message) {
                        if (generation != requestGeneration) return;
                        currentAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResult(TaleListEntity data) {
                        if (generation != requestGeneration) return;
                        // The batch is appended to the layout of the current sort, as in
                        // requestUnusedPlaces.
                        if (!SortDialog.isSceneOrCity(sortType)) {
                            normalAdapter.addData(data.unusedPlaces);
                            normalAdapter.loadMoreComplete();
                        } else {
                            groupByCity(data.unusedPlaces);
                            cityAdapter.loadMoreComplete();
                        }

                        //移除已经请求过的id
                        placeIds.removeAll(placeIdList);
                    }

                    @Override
                    public void onEmpty(String message) {
                        if (generation != requestGeneration) return;
                        placeIds.removeAll(placeIdList);
                        // An empty batch completes the load-more instead of ending it, so the next
                        // trigger moves on to the remaining ids or the cursor.
                        currentAdapter.loadMoreComplete();
                    }
                });
    }

    /**
     * Groups one batch by place.cityFlag in first-seen order and appends one title per city.
     * Example: A(c1), B(c2), C(c1) become title c1 with A and C, then title c2 with B. Grouping
     * covers only this call, so a city seen on an earlier page gets a second title. Empty or null
     * input adds nothing.
     */
    public final void groupByCity(ArrayList<UnUsedPlace> unUsedPlaces) {
        if (CollectionUtils.isEmpty(unUsedPlaces)) return;
        LinkedHashMap<String, ArrayList<UnUsedPlace>> groupedByCity = new LinkedHashMap<>();
        for (UnUsedPlace temp : unUsedPlaces) {
            String cityID = temp.place.cityFlag;
            if (groupedByCity.containsKey(cityID)) {
                ArrayList<UnUsedPlace> value = groupedByCity.get(cityID);
                value.add(temp);
            } else {
                ArrayList<UnUsedPlace> value = new ArrayList<>();
                value.add(temp);
                groupedByCity.put(cityID, value);
            }
        }
        Set<String> key = groupedByCity.keySet();
        for (String temp : key) {
            ArrayList<UnUsedPlace> data = groupedByCity.get(temp);
            // The title takes the city key and the lable of the first place in its group.
            RecommendTitleItem item = new RecommendTitleItem(temp, data.get(0).place.lable);
            for (UnUsedPlace place : data) {
                item.addSubItem(place);
            }
            cityItems.add(item);
            // Expanding inserts the title's places right after it in the data that cityAdapter
            // shows, so size() - 1 plus the header rows is the adapter position of the title just
            // added.
            cityAdapter.expand(cityItems.size() - 1 + currentAdapter.getHeaderLayoutCount());
        }


    }

    /**
     * Removes every place whose placeCode equals status.centerAreaId from the layout that matches
     * the current sort; a null status or empty id removes nothing.
     */
    public final void removeSharedPlaceFromList(Status status) {
        if (status == null || TextUtils.isEmpty(status.centerAreaId)) return;
        if (!SortDialog.isSceneOrCity(sortType)) {
            for (int i = 0; i < normalAdapter.getData().size(); i++) {
                UnUsedPlace temp = normalAdapter.getData().get(i);
                if (status.centerAreaId.equals(temp.place.placeCode)) {
                    normalAdapter.remove(i);
                    // Stepping back one re-checks the index that the next entry shifted into after
                    // the removal.
                    i--;
                }
            }
        } else {
            for (int i = 0; i < cityAdapter.getData().size(); i++) {
                MultiItemEntity temp = cityAdapter.getData().get(i);
                // item type 0: a place entry
                if (temp.getItemType() == 0) {
                    UnUsedPlace child = (UnUsedPlace) temp;
                    if (status.centerAreaId.equals(child.place.placeCode)) {
                        // The title's position is read before the child is removed; the title
                        // comes before the child, so removing the child does not move it.
                        int pPosition = cityAdapter.getParentPosition(child);
                        cityAdapter.remove(i);
                        MultiItemEntity item = cityAdapter.getItem(pPosition);
                        // item type 1: the city title that groups the places
                        if (item != null && item.getItemType() == 1) {
                            RecommendTitleItem cItem = (RecommendTitleItem) item;
                            cItem.removeSubItem(child);
                            // A title left with no places is removed too, so no empty city header
                            // remains.
                            if (CollectionUtils.isEmpty(cItem.getSubItems())) {
                                cityAdapter.remove(pPosition);
                            }
                        }
                    }
                }
            }
        }
    }

    public final void dismissLoadingDialog() {
        // Does nothing when no dialog was created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
