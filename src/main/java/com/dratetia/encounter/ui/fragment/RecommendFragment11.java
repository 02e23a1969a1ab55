/*
 * Shows a pull-to-refresh list of places fetched from "/rest/place/1.0/list/unusedPlaces". It uses
 * either a flat adapter or a grouped adapter with title rows and place rows, picked from sortType
 * by SortDialog.isSceneOrCity. A refresh sets refreshing, clears nextSearchFlag and calls
 * loadPlaces, which raises requestGeneration so replies to earlier requests are dropped. Each
 * reply can carry a list of placeIds, fetched later in chunks by loadPlacesByIds, and a
 * nextSearchFlag cursor for the next loadPlaces page; load-more tries them in that order. EventBus
 * messages start a refresh after an upload finishes and remove places once something has been
 * published for them.
 */
package com.dratetia.encounter.ui.fragment;

import android.content.DialogInterface;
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
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both adapters are built once in initData and swapped on the same RecyclerView; the shared fields
 * below hold paging state for whichever one is current.
 */
public class RecommendFragment11 extends BaseVFragment {

    /**
     * Largest number of ids sent in one loadPlacesByIds request; with 20 ids pending, load-more
     * sends 9, then 9, then 2.
     */
    public static int PAGE_SIZE = 9;

    @BindView(R.id.pulltorefreshRecyclerView)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.lvRecommend)
    public RecyclerView mRecyclerView;

    @BindView(R.id.ll_loading)
    public LinearLayout llLoading;
    @BindView(R.id.iv_loading)
    public ImageView ivLoading;
    /**
     * Backing list of normalAdapter; a refresh reply replaces this reference with the server's
     * list and hands it to setNewData.
     */
    public ArrayList<UnUsedPlace> unusedPlaces = new ArrayList<>();
    /**
     * Flat rows for cityAdapter, with title items followed by their expanded places; groupPlaces
     * appends to it and a grouped refresh clears it first.
     */
    public ArrayList<MultiItemEntity> cityItems = new ArrayList<>();

    /**
     * Ids still to fetch. Chunks are taken from the front, and while any remain, load-more uses
     * them before the cursor.
     */
    public ArrayList<PlaceId> placeIds;
    /**
     * Paging cursor sent as lastSeeSignId; it is set to empty before a refresh so the first page
     * is asked for.
     */
    public String nextSearchFlag;

    /**
     * Compared against the SortDialog constants; it comes from the "sorted" argument and can be
     * changed in the sort dialog.
     */
    public int sortType = 0;

    public TextView smartHeaderText;
    public TextView cityHeaderText;

    public BaseQuickAdapter currentAdapter;
    public RecommendAdapterCity cityAdapter;
    public Gson gson = new Gson();
    public LinearLayoutManager layoutManager;
    public RecommendAdapterNormal normalAdapter;
    public String userId;
    public MyLifeFragmentNew parentFragment;
    /**
     * Set true just before loadPlaces to make that call replace the list rather than append to it;
     * the reply handlers set it back to false.
     */
    public boolean refreshing;
    /**
     * Raised by each refresh and captured by every request. A reply whose captured value no longer
     * matches returns at once. Example: refresh A takes 1, refresh B takes 2, so A's late reply
     * sees 1 != 2 and is ignored.
     */
    public int requestGeneration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroyView unregisters, so onCreateView registers again when the view is rebuilt
        // while this fragment instance lives on.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 when the key is absent.
            sortType = bundle.getInt("sorted");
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. An upload-success message hides the loading overlay and starts a
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        switch (message) {
            case "UPLOAD_UNUSED_PLACE_SUCCESS":
                hideLoading();
                // If the frame is already refreshing, the load starts here with refresh state
                // reset. Otherwise autoRefresh leads to onRefreshBegin, which loads now that the
                // upload flag is set.
                if (mPtrFrame.isRefreshing()) {
                    refreshing = true;
                    nextSearchFlag = "";
                    loadPlaces();
                } else {
                    mPtrFrame.post(() -> mPtrFrame.autoRefresh());
                }
                break;

        }
    }

    /**
     * Removes every row whose place code equals the published status's centerAreaId, from the list
     * used by the current sort type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(Event.PublishResultEvent event) {
        Status status = event.status;
        if (status != null && !TextUtils.isEmpty(status.centerAreaId)) {
            if (!SortDialog.isSceneOrCity(sortType)) {
                // 普通列表：直接删除
                for (int i = 0; i < normalAdapter.getData().size(); i++) {
                    if (event.status.centerAreaId.equals(normalAdapter.getData().get(i).place.placeCode)) {
                        normalAdapter.remove(i);
                        i--;
                    }
                }
            } else {
                //遍历cityAdapter，找到对应placecode, 删除, 父列表是否为空, 为空删除父列表
                for (int j = 0; j < cityAdapter.getData().size(); j++) {
                    MultiItemEntity multiItemEntity = cityAdapter.getData().get(j);
                    // Type 0 rows are places and type 1 rows are title items, which is what the
                    // casts here rely on.
                    if (multiItemEntity.getItemType() == 0) {
                        UnUsedPlace place = (UnUsedPlace) multiItemEntity;
                        if (event.status.centerAreaId.equals(place.place.placeCode)) {
                            // The parent title comes before its places, so its index is unchanged
                            // when the place row at j is removed.
                            int parentIndex = cityAdapter.getParentPosition(place);
                            cityAdapter.remove(j);
                            MultiItemEntity parent = cityAdapter.getItem(parentIndex);
                            if (parent != null && parent.getItemType() == 1) {
                                RecommendTitleItem titleItem = (RecommendTitleItem) parent;
                                // Keeps the title's own sub-item list matching the rows, so a
                                // later collapse or expand does not bring the place back.
                                titleItem.removeSubItem(place);
                                if (CollectionUtils.isEmpty(titleItem.getSubItems()))
                                    cityAdapter.remove(parentIndex);
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initData() {
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setBackgroundColor(getResources().getColor(R.color.recording_color));
        mPtrFrame.disableWhenHorizontalMove(true);

        // The empty default is still sent as operatorId.
        userId = PrefUtils.getString("userId", "");
        layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        normalAdapter = new RecommendAdapterNormal(getContext(), unusedPlaces);
        cityAdapter = new RecommendAdapterCity(cityItems, getContext());
        currentAdapter = normalAdapter;

        // Header
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortDialog dialog = new SortDialog(getContext());
                dialog.showDialog(sortType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing the current sort again does nothing.
                        if (sortType != which) {
                            sortType = which;
                            updateHeaderText();
                            lazyLoad(true);
                        }
                    }
                });
            }
        };

        View headerView0 = LayoutInflater.from(getContext()).inflate(R.layout.header_nearby_0, null);
        View headerSort0 = headerView0.findViewById(R.id.ll_header);
        smartHeaderText = (TextView) headerView0.findViewById(R.id.tvHeaderTitle);
        smartHeaderText.setText(R.string.smart_sort);
        headerSort0.setOnClickListener(listener);
        normalAdapter.addHeaderView(headerView0);

        // Load-more uses pending ids first in chunks of min(PAGE_SIZE, remaining), so 4 left gives
        // 4. With no ids it fetches the next cursor page, and with neither it marks the list
        // finished.
        normalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!CollectionUtils.isEmpty(placeIds)) {
                    int count = Math.min(PAGE_SIZE, placeIds.size());
                    loadPlacesByIds(count);
                } else if (!TextUtils.isEmpty(nextSearchFlag)) {
                    loadPlaces();
                } else {
                    normalAdapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);

        normalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getViewByPosition takes an adapter position that counts header rows, while
                // position is a data index, so the header count is added. Only the publish icon
                // reacts.
                if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.ivPublish)) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    UnUsedPlace unUsedPlace = normalAdapter.getItem(position);
                    // Opens the quick-publish dialog for this place. Flag 1 re-posts the returned
                    // status as a QuickPSFromRecoEvent tagged with FollowSceneActivity's simple
                    // name.
                    QuickPublishDialog2New d = QuickPublishDialog2New.newInstance(unUsedPlace.place);
                    d.show(ft, "dialog");
                    d.setListener(new QuickPublishDialog2New.OnClickListener() {
                        @Override
                        public void onClick(int flag, Status status) {
                            if (flag == 1) {
                                Event.QuickPSFromRecoEvent event = new Event.QuickPSFromRecoEvent(status, FollowSceneActivity.class.getSimpleName());
                                EventBus.getDefault().post(event);
                            }
                        }
                    });
                }
            }
        });

        // header
        View headerView1 = LayoutInflater.from(getContext()).inflate(R.layout.header_nearby_0, null);
        View headerSort1 = headerView1.findViewById(R.id.ll_header);
        cityHeaderText = (TextView) headerView1.findViewById(R.id.tvHeaderTitle);
        cityHeaderText.setText(R.string.city_sort);
        headerSort1.setOnClickListener(listener);
        cityAdapter.addHeaderView(headerView1);

        cityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!CollectionUtils.isEmpty(placeIds)) {
                    int count = Math.min(PAGE_SIZE, placeIds.size());
                    loadPlacesByIds(count);
                } else if (!TextUtils.isEmpty(nextSearchFlag)) {
                    loadPlaces();
                } else {
                    cityAdapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);

        cityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.ivPublish)) {
                    // The cast assumes the clicked row is a place, since cityAdapter's data also
                    // holds title rows.
                    UnUsedPlace unUsedPlace = (UnUsedPlace) cityAdapter.getItem(position);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    QuickPublishDialog2New d = QuickPublishDialog2New.newInstance(unUsedPlace.place);
                    d.show(ft, "dialog");

                    //监听
                    d.setListener(new QuickPublishDialog2New.OnClickListener() {
                        @Override
                        public void onClick(int flag, Status status) {
                            if (flag == 1) {
                                Event.QuickPSFromRecoEvent event = new Event.QuickPSFromRecoEvent(status, FollowSceneActivity.class.getSimpleName());
                                EventBus.getDefault().post(event);
                            }
                        }
                    });

                }
            }
        });

        // The flat adapter is attached first; a refresh reply may swap in cityAdapter.
        mRecyclerView.setAdapter(normalAdapter);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The parent is cast to MyLifeFragmentNew on the first pull check and then reused.
                if (parentFragment == null) {
                    parentFragment = (MyLifeFragmentNew) getParentFragment();
                }
                // A pull is allowed only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // While AppConfig.unusedPlacesUploaded is false, a pull sends no request.
                if (AppConfig.unusedPlacesUploaded) {
                    // A pull with the flag set resets the cursor and marks the call as a refresh.
                    // With the flag clear the frame stays refreshing until the upload-success
                    // message loads the list.
                    refreshing = true;
                    nextSearchFlag = "";
                    loadPlaces();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Shows the label for the sortType read from the arguments.
        updateHeaderText();
        // A click listener makes the overlay take clicks, so taps do not reach the list under it.
        llLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * INVISIBLE hides the overlay but keeps its layout space.
     */
    public final void hideLoading() {
        ivLoading.clearAnimation();
        llLoading.setVisibility(View.INVISIBLE);
    }

    public final void showLoading() {
        llLoading.setVisibility(View.VISIBLE);
        // 加载中拦截所有触摸
        llLoading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        Animation animation = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.rotate_refresh);
        animation.setRepeatMode(-1);
        animation.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(animation);
    }


    /**
     * 加载推荐场所列表：刷新时替换数据，否则追加下一页
     */
    public final void loadPlaces() {
        // Copied because refreshing is reset by the reply handlers and may be set again by a newer
        // refresh before this reply arrives.
        final boolean isRefresh = refreshing;
        // Only refreshes raise the counter, so a refresh makes every earlier request stale, while
        // a load-more stays valid until the next refresh.
        if (isRefresh) requestGeneration++;
        final int generation = requestGeneration;
        Map<String, String> params = new HashMap<String, String>();
        // The cursor is left out when empty, which asks for the first page.
        if (!TextUtils.isEmpty(nextSearchFlag)) {
            params.put("lastSeeSignId", nextSearchFlag);
        }
        params.put("operatorId", userId);
        params.put("sortord", sortType + "");
        ApiClient.API.postFormWithContext(getContext(), "/rest/place/1.0/list/unusedPlaces", params,
            TaleListEntity.class, new ResultCallback2() {
                @Override
                public void onEmpty(String msg) {
                    if (generation != requestGeneration) return;
                    // An empty refresh drops pending ids, attaches the adapter for the current
                    // sort, and shows it with no rows.
                    if (isRefresh) {
                        refreshing = false;
                        placeIds = null;
                        currentAdapter = SortDialog.isSceneOrCity(sortType) ? cityAdapter : normalAdapter;
                        mRecyclerView.setAdapter(currentAdapter);
                        currentAdapter.getData().clear();
                        currentAdapter.notifyDataSetChanged();
                        mPtrFrame.refreshComplete();
                    } else {
                        // An empty load-more page means there is nothing more to load.
                        currentAdapter.loadMoreEnd(true);
                    }
                }

                @Override
                public void onFailed(int code, String errorMessage) {
                    if (generation != requestGeneration) return;
                    if (isRefresh) {
                        refreshing = false;
                        mPtrFrame.refreshComplete();
                    } else {
                        currentAdapter.loadMoreFail();
                    }
                    // Only code -1 shows the server message; other failure codes fail silently
                    // apart from the list state.
                    if (code == -1) {
                        ToastUtils.showSimpleToast(RecommendFragment11.this.getContext(), errorMessage);
                    }
                }

                @Override
                public void onResult(Object result) {
                    TaleListEntity entity = (TaleListEntity) result;

                    if (generation != requestGeneration) return;
                    // 刷新
                    if (isRefresh) {
                        refreshing = false;
                        // Flat sort: the field now points to the server's list, and the header
                        // text is refreshed before the adapter is reattached.
                        if (!SortDialog.isSceneOrCity(sortType)) {
                            unusedPlaces.clear();
                            currentAdapter = normalAdapter;
                            updateHeaderText();
                            mRecyclerView.setAdapter(currentAdapter);

                            unusedPlaces = entity.unusedPlaces;
                            normalAdapter.setNewData(unusedPlaces);
                        } else {
                            // Grouped sort: rows are rebuilt from an empty list. Both branches
                            // make the same call, because groupPlaces chooses the grouping key
                            // from sortType itself.
                            cityItems.clear();
                            currentAdapter = cityAdapter;
                            mRecyclerView.setAdapter(currentAdapter);
                            if (sortType == SortDialog.CITY) {
                                groupPlaces(entity.unusedPlaces, true);
                            } else {
                                groupPlaces(entity.unusedPlaces, true);
                            }
                            // setNewData also resets a load-more left waiting by a dropped stale
                            // reply.
                            cityAdapter.setNewData(cityItems);
                        }
                        // After a refresh the list returns to the top.
                        mRecyclerView.scrollToPosition(0);
                        mPtrFrame.refreshComplete();
                    } else {
                        // 加载更多
                        if (!SortDialog.isSceneOrCity(sortType)) {
                            currentAdapter = normalAdapter;
                            normalAdapter.addData(entity.unusedPlaces);
                            normalAdapter.loadMoreComplete();
                        } else {
                            currentAdapter = cityAdapter;
                            if (sortType == SortDialog.CITY) {
                                groupPlaces(entity.unusedPlaces, false);
                            } else {
                                groupPlaces(entity.unusedPlaces, false);
                            }
                            cityAdapter.loadMoreComplete();
                        }
                    }
                    // The reply's paging state replaces the old state, so pending ids and the
                    // cursor always come from the latest accepted reply.
                    placeIds = entity.placeIds;
                    nextSearchFlag = entity.nextSearchFlag;

                    // When there are no ids and no cursor, no further page exists, so load-more is
                    // switched off.
                    if (CollectionUtils.isEmpty(entity.placeIds) && TextUtils.isEmpty(entity.nextSearchFlag)) {
                        currentAdapter.loadMoreEnd(true);
                    }
                }
            });
    }

    @Override
    public void lazyLoad(boolean isVisible) {
        // If uploads are done the overlay is hidden and a refresh is posted. Otherwise the overlay
        // stays until the upload-success message hides it and refreshes.
        if (!isVisible) {
            if (AppConfig.unusedPlacesUploaded) {
                hideLoading();
                mPtrFrame.post(() -> mPtrFrame.autoRefresh());
            } else {
                this.showLoading();
            }
        } else {
            // post runs autoRefresh on the frame's message queue rather than inside this call.
            mPtrFrame.post(() -> mPtrFrame.autoRefresh());
        }
    }

    /**
     * Expects placeIds non-null and count no larger than its size, which both load-more listeners
     * ensure through Math.min.
     */
    public final void loadPlacesByIds(int count) {
        Map<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        // The first count ids are sent as JSON and removed from placeIds once a result or an empty
        // reply arrives.
        List<PlaceId> ids = placeIds.subList(0, count);
        // The generation is read but not raised, so a refresh started while this request is
        // pending makes its reply be ignored.
        final int generation = requestGeneration;
        // The chunk is turned into JSON now, when the request is built.
        params.put("placeIds", gson.toJson(ids));
        ApiClient.API.postFormWithContext(getContext(), "/rest/place/1.0/list/unusedPlacesByIds", params,
            TaleListEntity.class, new ResultCallback2() {
                @Override
                public void onEmpty(String msg) {
                    if (generation != requestGeneration) return;
                    // An empty reply still uses up the chunk, and loadMoreComplete lets the next
                    // scroll ask for the following ids.
                    placeIds.removeAll(ids);
                    currentAdapter.loadMoreComplete();
                }

                @Override
                public void onFailed(int code, String errorMessage) {
                    if (generation != requestGeneration) return;
                    // On failure the ids stay pending, so the next load-more sends the same chunk
                    // again.
                    currentAdapter.loadMoreFail();
                }

                @Override
                public void onResult(Object result) {
                    if (generation != requestGeneration) return;
                    TaleListEntity entity = (TaleListEntity) result;
                    // Places are appended the same way as a load-more page from loadPlaces, flat
                    // or grouped by sort type.
                    if (!SortDialog.isSceneOrCity(sortType)) {
                        normalAdapter.addData(entity.unusedPlaces);
                        normalAdapter.loadMoreComplete();
                    } else {
                        if (sortType == SortDialog.CITY) {
                            groupPlaces(entity.unusedPlaces, false);
                        } else {
                            groupPlaces(entity.unusedPlaces, false);
                        }
                        cityAdapter.loadMoreComplete();
                    }
                    placeIds.removeAll(ids);
                }
            });
    }

    /**
     * Groups a batch by cityFlag for the city sort and by postTag otherwise, keeping first-seen
     * order. It appends one title item per group, with its places, to cityItems. A key already
     * shown from an earlier page gets a second title row, because the map covers only this batch.
     */
    public final void groupPlaces(ArrayList<UnUsedPlace> places, boolean needCollapse) {
        // A null or empty batch adds no rows.
        if (CollectionUtils.isEmpty(places)) return;
        LinkedHashMap<String, ArrayList<UnUsedPlace>> cityMap = new LinkedHashMap<>();
        for (UnUsedPlace p : places) {
            String key = sortType == SortDialog.CITY ? p.place.cityFlag : p.place.postTag;
            if (cityMap.containsKey(key)) {
                cityMap.get(key).add(p);
            } else {
                ArrayList<UnUsedPlace> value = new ArrayList<>();
                value.add(p);
                cityMap.put(key, value);
            }
        }

        // cityMap 数据加载完后，对每一个key内的部分进行排序，按照placeCode的照片数量
        Iterator<String> i = cityMap.keySet().iterator();
        while (i.hasNext()) {
            String key = i.next();
            ArrayList<UnUsedPlace> arrayList = cityMap.get(key);
            // Places with more local photos for their place code come first, and a null folder
            // counts as 0. A place with 3 photos sorts before one with none.
            Collections.sort(arrayList, new Comparator<UnUsedPlace>() {
                @Override
                public int compare(UnUsedPlace u1, UnUsedPlace u2) {
                    ArrayList<Photo> ps1 = StatusViewBinder.photosInFolder(u1.place.placeCode);
                    ArrayList<Photo> ps2 = StatusViewBinder.photosInFolder(u2.place.placeCode);
                    int size1 = ps1 == null ? 0 : ps1.size();
                    int size2 = ps2 == null ? 0 : ps2.size();
                    return Integer.compare(size2, size1);
                }
            });
        }

        int j = 0; // 用于刷新
        Iterator<String> iterator = cityMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            ArrayList<UnUsedPlace> arrayList = cityMap.get(key);
            // City titles use the first place's lable; other groups use the key followed by the
            // fixed suffix.
            String title = sortType == SortDialog.CITY ? arrayList.get(0).place.lable : (key + "推荐");
            RecommendTitleItem titleItem = new RecommendTitleItem(key, title);
            for (UnUsedPlace item : arrayList) {
                titleItem.addSubItem(item);
            }
            // For a refresh, the first group also calls setNewData(cityItems) so the adapter works
            // on this list from then on.
            if (needCollapse && j == 0) {
                cityItems.add(titleItem);
                cityAdapter.setNewData(cityItems);
                // The new title is the last row, so its adapter position is the list index plus
                // the headers. One header and one row gives 0 + 1 = 1. Collapse then expand puts
                // its places in the rows after it.
                int position = cityItems.size() - 1 + currentAdapter.getHeaderLayoutCount();
                cityAdapter.collapse(position);
                cityAdapter.expand(position);
                j = 1;
            } else {
                cityItems.add(titleItem);
                int position = cityItems.size() - 1 + currentAdapter.getHeaderLayoutCount();
                cityAdapter.collapse(position);
                cityAdapter.expand(position);
            }

        }
    }

    /**
     * Smart and time labels go in the flat header, city and scene labels in the grouped header.
     * Any other value changes no text.
     */
    public final void updateHeaderText() {
        if (sortType == SortDialog.SMART) {
            smartHeaderText.setText(R.string.smart_sort);
        } else if (sortType == SortDialog.CITY) {
            cityHeaderText.setText(R.string.city_sort);
        } else if (sortType == SortDialog.TIME) {
            smartHeaderText.setText(R.string.time_sort);
        } else if (sortType == SortDialog.SCENE) {
            cityHeaderText.setText(R.string.scene_sort);
        }
    }

    @Override
    public void onInvisible() {
    }

}
