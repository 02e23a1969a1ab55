/*
 * Shows a tag-grouped list of statuses fetched for the stored user id, backed by paged form
 * requests and a pull-to-refresh frame. A refresh (a pull, lazyLoad or a successful delete) clears
 * the cursor and sets isRefreshing, and loadPosts then rebuilds the shared statuses list with one
 * title header and a tag header row wherever the tag changes. Load-more requests instead append
 * the page after the cursor kept in lastSignId. When the server returns no next cursor, rows for
 * the default tags the server did not name are appended and load-more ends. EventBus messages mark
 * the list stale through needRefresh, which is acted on once the fragment is prepared and visible.
 */
package com.dratetia.encounter.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.StatusListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.DetailActivity;
import com.dratetia.encounter.ui.adapter.FollowedAdapter;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.dialog.CenterDialog;
import com.dratetia.encounter.widget.loadmore.HomePageLoadMoreViewMy;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowedFragment extends BaseVFragment {

    public static final String TAG = FollowedFragment.class.getSimpleName();

    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.srl_status_list)
    public RecyclerView mRecyclerView;

    public FollowedAdapter adapter;

    /**
     * Shared list, handed to the adapter at construction and to setNewData on refresh; it holds
     * post rows plus synthetic header rows with itemViewType 1.
     */
    public ArrayList<Status> statuses = new ArrayList<>();

    public String userId;
    /**
     * Paging cursor taken from the last response's nextSearchFlag; empty means the next request
     * fetches the first page, and load-more is ignored while it is empty.
     */
    public String lastSignId;

    /**
     * Default tags not yet shown; insertion order decides the order of the appended tag rows, and
     * buildTagItems empties it.
     */
    public LinkedHashSet<String> postTags = new LinkedHashSet<>();

    /**
     * True from onRefreshBegin until the response is handled; the callbacks use it to choose
     * between replacing the list and appending a page.
     */
    public boolean isRefreshing;

    /**
     * Set by EventBus handlers and consumed by onResume or setUserVisibleHint, which reload only
     * when the fragment is prepared and visible.
     */
    public boolean needRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.ptr_recycler_layout;
    }

    @Override
    public void initView() {
        mPtrFrame.setBackgroundColor(getResources().getColor(R.color.color_tag_detail));
        mPtrFrame.disableWhenHorizontalMove(true);

        // Read once per view creation; every list and delete request sends this id.
        userId = PrefUtils.getString("userId", "");

        Gson gson = new Gson();

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new FollowedAdapter(statuses, getContext(), this);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);
        // bindToRecyclerView gives the adapter the RecyclerView reference that getViewByPosition
        // in the child-click listener relies on.
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setLoadMoreView(new HomePageLoadMoreViewMy());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // An empty cursor means either that no page has loaded yet or that the last page
                // has arrived, so no request is sent.
                if (!TextUtils.isEmpty(lastSignId)) {
                    loadPosts();
                }
            }
        }, mRecyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child-click positions exclude headers, but getViewByPosition counts them. Adding
                // the header count compares against the clicked row's own views: the ones
                // FollowedAdapter registers (a post's arrow and images, an empty scene's row).
                if (view == adapter.getViewByPosition(position + FollowedFragment.this.adapter.getHeaderLayoutCount(), R.id.iiv_arrow)) {

                    final Status item = FollowedFragment.this.adapter.getItem(position);

                    // Items without a status id, such as the header rows built in this class, open
                    // no delete dialog.
                    if (null == item || TextUtils.isEmpty(item.statusId)) {
                        return;
                    }

                    // The delete request runs only after the user confirms in the dialog; the item
                    // is captured as final for use inside the callback.
                    CenterDialog.showDeleteDialog(getContext(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteStatus(item.statusId);
                        }
                    });
                } else if (view == adapter.getViewByPosition(position + FollowedFragment.this.adapter.getHeaderLayoutCount(), R.id.ll_images_container)) {
                    Status item = FollowedFragment.this.adapter.getItem(position);
                    DetailActivity.launchHideBtn(getActivity(), item, item.statusId, true);
                } else if (view == adapter.getViewByPosition(position + FollowedFragment.this.adapter.getHeaderLayoutCount(), R.id.ll_empty_attend)) {
                    if (null != getActivity()) {
                        getActivity().finish();
                    }

                    Status item = FollowedFragment.this.adapter.getItem(position);
                    // The activity is finished first, then the row's tag is posted so a subscriber
                    // elsewhere can open that tag's page.
                    EventBus.getDefault().post(new Event.GoHomeTypePageEvent(item.postTag));
                }
            }
        });

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only while the first row is fully visible, so a downward
                // drag inside the list scrolls instead.
                return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.i(TAG, "onRefreshBegin");
                // Clearing the cursor makes loadPosts omit lastSeeSignId and fetch the first page.
                lastSignId = "";
                isRefreshing = true;
                loadPosts();
            }
        });
    }

    public final void addHeader() {
        // Keeps a single title header across refreshes; later calls return early.
        if (adapter.getHeaderLayoutCount() > 0) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View headerView = inflater.inflate(R.layout.header_list_title, null);
        TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.title_followed)  + "");

        adapter.addHeaderView(headerView);
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad(boolean scrollHead) {
        // Views are null before binding, so calls that arrive earlier do nothing. Both actions are
        // posted to run after pending layout, and autoRefresh then drives onRefreshBegin, which
        // reloads from the first page.
        if (null != mPtrFrame && null != mRecyclerView) {
            // auto refresh
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollToPosition(0);
                }
            });

            mPtrFrame.post(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh();
                }
            });
        }
    }

    public final void loadPosts() {
        // The cursor is sent only when present; the operator id is always sent.
        HashMap<String, String> p = new HashMap<>();

        if (!TextUtils.isEmpty(lastSignId)) {
            p.put("lastSeeSignId", lastSignId);
        }

        p.put("operatorId", userId);

        ApiClient.API.postFormWithContext(getContext(), "/rest/place/2.0/list/signPlaces", p, StatusListEntity.class, new ResultCallback2<StatusListEntity>() {
            @Override
            public void onEmpty(String info) {
                // An empty first page still shows the title header and one row for each of the
                // five default tags, then stops load-more.
                if (isRefreshing) {
                    isRefreshing = false;
                    adapter.getData().clear();
                    addHeader();
                    postTags.clear();
                    postTags.add(PostTag.School.getPostTag());
                    postTags.add(PostTag.Home.getPostTag());
                    postTags.add(PostTag.Workplace.getPostTag());
                    postTags.add(PostTag.Daily.getPostTag());
                    postTags.add(PostTag.Trip.getPostTag());
                    statuses.clear();

                    ArrayList<Status> tagItems = buildTagItems();
                    statuses.addAll(tagItems);

                    adapter.setNewData(statuses);
                    adapter.loadMoreEnd(true);

                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.scrollToPosition(0);
                        }
                    });

                    mPtrFrame.refreshComplete();
                } else {
                    //没有更多数据了
                    adapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onFailed(int code, String info) {
                // A failed refresh only stops the pull indicator and keeps the old rows, while a
                // failed page marks load-more as failed; only code -1 shows the server's message.
                if (isRefreshing) {
                    isRefreshing = false;
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreFail();
                }

                if (code == -1) {
                    ToastUtils.showSimpleToast(getContext(), info);
                }
            }

            @Override
            public void onResult(StatusListEntity result) {

                if (isRefreshing) {

                    // Clearing before insertTagHeaders means the first post always gets a tag
                    // header, since the adapter then holds no rows.
                    adapter.getData().clear();

                    addHeader();

                    // A missing or empty post list becomes an empty list, so the steps below need
                    // no null checks.
                    if (CollectionUtils.isEmpty(result.posts)) {
                        result.posts = new ArrayList<>();
                    }

                    postTags.clear();
                    postTags.add(PostTag.School.getPostTag());
                    postTags.add(PostTag.Home.getPostTag());
                    postTags.add(PostTag.Workplace.getPostTag());
                    postTags.add(PostTag.Daily.getPostTag());
                    postTags.add(PostTag.Trip.getPostTag());

                    // Tags named in the comma-separated server string are removed from the
                    // defaults, matched exactly with no trimming; for example, if it names two of
                    // the five default tags, three tag rows remain to be appended.
                    if (!TextUtils.isEmpty(result.postTags)) {
                        String[] arr = result.postTags.split(",");

                        postTags.removeAll(Arrays.asList(arr));
                    }

                    statuses.clear();

                    insertTagHeaders(result.posts);

                    statuses.addAll(result.posts);

                    // Tag rows go after the posts only on the last page; otherwise they wait until
                    // a later load-more reaches the end.
                    if (TextUtils.isEmpty(result.nextSearchFlag)) {

                        //创建tag对应的条目列表
                        ArrayList<Status> tagItems = buildTagItems();
                        statuses.addAll(tagItems);
                    }

                    adapter.setNewData(statuses);

                    isRefreshing = false;

                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.scrollToPosition(0);
                        }
                    });

                    mPtrFrame.refreshComplete();


                } else {

                    //加载更多
                    insertTagHeaders(result.posts);
                    // insertTagHeaders compares the page's first post with the last row already in
                    // the adapter, so a page that continues the same tag gets no second header.
                    adapter.addData(result.posts);

                    if (TextUtils.isEmpty(result.nextSearchFlag)) {
                        //创建tag对应的条目列表
                        ArrayList<Status> tagItems = buildTagItems();

                        adapter.addData(tagItems);
                    }

                    adapter.loadMoreComplete();
                }


                // Stored after both refresh and load-more; an empty value ends paging and makes
                // the load-more listener ignore further requests.
                lastSignId = result.nextSearchFlag;

                //完全加载
                if (TextUtils.isEmpty(result.nextSearchFlag)) {
                    adapter.loadMoreEnd(true);
                }

                // Posted after every successful response, whether it came from a refresh or from a
                // page.
                EventBus.getDefault().post(new Event.MessageEvent("collect_post_refresh_done"));


            }
        });
    }

    /**
     * 在 tag 变化处插入 tag 标题条目
     */
    public final void insertTagHeaders(ArrayList<Status> statuses) {
        // Works in place on the given list. Each post whose tag differs from the post before it
        // gets a header row with itemViewType 1 inserted in front. For the first post, the
        // comparison is with the last row already in the adapter. An empty adapter, or a last row
        // whose item type is 2, always forces a header.
        if (null != statuses) {
            for (int i = 0; i < statuses.size(); i++) {
                String postTag = statuses.get(i).postTag;

                boolean insertTag = false;

                if (i == 0) {

                    //如果第一次加载，顶部直接添加
                    if (adapter.getData().size() <= 0) {
                        insertTag = true;
                    } else if (adapter.getItem(adapter.getData().size() - 1).getItemType() == 2) {
                        insertTag = true;
                    } else if (adapter.getItem(adapter.getData().size() - 1).postTag.equals(postTag)) {
                        //如果顶部是一样，不用添加了
                        insertTag = false;
                    } else {
                        insertTag = true;
                    }
                } else if (postTag.equals(statuses.get(i - 1).postTag)) {
                    insertTag = false;
                } else {
                    insertTag = true;
                }

                if (insertTag) {
                    Status tagHeader = new Status();
                    tagHeader.itemViewType = 1;
                    tagHeader.postTag  = postTag;

                    statuses.add(i, tagHeader);

                    // Skips over the inserted header, so the loop's own increment lands on the
                    // next original post and get(i - 1) is still the original previous post; for
                    // example, tags A, A, B going into an empty adapter become hA, A, A, hB, B.
                    i++;
                }
            }
        }
    }

    /**
     * Makes one header-type row per tag left in postTags, in insertion order, then clears the set;
     * a second call before the next reset returns an empty list, so tag rows are appended only
     * once per refresh.
     */
    public final ArrayList<Status> buildTagItems() {
        ArrayList<Status> tagItems = new ArrayList<>();

        for (String tag : postTags) {
            Status tagItem = new Status();
            tagItem.postTag = tag;
            tagItem.itemViewType = 1;
            tagItems.add(tagItem);
        }

        postTags.clear();

        return tagItems;
    }

    public final void deleteStatus(String statusId) {

        // On success the whole list is reloaded from the first page rather than the row being
        // removed locally; both empty and failed replies show the server's text.
        MemberPostApi.removePost(getContext(), userId, statusId, new ResultCallback2<Object>() {

            @Override
            public void onEmpty(String info) {
                ToastUtils.showSimpleToast(getContext(), info);
            }

            @Override
            public void onFailed(int code, String info) {
                ToastUtils.showSimpleToast(getContext(), info);
            }

            @Override
            public void onResult(Object result) {
                mPtrFrame.autoRefresh();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the fragment's whole lifetime and paired with unregister in onDestroy, so
        // events that arrive while the view is gone still set needRefresh.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        getUserVisibleHint();
        // Reloads only if the view is prepared and visible; the flag is cleared first so a later
        // resume does not reload again.
        if (getUserVisibleHint() && isPrepared && needRefresh) {
            needRefresh = false;
            lazyLoad(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Same check as onResume, for a visibility change that comes without a resume.
        if (isVisibleToUser && isPrepared && needRefresh) {
            needRefresh = false;
            lazyLoad(true);
        }
    }

    /**
     * 收到自定义消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent messageEvent) {
        String msg = messageEvent.getMessage();

        // Only publish and sign messages mark the list stale; others, including the refresh-done
        // message this fragment posts, are ignored.
        switch (msg) {
            case "publish_success":
            case "sign_success":
                needRefresh = true;
                break;
            default:
                break;
        }
    }

    /**
     * 收到删除消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent deleteStatusEvent) {
        // Unlike the other events, a delete reloads at once whenever the root view exists, even if
        // the fragment is not visible.
        if (null != rootView) {
            lazyLoad(false);
        }
    }

    /**
     * 收到编辑消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent editStatusEvent) {
        // An edit only marks the list stale; the reload waits until the fragment is visible.
        needRefresh = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
