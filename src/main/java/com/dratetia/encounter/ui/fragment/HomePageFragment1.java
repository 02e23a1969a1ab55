/*
 * Shows one user's photos in a three-column grid filled in two paged phases: member photos from
 * the memberPhotos endpoint first, then tag photos from memberPostTagPhotos once the member cursor
 * runs out. A reload starts from lazyLoad, whose autoRefresh reaches onRefreshBegin; that resets
 * both cursors and restarts the member phase. Later pages come from the adapter's load-more
 * callback, which picks the phase from the two cursors and endReached. The refreshing flag tells
 * each network callback whether to replace the list and close the pull header, or to append and
 * finish load-more. Event bus messages remove a deleted status or mark the list for a reload the
 * next time it is visible.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v4.app.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.PrefUtils;
import app.util2.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.data.remote.entity.MemPhoto;
import com.dratetia.encounter.data.remote.entity.MemPhotosEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.PhotoGramBrowseActivity;
import com.dratetia.encounter.ui.adapter.PhotoGramAdapter;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.decoration.GridSpacingItemDecoration;
import com.dratetia.encounter.widget.loadmore.HomePageLoadMoreViewMy;
import com.dratetia.wheeldatepicker.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment1 extends BaseVFragment {
    private static final String TAG = HomePageFragment1.class.getSimpleName();

    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.rv_photo_warfare)
    RecyclerView mRecyclerView;

    /**
     * userId is the profile being shown, taken from the arguments, and stays null when no
     * arguments were set; operatorId is read from preferences in initView. Both go into every
     * request.
     */
    private String userId;
    private String operatorId;

    /**
     * Backing list given to the adapter in initView and on each refresh; besides photos it holds
     * rows built as MemPhoto(3), MemPhoto(4) or MemPhoto(6).
     */
    private ArrayList<MemPhoto> photos = new ArrayList<>();

    private PhotoGramAdapter photoAdapter;

    /**
     * Column count of the grid; rows whose item type is not 0, 1 or 2 span all three columns.
     */
    private static int spanCount = 3;

    /**
     * Paging cursors copied from the server's nextSearchFlag for the member and tag phases. An
     * empty value means that phase has not started or has no further page. Both are sent under the
     * same parameter name, lastSeeSignId.
     */
    private String lastSeeSignId;
    private String lastTagSignId;

    /**
     * refreshing is true from onRefreshBegin until a callback finishes the refresh; endReached
     * turns true once the tag endpoint has answered since the last refresh; pendingRefresh asks
     * for a reload the next time the fragment is visible.
     */
    private boolean refreshing;
    private boolean endReached = false;
    private boolean pendingRefresh;

    public static Fragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        Fragment fragment = new HomePageFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. The delete handler uses photoAdapter,
        // which is created in initView.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("userId");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
        if (event == null || TextUtils.isEmpty(event.getStatusId())) {
            return;
        }
        String keyStatusId = event.getStatusId();
        // Removes only the first member-photo item (type 0) whose statusId matches. Tag photos
        // (type 1) and the marker rows are skipped.
        for (int i = 0; i < photos.size(); i++) {
            MultiItemEntity item = photos.get(i);
            if (item.getItemType() != 0) {
                continue;
            }
            String statusId = ((MemPhoto)item).statusId;
            if (keyStatusId.equals(statusId)) {
                photoAdapter.remove(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        // Only sets a flag. The reload happens in setUserVisibleHint or onResume, whichever first
        // sees the fragment visible and prepared.
        pendingRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        String message = event.getMessage();
        // No message is handled here
        message.hashCode();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        operatorId = PrefUtils.getString("userId", "");
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        photoAdapter = new PhotoGramAdapter(getContext(), photos, false);
        photoAdapter.openLoadAnimation();
        HomePageLoadMoreViewMy loadMoreView = new HomePageLoadMoreViewMy();
        photoAdapter.setLoadMoreView(loadMoreView);

        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        photoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Picks the phase. Member pages continue while lastSeeSignId holds a cursor;
                // otherwise the tag endpoint is asked for its first page (endReached still false)
                // or its next page; with neither left, paging ends. Example: after a member page
                // with an empty nextSearchFlag, lastSeeSignId is empty and endReached is false, so
                // the next call fetches the first tag page.
                if (!TextUtils.isEmpty(lastSeeSignId)) {
                    requestMemberPhotos();
                } else if (!endReached || !TextUtils.isEmpty(lastTagSignId)) {
                    requestTagPhotos();
                } else {
                    photoAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        mRecyclerView.setLayoutManager(layoutManager);

        photoAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Photo items of types 0, 1 and 2 take one of the three columns; the MemPhoto(3),
                // (4) and (6) rows and any other type take the full row.
                int type = photoAdapter.getItemViewType(position);
                if (type == 0 || type == 1 || type == 2) {
                    return 1;
                }
                return 3;
            }
        });
        mRecyclerView.setAdapter(photoAdapter);

        // Gaps of 1.5 dp, converted to pixels for the screen density, applied between cells and at
        // the outer edges.
        int space = UiUtils.dpToPx(getContext(), 1.5f);
        GridSpacingItemDecoration gridSpacingItemDecoration = GridSpacingItemDecoration.newBuilder()
                .spacing(space)
                .includeEdge(true)
                .build();
        mRecyclerView.addItemDecoration(gridSpacingItemDecoration);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.i(TAG, "onRefreshBegin");
                // Clearing both cursors and endReached restarts paging at the first member page.
                // Setting refreshing makes the callbacks replace the list rather than append to
                // it.
                lastSeeSignId = "";
                lastTagSignId = "";
                refreshing = true;
                endReached = false;
                requestMemberPhotos();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling never starts a refresh; only scrollToTopAndRefresh does
                return false;
            }
        });

        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int type = adapter.getItemViewType(position);
                // Only photo items react, and only when the clicked child is that row's iv_photo
                // view. getViewByPosition works on layout positions, so the header count is added
                // to position.
                if (type == 0 || type == 1) {
                    if (view == adapter.getViewByPosition(photoAdapter.getHeaderLayoutCount() + position, R.id.iv_photo)) {
                        MemPhoto item = photoAdapter.getItem(position);
                        if (item == null) {
                            return;
                        }
                        // The browser gets only photo items, so the index is recomputed without
                        // the marker rows. Example: data [3, a, b, 4, c] with c clicked at
                        // position 4 gives the list [a, b, c] and index 2.
                        ArrayList<MemPhoto> list = new ArrayList<>();
                        for (MemPhoto photo : photoAdapter.getData()) {
                            int itemType = photo.itemViewType;
                            if (itemType == 0 || itemType == 1) {
                                list.add(photo);
                            }
                        }
                        int index = list.indexOf(item);
                        Intent intent = new Intent(getContext(), PhotoGramBrowseActivity.class);
                        intent.putExtra("userId", userId);
                        intent.putExtra("list", list);
                        intent.putExtra("position", index);
                        startActivity(intent);
                        if (getActivity() != null) {
                            // Zero for both resources turns off the enter and exit animations of
                            // this transition.
                            getActivity().overridePendingTransition(0, 0);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void lazyLoad(boolean animate) {
        // The bound views are null before binding and after unbinding, so a call at those times
        // does nothing.
        if (mPtrFrame == null || mRecyclerView == null) {
            return;
        }
        // Both steps are posted so they run after pending layout work; autoRefresh leads to
        // onRefreshBegin, which starts the load.
        mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
        mPtrFrame.post(() -> mPtrFrame.autoRefresh());
    }

    private void requestMemberPhotos() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("userId", userId);
        // Left out on the first page, when the cursor is empty or null.
        if (!TextUtils.isEmpty(lastSeeSignId)) {
            params.put("lastSeeSignId", lastSeeSignId);
        }
        ApiClient.API.postFormWithContext(getContext(), "/rest/post/1.0/list/memberPhotos", params, MemPhotosEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String message) {
                Log.i(TAG, message);
                lastSeeSignId = "";
                // No member photos. During a refresh the tag phase starts at once so the list
                // still gets content. During load-more the MemPhoto(6) row is appended, and
                // because the cursor is now empty the next load-more goes to the tag phase.
                if (refreshing) {
                    requestTagPhotos();
                } else {
                    photoAdapter.addData(new MemPhoto(6));
                    photoAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Log.i(TAG, message);
                // A failed refresh keeps the old list and only closes the header; a failed page
                // marks the load-more as failed.
                if (refreshing) {
                    refreshing = false;
                    mPtrFrame.refreshComplete();
                } else {
                    photoAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResult(Object result) {
                MemPhotosEntity response = (MemPhotosEntity) result;
                // A refresh rebuilds the list as the MemPhoto(3) row followed by this page, then
                // scrolls to the top once the new data is laid out.
                if (refreshing) {
                    refreshing = false;
                    photoAdapter.getData().clear();
                    photos.clear();
                    photos.add(new MemPhoto(3));
                    photos.addAll(response.memPhotos);
                    photoAdapter.setNewData(photos);
                    // Stored before the check below; an empty flag sends the next load-more to the
                    // tag phase.
                    lastSeeSignId = response.nextSearchFlag;
                    if (TextUtils.isEmpty(response.nextSearchFlag)) {  // 已经到底了
                        photoAdapter.addData(new MemPhoto(6));
                    }
                    mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
                    mPtrFrame.refreshComplete();
                } else {
                    photoAdapter.addData(response.memPhotos);
                    lastSeeSignId = response.nextSearchFlag;
                    if (TextUtils.isEmpty(response.nextSearchFlag)) {  // 已经到底了
                        photoAdapter.addData(new MemPhoto(6));
                    }
                    photoAdapter.loadMoreComplete();
                }
                // Runs after every member page. It installs the empty view only the first time.
                showEmptyView();
            }
        });
    }

    private void requestTagPhotos() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("userId", userId);
        if (!TextUtils.isEmpty(lastTagSignId)) {
            params.put("lastSeeSignId", lastTagSignId);
        }
        ApiClient.API.postFormWithContext(getContext(), "/rest/post/1.0/list/memberPostTagPhotos", params, MemPhotosEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String message) {
                // An empty tag answer ends paging for this refresh cycle. If this was the first
                // tag page of a refresh, the member phase was empty too, so the list is cleared
                // and the empty view can show.
                endReached = true;
                Log.i(TAG, message);
                if (TextUtils.isEmpty(lastTagSignId) && refreshing) {
                    refreshing = false;
                    photos.clear();
                    photoAdapter.setNewData(photos);
                    mPtrFrame.refreshComplete();
                }
                lastTagSignId = "";
                photoAdapter.loadMoreEnd();
                showEmptyView();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Log.i(TAG, message);
                if (refreshing) {
                    refreshing = false;
                    mPtrFrame.refreshComplete();
                } else {
                    photoAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResult(Object result) {
                endReached = true;
                MemPhotosEntity response = (MemPhotosEntity) result;
                // Tag photos are set to type 1. The click handler and the span lookup treat that
                // type as a photo, while the delete handler skips it.
                for (MemPhoto photo : response.memPhotos) {
                    photo.itemViewType = 1;
                }
                // Reaching here while refreshing means the member phase came back empty, so this
                // page becomes the whole list under a MemPhoto(4) row. Otherwise the MemPhoto(4)
                // row is appended only before the first tag page.
                if (TextUtils.isEmpty(lastTagSignId) && refreshing) {
                    refreshing = false;
                    photos.clear();
                    photos.add(new MemPhoto(4));
                    photos.addAll(response.memPhotos);
                    photoAdapter.setNewData(photos);
                    mPtrFrame.refreshComplete();
                } else {
                    if (TextUtils.isEmpty(lastTagSignId)) {
                        photoAdapter.addData(new MemPhoto(4));
                    }
                    photoAdapter.addData(response.memPhotos);
                    photoAdapter.loadMoreComplete();
                }
                // Updated only after the branch above, which tests the old value to spot the first
                // page.
                lastTagSignId = response.nextSearchFlag;
                if (TextUtils.isEmpty(response.nextSearchFlag)) {  // 已经到底了
                    photoAdapter.loadMoreEnd();
                }
                showEmptyView();
            }
        });
    }

    private void showEmptyView() {
        // Inflated once and kept by the adapter, with only the image shown. The parent is passed
        // without attaching so the view gets layout parameters for the RecyclerView's container.
        if (photoAdapter.getEmptyView() == null) {
            View emptyView = getLayoutInflater().inflate(R.layout.recycler_loading_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
            ImageView imageView = emptyView.findViewById(R.id.iv_icon);
            TextView textView = emptyView.findViewById(R.id.tv_msg);
            ImageView icon2 = emptyView.findViewById(R.id.iv_icon2);
            textView.setVisibility(View.GONE);
            icon2.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.empty_photos);

            photoAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page_1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isPrepared comes from the base class. This method and onResume run the same check, and
        // clearing pendingRefresh first keeps one edit from causing two reloads.
        if (isVisibleToUser && isPrepared && pendingRefresh) {
            pendingRefresh = false;
            lazyLoad(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers resuming while the fragment is still marked visible by the last
        // setUserVisibleHint.
        boolean isVisibleToUser = getUserVisibleHint();
        if (isVisibleToUser && isPrepared && pendingRefresh) {
            pendingRefresh = false;
            lazyLoad(true);
        }
    }
}
