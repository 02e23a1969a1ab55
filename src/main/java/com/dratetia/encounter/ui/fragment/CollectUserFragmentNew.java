/*
 * Shows the current user's favourited members in a pull-to-refresh list, grouped under one
 * expandable title per favourite note. initView wires the adapter, empty view, title header, item
 * clicks and the refresh handler. lazyLoad scrolls to the top and starts an automatic refresh,
 * whose handler sets refreshing and calls loadFavMembers. The request callbacks read refreshing to
 * decide whether to rebuild the list or append to it. groupUsersByNote turns the flat user list
 * into title items inside items, the list handed to the adapter. Successful and empty responses
 * post "collect_post_refresh_done" on the EventBus, but failures do not.
 */
package com.dratetia.encounter.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.data.remote.entity.CollectUserTitleItem;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.data.remote.entity.UserListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.HomePageActivity2;
import com.dratetia.encounter.ui.adapter.CollectUserAdapterNew;
import com.dratetia.encounter.ui.base.BaseVFragment;

import org.greenrobot.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

@Deprecated
public class CollectUserFragmentNew extends BaseVFragment {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;

    /**
     * Current user id, read from preferences in initView and sent as operatorId with each list
     * request.
     */
    public String userId;

    public CollectUserAdapterNew adapter;

    public boolean hasLoaded;

    /**
     * True while a pull or automatic refresh is in flight, so the response callbacks take the
     * refresh branch and end the pull animation; each callback resets it.
     */
    public boolean refreshing;

    /**
     * Backing list given to the adapter; it holds title items, with their users added as
     * sub-items.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_user_new;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        userId = PrefUtils.getString("userId", "");
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);

        adapter = new CollectUserAdapterNew(items, getContext());
        adapter.openLoadAnimation();
        // Inflated against the list's parent only to get layout params, and not attached; the
        // adapter shows it itself when there is no data.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty_collect_user, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView imgMessage = emptyView.findViewById(R.id.iv_hint_image);
        TextView tvEmptyText = emptyView.findViewById(R.id.tv_empty_text);
        ImageView ivHome = emptyView.findViewById(R.id.iv_home);
        imgMessage.setImageResource(R.drawable.icon_view_black_list_new);
        tvEmptyText.setText(R.string.empty_collect_user_new);
        ivHome.setImageResource(R.drawable.iv_home_collect_user_new);
        // Tapping the home image posts a "go_homepage" message event on the default EventBus and
        // leaves navigation to its subscribers.
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Event.MessageEvent("go_homepage"));
            }
        });
        adapter.setEmptyView(emptyView);
        // Adds the title header once, before the adapter is attached to the list.
        addEmptyHeader();

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position excludes header rows while getItemViewType takes an adapter
                // position, so the header count is added; with one header, a tap on data item 2
                // looks up the view type at 3.
                int itemType = CollectUserFragmentNew.this.adapter.getItemViewType(
                        CollectUserFragmentNew.this.adapter.getHeaderLayoutCount() + position);
                // Only view type 0 rows are cast to User and open that user's home page; other
                // rows are ignored.
                if (itemType == 0) {
                    MultiItemEntity multiItemEntity = CollectUserFragmentNew.this.adapter.getItem(position);
                    if (multiItemEntity == null)
                        return;
                    User user = (User) multiItemEntity;
                    HomePageActivity2.startWithUser(getContext(), user, 0);
                }
            }
        });

        // Load-more is turned off, so the whole list arrives in one request.
        adapter.setEnableLoadMore(false);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Pull-to-refresh is allowed only when the first row is fully visible, that is,
                // when the list is scrolled to the top.
                boolean isTop = manager.findFirstCompletelyVisibleItemPosition() == 0;
                return isTop;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Must be set before the request so that its callbacks clear the old groups and
                // end the refresh.
                refreshing = true;
                loadFavMembers();
            }
        });
    }

    /**
     * The header is added only if none exists, so repeated calls do not stack title headers.
     */
    public final void addEmptyHeader() {
        if (adapter.getHeaderLayoutCount() <= 0) {
            View header = LayoutInflater.from(getContext()).inflate(R.layout.header_list_title, null);
            TextView tv = header.findViewById(R.id.tv_title);
            tv.setText(getString(R.string.text_collect_user_new));
            adapter.addHeaderView(header);
        }
    }

    public final void loadFavMembers() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        String url = "/rest/relation/1.0/list/favMembers";
        ApiClient.API.postFormWithContext(getContext(), url, params, UserListEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object o) {
                UserListEntity response = (UserListEntity) o;
                // A refresh clears items first, otherwise the new groups would follow the old ones
                // and every user would appear twice; outside a refresh the groups are appended and
                // the load-more state is closed.
                if (refreshing) {
                    refreshing = false;
                    items.clear();
                    groupUsersByNote(response.userList);
                    adapter.notifyDataSetChanged();
                    mPtrFrame.refreshComplete();
                } else {
                    groupUsersByNote(response.userList);
                    adapter.loadMoreComplete();
                }
                // Posted after both success and empty responses so listeners learn that the load
                // ended.
                EventBus.getDefault().post(new Event.MessageEvent("collect_post_refresh_done"));
            }

            @Override
            public void onFailed(int code, String message) {
                if (refreshing) {
                    refreshing = false;
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreFail();
                }
                // Only errors with code -1 show their message as a toast; other codes fail
                // silently apart from ending the refresh.
                if (code == -1) {
                    ToastUtils.showSimpleToast(getContext(), message);
                }
            }

            @Override
            public void onEmpty(String message) {
                if (refreshing) {
                    refreshing = false;
                    // An empty response during a refresh wipes the adapter's data so that the
                    // empty view appears.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
                EventBus.getDefault().post(new Event.MessageEvent("collect_post_refresh_done"));
            }
        });
    }

    @Override
    public void lazyLoad(boolean visible) {
        // The views may not be bound yet, so both are checked; the visible argument is not
        // consulted.
        if (mPtrFrame != null && mRecyclerView != null) {
            // Both actions are posted to the frame's message queue, so they run after the current
            // pass and in this order: scroll to the top, then start the automatic refresh.
            mPtrFrame.post(()->mRecyclerView.scrollToPosition(0));
            mPtrFrame.post(()-> mPtrFrame.autoRefresh());
            if (!hasLoaded) {

                hasLoaded = true;
            }

        }
    }

    /**
     * Groups the users by their note and adds each group as an expanded title item.
     */
    public final void groupUsersByNote(ArrayList<User> userList) {
        // Null or empty input leaves items untouched. A LinkedHashMap keeps notes in first-seen
        // order and users in input order within each note: notes A, B, A give title A with users 1
        // and 3, then title B with user 2.
        if (!CollectionUtils.isEmpty(userList)) {
            LinkedHashMap<String, ArrayList<User>> collectUserMap = new LinkedHashMap<>();

            for (User user : userList) {
                String favNote = user.favNote;
                if (collectUserMap.containsKey(favNote)) {
                    ArrayList<User> value = collectUserMap.get(favNote);
                    value.add(user);
                } else {
                    ArrayList<User> value = new ArrayList<>();
                    value.add(user);
                    collectUserMap.put(favNote, value);
                }
            }
            for (String s : collectUserMap.keySet()) {
                ArrayList<User> value = collectUserMap.get(s);

                CollectUserTitleItem item = new CollectUserTitleItem(s);
                for (User user : value) {
                    item.addSubItem(user);
                }
                items.add(item);
                // The new title sits at index items.size() - 1, and expand takes an adapter
                // position, so the header count is added; with one header and three items this
                // expands position 3, showing its users below it.
                adapter.expand(items.size() - 1 + adapter.getHeaderLayoutCount());
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
