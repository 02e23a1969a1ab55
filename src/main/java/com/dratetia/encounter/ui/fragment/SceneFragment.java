/*
 * Lists the places the user follows under one post tag; the tag is mapped to a "sortord" value
 * sent with each page request. Paging uses two sources from each loadPlaces response: a list of
 * pending place ids, fetched in chunks of pageSize through loadPlacesByIds, and a cursor for the
 * next loadPlaces call. Load-more drains the ids before it uses the cursor. The refreshing flag
 * marks a first-page request, and refreshes fetch only once AppConfig.unusedPlacesUploaded is set.
 * Until then a loading overlay waits for the "UPLOAD_UNUSED_PLACE_SUCCESS" event, and
 * publish-result events remove matching places from the list.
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

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.CollectionUtils;
import app.util2.ToastUtils;
import app.util2.PrefUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dratetia.encounter.App;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PlaceId;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.TaleListEntity;
import com.dratetia.encounter.data.remote.entity.UnUsedPlace;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.FollowSceneActivity;
import com.dratetia.encounter.ui.adapter.RecommendAdapterNormal;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.dialog.QuickPublishDialog2New;
import com.dratetia.encounter.widget.loadmore.HomePageLoadMoreViewMy;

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

/**
 * 关注 场景
 */
public class SceneFragment extends BaseVFragment {
    /**
     * Static, so it is shared by every instance: the largest number of ids sent in one
     * loadPlacesByIds request.
     */
    public static int pageSize=9;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mPtrFrame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.ll_loading)
    public LinearLayout llLoading;
    @BindView(R.id.iv_loading)
    public ImageView ivLoading;
    public RecommendAdapterNormal adapter;
    public ArrayList<UnUsedPlace> unusedPlaces=new ArrayList<>();
    /**
     * Ids from the last loadPlaces response not yet fetched; load-more takes them from the front.
     */
    public ArrayList<PlaceId> placeIds;
    public String operatorId;
    /**
     * Sent as lastSeeSignId; each refresh sets it to "" so the first page is requested.
     */
    public String lastSignId;
    public String postTag;
    /**
     * Set to true only just before a refresh calls loadPlaces; its callbacks read it to choose
     * between the refresh and load-more branches, and reset it.
     */
    public boolean refreshing;
    public static SceneFragment newInstance(String postTag) {
        Bundle args = new Bundle();
        args.putString("postTag",postTag);
        SceneFragment fragment = new SceneFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }



    public Gson gson=new Gson();
    /**
     * Placeholder until initView derives the value from postTag.
     */
    public String sortOrder="8";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and also in onCreateView when missing, because onDestroyView unregisters
        // while the fragment instance may survive and get a new view; registering an
        // already-registered subscriber makes EventBus throw.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if(arguments!=null){
            postTag = arguments.getString("postTag");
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        String message = event.getMessage();
        switch (message) {
            case "UPLOAD_UNUSED_PLACE_SUCCESS"://上传关注场景，刷新页面
                hideLoading();
                // A pull may already be showing whose onRefreshBegin sent nothing because the
                // upload flag was false; in that case the first page is loaded directly, and its
                // callback closes the header. Otherwise a new refresh is started.
                if (mPtrFrame.isRefreshing()) {
                    refreshing = true;
                    lastSignId = "";
                    loadPlaces();
                } else {
                    mPtrFrame.post(new Runnable() {
                        @Override
                        public void run() {
                            mPtrFrame.autoRefresh();
                        }
                    });
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(Event.PublishResultEvent event) {
        Status status = event.status;
        // Removes every row whose place code equals the published status's centerAreaId. Stepping
        // i back re-checks the row that shifts into slot i; with codes [A, B, B] and id B, both B
        // rows go.
        if(status != null && !TextUtils.isEmpty(status.centerAreaId)) {
            for(int i = 0; i < adapter.getData().size(); i++) {
                if(event.status.centerAreaId.equals(adapter.getData().get(i).place.placeCode)) {
                    adapter.remove(i);
                    i--;
                }
            }
        }
    }

    @Override
    public void initView() {
        // The tag is compared with equals on the constant side, so a null or unknown postTag falls
        // through to "4".
        if(PostTag.School.getPostTag().equals(postTag)){//学校
            sortOrder="9";
        }else if(PostTag.Home.getPostTag().equals(postTag)){//家
            sortOrder="8";
        }else if(PostTag.Workplace.getPostTag().equals(postTag)){//工作地点
            sortOrder="7";
        }else if( PostTag.Daily.getPostTag().equals(postTag)){//日常地点
            sortOrder="6";
        }else if( PostTag.Trip.getPostTag().equals(postTag)){//旅游地点
            sortOrder="5";
        }else{//其他
            sortOrder="4";
        }

        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setBackgroundColor(getResources().getColor(R.color.write));
        mPtrFrame.disableWhenHorizontalMove(true);
        operatorId = PrefUtils.getString("userId","");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter=new RecommendAdapterNormal(getContext(),unusedPlaces);
        setupEmptyView();
        // The header's "more" part is hidden, so only the rest of that layout shows above the
        // list.
        View inflate= LayoutInflater.from(getContext()).inflate(R.layout.layout_fansan_default,null);
        View viewById = inflate.findViewById(R.id.ll_more);
        viewById.setVisibility(View.GONE);
        adapter.addHeaderView(inflate);
        adapter.setLoadMoreView(new HomePageLoadMoreViewMy());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Chunks of pending ids come first, then the cursor. For example, 20 pending ids
                // load as 9, 9 and then 2; after that the cursor is used, and with neither the
                // list ends.
                if (!CollectionUtils.isEmpty(placeIds)) {
                    int minSize=Math.min(pageSize,placeIds.size());
                    loadPlacesByIds(minSize);
                } else if (!TextUtils.isEmpty(lastSignId)) {
                    loadPlaces();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // The click position excludes the header rows, but getViewByPosition takes a full
                // adapter position, so the header count is added.
                int headerCount = adapter1.getHeaderLayoutCount();
                View viewByPosition = adapter1.getViewByPosition(headerCount + position, R.id.layout_container);
                // Only a click on the item's publish bar (layout_container) opens the publish dialog.
                if(view == viewByPosition){
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    QuickPublishDialog2New qpdn = QuickPublishDialog2New.newInstance(adapter.getItem(position).place);
                    qpdn.show(ft, "dialog");
                    qpdn.setListener(new QuickPublishDialog2New.OnClickListener() {
                        @Override
                        public void onClick(int type, Status status) {
                            // Only a dialog result of type 1 is forwarded, as an event tagged with
                            // the simple name of FollowSceneActivity.
                            if(type == 1) {
                                EventBus.getDefault().post(
                                        new Event.QuickPSFromRecoEvent(status, FollowSceneActivity.class.getSimpleName()));
                            }
                        }
                    });
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Before uploads finish, the header shows but no request is sent; the upload event
                // later runs loadPlaces, whose callback closes the header.
                if(com.dratetia.encounter.AppConfig.unusedPlacesUploaded) {
                    refreshing = true;
                    lastSignId = "";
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
        // A no-op click listener makes the overlay clickable, so taps on it are consumed instead
        // of reaching the list beneath.
        llLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

            }
        });
    }
    public final void setupEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view2,
                (ViewGroup)mRecyclerView.getParent(), false);
        ImageView ivEmpty = (ImageView)emptyView.findViewById(R.id.iv_empty_image);
        TextView tvEmpty = (TextView)emptyView.findViewById(R.id.text);
        ImageView go=(ImageView)emptyView.findViewById(R.id.iv_empty_go);
        go.setVisibility(View.GONE);
        ivEmpty.setImageResource(R.drawable.ic_to_signnamehere);
        tvEmpty.setVisibility(View.VISIBLE);
        // The hint text is the follow_on string formatted with the post tag.
        tvEmpty.setText(getString(R.string.follow_on,postTag));
        adapter.setEmptyView(emptyView);
    }

    public final void loadPlacesByIds(int size){
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId",operatorId);
        // subList is a view of the front of placeIds. After a success those ids are removed, so
        // the next load-more sends the following chunk. After a failure they stay, so a retry
        // sends the same ids.
        final List<PlaceId> placeIdsSub = placeIds.subList(0,size);
        // The chosen ids travel as one JSON-encoded form field.
        params.put("placeIds",gson.toJson(placeIdsSub));
        ApiClient.API.postFormWithContext(getContext(),"/rest/place/1.0/list/unusedPlacesByIds",params,TaleListEntity.class,new ResultCallback2() {
            @Override
            public void onFailed(int code, String msg) {
                adapter.loadMoreFail();
            }

            @Override
            public void onResult(Object data) {
                TaleListEntity entity=(TaleListEntity)data;
                adapter.addData(entity.unusedPlaces);
                adapter.loadMoreComplete();
                placeIds.removeAll(placeIdsSub);
            }

            @Override
            public void onEmpty(String msg) {
                // An empty reply for a chunk is reported as a failure, so the ids remain and the
                // footer offers a retry.
                adapter.loadMoreFail();
            }
        });

    }
    public final void loadPlaces() {
        HashMap<String, String> params = new HashMap<>();
        // The cursor is sent only when present; without it the server is asked for the first page.
        if (!TextUtils.isEmpty(lastSignId)) {
            params.put("lastSeeSignId", lastSignId);
        }
        params.put("operatorId", operatorId);
        params.put("sortord", sortOrder);

        ApiClient.API.postFormWithContext(getContext(),"/rest/place/1.0/list/unusedPlaces",
                params, TaleListEntity.class, new ResultCallback2() {
                    @Override
                    public void onFailed(int code, String msg) {
                        if (refreshing) {
                            refreshing = false;
                            mPtrFrame.refreshComplete();
                        } else {
                            adapter.loadMoreFail();
                        }
                        // Only code -1 also shows the message as a toast.
                        if(code == -1) {
                            ToastUtils.showSimpleToast(getContext(), msg);
                        }
                    }

                    @Override
                    public void onResult(Object data) {
                        TaleListEntity entity = (TaleListEntity) data;
                        if (refreshing) {
                            refreshing = false;
                            unusedPlaces.clear();
                            // The field now refers to the server's list, and the adapter is given
                            // that same list.
                            unusedPlaces = entity.unusedPlaces;
                            adapter.setNewData(unusedPlaces);
                            mRecyclerView.scrollToPosition(0);
                            mPtrFrame.refreshComplete();
                        } else {
                            adapter.addData(entity.unusedPlaces);
                            adapter.loadMoreComplete();
                        }
                        //处理分页逻辑
                        placeIds = entity.placeIds;
                        lastSignId = entity.nextSearchFlag;
                        if(CollectionUtils.isEmpty(entity.placeIds) && TextUtils.isEmpty(entity.nextSearchFlag)){
                            adapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onEmpty(String msg) {
                        if (refreshing) {
                            refreshing = false;
                            // Clearing the adapter's own list and notifying shows the empty view
                            // configured in setupEmptyView.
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
    public void lazyLoad(boolean isAutoRefresh) {
        // On a first show, the fragment either refreshes at once or, if uploads are not done,
        // shows the overlay and waits for the upload event. An auto-refresh call always starts a
        // refresh, and onRefreshBegin still checks the upload flag.
        if(!isAutoRefresh) {
            if(com.dratetia.encounter.AppConfig.unusedPlacesUploaded) {
                hideLoading();
                mPtrFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.autoRefresh();
                    }
                });
            } else {
                showLoading();
            }
        } else {
            mPtrFrame.post(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh();
                }
            });
        }
    }

    @Override
    public void onAfterViews() {
    }


    public final void showLoading() {
        llLoading.setVisibility(View.VISIBLE);
        // Returning true consumes every touch on the overlay while it is visible.
        llLoading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        Animation animation = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.rotate_loading);
        animation.setRepeatMode(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(animation);
    }

    public final void hideLoading() {
        ivLoading.clearAnimation();
        // INVISIBLE hides the overlay but keeps its space in the layout.
        llLoading.setVisibility(View.INVISIBLE);
    }
}
