/*
 * Shows one user's stories as a scrolling list of place-story rows grouped under title rows, with
 * a header that stays hidden until a response carries a same block. The data comes from the
 * ourStories endpoint. initView must run first: it builds the adapter over the shared items list,
 * inflates the header, and wires the click, load-more and scroll listeners. lazyLoad resets paging
 * and calls loadOurStories, whose success callback rebuilds items through groupItems, appends an
 * optional city row, hands the list to the adapter and expands each group. EventBus handlers
 * registered in onCreate patch Status objects inside items in place and refresh only the affected
 * row.
 */
package com.dratetia.encounter.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.cache.user.RealmDataHelper;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.CollectionUtils;
import app.util2.ContextUtils;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.data.remote.entity.HomePageCityItem;
import com.dratetia.encounter.data.remote.entity.HomePageTitleItem;
import com.dratetia.encounter.data.remote.entity.MemberCentersEntity;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.DetailActivity;
import com.dratetia.encounter.ui.activity.HomePageActivity2;
import com.dratetia.encounter.ui.adapter.HomePageAdapter1;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.GradientColorTextView;
import com.dratetia.encounter.widget.loadmore.HomePageLoadMoreViewMy;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseVFragment, whose inherited isPrepared flag and lazyLoad hook drive the deferred load
 * in setUserVisibleHint.
 */
@Deprecated
public class HomePage1Fragment extends BaseVFragment {
    public static final String TAG = HomePage1Fragment.class.getSimpleName();


    /**
     * Assigned by HomePage1Fragment_ViewBinding from the root view and set back to null when that
     * binding is unbound.
     */
    @BindView(R.id.rv_center)
    public RecyclerView mRecyclerView;

    /**
     * Backing list for the adapter, passed both to its constructor and to setNewData. Every event
     * handler and the child-click listener treat entries of item type 0 as PlaceTale.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    public HomePageAdapter1 adapter;
    public LayoutInflater inflater;

    public View headerView;

    public ImageView userHeadView;

    public ImageView myHeadView;

    public GradientColorTextView titleView;

    public View sameInfoContainer;

    public TextView neighborView;
    public TextView professionView;

    public TextView matchNumView;
    public TextView sameNumView;

    /**
     * An empty value means there is no next page. lazyLoad clears it, and the load-more listener
     * fetches only when it is non-empty.
     */
    public String nextPageFlag;
    /**
     * Read from preferences in initView, sent with every request, and passed to the detail screen
     * when the left item is tapped.
     */
    public String operatorId;
    /**
     * Taken from the fragment arguments in onCreate, sent as the request's userId, and passed to
     * the detail screen when the right item is tapped.
     */
    public String userId;
    /**
     * Starts as the headUrl argument. It is replaced by the first story's post user head URL only
     * when a response has both toCity and ourStory entries, and it is then handed to
     * HomePageCityItem.
     */
    public String headUrl;//用户的头像

    /**
     * When true, the next time the fragment becomes visible after isPrepared, setUserVisibleHint
     * starts a load. The refresh flag below decides whether a failed load clears itself or marks
     * the load-more footer as failed.
     */
    public boolean dataPending;
    //是否在头部刷新中
    public boolean isRefreshing;

    public HomePage1Fragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initData() {

    }

    /**
     * Only request code 600 together with RESULT_OK re-initializes ContextUtils with this
     * fragment's context; any other result goes only to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 600 && resultCode == Activity.RESULT_OK) {
            ContextUtils.initialize(getContext());
        }

    }

    /**
     * The bus is registered here and unregistered in onDestroy, so events can arrive before
     * initView creates the adapter. Because items stays empty until a load succeeds, a handler
     * firing that early loops over nothing and never touches adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
            headUrl = bundle.getString("headUrl");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * For each PlaceTale row, looks at the match post whose placeCode equals the published
     * status's centerAreaId and whose isUsed is not "1". It copies the new status fields into that
     * slot and marks it used. Every matching row is filled, not only the first: two unused rows
     * with placeCode A both take a status published for A.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(Event.PublishResultEvent e) {
        if (e == null || e.status == null) return;

        if (TextUtils.isEmpty(e.status.centerAreaId) || TextUtils.isEmpty(e.status.statusId)) {
            return;
        }
        for (int i = 0, size = items.size(); i < size; i++) {
            MultiItemEntity entity = items.get(i);

            if (entity.getItemType() == 0) {
                PlaceTale placeTale = (PlaceTale) entity;
                Status status = placeTale.placeTaleMatchPost;
                if (status != null && e.status.centerAreaId.equals(status.placeCode) && !"1".equals(status.isUsed)) {
                    status.isUsed = "1";
                    status.statusId = e.status.statusId;
                    status.content = e.status.content;
                    status.images = e.status.images;
                    status.address = e.status.address;
                    status.centerAreaId = e.status.centerAreaId;
                    status.tagCode = e.status.tagCode;
                    status.postTag = e.status.postTag;
                    status.user = e.status.user;

                    // Adapter positions include the header views, so the items index is shifted by
                    // the header count. With one header, items index 3 is adapter position 4.
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                }
            }
        }
    }


    /**
     * Updates only slots already marked used whose placeCode matches the edited status's
     * centerAreaId. The slot's statusId is left as it was, unlike in the publish handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent e) {
        if (e.getStatus() == null || TextUtils.isEmpty(e.getStatus().centerAreaId) || TextUtils.isEmpty(e.getStatus().statusId)) {
            return;
        }
        for (int i = 0, size = items.size(); i < size; i++) {
            MultiItemEntity entity = items.get(i);
            if (entity.getItemType() == 0) {
                PlaceTale placeTale = (PlaceTale) entity;
                Status status = placeTale.placeTaleMatchPost;
                if (status != null && e.getStatus().centerAreaId.equals(status.placeCode) && "1".equals(status.isUsed)) {
                    status.isUsed = "1";
                    status.content = e.status.content;
                    status.images = e.status.images;
                    status.address = e.status.address;
                    status.centerAreaId = e.status.centerAreaId;
                    status.tagCode = e.status.tagCode;
                    status.postTag = e.status.postTag;
                    status.user = e.status.user;

                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                }
            }
        }
    }

    /**
     * Matches by statusId rather than by place. It resets the slot to unused with an empty id,
     * content and thumb, but placeCode stays, so a later publish for the same place can fill that
     * slot again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent e) {
        if (e == null || TextUtils.isEmpty(e.getStatusId())) return;

        for (int i = 0, size = items.size(); i < size; i++) {
            MultiItemEntity entity = items.get(i);

            if (entity.getItemType() == 0) {
                PlaceTale placeTale = (PlaceTale) entity;
                Status status = placeTale.placeTaleMatchPost;
                if (status != null && e.getStatusId().equals(status.statusId) && "1".equals(status.isUsed)) {
                    status.isUsed = "0";
                    status.statusId = "";
                    status.content = "";
                    status.images = null;
                    status.thumbUrl = "";

                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                }
            }
        }

    }

    /**
     * Unlike the other handlers, this one inspects the right-hand post instead of
     * placeTaleMatchPost, and it only sets isComment to "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentStatusEvent(Event.CommentStatusEvent e) {
        if (TextUtils.isEmpty(e.getStatusId()))
            return;
        for (int i = 0, size = items.size(); i < size; i++) {
            MultiItemEntity entity = items.get(i);
            if (entity.getItemType() == 0) {
                PlaceTale placeTale = (PlaceTale) entity;
                Status status = placeTale.post;
                if (status != null && status.statusId.equals(e.getStatusId())) {
                    status.isComment = "1";
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                }
            }
        }
    }

    /**
     * Loads only when the fragment is visible, prepared, and has a pending request. dataPending is
     * cleared before loading, so a repeated visibility change does not reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared && dataPending) {
            dataPending = false;
            lazyLoad(true);
        }
    }

    /**
     * Requires mRecyclerView to be bound already. The header is added before setAdapter, and
     * bindToRecyclerView runs before the load-more view and listener are set.
     */
    @Override
    public void initView() {
        operatorId = PrefUtils.getString("userId", "");

        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new HomePageAdapter1(items, getContext(), this);
        adapter.openLoadAnimation();

        inflater = LayoutInflater.from(getContext());

        // Inflated with a null parent, so it gets no layout params from the list.
        headerView = inflater.inflate(R.layout.header_home_page, null);

        userHeadView = headerView.findViewById(R.id.iv_user_head);
        myHeadView = headerView.findViewById(R.id.iv_my_head);
        titleView = headerView.findViewById(R.id.tv_title);
        sameInfoContainer = headerView.findViewById(R.id.ll_same_info);

        neighborView = headerView.findViewById(R.id.tv_same_neighbors);
        professionView = headerView.findViewById(R.id.tv_profession);
        matchNumView = headerView.findViewById(R.id.tv_match_num);
        sameNumView = headerView.findViewById(R.id.tv_same_people);
        TextView similarityView = headerView.findViewById(R.id.tv_similarity);

        // Stays hidden until bindSameInfo finds a non-null same block in a response.
        headerView.setVisibility(View.GONE);

        // From here on, rows of items sit after the header, and every handler adds
        // getHeaderLayoutCount() to an items index to reach the adapter position.
        adapter.addHeaderView(headerView);

        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setLoadMoreView(new HomePageLoadMoreViewMy());

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is a data index, so the header count is added back before each
                // child-view lookup. The cast assumes the tapped row is a PlaceTale.
                PlaceTale placeTale = (PlaceTale) adapter.getItem(position);

                // The tapped child decides the action. The right container opens post with userId,
                // the left container opens placeTaleMatchPost with operatorId, and the comment
                // line opens the host activity's comment input for post. A slot with an empty
                // statusId, such as one cleared by a delete event, opens nothing.
                if (view == adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.right_item_container)) {
                    if (placeTale != null) {
                        Status status = placeTale.post;
                        if (status != null && !TextUtils.isEmpty(status.statusId) && getActivity() != null) {
                            DetailActivity.launch(getActivity(), placeTale.post, userId);
                        }
                    }

                } else if (view == adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.left_item_container)) {
                    if (placeTale != null) {
                        Status status = placeTale.placeTaleMatchPost;
                        if (status != null && !TextUtils.isEmpty(status.statusId) && getActivity() != null) {
                            DetailActivity.launch(getActivity(), placeTale.placeTaleMatchPost, operatorId);
                        }
                    }


                } else if (view == adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.tv_line_comment)) {
                    // The host activity must be a HomePageActivity2 for this cast. A null activity
                    // skips the input.
                    HomePageActivity2 activity = (HomePageActivity2) UiUtils.getFragmentActivity(HomePage1Fragment.this);
                    if (activity != null) {
                        activity.showCommentInput(placeTale.post, position, HomePage1Fragment.this.adapter);
                    }
                }

            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more refetches only when a next-page flag exists; otherwise the request
                // does nothing here.
                if (!TextUtils.isEmpty(nextPageFlag)) {
                    loadOurStories();
                }

            }
        }, mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state other than idle, meaning dragging or settling, hides the host
                // activity's comment input.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    ((HomePageActivity2) UiUtils.getFragmentActivity(HomePage1Fragment.this)).hideCommentInput();
                }

            }

        });
    }


    /**
     * isFromTop is not read; every call is handled as a top refresh. The paging flag is cleared
     * and isRefreshing is set, so a failure is not reported to the load-more footer.
     */
    @Override
    public void lazyLoad(boolean isFromTop) {
        nextPageFlag = "";
        isRefreshing = true;
        loadOurStories();
    }

    /**
     * Posts operatorId and userId as a form to the ourStories path and expects a
     * MemberCentersEntity. On success, items is replaced entirely rather than appended to.
     */
    public final void loadOurStories() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("userId", userId);

        ApiClient.API.postFormWithContext(getContext(), "/rest/post/1.0/list/ourStories", params,
                MemberCentersEntity.class, new ResultCallback2() {
                    @Override
                    public void onFailed(int status, String message) {
                        Log.i(TAG, message);

                        // isRefreshing chooses how a failure is reported: during a top refresh the
                        // flag is simply cleared, otherwise the footer is marked as failed.
                        if (isRefreshing) {
                            isRefreshing = false;
                        } else {
                            adapter.loadMoreFail();

                        }
                    }

                    @Override
                    public void onResult(Object result) {
                        MemberCentersEntity entity = (MemberCentersEntity) result;

                        // The header binding, the user cache and the HomePageInfoEvent all use the
                        // raw entity before the list is rebuilt.
                        bindSameInfo(entity);

                        RealmDataHelper.saveUser(entity.user);

                        EventBus.getDefault().post(new Event.HomePageInfoEvent(entity));

                        // Cleared and refilled in place, so it stays the same list object the
                        // adapter was constructed with.
                        items.clear();
                        groupItems(entity.ourStory);

                        // A city row is appended after all title groups only when toCity has
                        // entries. Its head URL comes from the first story's post user when
                        // stories exist, otherwise from the argument or an earlier response.
                        if (!CollectionUtils.isEmpty(entity.toCity)){
                            if (!CollectionUtils.isEmpty(entity.ourStory)){
                                headUrl = entity.ourStory.get(0).post.user.headUrl;
                            }
                            HomePageCityItem cityItem = new HomePageCityItem(entity.toCity, headUrl);
                            items.add(cityItem);
                        }

                        adapter.setNewData(items);

                        // Walks from the last adapter position down to the first data row, so
                        // sub-items inserted by one expansion do not shift the positions still to
                        // be visited. With one header and 3 data rows, startPos is 3, followed by
                        // 2 and then 1.
                        int startPos = adapter.getData().size() - 1 + adapter.getHeaderLayoutCount();
                        for (int i = startPos; i >= adapter.getHeaderLayoutCount(); i--) {
                            adapter.expandAll(i, false, false);
                        }
                        // Each successful load ends paging and then posts a MessageEvent telling
                        // listeners the refresh has finished.
                        adapter.loadMoreEnd();
                        //通知刷新完成
                        EventBus.getDefault().post(new Event.MessageEvent("Mine_Refresh_Finish"));
                    }

                    // An empty response clears the rows through the adapter's data list and
                    // redraws everything. The header keeps whatever the last bind set.
                    @Override
                    public void onEmpty(String message) {
                        Log.i(TAG, message);

                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    // Groups consecutive stories with the same pageFlag under one title item
    public final void groupItems(ArrayList<PlaceTale> originalItem) {
        // Null or empty input adds nothing, so items stays as the caller left it.
        if (CollectionUtils.isEmpty(originalItem)) return;

        Set<Integer> dataGroup = new HashSet<>();

        ArrayList<ArrayList<PlaceTale>> groupList = new ArrayList<>();

        for (int i = 0, original_size = originalItem.size(); i < original_size; i++) {
            if (dataGroup.contains(i)) {
                continue;
            }

            PlaceTale tale = originalItem.get(i);
            // A null pageFlag is written back into the PlaceTale as empty, so the equals check
            // below never sees null and null flags group together with empty ones.
            if (tale.pageFlag == null) tale.pageFlag = "";

            // Only consecutive runs merge: flags A, A, B, A give three groups (A with two tales,
            // then B, then A), so the same flag can head more than one title.
            if (!groupList.isEmpty() && groupList.get(groupList.size() - 1).get(0).pageFlag.equals(tale.pageFlag)) {
                groupList.get(groupList.size() - 1).add(tale);
            } else {
                ArrayList<PlaceTale> groupInner = new ArrayList<>();
                groupInner.add(tale);
                groupList.add(groupInner);
            }
            dataGroup.add(i);
        }

        for (int i = 0, list_size = groupList.size(); i < list_size; i++) {
            ArrayList<PlaceTale> list = groupList.get(i);
            // Each title takes its group's shared pageFlag, and its PlaceTales become sub-items in
            // their original order. Titles are appended after whatever items already holds.
            HomePageTitleItem item = new HomePageTitleItem(list.get(0).pageFlag);

            for (PlaceTale dataResult : list) {
                item.addSubItem(dataResult);
            }

            items.add(item);
        }
    }

    /**
     * The header is shown only when the same block is present; without it, the header keeps its
     * previous visibility and contents. After that, each sentence view is shown or hidden
     * according to which same fields are non-empty.
     */
    public final void bindSameInfo(MemberCentersEntity entity) {
        if (entity.same == null)
            return;
        else
            headerView.setVisibility(View.VISIBLE);

        ImageLoaderHolder.getInstance().loadCircle(context, userHeadView, entity.same.userHeadUrl);
        ImageLoaderHolder.getInstance().loadCircle(context, myHeadView, entity.same.myHeadUrl);

        if (!TextUtils.isEmpty(entity.same.title))
            titleView.setText(entity.same.title);

        // When all six fields are empty, the whole sentence container is hidden.
        if (TextUtils.isEmpty(entity.same.neighbor)
                && TextUtils.isEmpty(entity.same.year)
                && TextUtils.isEmpty(entity.same.sameNum)
                && TextUtils.isEmpty(entity.same.colleague)
                && TextUtils.isEmpty(entity.same.profession)
                && TextUtils.isEmpty(entity.same.matchNum)) {
            sameInfoContainer.setVisibility(View.GONE);
        } else {
            sameInfoContainer.setVisibility(View.VISIBLE);

            // When neighbor, colleague, profession and year are all empty, only matchNum or
            // sameNum can be set, so the first two lines are both hidden.
            if (TextUtils.isEmpty(entity.same.neighbor)
                    && TextUtils.isEmpty(entity.same.colleague)
                    && TextUtils.isEmpty(entity.same.profession)
                    && TextUtils.isEmpty(entity.same.year)) {
                neighborView.setVisibility(View.GONE);
                professionView.setVisibility(View.GONE);
            } else {

                if (TextUtils.isEmpty(entity.same.neighbor) && TextUtils.isEmpty(entity.same.colleague)) {
                    neighborView.setVisibility(View.GONE);
                } else {
                    // Starts from a fixed prefix and appends neighbor and colleague, each in its
                    // own color. A connecting string is inserted only when both are present, and
                    // the line ends with a full-width semicolon.
                    SpannableStringBuilder builder = new SpannableStringBuilder("我们是");
                    if (!TextUtils.isEmpty(entity.same.neighbor)) {
                        builder.append(entity.same.neighbor);
                        // The span runs from the builder length minus the appended text's length
                        // to the end, so it colors exactly the text just added.
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F5A623")), builder.length() - entity.same.neighbor.length(), builder.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!TextUtils.isEmpty(entity.same.colleague)) {
                        if (!TextUtils.isEmpty(entity.same.neighbor)) builder.append("还是");
                        builder.append(entity.same.colleague);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#57B3D3")), builder.length() - entity.same.colleague.length(), builder.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    builder.append("；");
                    neighborView.setText(builder);
                    neighborView.setVisibility(View.VISIBLE);
                }


                if (TextUtils.isEmpty(entity.same.profession) && TextUtils.isEmpty(entity.same.year)) {
                    professionView.setVisibility(View.GONE);
                } else {
                    // When the neighbor line is hidden, this line uses the same prefix as that
                    // line; otherwise it uses only that prefix's last character.
                    SpannableStringBuilder builder = new SpannableStringBuilder(TextUtils.isEmpty(entity.same.neighbor) && TextUtils.isEmpty(entity.same.colleague) ? "我们是" : "是");
                    if (!TextUtils.isEmpty(entity.same.profession)) {
                        builder.append(entity.same.profession);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#88CA96")), builder.length() - entity.same.profession.length(), builder.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (!TextUtils.isEmpty(entity.same.year)) {
                        // As with the line above, the connector appears only when both profession
                        // and year are present.
                        if (!TextUtils.isEmpty(entity.same.profession)) builder.append("，也都是");
                        builder.append(entity.same.year);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#E46A6A")), builder.length() - entity.same.year.length(), builder.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    builder.append("；");
                    professionView.setText(builder);
                    professionView.setVisibility(View.VISIBLE);
                }
            }

            // The match and same lines each use buildColorSuffixSpan with a fixed prefix and a
            // colored value, plus a semicolon. Each line is hidden when its field is empty.
            if (TextUtils.isEmpty(entity.same.matchNum)) {
                matchNumView.setVisibility(View.GONE);
            } else {
                matchNumView.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = StatusViewBinder.buildColorSuffixSpan("我曾与你", entity.same.matchNum, Color.parseColor("#D48ABD"));

                builder.append("；");
                matchNumView.setText(builder);
            }

            if (TextUtils.isEmpty(entity.same.sameNum)) {
                sameNumView.setVisibility(View.GONE);
            } else {
                sameNumView.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = StatusViewBinder.buildColorSuffixSpan("生活中还有", entity.same.sameNum, Color.parseColor("#47BECC"));

                builder.append("；");
                sameNumView.setText(builder);
            }
        }
    }
}
