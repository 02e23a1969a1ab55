/*
 * Shows a paged list of users for one of three relation lists, chosen by the "type" argument. The
 * type picks the request path, the empty-view icon and what the empty view's button does.
 * Pull-to-refresh asks for the first page with no cursor. Load-more passes the server's
 * nextSearchFlag. Each callback branches on whether the request was a first page, so it either
 * replaces the list and closes the refresh header or appends and reports to the adapter's
 * load-more footer. Tapping a row opens that user's home page.
 */
package com.dratetia.encounter.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.PrefUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.data.remote.entity.UserListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.HomePageActivity2;
import com.dratetia.encounter.ui.activity.SignActivity;
import com.dratetia.encounter.ui.adapter.RelationshipAdapter;
import com.dratetia.encounter.ui.base.BaseVFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RelationshipFragment extends BaseVFragment {
    /**
     * Any type other than these two, such as 2, selects the third list, the third empty icon, and
     * a button that opens SignActivity.
     */
    public static final int SIGN_TALK_BOTH = 0;
    public static final int SIGN_TALK_FANS = 1;

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mPtrFrame)
    public PtrClassicFrameLayout mPtrFrame;
    public RelationshipAdapter adapter;
    public int type;
    /**
     * Cursor from the last successful response; while it is null or empty, load-more ends the list
     * instead of sending a request.
     */
    public String nextSearchFlag;
    public String operatorId;
    public boolean loading;

    /**
     * The type goes into the arguments so it is restored if the fragment is recreated; onCreate
     * reads it back and falls back to 0, the mutual list.
     */
    public static RelationshipFragment newInstance( int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        RelationshipFragment fragment = new RelationshipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_relation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null) {
            type = arguments.getInt("type", 0);
        }
    }

    @Override
    public void initView() {
        // Read once per view setup and sent as operatorId with every list request.
        operatorId = PrefUtils.getString("userId","");
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_divider_1dp_e9e9e9);
        decoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(decoration);
        adapter = new RelationshipAdapter(new ArrayList<>(), Glide.with(this), getContext());
        // The adapter gets the same type, so its rows can match the list shown.
        adapter.listMode = type;
        adapter.openLoadAnimation();
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        ImageView ivEmpty = (ImageView)emptyView.findViewById(R.id.image);
        ImageView ivGo=emptyView.findViewById(R.id.go);
        ivEmpty.setImageResource(type == SIGN_TALK_BOTH ? R.drawable.ic_talk_both :
                type == SIGN_TALK_FANS ? R.drawable.ic_talk_fans : R.drawable.ic_none_talk_me);
        ivGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For the mutual and fans lists the button closes the host activity and posts
                // "go_homepage". For any other type it opens the sign screen.
                if(type!=2) {
                    if (getActivity() != null)
                        getActivity().finish();
                    EventBus.getDefault().post(new Event.MessageEvent("go_homepage"));
                }else{
                    Intent intent = new Intent(getContext(), SignActivity.class);
                    startActivity(intent);
                }
            }
        });
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the fragment's adapter field rather than the callback argument; a null item
                // opens nothing.
                User item = RelationshipFragment.this.adapter.getItem(position);
                if(item != null)
                    HomePageActivity2.startWithUserId(getContext(), item.userId);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // An empty cursor means the last page was already shown, so the footer switches to
                // its end state.
                if(!TextUtils.isEmpty(nextSearchFlag)) {
                    loadUsers(nextSearchFlag);
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the first row is fully visible; otherwise the
                // gesture scrolls the list.
                return manager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshFirstPage();
            }
        });
    }

    /**
     * loading is set only here, so it marks the request in flight as a refresh. A second pull
     * during a refresh is ignored. Load-more calls loadUsers directly with a cursor, so its
     * callbacks take the load-more branches.
     */
    public final void refreshFirstPage() {
        if(!loading) {
            loading = true;
            loadUsers("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAfterViews() {

    }


    /**
     * 按类型加载关系列表，nextFlag 为空时从第一页开始
     * @param nextFlag
     */
    public final void loadUsers(String nextFlag) {
        String url;
        if(type == SIGN_TALK_BOTH)
            url = "/rest/relation/1.0/list/interestedInEachOtherMembers";
        else if(type == SIGN_TALK_FANS)
            url = "/rest/relation/1.0/list/interestedMembers";
        else
            url = "/rest/relation/1.0/list/interestedInMeMembers";
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        // The request counts as a refresh exactly when no cursor is given. For example,
        // loadUsers("") replaces the list, while loadUsers with a non-empty cursor appends to it
        // and drives the load-more footer.
        final boolean refresh = TextUtils.isEmpty(nextFlag);
        if(!TextUtils.isEmpty(nextFlag))
            params.put("nextSearchFlag", nextFlag);
        ApiClient.API.postFormWithContext(getContext(), url, params, UserListEntity.class, new ResultCallback2() {
            @Override
            public void onFailed(int code, String msg) {
                // Failure on a refresh clears the guard and closes the header so another pull can
                // start; failure on load-more lets the footer offer a retry.
                if(refresh) {
                    loading = false;
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResult(Object data) {
                UserListEntity result = (UserListEntity)data;
                if(refresh) {
                    loading = false;
                    adapter.setNewData(result.userList);
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.addData(result.userList);
                    adapter.loadMoreComplete();
                }
                // The cursor is stored after either branch. A null or empty value from the server
                // makes the next load-more end the list.
                nextSearchFlag = result.nextSearchFlag;
            }

            @Override
            public void onEmpty(String msg) {
                if(refresh) {
                    loading = false;
                    // Clearing the adapter's own list and notifying leaves it empty, so the empty
                    // view appears.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    mPtrFrame.refreshComplete();
                } else {
                    // No data on a later page means the list is complete.
                    adapter.loadMoreEnd(true);
                }
            }
        });
    }

    @Override
    public void lazyLoad(boolean isAutoRefresh) {
        // autoRefresh is posted to the frame's queue instead of called directly, so it runs after
        // pending view work; it leads to onRefreshBegin and then refreshFirstPage.
        mPtrFrame.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        });
    }
}
