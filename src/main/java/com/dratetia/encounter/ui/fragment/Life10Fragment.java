/*
 * Shows a paged list of check-in statuses fetched from /rest/place/2.0/list/signPlaces, with
 * pull-to-refresh and load-more. A pull, or lazyLoad's posted autoRefresh, sets refreshing and
 * requests the first page, which replaces the list. Load-more sends the lastSignId cursor and
 * appends the results. EventBus messages about publishing, photos, deletes and edits re-run
 * lazyLoad once the fragment is loaded. refreshGeneration lets callbacks from requests overtaken
 * by a newer refresh return without touching the list.
 */
package com.dratetia.encounter.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.PrefUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.StatusListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.PublishActivity;
import com.dratetia.encounter.ui.adapter.Life1AdapterNew;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.photopicker.activity.PhotoPickerNewActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class Life10Fragment extends BaseVFragment {

    @BindView(R.id.places_ptr_binding_checkins_frameLayout)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.rv_binding_checkins_recycler_view)
    public RecyclerView mRecyclerView;

    public String userId;
    /**
     * True from the start of a refresh until its callback settles. It picks whether a response
     * replaces or appends, and whether to stop the pull header or the load-more footer.
     */
    public boolean refreshing;
    /**
     * Raised only when a refresh starts. Each request keeps the value it saw, so only responses
     * matching the latest refresh are applied.
     */
    private int refreshGeneration;

    /**
     * Paging cursor taken from the server's nextSearchFlag. A refresh does not send it. Empty
     * means load-more stops.
     */
    public String lastSignId;

    public Life1AdapterNew adapter;
    /**
     * Reassigned to each refreshed page, so it refers to the list the adapter was last given by
     * setNewData.
     */
    public ArrayList<Status> statuses = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_life_1_new;
    }

    @Override
    public void initView() {//初始化UI

        // Sent as operatorId, and it is empty if no user id was stored.
        userId = PrefUtils.getString("userId", "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext().getApplicationContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.divider_recyclerview));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new Life1AdapterNew(getContext(), statuses, Glide.with(this));
        mRecyclerView.setAdapter(adapter);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the first item is fully visible, that is, when the
                // list is scrolled to the very top.
                return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refreshing flag makes requestData omit lastSeeSignId and fetch the first
                // page.
                refreshing = true;
                requestData();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no cursor there is no next page, so the footer is ended instead of sending
                // a request that would refetch the first page.
                if(!TextUtils.isEmpty(lastSignId)){
                    requestData();
                }else {
                    adapter.loadMoreEnd(true);
                }

            }
        }, mRecyclerView);




        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Status status = (Status) adapter.getItem(position);
                if (status == null) {
                    return;
                }

                // getViewByPosition counts header rows, so the header count is added to the data
                // position. With one header, item 3 is looked up at adapter position 4.
                if(view ==adapter.getViewByPosition( Life10Fragment.this.adapter.getHeaderLayoutCount()+position, R.id.ll_bottom_action)){
                    PublishActivity.startEdit(getContext(), status);
                }else if(view == adapter.getViewByPosition(Life10Fragment.this.adapter.getHeaderLayoutCount()+position, R.id.ll_place_photo) && !status.imageNotEmpty()){
                    PhotoPickerNewActivity.selectPhotoAndEdit(getContext(), status);
                }

            }
        });


    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime and paired with the unregister in
        // onDestroy. Events that arrive before the views are set up are ignored through the
        // isLoaded checks.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent message) {
        // Other message strings fall through the switch and are ignored.
        switch (message.getMessage()) {
            case "publish_success":
                if (isLoaded) {
                    lazyLoad(true);
                }
                break;
            case "update_location_photos":
                // Redraws the current rows at once, before the refresh below replaces them.
                if(null!=adapter && null!=statuses) {
                    adapter.notifyDataSetChanged();
                }
                if (isLoaded) {
                    lazyLoad(true);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
        if (isLoaded) {
            lazyLoad(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        if (isLoaded) {
            lazyLoad(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    public final void requestData() {
        // For example, if a load-more is sent at generation 4 and a pull then raises it to 5, the
        // load-more's callback sees 4 != 5 and drops its posts. Two requests sent without a
        // refresh between them share a generation.
        if (refreshing) refreshGeneration++;
        final int generation = refreshGeneration;

        HashMap<String, String> params = new HashMap<>();

        // A refresh always asks for the first page, even when a cursor is left over from earlier
        // paging.
        if(!refreshing && !TextUtils.isEmpty(lastSignId)){
            params.put("lastSeeSignId", lastSignId);
        }
        params.put("operatorId", userId);
        params.put("sort", "0");
        params.put("sortord", "0");

        ApiClient.API.postFormWithContext(getContext(), "/rest/place/2.0/list/signPlaces", params, StatusListEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object t) {
                if (generation != refreshGeneration) return;
                StatusListEntity result = (StatusListEntity) t;
                if (refreshing) {
                    refreshing = false;
                    // The field is pointed at the new list so that it and the adapter's data stay
                    // one list.
                    statuses = result.posts;
                    adapter.setNewData(statuses);
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.addData(result.posts);
                    adapter.loadMoreComplete();
                }

                // Set after both the refresh and the append paths, and an empty value ends paging.
                lastSignId = result.nextSearchFlag;
                if(TextUtils.isEmpty(lastSignId)){
                    adapter.loadMoreEnd(true);
                }

            }

            @Override
            public void onFailed(int code, String message) {
                if (generation != refreshGeneration) return;
                // A failure keeps the current rows and cursor, and only the spinner or footer is
                // reset.
                if (refreshing) {
                    refreshing = false;
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreFail();
                }

            }

            @Override
            public void onEmpty(String message) {
                if (generation != refreshGeneration) return;
                // An empty first page clears the rows and the cursor. An empty later page only
                // ends paging.
                if(refreshing){
                    refreshing = false;
                    lastSignId = "";
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    mPtrFrame.refreshComplete();
                } else{
                    adapter.loadMoreEnd(true);
                }
            }

        });

    }


    @Override
    public void lazyLoad(boolean isVisibleToUser) {
        // Posting delays autoRefresh until the frame has processed its queued work, and
        // autoRefresh then goes through onRefreshBegin. The visibility flag is not read.
        mPtrFrame.post(() -> mPtrFrame.autoRefresh());
    }
}
