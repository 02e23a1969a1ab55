/*
 * Shows the list of users returned by the invite-members endpoint in a pull-to-refresh, load-more
 * list. initViews wires the adapter, the empty view and the listeners, and updateViews then posts
 * an automatic refresh. Refreshes and later pages both go through loadPage: an empty cursor means
 * a refresh, and any other value fetches the page after it. The loading flag and the
 * nextSearchFlag cursor are shared by every callback, so a load-more response that arrives during
 * a refresh, or after the cursor has moved, is dropped.
 */
package com.dratetia.encounter.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.PrefUtils;
import app.util2.RongHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.data.remote.entity.UserListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.InviteAdapter;
import com.yalantis.ucrop.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class InviteActivity extends ToolbarActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;
    @BindView(R.id.mPtrFrame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    public InviteAdapter adapter;
    /**
     * Paging cursor taken from each applied response; when it is empty or null there are no more
     * pages, and load-more results are checked against it to find stale ones.
     */
    public String nextSearchFlag;
    /**
     * Read once in initViews with an empty-string default, then sent as operatorId on every
     * request.
     */
    public String currentUserId;
    // true while a pull-to-refresh request is in progress
    public boolean loading;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_black_list_new;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setText(R.string.title_invite);
        toolbarTitle.setVisibility(View.VISIBLE);
        // This must run before any loadPage call, or the request would carry a null operatorId.
        currentUserId = PrefUtils.getString("userId", "");
        mRecyclerView.setHasFixedSize(true);
        // Final because the pull handler below reads it to decide whether a pull may start.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_invite));
        mRecyclerView.addItemDecoration(itemDecoration);
        ArrayList<User> data = new ArrayList<>();
        adapter = new InviteAdapter(data, Glide.with(this));
        adapter.openLoadAnimation();
        // The parent is passed only to give the view layout params; false keeps it detached,
        // because the adapter shows it whenever the data list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty_common, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView ivEmpty = emptyView.findViewById(R.id.image);
        ImageView ivBack = emptyView.findViewById(R.id.ivBack);
        ivEmpty.setImageResource(R.drawable.iv_empty_invite);
        ivBack.setImageResource(R.drawable.iv_back_invite);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteActivity.this.finish();
                // Besides closing this screen, the back arrow on the empty view posts a
                // "go_homepage" event for other subscribers on the default EventBus.
                EventBus.getDefault().post(new Event.MessageEvent("go_homepage"));
            }
        });
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                User item = InviteActivity.this.adapter.getItem(position);
                if (item != null) {
                    HomePageActivity2.startWithUserId(InviteActivity.this, item.userId);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final User item = InviteActivity.this.adapter.getItem(position);
                if (item != null) {
                    // The chat opens only through the runnable, after checkBlacklistThen has run
                    // its check on the tapped user.
                    MemberPostApi.checkBlacklistThen(InviteActivity.this, item.userId, new Runnable() {
                        @Override
                        public void run() {
                            RongHelper.startConversation(InviteActivity.this, item.userId, item.userName);
                            // User ids with this prefix also get a pushChatMessage call once the
                            // conversation is opened.
                            if (item.userId.startsWith("9078")) {
                                MemberPostApi.pushChatMessage(item.userId, null, null);
                            }
                        }
                    });
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // An empty cursor means the last applied response had no next page, so paging is
                // ended instead of sending a request with no cursor.
                if (!TextUtils.isEmpty(nextSearchFlag)) {
                    loadPage(nextSearchFlag);
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                startRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start only while the first item is fully visible, so dragging down
                // from the middle of the list still scrolls it.
                return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }
        });
    }

    @Override
    public void updateViews(boolean isRefresh) {
        // autoRefresh is posted to run after the frame's pending work, and it leads to
        // onRefreshBegin and so to startRefresh.
        mPtrFrame.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        });
    }

    public final void startRefresh() {
        // Repeat pulls during a refresh are ignored, so only one refresh request is in flight at a
        // time.
        if (!loading) {
            loading = true;
            loadPage("");
        }
    }

    public final void loadPage(final String next) {
        // An empty or null cursor marks a refresh; any other value asks for the next page.
        final boolean refresh = TextUtils.isEmpty(next);
        HashMap<String, String> map = new HashMap<>();
        map.put("operatorId", currentUserId);
        if (!TextUtils.isEmpty(next)) {
            map.put("nextSearchFlag", next);
        }
        ApiClient.API.postFormWithActivity(this, "/rest/relation/1.0/list/inviteMembers", map, UserListEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                UserListEntity entity = (UserListEntity) result;
                // Refresh results always apply. A load-more result is dropped if a refresh is now
                // running, or if the cursor has moved on. For example, a page sent with "A" is
                // ignored once a refresh has set the cursor to "B".
                if (!refresh && (loading || !TextUtils.equals(next, nextSearchFlag))) {
                    return;
                }
                if (refresh) {
                    loading = false;
                    adapter.setNewData(entity.userList);
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.addData(entity.userList);
                    adapter.loadMoreComplete();
                }
                // The cursor is updated only after the data is applied, so it always matches the
                // last page shown.
                nextSearchFlag = entity.nextSearchFlag;
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!refresh && (loading || !TextUtils.equals(next, nextSearchFlag))) {
                    return;
                }
                if (refresh) {
                    loading = false;
                    mPtrFrame.refreshComplete();
                } else {
                    // A failed page leaves the cursor unchanged, so a retry asks for the same
                    // page.
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onEmpty(String msg) {
                if (!refresh && (loading || !TextUtils.equals(next, nextSearchFlag))) {
                    return;
                }
                if (refresh) {
                    loading = false;
                    // An empty refresh clears the list in place and redraws it, which shows the
                    // empty view.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    mPtrFrame.refreshComplete();
                } else {
                    // An empty page ends paging and leaves the rows already loaded in place.
                    adapter.loadMoreEnd(true);
                }
            }
        });
    }

}
