/*
 * Shows one user's profile header and a paged list of their posts in a RecyclerView. initView
 * builds the adapter with a hidden header row. lazyLoad resets the paging cursor and sets
 * isRefreshing, then calls loadData, which posts a form to memberCenterPosts; the callback either
 * replaces the list and fills the header through showUserInfo, or appends a page. Both paths first
 * run insertSectionHeaders to add a group row wherever pageFlag changes. lastSeeSignId carries the
 * cursor between requests, and EventBus subscribers (registered in onCreate, unregistered in
 * onDestroy) patch rows in places after comments or publishes.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v4.app.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.cache.user.RealmDataHelper;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.ContextUtils;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.MemberCentersEntity;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.Tag;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.DetailActivity;
import com.dratetia.encounter.ui.activity.HomePageActivity2;
import com.dratetia.encounter.ui.activity.TagDetailActivity;
import com.dratetia.encounter.ui.adapter.HomePageAdapter0;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.loadmore.HomePageLoadMoreViewMy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页的动态页
 */
@Deprecated
public class HomePage0Fragment extends BaseVFragment {

    public static final String TAG = HomePage0Fragment.class.getSimpleName();
    /**
     * Header row and its child views are created in initView and filled by showUserInfo.
     */
    public View headerView;
    public LayoutInflater inflater;

    public TextView nameView;
    public TextView userInfoView;
    public TextView professionView;
    public TextView signatureView;
    public TextView cityView;
    public LinearLayout tagsLayout;
    public TextView tagCountView;
    public ImageView iconView;

    /**
     * The arguments use the keys that onCreate reads back; only userId is kept in a field.
     */
    public static Fragment newInstance(String userId, String headUrl) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("headUrl", headUrl);
        Fragment f = new HomePage0Fragment();
        f.setArguments(args);
        return f;
    }

    @BindView(R.id.home_recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * Profile owner sent as "userId" in every request; operatorId is the signed-in user read from
     * preferences.
     */
    public String userId;

    /**
     * Paging cursor: empty means the first page, it is taken from nextSearchFlag after each
     * result, and load-more only requests while it is non-empty.
     */
    public String lastSeeSignId;

    /**
     * Rows shown by the adapter, including the inserted group rows (itemViewType 1); this field is
     * replaced by the response list on each refresh.
     */
    public ArrayList<PlaceTale> places = new ArrayList<>();
    public HomePageAdapter0 adapter;
    /**
     * Set by lazyLoad until a callback arrives; the callbacks use it to choose between replacing
     * the list and appending a page.
     */
    public boolean isRefreshing;
    /**
     * setUserVisibleHint only triggers a load when this flag and isPrepared are both true.
     */
    public boolean isVisibleReady;
    public String operatorId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 600 with RESULT_OK reinitializes ContextUtils with this fragment's
        // context.
        if (requestCode == 600 && resultCode == Activity.RESULT_OK) {
            ContextUtils.initialize(getContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentStatusEvent(Event.CommentStatusEvent event) {
        // Events without a status id are dropped before the scan.
        if (TextUtils.isEmpty(event.getStatusId())) {
            return;
        }
        int i = 0;
        int n = places.size();
        // Linear scan that stops at the first matching post. The adapter position adds the header
        // count, so index 2 with one header refreshes position 3.
        while (i < n) {
            PlaceTale place = places.get(i);
            Status post = place.post;
            if (post != null && post.statusId.equals(event.getStatusId())) {
                post.isComment = "1";
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                break;
            }
            i++;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. Both subscribers run on the main thread
        // because they touch the adapter.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
            bundle.getString("headUrl");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(Event.PublishResultEvent event) {
        Status status = event.status;
        // Only a status tied to a center area can fill a placeholder row.
        if (status == null || TextUtils.isEmpty(status.centerAreaId)) {
            return;
        }

        // No break: every unused placeholder whose placeCode matches is filled. Setting isUsed to
        // "1" stops a later publish to the same area from overwriting it.
        for (int i = 0, n = places.size(); i < n; i++) {
            PlaceTale place = places.get(i);
            Status postStatus = place.placeTaleMatchPost;
            if (postStatus != null && status.centerAreaId.equals(postStatus.placeCode)
                    && !"1".equals(postStatus.isUsed)) {
                // 已发布
                postStatus.isUsed = "1";
                postStatus.statusId = status.statusId;
                postStatus.content = status.content;
                postStatus.address = status.address;
                postStatus.postTag = status.postTag;

                // Images are copied only when present, and the first image's url becomes the
                // thumbnail.
                if (status.images != null && !status.images.isEmpty()) {
                    postStatus.images = status.images;
                    postStatus.thumbUrl = status.images.get(0).url;
                }

                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page0;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Read once here with an empty default; loadData sends it as "operatorId".
        operatorId = PrefUtils.getString("userId", "");

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter starts on the still-empty places list; data arrives later through setNewData
        // or addData.
        adapter = new HomePageAdapter0(places, getContext(), this);
        adapter.openLoadAnimation();

        // 添加header
        inflater = LayoutInflater.from(getContext());
        // Inflated without a parent and kept GONE until showUserInfo receives a user.
        headerView = inflater.inflate(R.layout.item_user_info2, null);
        nameView = headerView.findViewById(R.id.user_name);
        userInfoView = headerView.findViewById(R.id.user_info);
        professionView = headerView.findViewById(R.id.profession);
        signatureView = headerView.findViewById(R.id.signature);
        cityView = headerView.findViewById(R.id.city);
        tagsLayout = headerView.findViewById(R.id.tag_layout);
        tagCountView = headerView.findViewById(R.id.tag_count);
        iconView = headerView.findViewById(R.id.tag_icon);

        headerView.setVisibility(View.GONE);

        adapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);

        // Binding the adapter to the RecyclerView lets getViewByPosition in the click listener
        // find row views.
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setLoadMoreView(new HomePageLoadMoreViewMy());

        adapter.openLoadAnimation();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PlaceTale placeTale = (PlaceTale) adapter.getItem(position);
                // position is a data index, so the header count is added to reach the adapter
                // position. The clicked view is then compared with that row's eye and comment
                // icons.
                View eye = adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.iv_eye);
                View comment = adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.img_comment);
                if (view == eye) {
                    // The detail screen opens only for a post that has a statusId.
                    if (placeTale != null && placeTale.post != null && !TextUtils.isEmpty(placeTale.post.statusId)) {
                        if (getActivity() != null) {
                            DetailActivity.launch(getActivity(), placeTale.post, userId);
                        }
                    }
                } else if (view == comment) {
                    // The comment input belongs to the host activity, which receives the post, its
                    // data position and this adapter.
                    HomePageActivity2 fragmentActivity = (HomePageActivity2) UiUtils.getFragmentActivity(HomePage0Fragment.this);
                    if (fragmentActivity != null) {
                        fragmentActivity.showCommentInput(placeTale.post, position, HomePage0Fragment.this.adapter);
                    }
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Without a cursor no request is made, so paging stops after the last page.
                if (!TextUtils.isEmpty(lastSeeSignId)) {
                    loadData();
                }
            }
        }, mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll that is not idle hides the comment input.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    HomePageActivity2 fragmentActivity = (HomePageActivity2) UiUtils.getFragmentActivity(HomePage0Fragment.this);
                    fragmentActivity.hideCommentInput();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A full refresh runs each time the page becomes visible once both readiness flags are
        // set.
        if (isVisibleToUser && isPrepared && isVisibleReady) {
            lazyLoad(true);
        }
    }

    @Override
    public void lazyLoad(boolean isReadyToRefresh) {
        // Clearing the cursor makes loadData ask for the first page, and isRefreshing makes the
        // callback replace the list.
        lastSeeSignId = "";
        isRefreshing = true;
        loadData();
    }

    public final void loadData() {
        HashMap<String, String> form = new HashMap<>();
        form.put("operatorId", operatorId);
        form.put("userId", userId);

        // The cursor is sent only when non-empty, which is how the server tells a first page from
        // a later one.
        if (!TextUtils.isEmpty(lastSeeSignId)) {
            form.put("lastSeeSignId", lastSeeSignId);
        }

        ApiClient.API.postFormWithContext(getContext(),
                "/rest/post/2.0/list/memberCenterPosts",
                form, MemberCentersEntity.class, new ResultCallback2() {
                    @Override
                    public void onEmpty(String info) {
                        Log.i(TAG, info);
                        // An empty refresh clears the list; an empty later page ends load-more.
                        if (isRefreshing) {
                            isRefreshing = false;
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFailed(int code, String info) {
                        Log.i(TAG, info);
                        // A failed refresh keeps the old rows. A failed page shows the load-more
                        // failure state.
                        if (isRefreshing) {
                            isRefreshing = false;
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResult(Object result) {
                        MemberCentersEntity data = (MemberCentersEntity) result;
                        if (isRefreshing) {
                            // Refresh path: fill the header, store the user, then rebuild the
                            // list.
                            showUserInfo(data);

                            // 保存用户信息
                            RealmDataHelper.saveUser(data.user);

                            // 插入标签
                            adapter.getData().clear();
                            insertSectionHeaders(data.centerPosts);

                            places = data.centerPosts;
                            adapter.setNewData(places);
                            isRefreshing = false;
                        } else {
                            if (CollectionUtils.isEmpty(data.centerPosts)) {
                                adapter.loadMoreEnd();
                            } else {
                                // 插入标签
                                insertSectionHeaders(data.centerPosts);
                                adapter.addData(data.centerPosts);
                                adapter.loadMoreComplete();
                            }
                        }

                        // The cursor advances after either path. An empty flag ends paging, even
                        // right after a refresh.
                        lastSeeSignId = data.nextSearchFlag;
                        if (TextUtils.isEmpty(data.nextSearchFlag)) {
                            adapter.loadMoreEnd();
                        }

                        // Posted only after a successful result, not on empty or failure.
                        EventBus.getDefault().post(new Event.MessageEvent("Mine_Refresh_Finish"));
                    }
                });
    }

    /**
     * Modifies the given list in place, adding a group row (only pageFlag and itemViewType 1 set)
     * before each item whose pageFlag differs from the item before it. Example: existing rows end
     * in "A" and the page is [A, B, B]. At i=0, A matches and nothing is added. At i=1, B differs,
     * so a row is inserted and i skips to 3. The result is [A, hB, B, B].
     */
    public final void insertSectionHeaders(ArrayList<PlaceTale> dataTemp) {
        if (dataTemp != null) {
            for (int i = 0; i < dataTemp.size(); i++) {
                String pageFlag = dataTemp.get(i).pageFlag;

                boolean same;
                if (i == 0) {
                    // With no existing rows (as after a refresh clear), the first item always gets
                    // a group row.
                    if (adapter.getData().size() > 0) {
                        PlaceTale item = adapter.getItem(adapter.getData().size() - 1);
                        if (item.pageFlag.equals(pageFlag)) {
                            same = true;
                        } else {
                            same = false;
                        }
                    } else {
                        same = false;
                    }
                } else {    // 判断当前item前面一个item的pageFlag与当前item的是否相同
                    // After an insertion, i has moved past the shifted item, so i-1 always points
                    // to a real post, never a group row.
                    String next = dataTemp.get(i - 1).pageFlag;
                    if (pageFlag.equals(next)) {
                        same = true;
                    } else {
                        same = false;
                    }
                }

                if (!same) {
                    PlaceTale placeTale = new PlaceTale();
                    placeTale.pageFlag = pageFlag;
                    placeTale.itemViewType = 1;
                    dataTemp.add(i, placeTale);
                    // Together with the loop increment, this skips the item that was pushed right
                    // by the insert.
                    i++;
                }
            }
        }
    }

    /**
     * Serializes the user's tags into the extra sent to TagDetailActivity.
     */
    public Gson gson = new Gson();

    public final void showUserInfo(final MemberCentersEntity data) {
        // Without a user, the header stays hidden and no HomePageInfoEvent is posted.
        if (data.user == null) {
            return;
        }

        headerView.setVisibility(View.VISIBLE);
        // Passes the whole response to other subscribers.
        EventBus.getDefault().post(new Event.HomePageInfoEvent(data));

        User user = data.user;

        nameView.setText(user.userName);

        StatusViewBinder.bindUserInfo(userInfoView, data.user, context);

        // 职业
        StatusViewBinder.bindTextOrHide(professionView, data.user.profession, context);

        if (!TextUtils.isEmpty(data.user.city)) {
            cityView.setVisibility(View.VISIBLE);
            cityView.setText(data.user.city);
        } else {
            cityView.setVisibility(View.GONE);
        }

        signatureView.setText(data.user.signature);

        // INVISIBLE keeps the tag area's space in the layout while hiding it.
        if (CollectionUtils.isEmpty(data.user.tags)) {
            tagsLayout.setVisibility(View.INVISIBLE);
        } else {
            tagsLayout.setVisibility(View.VISIBLE);

            // The count is the total of entries across all tags, e.g. tags with 2 and 3 entries
            // show 5.
            int totalAccount = 0;
            for (Tag tag : data.user.tags) {
                totalAccount += tag.tagBeans.size();
            }
            tagCountView.setText(String.valueOf(totalAccount));
            // The icon comes from the first entry of the first tag that has any entries.
            Integer res = null;
            for (Tag tag : data.user.tags) {
                if (!tag.tagBeans.isEmpty()) {
                    res = StatusViewBinder.lookupTagIconRes(tag.tagBeans.get(0).code);
                    break;
                }
            }
            // res is null when no tag has entries.
            StatusViewBinder.setIconOrHide(iconView,res);

            tagsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tags are serialized when clicked and passed under the "tags" extra.
                    String tags = gson.toJson(data.user.tags);

                    Intent intent = new Intent(getContext(), TagDetailActivity.class);
                    intent.putExtra("tags", tags);
                    startActivity(intent);
                }
            });
        }
    }

}
