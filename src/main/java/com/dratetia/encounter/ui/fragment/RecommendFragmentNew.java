/*
 * Shows a pull-to-refresh list of unused places, paged from two server endpoints. A refresh can
 * come from a user pull, from lazyLoad when the page becomes visible, or from the
 * UPLOAD_UNUSED_PLACE_SUCCESS event. It sets refreshing, empties nextSearchFlag and calls
 * requestPlaces, whose response replaces the list and stores placeIds and nextSearchFlag for
 * paging. Load-more then drains placeIds in batches through loadMorePlaces and, once they run out,
 * continues requestPlaces with nextSearchFlag. The fragment listens on EventBus from onCreate to
 * onDestroy, and publish results remove matching places from the adapter.
 */
package com.dratetia.encounter.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.dratetia.encounter.AppConfig;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;

import com.google.gson.Gson;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PlaceId;
import com.dratetia.encounter.data.remote.entity.TaleListEntity;
import com.dratetia.encounter.data.remote.entity.UnUsedPlace;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.RecommendAdapter;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.dialog.QuickPublishDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class RecommendFragmentNew extends BaseVFragment {

    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * True while a refresh request is in flight. The requestPlaces callbacks read it to choose
     * between replacing and appending, and reset it.
     */
    public boolean refreshing;

    public ArrayList<UnUsedPlace> unusedPlaces = new ArrayList<>();
    /**
     * Ids of places not yet fetched in full, as returned by the last successful requestPlaces.
     * loadMorePlaces takes its batches from the front.
     */
    public ArrayList<PlaceId> placeIds;
    /**
     * Paging cursor from the last requestPlaces response, sent back as lastSeeSignId. Empty means
     * start from the first page. When both it and placeIds are empty, load-more ends.
     */
    public String nextSearchFlag;
    /**
     * Largest batch of ids per loadMorePlaces call. With 20 ids pending, successive load-mores ask
     * for 9, then 9, then min(9, 2) = 2.
     */
    public static int pageSize = 9;
    /**
     * Filled lazily from getParentFragment the first time a pull is checked.
     */
    public EncounterFragment encounterFragment;
    public RecommendAdapter adapter;
    public LinearLayoutManager layoutManager;
    public Gson gson = new Gson();
    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.ptr_recycler_layout;
    }

    @Override
    public void initData() {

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
        // Both requests send this as operatorId. A missing preference gives an empty id.
        userId = PrefUtils.getString("userId","");
        layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(
                getContext().getApplicationContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getContext().getResources().getDrawable(R.drawable.divider_recommend_new));
        mRecyclerView.addItemDecoration(divider);

        // The adapter starts on the unusedPlaces list object. A refresh later hands it a new list
        // through setNewData.
        adapter = new RecommendAdapter(getContext(), unusedPlaces);
        mRecyclerView.setAdapter(adapter);
        // Pending placeIds are fetched first, then the cursor page. With neither left, the list is
        // marked as ended.
        adapter.setOnLoadMoreListener(() -> {
            if (!CollectionUtils.isEmpty(placeIds)) {
                int size = Math.min(pageSize, placeIds.size());
                loadMorePlaces(size);
            } else if (!TextUtils.isEmpty(nextSearchFlag)) {
                requestPlaces();
            } else {
                adapter.loadMoreEnd(true);
            }
        }, mRecyclerView);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull starts a request only once unused places have been uploaded. Otherwise
                // this handler starts nothing.
                if (AppConfig.unusedPlacesUploaded) {
                    refreshing = true;
                    nextSearchFlag = "";
                    requestPlaces();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (encounterFragment == null) {
                    encounterFragment = (EncounterFragment) getParentFragment();
                }
                // Pulling is allowed only when the content can be pulled down and the parent
                // fragment is not blocking refresh. The parent must be an EncounterFragment, or
                // the cast above throws.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) && !encounterFragment.isRefreshBlocked();
            }
        });

        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            // Only taps on the item's tv_tale child open the quick publish dialog for that item's
            // place.
            View tv = baseAdapter.getViewByPosition(position, R.id.tv_tale);
            if (view == tv) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                QuickPublishDialog dialog = QuickPublishDialog.newInstance(adapter.getItem(position).place);
                dialog.show(ft, "dialog");
                dialog.setListener((requestCode, status) -> {
                });
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Does nothing once guide_recommend is stored. Otherwise it stores that flag one second later,
     * posted through mPtrFrame.
     */
    public final void showGuide() {
        if (!PrefUtils.getBoolean("guide_recommend", false)) {
            mPtrFrame.postDelayed(() -> {
                PrefUtils.putBoolean("guide_recommend", true);
            }, 1000);
        }
    }

    public final void requestPlaces() {
        HashMap<String, String> params = new HashMap<>();
        // Without a cursor the request asks for the first page, as after a refresh has emptied
        // nextSearchFlag.
        if (!TextUtils.isEmpty(nextSearchFlag)) {
            params.put("lastSeeSignId", nextSearchFlag);
        }
        params.put("operatorId", userId);
        ApiClient.API.postFormWithContext(getContext(), "/rest/place/1.0/list/unusedPlaces", params, TaleListEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object res) {
                TaleListEntity data = (TaleListEntity) res;
                // A refresh response swaps in the new list, scrolls to the top and stops the
                // spinner. The guide is shown only if the page is visible.
                if (refreshing) {
                    refreshing = false;
                    unusedPlaces.clear();
                    unusedPlaces = data.unusedPlaces;
                    adapter.setNewData(unusedPlaces);
                    mRecyclerView.scrollToPosition(0);
                    mPtrFrame.refreshComplete();
                    if (getUserVisibleHint()) {
                        showGuide();
                    }
                } else {
                    // A load-more response is appended to what is already shown.
                    adapter.addData(data.unusedPlaces);
                    adapter.loadMoreComplete();
                }
                // Every successful response overwrites both paging values. When both come back
                // empty, the list is marked as ended.
                placeIds = data.placeIds;
                nextSearchFlag = data.nextSearchFlag;
                if (CollectionUtils.isEmpty(data.placeIds) && TextUtils.isEmpty(data.nextSearchFlag)) {
                    adapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A failure leaves placeIds and nextSearchFlag unchanged, so the same page is
                // requested again on the next attempt.
                if (refreshing) {
                    refreshing = false;
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onEmpty(String msg) {
                // An empty refresh clears the shown list in place, and an empty load-more ends
                // paging.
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

    public final void loadMorePlaces(int size) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        // The first size ids are sent as a JSON array. They leave placeIds only after a successful
        // or empty response, so a failed batch is sent again on the next load-more.
        List<PlaceId> placeIdsToLoad = placeIds.subList(0, size);
        params.put("placeIds", gson.toJson(placeIdsToLoad));
        ApiClient.API.postFormWithContext(getContext(), "/rest/place/1.0/list/unusedPlacesByIds", params, TaleListEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object res) {
                TaleListEntity data = (TaleListEntity) res;
                adapter.addData(data.unusedPlaces);
                placeIds.removeAll(placeIdsToLoad);
                adapter.loadMoreComplete();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                adapter.loadMoreFail();
            }

            @Override
            public void onEmpty(String msg) {
                placeIds.removeAll(placeIdsToLoad);
                adapter.loadMoreComplete();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        // Only UPLOAD_UNUSED_PLACE_SUCCESS is handled. It starts the same reset and request as a
        // pull refresh, without the upload check.
        final String type = event.getMessage();
        switch (type) {
            case "UPLOAD_UNUSED_PLACE_SUCCESS":
                refreshing = true;
                nextSearchFlag = "";
                requestPlaces();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(Event.PublishResultEvent event) {
        if (event.status != null && !TextUtils.isEmpty(event.status.centerAreaId)) {
            // Removing item i shifts the next item into slot i, so i is stepped back to examine
            // it. With matches at 2 and 3, removing 2 moves the old 3 into slot 2, which is
            // checked next.
            for (int i = 0; i < adapter.getData().size(); i++) {
                UnUsedPlace unusedPlace = adapter.getData().get(i);
                if (event.status.centerAreaId.equals(unusedPlace.place.placeCode)) {
                    adapter.remove(i);
                    i--;
                }
            }
        }
    }

    @Override
    public void lazyLoad(boolean isVisibleToUser) {
        if (isVisibleToUser){
            // Posting runs autoRefresh after the current UI work, and the refresh goes through the
            // same onRefreshBegin handler as a pull.
            mPtrFrame.post(() -> mPtrFrame.autoRefresh());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The guide is offered when the page turns visible with data already loaded. The refresh
        // response covers data that arrives while the page is visible.
        super.setUserVisibleHint(isVisibleToUser);
        // only once the base fragment has created its views
        if (isVisibleToUser && isPrepared && adapter.getData().size() > 0) {
            showGuide();
        }
    }
}
