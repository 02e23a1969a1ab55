/*
 * Newer blacklist screen built on a RecyclerView with pull-to-refresh. updateViews posts an
 * autoRefresh to the PtrClassicFrameLayout, which leads to onRefreshBegin, then startLoading, then
 * loadBlacklist. The shared loading flag blocks overlapping refreshes and tells each callback
 * whether the response belongs to a refresh or to a load-more page. Results replace the adapter
 * data, and an empty response clears it so the configured empty view is shown. Each BlackUserEvent
 * repeats the refresh, and tapping a row opens the user's home page.
 */
package com.dratetia.encounter.ui.activity;

import com.dratetia.encounter.R;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import app.util2.PrefUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.data.remote.entity.UserListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.RelationshipAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class BlackListActivityNew extends ToolbarActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;

    public RelationshipAdapter adapter;
    public String currentUserId;
    /**
     * True from startLoading until the first callback of that request; it is the only thing that
     * separates refresh handling from the load-more branches in the callbacks.
     */
    public boolean loading;

    @Override
    public void initInjector() {

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_black_list_new;
    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setText(R.string.title_black_list_new);
        toolbarTitle.setVisibility(View.VISIBLE);
        currentUserId = PrefUtils.getString("userId", "");
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with an empty list; setNewData in onResult later replaces it.
        adapter = new RelationshipAdapter(new ArrayList<User>(), Glide.with(this), this);
        adapter.openLoadAnimation();
        // The empty view is inflated against the RecyclerView's parent for its layout params but
        // not attached (false); the adapter shows it while it holds no data.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty_black_list, ((ViewGroup) mRecyclerView.getParent()), false);
        ImageView iconView = emptyView.findViewById(R.id.iv_hint_image);
        TextView msgView = emptyView.findViewById(R.id.tv_empty_text);
        ImageView btnView = emptyView.findViewById(R.id.iv_home);
        iconView.setImageResource(R.drawable.icon_view_black_list_new);
        msgView.setText(R.string.empty_black_list_new);
        // The home button from the shared empty layout is hidden on this screen.
        btnView.setVisibility(View.GONE);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the activity's adapter field, which the callback's own adapter parameter
                // shadows; a null item is skipped rather than opening a profile.
                User user = BlackListActivityNew.this.adapter.getItem(position);
                if (null != user) {
                    HomePageActivity2.startWithUserId(BlackListActivityNew.this, user.userId);
                }
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            // Pull to refresh is only allowed while the list is scrolled to the top
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1)
                // when no item is fully visible, which also refuses the pull.
                return firstVisibleItemPosition == 0;
            }

            // Called when the refresh starts
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                startLoading();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackUserEvent(Event.BlackUserEvent event) {
        updateViews(true);
    }

    @Override
    public void updateViews(boolean isRefresh) {
        // autoRefresh starts the header animation and leads to onRefreshBegin; posting it defers
        // the call to a later pass of the main thread queue instead of running it inside
        // updateViews.
        mPtrFrame.post(() -> mPtrFrame.autoRefresh());
    }

    public final void startLoading() {
        // A second refresh while a request is in flight is dropped, so only one request runs at a
        // time; the pull header stays until that request's callback calls refreshComplete.
        if (loading) {
            return;
        }
        loading = true;
        loadBlacklist("");
    }

    public final void loadBlacklist(String paramStr) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", currentUserId);
        params.put("userType", "1");
        ApiClient.API.postFormWithActivity(this, "/rest/relation/1.0/list/blacklist", params, UserListEntity.class, new ResultCallback2() {
            @Override
            public void onFailed(int errCode, String msg) {
                // With loading set, a failure ends the refresh and clears the flag so the next
                // pull can run; otherwise the response is treated as a failed load-more page.
                if (loading) {
                    loading = false;
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResult(Object result) {
                UserListEntity entity = (UserListEntity) result;
                if (loading) {
                    loading = false;
                    // A refresh replaces the whole list; a response outside a refresh is appended
                    // as another page.
                    adapter.setNewData(entity.userList);
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.addData(entity.userList);
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onEmpty(String msg) {
                if (loading) {
                    loading = false;
                    // The adapter's own data list is cleared in place and notifyDataSetChanged is
                    // called so the empty view can show; outside a refresh, an empty response ends
                    // load-more instead.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy; BlackUserEvent is
        // delivered on the main thread so it can drive the refresh.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
