/*
 * Shows the signed-in user's favourited users in a pull-to-refresh list, grouped under their
 * favourite-note text. initViews wires the recycler view, an adapter built over the entries list,
 * an empty view, a header row and the refresh handler. updateViews scrolls to the top and starts
 * an automatic refresh. Each refresh sets refreshing and calls fetchCollectUsers, whose callbacks
 * use that flag to choose between ending the pull refresh and updating the adapter's load-more
 * state. setUsers turns the returned users into expandable title items appended to entries, and
 * result or empty responses post a collect_post_refresh_done event.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.CollectUserTitleItem;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.data.remote.entity.UserListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.CollectUserAdapterNewTitle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import org.greenrobot.eventbus.EventBus;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class CollectUserActivity extends ToolbarActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mPtrFrame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private String userId;
    private CollectUserAdapterNewTitle adapter;
    /**
     * Backing list handed to the adapter when it is built; setUsers appends title items to it, and
     * a successful refresh clears it before regrouping.
     */
    private ArrayList<MultiItemEntity> entries = new ArrayList<>();
    private boolean dataLoaded;
    /**
     * Set in onRefreshBegin and reset by whichever callback answers. While it is true, callbacks
     * end the pull refresh; otherwise they report to the adapter's load-more state.
     */
    private boolean refreshing;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_collect_user;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.title_collect);
        // Read from preferences with an empty default and sent as operatorId on every fetch.
        userId = PrefUtils.getString("userId", "");
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CollectUserAdapterNewTitle(entries, getApplicationContext());
        adapter.openLoadAnimation();

        // Inflated with the recycler's parent for layout parameters but not attached, since the
        // adapter shows it itself when there is no data.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view_with_btn, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView emptyImage = emptyView.findViewById(R.id.imageView);
        TextView emptyText = emptyView.findViewById(R.id.tv);
        ImageView emptyButton = emptyView.findViewById(R.id.btn_functional);
        emptyImage.setImageResource(R.drawable.bg_empty);
        emptyText.setText(R.string.tip_empty_page_collect_user);
        emptyButton.setImageResource(R.drawable.ic_btn_to_homepage);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks other screens to go to the home page through the event bus, then closes
                // this one.
                EventBus.getDefault().post(new Event.MessageEvent("go_homepage"));
                finish();
            }
        });
        adapter.setEmptyView(emptyView);
        // Added before setAdapter; the header moves every data row down by getHeaderLayoutCount
        // positions, which both the click handler and setUsers account for.
        addHeaderView();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // only plain user rows (view type 0) open the user's home page
                if (adapter.getItemViewType(position + adapter.getHeaderLayoutCount()) == 0) {
                    // getItem takes a data index, while getItemViewType above needs a layout
                    // position, so the header offset is added only there; with one header, data
                    // item 2 sits at layout position 3.
                    MultiItemEntity entity = adapter.getItem(position);
                    if (entity != null) {
                        // The cast assumes view type 0 rows hold User entities.
                        User user = (User) entity;
                        HomePageActivity2.startWithUser(CollectUserActivity.this, user, 0);
                    }
                }
            }
        });

        adapter.setEnableLoadMore(false);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull to refresh is allowed only when the first row is fully visible, that is,
                // when the list is scrolled to its top.
                return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshing = true;
                fetchCollectUsers();
            }
        });

    }

    private void addHeaderView() {
        // Stops a second header from stacking if this runs again.
        if (adapter.getHeaderLayoutCount() > 0) {
            return;
        }
        final View headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_collect_header_view, null);

        final TextView tvHeaderText = headerView.findViewById(R.id.tv_title);
        tvHeaderText.setText(getString(R.string.tip_header_collect_user));
        adapter.addHeaderView(headerView);

    }

    @Override
    public void updateViews(boolean lazyload) {
        if (mPtrFrame != null && mRecyclerView != null) {
            // Both tasks are posted so they run on the UI thread after pending layout, in this
            // order: scroll to the top, then start the automatic refresh that leads to
            // onRefreshBegin and a fetch.
            mPtrFrame.post(() -> mRecyclerView.scrollToPosition(0));
            mPtrFrame.post(() -> mPtrFrame.autoRefresh());

            if (!dataLoaded) {
                dataLoaded = true;
            }
        }

    }


    private void fetchCollectUsers() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        // Each callback below checks refreshing to decide whether to stop the pull refresh or the
        // adapter's load-more state.
        ApiClient.API.postFormWithActivity(this, "/rest/relation/1.0/list/favMembers", params, UserListEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object o) {
                UserListEntity entity = (UserListEntity) o;
                if (refreshing) {
                    refreshing = false;
                    // Clearing before setUsers makes a refresh replace the groups instead of
                    // appending duplicates; notifyDataSetChanged then redraws the whole list.
                    entries.clear();
                    setUsers(entity.userList);
                    adapter.notifyDataSetChanged();
                    mPtrFrame.refreshComplete();
                } else {
                    setUsers(entity.userList);
                    adapter.loadMoreComplete();
                }
                // Posted on result and on empty responses, but not on failure.
                EventBus.getDefault().post(new Event.MessageEvent("collect_post_refresh_done"));

            }

            @Override
            public void onEmpty(String cmd) {
                if (refreshing) {
                    refreshing = false;
                    // An empty response clears the adapter's data so the empty view appears.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    mPtrFrame.refreshComplete();

                } else {
                    adapter.loadMoreEnd(true);
                }
                EventBus.getDefault().post(new Event.MessageEvent("collect_post_refresh_done"));

            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (refreshing) {
                    refreshing = false;
                    mPtrFrame.refreshComplete();

                } else {
                    adapter.loadMoreFail();
                }
                // Only error code -1 shows its message as a toast; other failures end silently.
                if (errorCode == -1) {
                    ToastUtils.showSimpleToast(CollectUserActivity.this.getApplicationContext(), msg);
                }
            }
        });

    }

    /**
     * Groups users by favNote in first-seen order through the LinkedHashMap. It then appends one
     * CollectUserTitleItem per group, with that group's users as sub-items, and expands it. For
     * users A and C with note x and B with note y, the result is title x holding A and C, then
     * title y holding B. Input that CollectionUtils.isEmpty rejects returns without touching
     * entries.
     */
    private void setUsers(ArrayList<User> datas) {
        if (CollectionUtils.isEmpty(datas)) {
            return;
        }
        LinkedHashMap<String, ArrayList<User>> data = new LinkedHashMap<>();
        for (User user : datas) {
            String key = user.favNote;
            if (data.containsKey(key)) {
                ArrayList<User> users = data.get(key);
                users.add(user);
            } else {
                ArrayList<User> users = new ArrayList<>();
                users.add(user);
                data.put(key, users);
            }

        }
        Set<String> keys = data.keySet();
        for (String key : keys) {
            ArrayList<User> users = data.get(key);
            //添加备注
            AbstractExpandableItem<User> cuts = new CollectUserTitleItem(key);
            for (User u : users) {
                cuts.addSubItem(u);
            }
            entries.add((MultiItemEntity) cuts);
            //默认展开
            adapter.expand(entries.size() - 1 + adapter.getHeaderLayoutCount());

        }
    }
}
