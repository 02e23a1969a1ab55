/*
 * Lists the members the stored user has favorited, fetched in one request from the favMembers
 * endpoint and grouped under title rows by each member's favNote. A pull or automatic refresh sets
 * isLoading and calls loadFavorites. Its callbacks rebuild items through groupUsersByNote and post
 * collect_post_refresh_done unless the request failed. A fixed header sits above the list, and
 * tapping a user row opens that member's home page.
 */
package com.dratetia.encounter.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.CollectUserTitleItem;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.data.remote.entity.UserListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.HomePageActivity2;
import com.dratetia.encounter.ui.adapter.CollectUserAdapterNewTitle;
import com.dratetia.encounter.ui.base.BaseVFragment;

import org.greenrobot.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class CollectUserFragment2 extends BaseVFragment {

    @BindView(R.id.recycle_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ptr_framelayout)
    public PtrClassicFrameLayout mPtrFrame;
    /**
     * Backing rows for the adapter: title items and their expanded users. A successful refresh
     * clears it before regrouping.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    public CollectUserAdapterNewTitle adapter;
    /**
     * True from the start of a refresh until a callback ends it. The callbacks read it to choose
     * the replace path over the append path.
     */
    public boolean isLoading;
    public boolean hasLoaded;

    public String userId;

    @Override
    public void initView() {
        userId = PrefUtils.getString("userId", "");

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new CollectUserAdapterNewTitle(items, getContext());
        adapter.openLoadAnimation();

        // Not attached here. The adapter shows it while there are no data rows.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view_pager, (ViewGroup) mRecyclerView.getParent(), false);

        ImageView im = emptyView.findViewById(R.id.iv);
        TextView tv = emptyView.findViewById(R.id.tv);
        ImageView btn = emptyView.findViewById(R.id.btn);

        im.setImageResource(R.mipmap.person_none);
        tv.setText(R.string.favorites_null);
        btn.setImageResource(R.mipmap.default_addperson);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Event.MessageEvent("go_homepage"));
            }
        });

        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItemViewType counts header rows but the click position does not, so the
                // header count is added. The cast below treats type 0 rows as User.
                int type = CollectUserFragment2.this.adapter.getItemViewType(position + CollectUserFragment2.this.adapter.getHeaderLayoutCount());
                if (type == 0) {
                    MultiItemEntity item = CollectUserFragment2.this.adapter.getItem(position);
                    if (item != null) {
                        User hu = (User) item;
                        HomePageActivity2.startWithUser(getContext(), hu, 0);
                    }
                }

            }
        });
        // The whole list arrives in one response, and no cursor is sent, so there is no next page
        // to request.
        adapter.setEnableLoadMore(false);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the first row, here the header, is fully
                // visible.
                return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Set before the request so its callbacks take the refresh path and replace the
                // list.
                isLoading = true;
                loadFavorites();
            }

        });

        // The header count feeds both the click offset and the expand position in
        // groupUsersByNote.
        addHeaderView();
    }

    public final void addHeaderView() {
        // Skipped when a header already exists, so calling again does not stack a second title.
        if (adapter.getHeaderLayoutCount() <= 0) {
            // Inflated with a null parent, and the adapter wraps it in its header layout.
            View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_title, null);
            TextView headerTitle = header.findViewById(R.id.tv_title);
            headerTitle.setText(getString(R.string.fav_note_title));
            adapter.addHeaderView(header);
        }
    }


    @Override
    public void onAfterViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_collect_user;
    }

    @Override
    public void lazyLoad(boolean visible) {
        // Skipped while the views are null, before binding or after unbind.
        if (mPtrFrame != null && mRecyclerView != null) {
            // Both runnables join the same view queue and run in order: scroll to the top, then
            // refresh.
            mPtrFrame.post(() -> {
                mRecyclerView.scrollToPosition(0);
            });

            mPtrFrame.post(() -> {
                mPtrFrame.autoRefresh();
            });
            if (!hasLoaded) {
                hasLoaded = true;
            }
        }

    }

    public final void loadFavorites() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);

        ApiClient.API.postFormWithContext(getContext(), "/rest/relation/1.0/list/favMembers", params, UserListEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                if (isLoading) {
                    isLoading = false;

                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();

                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
                // Posted on empty and on success alike, but not on failure.
                EventBus.getDefault().post(new Event.MessageEvent("collect_post_refresh_done"));
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isLoading) {
                    isLoading = false;
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreFail();
                }
                // Only code -1 shows the server message as a toast; other failures end quietly.
                if (code == -1) {
                    ToastUtils.showSimpleToast(getContext(), msg);
                }
            }

            @Override
            public void onResult(Object result) {
                UserListEntity data = (UserListEntity) result;
                if (isLoading) {
                    isLoading = false;
                    // Cleared before grouping because groupUsersByNote only appends.
                    items.clear();
                    groupUsersByNote(data.userList);
                    adapter.notifyDataSetChanged();
                    mPtrFrame.refreshComplete();
                } else {
                    groupUsersByNote(data.userList);
                    adapter.loadMoreComplete();
                }
                EventBus.getDefault().post(new Event.MessageEvent("collect_post_refresh_done"));
            }
        });
    }

    public final void groupUsersByNote(ArrayList<User> users) {
        if (!CollectionUtils.isEmpty(users)) {
            // LinkedHashMap keeps notes in first-seen order, and a null favNote is a valid key
            // that forms its own group. Example: notes A, B, A give group A with the first and
            // third users, then group B with the second.
            LinkedHashMap<String, ArrayList<User>> usersMap = new LinkedHashMap<>();
            for (User info : users) {
                String favNote = info.favNote;
                if (usersMap.containsKey(favNote)) {//已包含：分组
                    ArrayList<User> userList = usersMap.get(favNote);
                    userList.add(info);
                } else {//未包含：新组
                    ArrayList<User> fins = new ArrayList<>();
                    fins.add(info);
                    usersMap.put(favNote, fins);
                }
            }
            //生成item并添加
            for (String key : usersMap.keySet()) {
                ArrayList<User> fins = usersMap.get(key);

                // Each group becomes one title item holding its users as sub items.
                CollectUserTitleItem item = new CollectUserTitleItem(key);
                for (User fin : fins) {
                    item.addSubItem(fin);
                }
                items.add(item);

                // Expands the title just appended. The header count turns its index in items into
                // an adapter position, so with one header and an empty list the first title is
                // expanded at 1.
                adapter.expand(items.size() - 1 + adapter.getHeaderLayoutCount());
            }
        }
    }
}
