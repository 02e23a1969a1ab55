/*
 * Shows the user's unused places either as one flat list (normalAdapter) or as titled groups
 * (cityAdapter), chosen by sortType, inside a pull-to-refresh frame. A refresh goes through
 * onRefreshBegin to loadPlaces. That refresh runs only once AppConfig.unusedPlacesUploaded is
 * true, and it can be started by lazyLoad, a header tab or the UPLOAD_UNUSED_PLACE_SUCCESS event.
 * Each response replaces or appends adapter data and leaves two paging sources: placeIds, fetched
 * in chunks through loadPlacesByIds, and the lastSeeSignId cursor for the next loadPlaces. A
 * PublishResultEvent removes the published place from whichever adapter is showing. Only one
 * adapter is attached to the RecyclerView at a time, and the adapter field tracks it.
 */
package com.dratetia.encounter.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dratetia.encounter.AppConfig;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.dratetia.encounter.App;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PlaceId;
import com.dratetia.encounter.data.remote.entity.RecommendTitleItem;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.TaleListEntity;
import com.dratetia.encounter.data.remote.entity.UnUsedPlace;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.FollowSceneActivity;
import com.dratetia.encounter.ui.adapter.RecommendAdapterCity;
import com.dratetia.encounter.ui.adapter.RecommendAdapterNormal;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.dialog.QuickPublishDialog2New;
import com.dratetia.encounter.widget.dialog.SortDialog;
import com.dratetia.encounter.widget.loadmore.HomePageLoadMoreViewMy;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnFollowSceneAllFragment extends BaseVFragment {

    public RecommendAdapterNormal normalAdapter;

    /**
     * Backing list of the flat adapter; a refresh replaces this reference with the server list and
     * hands it to setNewData.
     */
    public ArrayList<UnUsedPlace> normalPlaces = new ArrayList<>();


    public RecommendAdapterCity cityAdapter;
    /**
     * Backing list of the grouped adapter, holding one RecommendTitleItem per group, with places
     * attached as sub items.
     */
    public ArrayList<MultiItemEntity> cityItems = new ArrayList<>();

    /**
     * The adapter currently in use (normalAdapter or cityAdapter); loadPlaces uses it to end or
     * fail paging and for its header count.
     */
    public BaseQuickAdapter adapter;
    /**
     * Maximum number of ids sent per loadPlacesByIds request, so 20 queued ids are fetched as 9, 9
     * and then 2.
     */
    public static int pageSize = 9;
    /**
     * Ids still to be fetched, set from each loadPlaces response; while it holds entries,
     * load-more fetches by id instead of by cursor.
     */
    public ArrayList<PlaceId> placeIds;


    public LinearLayoutManager layoutManager;

    /**
     * Paging cursor sent to loadPlaces, taken from nextSearchFlag; it is set to empty before a
     * refresh so that the first page is requested.
     */
    public String lastSeeSignId;


    public String userId;

    public Gson gson = new Gson();

    // 排序方式
    public int sortType = 0;

    /**
     * Marks the next loadPlaces call as a refresh; the callback clears it, so later calls append.
     */
    public boolean isRefreshing;
    @BindView(R.id.ll_loading)
    public LinearLayout llLoading;
    @BindView(R.id.iv_loading)
    public ImageView ivLoading;

    @BindView(R.id.mPtrFrame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * The sort type is passed through the arguments Bundle, which onCreate reads back into
     * sortType.
     */
    public static UnFollowSceneAllFragment newInstance(int sorted) {
        Bundle args = new Bundle();
        args.putInt("sorted", sorted);
        UnFollowSceneAllFragment fragment = new UnFollowSceneAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sort;
    }

    /**
     * Shows a blocking overlay whose touch listener consumes every touch, so the list beneath
     * cannot be used until hideLoading runs.
     */
    public final void showLoading() {
        llLoading.setVisibility(View.VISIBLE);
        llLoading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //不下发
                return true;
            }
        });

        Animation rotate = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.anim_loading);

        rotate.setRepeatMode(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());//不停顿
        ivLoading.startAnimation(rotate);
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here for the whole fragment; onCreateView registers again only when
        // onDestroyView has unregistered, which happens when the view is recreated.
        EventBus.getDefault().register(this);

        Bundle arguments = getArguments();
        if(arguments != null){
            sortType=arguments.getInt("sorted");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view keeps events from reaching the handlers, which use mPtrFrame
        // and the adapters, once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        // Only UPLOAD_UNUSED_PLACE_SUCCESS is handled; other messages fall through to the empty
        // default.
        switch (event.getMessage()) {
            // 未使用地点上传成功，刷新列表
            case "UPLOAD_UNUSED_PLACE_SUCCESS":
                hideLoading();
                // If a pull is already in progress, its load is started directly from the first
                // page, because autoRefresh is not used while the frame is refreshing.
                if (mPtrFrame.isRefreshing()) {
                    isRefreshing = true;
                    lastSeeSignId = "";
                    loadPlaces();
                } else {
                    // Posted so that autoRefresh runs after the current frame; it ends in
                    // onRefreshBegin, which loads because the upload has finished.
                    mPtrFrame.post(() -> mPtrFrame.autoRefresh());
                }
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(Event.PublishResultEvent event) {
        // Matching is done on place.placeCode against the published status's centerAreaId; a null
        // status or empty id leaves both lists alone.
        if (event.status != null && !TextUtils.isEmpty(event.status.centerAreaId)) {
            if (!SortDialog.isSceneOrCity(sortType)) {
                for (int i = 0; i < normalAdapter.getData().size(); i++) {
                    if (event.status.centerAreaId.equals(normalAdapter.getData().get(i).place.placeCode)) {
                        // 找到  删除
                        normalAdapter.remove(i);
                        // Removing shifts later items down by one, so the same index is checked
                        // again; with matches at indexes 2 and 3, both are removed.
                        i--;
                    }
                }
            } else {
                // In grouped mode, items of type 0 are places and items of type 1 are group
                // titles, matching the casts below.
                for (int i = 0; i < cityAdapter.getData().size(); i++) {
                    MultiItemEntity multiItemEntity = cityAdapter.getData().get(i);
                    if (multiItemEntity.getItemType() == 0) {
                        UnUsedPlace place = (UnUsedPlace) multiItemEntity;
                        if (event.status.centerAreaId.equals(place.place.placeCode)) {
                            // 找到  删除
                            int parentPosition = cityAdapter.getParentPosition(place);
                            cityAdapter.remove(i);
                            MultiItemEntity recommendTitleItem = cityAdapter.getItem(parentPosition);

                            if (recommendTitleItem != null && recommendTitleItem.getItemType() == 1) {
                                RecommendTitleItem titleItem = (RecommendTitleItem) recommendTitleItem;

                                // The place is also detached from the title's sub items, so that
                                // collapsing and expanding later does not bring it back.
                                titleItem.removeSubItem(place);
                                List<UnUsedPlace> subItems = titleItem.getSubItems();
                                // A title left with no places is removed as well, so that no empty
                                // group header stays in the list.
                                if (CollectionUtils.isEmpty(subItems)) {
                                    cityAdapter.remove(parentPosition);
                                }

                            }
                        }
                    }
                }

            }
        }
    }



    @Override
    public void lazyLoad(boolean visible) {
        // While AppConfig.unusedPlacesUploaded is false, the overlay stays up until UPLOAD_UNUSED_PLACE_SUCCESS
        // arrives and its handler hides it.
        if (!visible) {
            // When visible is false, the overlay is shown or hidden depending on whether the
            // upload is finished; when visible is true, a refresh is always posted, and
            // onRefreshBegin decides whether it loads.
            if (AppConfig.unusedPlacesUploaded) {
                hideLoading();
                mPtrFrame.post(() -> mPtrFrame.autoRefresh());
            } else {
                showLoading();
            }
        } else {
            // 刷新
            mPtrFrame.post(() -> mPtrFrame.autoRefresh());
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initView() {

        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setBackgroundColor(getResources().getColor(R.color.bg_white_f8));
        mPtrFrame.disableWhenHorizontalMove(true);


        // The operatorId sent with every request; the default is used when no userId is saved.
        userId = PrefUtils.getString("userId", "");

        layoutManager = new LinearLayoutManager(getContext().getApplicationContext());

        mRecyclerView.setLayoutManager(layoutManager);


        normalAdapter = new RecommendAdapterNormal(getContext(), normalPlaces);
        cityAdapter = new RecommendAdapterCity(cityItems, getContext());

        // The flat adapter is the default until a loadPlaces response or an empty result installs
        // the one for sortType.
        adapter = normalAdapter;

        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_grid_head, null);
        headView.findViewById(R.id.head_bg);

        TextView tv1 = headView.findViewById(R.id.tv1);
        TextView tv2 = headView.findViewById(R.id.tv2);
        // The flat list's header shows the first tab as selected; tapping the second tab switches
        // sortType to 1 and refreshes.
        tv1.setSelected(true);
        tv2.setSelected(false);
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortType = 1;
                lazyLoad(true);
            }
        });


        normalAdapter.addHeaderView(headView);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view_for_publish, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView emptyIV = emptyView.findViewById(R.id.emptyIV);
        TextView emptyTV = emptyView.findViewById(R.id.emptyTV);
        ImageView emptyGuideIV = emptyView.findViewById(R.id.emptyGuideIV);

        emptyGuideIV.setVisibility(View.GONE);

        emptyIV.setImageResource(R.drawable.ic_empty_event);
        emptyTV.setVisibility(View.VISIBLE);
        emptyTV.setText(getString(R.string.scene_empty));

        normalAdapter.setEmptyView(emptyView);

        // Load-more on each adapter first takes up to pageSize queued ids, then uses the cursor,
        // and otherwise ends paging.
        normalAdapter.setLoadMoreView(new HomePageLoadMoreViewMy());

        normalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                if (!CollectionUtils.isEmpty(placeIds)) {
                    // For example, with 4 queued ids, size is 4, so the whole remainder is
                    // requested.
                    int size = Math.min(pageSize, placeIds.size());
                    loadPlacesByIds(size);
                } else if (!TextUtils.isEmpty(lastSeeSignId)) {
                    loadPlaces();
                } else {
                    normalAdapter.loadMoreEnd(true);
                }

            }
        }, mRecyclerView);

        normalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Child clicks are handled only for the publish bar (layout_container, the view the adapters register). getViewByPosition
                // takes the position including headers, so the header count is added to the data
                // index i.
                if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + i,  R.id.layout_container)) {
                    // The dialog is shown for the place behind the tapped row; i indexes the data
                    // list, so it is passed to getItem without the header offset.
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    QuickPublishDialog2New quickPublishDialog2New = QuickPublishDialog2New.newInstance(normalAdapter.getItem(i).place);
                    quickPublishDialog2New.show(ft, "dialog");
                    quickPublishDialog2New.setListener(new QuickPublishDialog2New.OnClickListener() {
                        @Override
                        public void onClick(int publishStatus, Status status) {
                            if (publishStatus == 1) {
                                // A successful publish (status 1) is broadcast for
                                // FollowSceneActivity.
                                EventBus.getDefault().post(new Event.QuickPSFromRecoEvent(status, FollowSceneActivity.class.getSimpleName()));
                            }
                        }
                    });

                }
            }
        });

        // The grouped list uses its own header, inflated again because one view cannot be a header
        // of two adapters; here the second tab is selected.
        View head_bg2 = LayoutInflater.from(getContext()).inflate(R.layout.layout_grid_head, null);
        head_bg2.findViewById(R.id.head_bg);
        TextView tv1_1 = head_bg2.findViewById(R.id.tv1);
        TextView tv2_1 = head_bg2.findViewById(R.id.tv2);

        tv1_1.setSelected(false);
        tv2_1.setSelected(true);

        tv1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the first tab from the grouped header sets sortType to 2 and refreshes.
                sortType = 2;
                lazyLoad(true);
            }
        });


        cityAdapter.addHeaderView(head_bg2);
        View emptyView2 = getLayoutInflater().inflate(R.layout.layout_empty_view_for_publish, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView emptyIV2 = emptyView2.findViewById(R.id.emptyIV);
        TextView emptyTV2 = emptyView2.findViewById(R.id.emptyTV);
        ImageView emptyGuideIV2 = emptyView2.findViewById(R.id.emptyGuideIV);

        emptyGuideIV2.setVisibility(View.GONE);

        emptyIV2.setImageResource(R.drawable.ic_empty_event);
        emptyTV2.setVisibility(View.VISIBLE);
        emptyTV2.setText(getString(R.string.scene_empty));

        cityAdapter.setEmptyView(emptyView2);

        cityAdapter.setLoadMoreView(new HomePageLoadMoreViewMy());

        cityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                if (!CollectionUtils.isEmpty(placeIds)) {
                    int size = Math.min(pageSize, placeIds.size());
                    loadPlacesByIds(size);
                } else if (!TextUtils.isEmpty(lastSeeSignId)) {
                    loadPlaces();
                } else {
                    cityAdapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);

        cityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + i, R.id.layout_container)) {
                    // The cast holds only for place rows; title rows are of type 1.
                    UnUsedPlace place = (UnUsedPlace) cityAdapter.getItem(i);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    QuickPublishDialog2New quickPublishDialog2New = QuickPublishDialog2New.newInstance(place.place);
                    quickPublishDialog2New.show(ft, "dialog");
                    quickPublishDialog2New.setListener(new QuickPublishDialog2New.OnClickListener() {
                        @Override
                        public void onClick(int publishStatus, Status status) {
                            if (publishStatus == 1) {
                                EventBus.getDefault().post(new Event.QuickPSFromRecoEvent(status, FollowSceneActivity.class.getSimpleName()));
                            }
                        }
                    });

                }
            }
        });

        mRecyclerView.setAdapter(normalAdapter);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View view1) {
                // Pulling down is allowed only when the content is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh starts a load only when AppConfig.unusedPlacesUploaded is true. It always
                // restarts from the first page.
                if (AppConfig.unusedPlacesUploaded) {
                    isRefreshing = true;
                    lastSeeSignId = "";
                    loadPlaces();
                }

            }
        });

        // 添加滑动过程中的监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        llLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Stops the rotation and hides the overlay, after which touches reach the list again.
     */
    public final void hideLoading() {
        ivLoading.clearAnimation();
        llLoading.setVisibility(View.INVISIBLE);
    }


    /**
     * Requests one page of unused places, sending lastSeeSignId only when it is set, together with
     * operatorId and sortord. The success, failure and empty callbacks each end either the refresh
     * or the load-more, depending on the mode.
     */
    public final void loadPlaces() {
        HashMap<String, String> params = new HashMap<String, String>();

        if (!TextUtils.isEmpty(lastSeeSignId)) {
            params.put("lastSeeSignId", lastSeeSignId);
        }

        params.put("operatorId", userId);

        params.put("sortord", sortType+"");
        // The mode is copied at call time, because isRefreshing can change before the response
        // arrives.
        final boolean refreshing = isRefreshing;
        ApiClient.API.postFormWithContext(getContext(), "/rest/place/1.0/list/unusedPlaces", params, TaleListEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object data) {
                TaleListEntity taleListEntity = (TaleListEntity) data;
                if (refreshing) {
                    isRefreshing = false;

                    // On refresh, the adapter for sortType is attached and its data replaced. The
                    // flat list takes the server list directly; the grouped list is cleared and
                    // rebuilt by groupPlacesByCity with isNormal true.
                    if (!SortDialog.isSceneOrCity(sortType)) {
                            normalPlaces.clear();
                            adapter = normalAdapter;
                            mRecyclerView.setAdapter(adapter);

                            normalPlaces = taleListEntity.unusedPlaces;
                            normalAdapter.setNewData(normalPlaces);
                    } else {
                            cityItems.clear();
                            adapter = cityAdapter;
                            mRecyclerView.setAdapter(adapter);
                            if(  sortType==SortDialog.CITY){
                                groupPlacesByCity(taleListEntity.unusedPlaces, true);
                            }else{
                                groupPlacesByCity(taleListEntity.unusedPlaces, true);
                            }

                            cityAdapter.notifyDataSetChanged();
                        }

                    // Returns to the top after replacing the data, then closes the pull header.
                    mRecyclerView.scrollToPosition(0);
                    mPtrFrame.refreshComplete();
                } else {
                    // Non-refresh results are appended to the current adapter without reattaching
                    // it.
                    if (!SortDialog.isSceneOrCity(sortType)) {
                        adapter = normalAdapter;
                        normalAdapter.addData(taleListEntity.unusedPlaces);
                        normalAdapter.loadMoreComplete();
                    } else {
                            adapter = cityAdapter;
                            if(  sortType==SortDialog.CITY){
                                groupPlacesByCity(taleListEntity.unusedPlaces, false);
                            }else{
                                groupPlacesByCity(taleListEntity.unusedPlaces, false);
                            }
                            cityAdapter.loadMoreComplete();

                        }
                }

                // Both paging sources are taken from this response. Ids queued by an earlier page
                // are replaced, not merged.
                placeIds = taleListEntity.placeIds;

                lastSeeSignId = taleListEntity.nextSearchFlag;
                // Paging ends only when the response has neither queued ids nor a next cursor.
                if (CollectionUtils.isEmpty(taleListEntity.placeIds) && TextUtils.isEmpty(taleListEntity.nextSearchFlag)) {
                    adapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                if (refreshing) {
                    isRefreshing = false;

                    mPtrFrame.refreshComplete();

                } else {

                    // Marks the load-more row as failed so the user can retry it; the cursor and
                    // placeIds are left unchanged.
                    adapter.loadMoreFail();
                }

                // A toast is shown only for code -1; other failure codes stay silent.
                if (code == -1) {
                    ToastUtils.showSimpleToast(getContext(), errorMsg);

                }
            }

            @Override
            public void onEmpty(String emptyMsg) {
                if (refreshing) {
                    isRefreshing = false;
                    // An empty refresh installs the adapter that matches sortType, drops the
                    // queued placeIds, clears the adapter's data in place and then redraws it.
                    adapter = SortDialog.isSceneOrCity(sortType) ? cityAdapter : normalAdapter;
                    mRecyclerView.setAdapter(adapter);
                    placeIds = null;
                    // The adapter's own data list is cleared in place, so the empty view appears
                    // after notifyDataSetChanged.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();

                    mPtrFrame.refreshComplete();
                } else {

                    // An empty load-more page ends paging for the current adapter.
                    adapter.loadMoreEnd(true);
                }

            }
        });

    }


    /**
     * Fetches the first size entries of placeIds, sent as a JSON array, and appends the resulting
     * places to the adapter that matches sortType. Callers must ensure placeIds holds at least
     * size entries, as the load-more listeners do with Math.min.
     */
    public final void loadPlacesByIds(final int size) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("operatorId", userId);

        // These ids are removed from placeIds in onResult and onEmpty. A failed page leaves them
        // in place, so the next load-more requests the same chunk again.
        final List<PlaceId> placeIdsSub = placeIds.subList(0, size);
        // The subList is a view into placeIds, so it must not be reused after placeIds changes
        // structurally; it is serialized here and only passed to removeAll in the callbacks.
        params.put("placeIds", gson.toJson(placeIdsSub));
        ApiClient.API.postFormWithContext(getContext(), "/rest/place/1.0/list/unusedPlacesByIds", params, TaleListEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object data) {
                TaleListEntity taleListEntity = (TaleListEntity) data;
                    if (!SortDialog.isSceneOrCity(sortType)) {
                        normalAdapter.addData(taleListEntity.unusedPlaces);
                        normalAdapter.loadMoreComplete();
                    } else {
                        // 分组
                        if(  sortType==SortDialog.CITY){
                            groupPlacesByCity(taleListEntity.unusedPlaces, false);
                        }else{
                            groupPlacesByCity(taleListEntity.unusedPlaces, false);
                        }

                        cityAdapter.loadMoreComplete();
                    }

                // Removing the fetched chunk makes the next load-more take the following ids; once
                // the list is empty, load-more uses the cursor.
                placeIds.removeAll(placeIdsSub);

            }

            @Override
            public void onFailed(int code, String errorMsg) {
                // A failed chunk leaves placeIds unchanged and marks load-more as failed on the
                // adapter for sortType.
                if (!SortDialog.isSceneOrCity(sortType)) {
                    normalAdapter.loadMoreFail();
                } else {
                    cityAdapter.loadMoreFail();
                }

            }

            @Override
            public void onEmpty(String emptyMsg) {
                // An empty chunk is dropped, so a retry moves on to the next ids.
                placeIds.removeAll(placeIdsSub);
                if (!SortDialog.isSceneOrCity(sortType)) {
                    normalAdapter.loadMoreFail();
                } else {
                    cityAdapter.loadMoreFail();
                }
            }
        });

    }

    /**
     * params:  isNormal  为 true 时首组用 setNewData 重置数据
     */
    public final void groupPlacesByCity(ArrayList<UnUsedPlace> unUsedPlaces, boolean isNormal) {
        // Groups places by cityFlag when sortType is SortDialog.CITY, and by postTag otherwise.
        // Each group is appended as a title item with its places expanded beneath it. Null or
        // empty input changes nothing.
        if (!CollectionUtils.isEmpty(unUsedPlaces)) {

            // 接受后数据分组
            LinkedHashMap<String, ArrayList<UnUsedPlace>> groupsMap = new LinkedHashMap<>();
            // Places are collected per key; the LinkedHashMap keeps groups in the order their
            // first place appears in the response.
            for (UnUsedPlace place : unUsedPlaces) {
                String key = null;
                if(  sortType==SortDialog.CITY){
                    key = place.place.cityFlag;
                }else{
                    key = place.place.postTag;
                }

                if (groupsMap.containsKey(key)) {
                    groupsMap.get(key).add(place);
                } else {
                    ArrayList<UnUsedPlace> places = new ArrayList<>();
                    places.add(place);
                    groupsMap.put(key, places);
                }
            }

            // 排序
            Set<String> keys = groupsMap.keySet();
            for (String key : keys) {
                ArrayList<UnUsedPlace> list = groupsMap.get(key);
                // Within a group, places are ordered by the number of photos that StatusViewBinder
                // finds for their placeCode, most first; counts of 3, 0 and 5 end as 5, 3, 0.
                Collections.sort(list, new Comparator<UnUsedPlace>() {
                    @Override
                    public int compare(UnUsedPlace p1, UnUsedPlace p2) {
                        // 图片数量
                        List<Photo> list1 = StatusViewBinder.photosInFolder(p1.place.placeCode);

                        List<Photo> list2 = StatusViewBinder.photosInFolder(p2.place.placeCode);

                        // A null photo list counts as zero.
                        int count1 = list1 == null ? 0 : list1.size();
                        int count2 = list2 == null ? 0 : list2.size();
                        // The arguments are reversed (count2 before count1) to give descending
                        // order.
                        return Integer.compare(count2, count1);

                    }
                });
            }


            // Marks whether the first group of a refresh has been installed with setNewData.
            boolean isFirst = false;
            // 遍历处理返回数据 生成数据模板
            Set<String> keysSor = groupsMap.keySet();
            for (String key : keysSor) {
                ArrayList<UnUsedPlace> list = groupsMap.get(key);

                // A city group uses the lable of its first, most-photographed place as its title;
                // another group uses its key followed by 推荐.
                String title = null;
                if(  sortType==SortDialog.CITY){
                    // 标签
                    title = list.get(0).place.lable;
                }else{
                    title = key + "推荐";
                }

                // The grouping key is kept on the title item, and each place of the group is added
                // as a sub item.
                RecommendTitleItem item = new RecommendTitleItem(key, title);
                for (UnUsedPlace place : list) {
                    item.addSubItem(place);
                }

                // 更新
                if (isNormal && !isFirst) {
                    isFirst = true;
                    cityItems.add(item);
                    cityAdapter.setNewData(cityItems);
                    // The position is derived from the last title in cityItems plus the header
                    // count; expanding it inserts the group's places beneath the new title.
                    cityAdapter.collapse(cityItems.size() - 1 + adapter.getHeaderLayoutCount());
                    cityAdapter.expand(cityItems.size() - 1 + adapter.getHeaderLayoutCount());
                } else {
                    cityItems.add(item);
                    cityAdapter.collapse(cityItems.size() - 1 + adapter.getHeaderLayoutCount());
                    cityAdapter.expand(cityItems.size() - 1 + adapter.getHeaderLayoutCount());
                }


            }

        }
    }
}
