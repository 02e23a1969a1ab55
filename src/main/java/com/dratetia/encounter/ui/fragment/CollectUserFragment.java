/*
 * Shows, page by page, the members returned by the beCollectedMembers endpoint for the stored user
 * id. A pull or automatic refresh goes through refreshFromPull to loadUsers with an empty flag,
 * and scrolling to the end calls loadUsers with the saved nextSearchFlag. Each response callback
 * either replaces the list and ends the pull spinner, or appends rows and updates the load-more
 * footer. Tapping a row opens that member's home page, and the empty view's button posts a
 * go_homepage event.
 */
package com.dratetia.encounter.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.PrefUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.data.remote.entity.UserListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.HomePageActivity2;
import com.dratetia.encounter.ui.adapter.CollectUserAdapter;
import com.dratetia.encounter.ui.base.BaseVFragment;

import org.greenrobot.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Paged list of members who collected the current user. isLoading marks a first-page request in
 * flight; each callback uses its own request's flag to choose between replacing the list and
 * appending a page.
 */
public class CollectUserFragment extends BaseVFragment {

    @BindView(R.id.ptr_framelayout)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.recycle_view)
    public RecyclerView mRecyclerView;

    public CollectUserAdapter adapter;
    public boolean isLoading;
    public boolean hasLoaded;
    /**
     * Paging cursor from the last successful response. Empty or null means there is no further
     * page, which ends load-more.
     */
    public String nextSearchFlag;

    /**
     * Read from preferences in initView and sent as operatorId. It is an empty string if nothing
     * is stored.
     */
    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_collect_user;
    }

    @Override
    public void initView() {
        userId = PrefUtils.getString("userId", "");

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_line_divider));
        mRecyclerView.addItemDecoration(itemDecoration);

        ArrayList<User> mUsers = new ArrayList<>();
        adapter = new CollectUserAdapter(mUsers, getContext());
        adapter.openLoadAnimation();
        // Inflated against the list's parent to get layout params but not attached. The adapter
        // shows it when its data is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view_pager, (ViewGroup) mRecyclerView.getParent(), false);

        ImageView im = emptyView.findViewById(R.id.iv);
        TextView tv = emptyView.findViewById(R.id.tv);
        ImageView btn = emptyView.findViewById(R.id.btn);

        View progressBar = emptyView.findViewById(R.id.pb);
        // The shared empty layout includes a progress view. It stays hidden here, so only the
        // image, text and button show.
        progressBar.setVisibility(View.GONE);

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
                // Reads through the field because the listener's adapter parameter shadows it. A
                // null item opens nothing.
                User hu = CollectUserFragment.this.adapter.getItem(position);
                if (hu != null) {
                    HomePageActivity2.startWithUserId(getContext(), hu.userId);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A saved cursor fetches the next page. With no cursor, load-more ends and its
                // footer is removed.
                if (!TextUtils.isEmpty(nextSearchFlag)) {
                    loadUsers(nextSearchFlag);
                } else {
                    CollectUserFragment.this.adapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only while the first row is fully visible, so pulling
                // mid-list scrolls the list instead.
                return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshFromPull();
            }

        });
    }

    @Override
    public void onAfterViews() {
    }

    /**
     * Ignores pulls while a first-page request is running. Load-more requests carry a flag, so
     * their results go down the append path.
     */
    public final void refreshFromPull() {
        if (!isLoading) {
            // Each of the three first-page callbacks resets this flag; loadUsers itself never sets
            // it.
            isLoading = true;
            loadUsers("");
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

    @Override
    public void lazyLoad(boolean visible) {
        // Posted so it runs after the pending layout pass. Every call queues a refresh, which
        // reaches refreshFromPull through onRefreshBegin.
        mPtrFrame.post(() -> mPtrFrame.autoRefresh());
        if (!hasLoaded) {
            hasLoaded = true;
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 加载收藏了当前用户的成员，flag 为空时从第一页加载
     */
    public final void loadUsers(String flag) {
        // Example: loadUsers("") gives firstPage true and sends only operatorId, while
        // loadUsers("abc") gives false and adds nextSearchFlag=abc. The callbacks use this
        // captured value, not isLoading.
        final boolean firstPage = TextUtils.isEmpty(flag);
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        if (!TextUtils.isEmpty(flag)) {
            params.put("nextSearchFlag", flag);
        }

        ApiClient.API.postFormWithContext(getContext(), "/rest/relation/1.0/list/beCollectedMembers", params, UserListEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                if (firstPage) {
                    isLoading = false;
                    // An empty first page clears the old rows so the empty view appears.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    mPtrFrame.refreshComplete();
                } else {
                    // An empty later page means the list is complete.
                    adapter.loadMoreEnd(true);
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                if (firstPage) {
                    isLoading = false;
                    // A failed refresh keeps the rows already shown and only stops the spinner.
                    mPtrFrame.refreshComplete();
                } else {
                    // BaseQuickAdapter's failed footer lets the user tap to retry the same page,
                    // since nextSearchFlag is unchanged.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResult(Object result) {
                UserListEntity data = (UserListEntity) result;
                if (firstPage) {
                    isLoading = false;
                    adapter.setNewData(data.userList);
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.addData(data.userList);
                    adapter.loadMoreComplete();
                }
                // Only a successful result moves the cursor. If data.nextSearchFlag is empty, the
                // next load-more request ends the list.
                nextSearchFlag = data.nextSearchFlag;
            }
        });
    }
}
