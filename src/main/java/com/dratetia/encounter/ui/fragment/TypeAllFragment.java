/*
 * Shows a pull-to-refresh list of place tales for the signed-in user, using the tales list that is
 * handed to StoryAdapterRecommend as its data. On view setup it restores tales and post tags from
 * CacheStore, then refreshes from the server when Realm holds UserPlace rows for the user. Each
 * refresh goes through loadTales, which rebuilds the top of the list and writes a cache snapshot.
 * EventBus handlers are registered in onCreate and unregistered in onDestroy; they patch rows in
 * place when posts are praised, commented, edited, published or deleted, or when follow or
 * favourite state changes, and they save the cache after changes to posts. Child-view clicks open
 * detail, comment, profile or comment-bar screens.
 */
package com.dratetia.encounter.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.api.MemberPostApi;
import app.util2.CacheStore;
import app.util2.CollectionUtils;
import app.util2.ContextUtils;
import app.util2.PrefUtils;
import app.util2.ThreadPools;
import app.util2.ToastUtils;
import app.util2.UiUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.local.model.UserPlace;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.TaleListEntity;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.DetailActivity;
import com.dratetia.encounter.ui.activity.EditCommentActivity;
import com.dratetia.encounter.ui.activity.HomePageActivity2;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.adapter.StoryAdapterRecommend;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.loadmore.HomePageLoadMoreViewMy;

import io.realm.Realm;
import io.realm.RealmQuery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class TypeAllFragment extends BaseVFragment {
    /**
     * Log tag for the messages that server callbacks pass back.
     */
    public static final String TAG = TypeAllFragment.class.getSimpleName();

    /**
     * Created in onAfterViews with tales as its data list.
     */
    public StoryAdapterRecommend adapter;

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;

    public LinearLayoutManager layoutManager;

    /**
     * Read from the "userId" preference in onAfterViews; it keys cache reads and writes, the Realm
     * query and the operatorId request parameter.
     */
    public String userId;
    /**
     * Replaced by the server's listType only when the response carries a non-empty one.
     */
    public String listType;
    /**
     * Post tags gathered from the cache, server responses and published or edited posts; the set
     * keeps each tag only once.
     */
    public HashSet<String> tags = new HashSet<>();
    /**
     * Data list passed to the adapter; the event handlers use its indexes as data positions and
     * add the header count when they notify the adapter.
     */
    public ArrayList<PlaceTale> tales = new ArrayList<>();
    /**
     * Last successful server response, kept so the deferred TypeTagsEvent post can read its tag
     * lists.
     */
    public TaleListEntity taleList;
    /**
     * True when Realm holds no UserPlace rows for userId; set once in onAfterViews, where it
     * decides whether an automatic refresh starts.
     */
    public boolean isEmpty;
    /**
     * Parent fragment, cast and cached on the first pull-to-refresh check.
     */
    public EncounterFragment encounterFragment;

    /**
     * Position of the row whose comment editor was opened last, recorded right after
     * EditCommentActivity is started.
     */
    public int commentPosition;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 600 is the request code used when the comment button launches EditCommentActivity, so
        // only a successful return from that screen reinitialises ContextUtils.
        if (requestCode == 600 && resultCode == Activity.RESULT_OK) ContextUtils.initialize(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectUserEvent(Event.CollectUserEvent event) {
        // Both the user id and the new favourite value must be present. Only type-0 rows are
        // checked, and the loop stops at the first row by that user whose isFav differs, so at
        // most one row changes per event.
        if (event != null && !TextUtils.isEmpty(event.getUserId()) && !TextUtils.isEmpty(event.getIsFav())) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getItemViewType(i) != 0) continue;
                PlaceTale s = adapter.getData().get(i);
                if (event.getUserId().equals(s.post.user.userId) && !event.getIsFav().equals(s.isFav)) {
                    s.isFav = event.getIsFav();
                    // Data positions leave out header views, so the header count is added to get
                    // the adapter position.
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentStatusEvent(Event.CommentStatusEvent event) {
        // Marks the first post with this id as commented, refreshes that row and saves the cache;
        // later rows with the same id are left unchanged.
        if (TextUtils.isEmpty(event.getStatusId())) return;
        for (int i = 0; i < tales.size(); i++) {
            final PlaceTale pStatus = tales.get(i);
            final Status status = pStatus.post;
            if (status == null) continue;
            if (status.statusId.equals(event.getStatusId())) {
                status.isComment = "1";
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                saveTalesCache();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; every @Subscribe method below is delivered on
        // the main thread.
        EventBus.getDefault().register(this);
        new RxPermissions(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePostFromServerEvent(Event.DeletePostFromServerEvent event) {
        // Type-0 rows match on placeTaleMatchPost.statusId and type-2 rows match on
        // notImgPost.post.statusId; other row types are never removed.
        if (event == null || TextUtils.isEmpty(event.getStatusId())) return;
        final String statusId = event.getStatusId();
        boolean changed = false;
        for (int i = 0; i < tales.size(); i++) {
            final int type = adapter.getItemViewType(i);
            if (type == 0) {
                PlaceTale pStatus = tales.get(i);
                if (pStatus == null || pStatus.placeTaleMatchPost == null ) continue;
                if (statusId.equals(pStatus.placeTaleMatchPost.statusId)) {
                    adapter.remove(i);
                    // Removing a row shifts the later rows down by one, so the index steps back to
                    // recheck the same slot. For example, after index 3 is removed the old index 4
                    // sits at 3 and is checked next.
                    i = i - 1;
                    if (!changed) changed = true;
                }
            } else if (type == 2) {
                Status status = tales.get(i).notImgPost.post;
                if (statusId.equals(status.statusId)) {
                    adapter.remove(i);
                    i = i - 1;
                    if (!changed) changed = true;
                }
            }
        }
        // The cache is written once after the loop, and only if some row was removed.
        if (changed) saveTalesCache();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
        // Runs the same removal pass as onDeletePostFromServerEvent, triggered by a different
        // event.
        if (event == null || TextUtils.isEmpty(event.getStatusId()))
            return;
        final String statusId = event.getStatusId();
        boolean changed = false;
        for (int i = 0; i < tales.size(); i++) {
            final int type = adapter.getItemViewType(i);
            if (type == 0) {
                PlaceTale pStatus = tales.get(i);
                if (pStatus == null || pStatus.placeTaleMatchPost == null ) continue;
                if (statusId.equals(pStatus.placeTaleMatchPost.statusId)) {
                    adapter.remove(i);
                    // Steps back as above, so the row that slides into this slot is not skipped.
                    i = i - 1;
                    if (!changed) changed = true;
                }
            } else if (type == 2) {
                Status status = tales.get(i).notImgPost.post;
                if (statusId.equals(status.statusId)) {
                    adapter.remove(i);
                    i = i - 1;
                    if (!changed) changed = true;
                }
            }
        }
        if (changed) saveTalesCache();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        final Status editedStatus = event.getStatus();
        if (editedStatus == null) return;
        // The tag is recorded even when the status has no id and no row gets updated.
        if (!TextUtils.isEmpty(editedStatus.postTag)) {
            tags.add(editedStatus.postTag);
        }

        if (!TextUtils.isEmpty(event.getStatus().statusId)) {
            boolean changed = false;
            for (int i = 0; i < tales.size(); i++) {
                int type = adapter.getItemViewType(i);
                if (type == 0){
                    PlaceTale pstatus = tales.get(i);
                    final Status post = pstatus.placeTaleMatchPost;
                    if (post == null) continue;
                    // Only a type-0 row whose matching post is already in use ("1") takes the
                    // edited content, address, images and tag code.
                    if (editedStatus.statusId.equals(post.statusId) && "1".equals(post.isUsed)) {
                        post.content = "";
                        // The row is notified twice: once with the content blanked, then again
                        // after the new values are written.
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                        post.content = editedStatus.content;
                        post.address = editedStatus.address;
                        post.images = editedStatus.images;
                        // This takes the first image of the edited status, or none when it has no
                        // images.
                        post.thumbUrl = editedStatus.images != null && !editedStatus.images.isEmpty() ? editedStatus.images.get(0).thumbUrl : "";
                        post.tagCode = editedStatus.tagCode;
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                        if (!changed) changed = true;
                    }
                } else if (type == 2){
                    // A type-2 row with this id is removed once the edited status has images.
                    if (editedStatus.imageNotEmpty() && editedStatus.statusId.equals(tales.get(i).notImgPost.post.statusId)) {
                        adapter.remove(adapter.getHeaderLayoutCount() + i);
                        if (!changed) changed = true;
                    }
                }
            }
            // The cache is saved once after the loop, if any row was updated or removed.
            if (changed) saveTalesCache();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavNoteEvent(Event.FavNoteEvent event) {
        // Marks the first type-0 row by this user as favourited and stores the note; no cache save
        // follows.
        if (event == null || TextUtils.isEmpty(event.getUserId())) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItemViewType(i) != 0) continue;
            PlaceTale s = adapter.getData().get(i);
            if (event.getUserId().equals(s.post.user.userId)) {
                s.isFav = "1";
                s.favNote = event.getFavNote();
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetInterestOperationEvent(Event.GetInterestOperationEvent event) {
        final String userId = event.getUserId();
        if (TextUtils.isEmpty(userId)) return;
        // Every matching row is updated, not only the first. On follow, "1" becomes "3" and "0"
        // becomes "2"; on unfollow, "3" becomes "2" and "2" becomes "0". Any other value stays as
        // it is and that row is not refreshed.
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale pstatus = tales.get(i);
            if (pstatus  == null) continue;
            Status status = pstatus.post;
            if (status == null) continue;
            User user = status.user;
            if (user == null) continue;
            // Rows by other users and rows whose friendship is "4" are skipped before any
            // transition.
            if (!userId.equals(user.userId) || "4".equals(pstatus.friendship))
                continue;
            if ("1".equals(event.operateState)) { // 如果是加关注
                if ("1".equals(pstatus.friendship)) { // 如果之前是被对方关注，则相互关注
                    pstatus.friendship = "3";
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                } else if ("0".equals(pstatus.friendship)) { // 如果原来啥都不是，就是我关注了对方
                    pstatus.friendship = "2";
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                }
            } else {
                if ("3".equals(pstatus.friendship)) { // 如果原来是相互关注，取关
                    pstatus.friendship = "2";
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                } else if ("2".equals(pstatus.friendship)) {
                    pstatus.friendship = "0";
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestOperationEvent(Event.InterestOperationEvent event) {
        // Copies the event's friendship value onto every row by this user, and refreshes only the
        // rows whose value actually changes.
        final String userId = event.getUserId();
        if (TextUtils.isEmpty(userId)) return;
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale pstatus = tales.get(i);
            if (pstatus == null) continue;
            Status status = pstatus.post;
            if (status == null) continue;
            User user = status.user;
            if (user == null)
                continue;
            if (userId.equals(user.userId)) {
                if (pstatus.friendship.equals(event.getFriendship()))
                    continue;
                pstatus.friendship = event.getFriendship();
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        // Only "update_location_photos" is handled; every other message falls through to default
        // and is ignored.
        switch (event.getMessage()) {
            case "update_location_photos":
                if (adapter == null || tales == null)
                    return;
                // refresh every item except place tales whose matching post is missing or already used
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    PlaceTale pstatus = adapter.getItem(i);

                    if(pstatus == null)
                        continue;
                    if (pstatus.itemViewType == 0 && (pstatus.placeTaleMatchPost == null
                            || !"0".equals(pstatus.placeTaleMatchPost.isUsed)))
                        continue;
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(Event.PublishResultEvent event) {
        final Status newStatus = event.status;
        // A published status is required; its tag is recorded before any rows are matched.
        if (newStatus == null) return;
        // 把新建的那条动态，替换到 官方推荐的地点说中对应的位置。
        if (!TextUtils.isEmpty(newStatus.postTag)) {
            tags.add(newStatus.postTag);
        }
        // Rows are matched by the status's centerAreaId, so without one only the tag is kept.
        if (!TextUtils.isEmpty(newStatus.centerAreaId)) {
            boolean changed = false;

            for (int i = 0; i < tales.size(); i++) {
                int type = adapter.getItemViewType(i);
                if(type == 0){
                    PlaceTale pStatus = tales.get(i);
                    final Status post = pStatus.placeTaleMatchPost;
                    if (post == null) continue;
                    // A type-0 row takes the new post when its placeCode equals centerAreaId and
                    // it is not yet used. It is then marked "1", so a later publish for the same
                    // place skips it.
                    if (newStatus.centerAreaId.equals(post.placeCode) && !"1".equals(post.isUsed)) {
                        post.isUsed = "1";
                        post.statusId = newStatus.statusId;
                        post.content = newStatus.content;
                        post.address = newStatus.address;
                        if (newStatus.images != null && !newStatus.images.isEmpty()) { // 带图
                            post.images = newStatus.images;
                            // Here the thumbnail comes from the first image's url, while
                            // onEditStatusEvent uses the first image's thumbUrl. When the new
                            // status has no images, the old images and thumbnail stay.
                            post.thumbUrl = newStatus.images.get(0).url;
                        }
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                        if (!changed) changed = true;
                    }
                }else if(type == 3){
                    PlaceTale pStatus = tales.get(i);
                    for(int j = 0; j < pStatus.unusedPlaces.size(); ++j){
                        if (pStatus.unusedPlaces.get(j).place.placeCode.equals(newStatus.centerAreaId)){
                            RecyclerView p_unusedRecyclerview =
                                    (RecyclerView)adapter.getViewByPosition(i + adapter.getHeaderLayoutCount(), R.id.unused_recyclerview);
                            // Removal happens only when the nested list view and its adapter are
                            // found for this row. After it, the scan of that row stops, and the
                            // whole row is removed if unusedPlaces is then empty.
                            if(p_unusedRecyclerview != null && p_unusedRecyclerview.getAdapter()!= null){
                                ((BaseQuickAdapter) p_unusedRecyclerview.getAdapter()).remove(j);
                                if(CollectionUtils.isEmpty(pStatus.unusedPlaces))
                                    adapter.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
            // Only type-0 updates set changed, so type-3 removals alone do not write the cache.
            if (changed) saveTalesCache();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 点赞状态改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusPraiseEvent(Event.StatusPraiseEvent event) {
        // Updates isPraise on the first row whose post has this id and refreshes only if the value
        // differs, but saves the cache whenever a matching row is found.
        if (TextUtils.isEmpty(event.getStatusId()))
            return;
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale pstatus = tales.get(i);
            final Status sStatus = pstatus.post;
            if (sStatus == null)
                continue;
            if (sStatus.statusId.equals(event.getStatusId())) {
                if (!event.isPraise.equals(sStatus.isPraise)) {
                    sStatus.isPraise = event.isPraise;
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                }
                saveTalesCache();
                break;
            }
        }

    }

    @Override
    public void onAfterViews() {
        // The stored user id is read first because the tag cache, the tale cache and the Realm
        // query below are all keyed by it.
        userId = PrefUtils.getString("userId", "");
        List<String> saveTags = CacheStore.loadPostTags(userId);
        // A null tag list from the cache leaves tags unchanged.
        if (saveTags != null) tags.addAll(saveTags);
        mPtrFrame.setBackgroundColor(getResources().getColor(R.color.bg_color_e6));
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new StoryAdapterRecommend(tales, getContext(), this);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setLoadMoreView(new HomePageLoadMoreViewMy());
        // Load-more is turned off, so the list changes only through refreshes and events.
        adapter.setEnableLoadMore(false);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadTales();

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The parent is looked up once and cast to EncounterFragment; later checks reuse
                // it.
                if(encounterFragment == null)
                    encounterFragment = (EncounterFragment) getParentFragment();
                boolean b = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                // Pull-down is allowed only when the list is at its top and the parent reports
                // that it has not scrolled.
                return b && !encounterFragment.hasScrolled();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads pause while the list moves and resume when it comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(getContext()).resumeRequests();
                } else {
                    Glide.with(getContext()).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapterz, View view, int position) {
                PlaceTale pStatus = (PlaceTale) adapterz.getItem(position);
                if (view == adapterz.getViewByPosition(position + adapterz.getHeaderLayoutCount(), R.id.tag_location_head_img)) {
                    // Tapping the location head image starts a new refresh instead of opening
                    // another screen.
                    mPtrFrame.post(() -> mPtrFrame.autoRefresh());
                    return;
                }

                if (view == adapterz.getViewByPosition(position + adapterz.getHeaderLayoutCount(), R.id.layout_hasImg)
                        || view == adapterz.getViewByPosition(position + adapterz.getHeaderLayoutCount(), R.id.tv_content)) {
                    // The detail screen opens only for a row whose post has a non-empty status id.
                    if (pStatus != null && pStatus.post != null && !TextUtils.isEmpty(pStatus.post.statusId))
                        DetailActivity.launch(getActivity(), pStatus.post, pStatus.post.user.userId);
                    return;
                }
                if (view == adapterz.getViewByPosition(position + adapterz.getHeaderLayoutCount(), R.id.bottom_comment)) {
                    // Comment taps are ignored when adapter.isTypeZero() returns true; the same
                    // check guards the profile tap below.
                    if (adapter.isTypeZero()) return;
                    if (pStatus != null && pStatus.post != null && pStatus.post.user != null && !TextUtils.isEmpty(pStatus.post.user.userId)) {
                        // The comment editor opens only when the blacklist check for the post's
                        // author runs this callback; its result comes back to onActivityResult
                        // with request code 600.
                        MemberPostApi.checkBlacklistThen(getContext(), pStatus.post.user.userId, new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context.getApplicationContext(), EditCommentActivity.class);
                                intent.putExtra("statusId", pStatus.post.statusId);
                                startActivityForResult(intent, 600);
                                commentPosition = position;
                            }
                        });
                    }
                    return;
                }
                if (view == adapterz.getViewByPosition(position + adapterz.getHeaderLayoutCount(), R.id.user_head_img)) {
                    if (adapter.isTypeZero()) return;
                    if (pStatus != null && pStatus.post != null && pStatus.post.user != null)
                        HomePageActivity2.startWithUserId(getContext(), pStatus.post.user.userId);
                    return;
                }
                if (view == adapterz.getViewByPosition(position + adapterz.getHeaderLayoutCount(), R.id.tv_slide_hint)) {
                    ((MainActivity) UiUtils.getFragmentActivity(TypeAllFragment.this)).showCommentBar(pStatus.post, position, TypeAllFragment.this.adapter);
                    return;
                }

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll that leaves the idle state hides the comment bar; this listener runs
                // alongside the Glide listener above.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    MainActivity mMainActivity = (MainActivity) UiUtils.getFragmentActivity(TypeAllFragment.this);
                    if (mMainActivity != null) mMainActivity.hideCommentBar();
                }
            }
        });

        // load tales from local cache , if it was empty.
        if (CollectionUtils.isEmpty(tales)) {
            ArrayList<PlaceTale> saveTales = CacheStore.loadCachedTales(userId);
            if (!CollectionUtils.isEmpty(saveTales)) {
                tales.addAll(saveTales);
                adapter.setNewData(tales);
            }
        }

        // The Realm instance is opened only for this check and is closed right after the emptiness
        // of the result is read.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<UserPlace> query = realm.where(UserPlace.class);
        query.equalTo("userId", userId);
        isEmpty = CollectionUtils.isEmpty(query.findAll());
        realm.close();

        // When UserPlace rows exist, the list redraws and a refresh is posted; otherwise no
        // automatic refresh starts here.
        if (!isEmpty) {
            adapter.notifyDataSetChanged();
            mPtrFrame.post(() -> mPtrFrame.autoRefresh());
        }
    }

    /**
     * Copies tales on the calling thread so the background save writes the list as it stood at
     * this call, not later edits. The write is skipped when adapter.isTypeZero() returns true when
     * the task runs.
     */
    public final void saveTalesCache() {
        final ArrayList<PlaceTale> snapshot = new ArrayList<>(tales);
        ThreadPools.executeSingle(new Runnable() {
            @Override
            public void run() {
                if (adapter.isTypeZero()) return;
                CacheStore.saveCachedTales(userId, snapshot);
            }
        });
    }

    public final void showNewUserGuide() {
        // The "in3Days" preference is read now but set only inside the posted task, which inserts
        // a type-4 row at the top. loadTales checks and sets the same flag when it inserts its own
        // type-4 row.
        boolean shown = PrefUtils.getBoolean("in3Days", false);
        if (!shown) {
            mPtrFrame.post(new Runnable() {
                @Override
                public void run() {
                    PlaceTale item = new PlaceTale();
                    item.itemViewType = 4;
                    adapter.addData(0, item);
                    // only show once.
                    PrefUtils.putBoolean("in3Days", true);
                }
            });

        }
    }

    public final void loadTales() {
        // Sends the user id as operatorId; each of the three callbacks below ends the
        // pull-to-refresh with refreshComplete.
        HashMap<String, String> params = new HashMap<>();

        params.put("operatorId", userId);

        ApiClient.API.postFormWithContext(getContext(), "/rest/place/2.0/list/tales", params, TaleListEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                // An empty response clears the selection, finishes the refresh, may add the guide
                // row and announces "home_refresh_done"; the existing rows are kept.
                Log.i(TAG, msg);
                adapter.clearSelection();//移除选择
                mPtrFrame.refreshComplete();
                showNewUserGuide();

                EventBus.getDefault().post(new Event.MessageEvent("home_refresh_done"));
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure the list is kept and the server message is shown as a toast; no
                // "home_refresh_done" is posted.
                Log.i(TAG, msg);
                mPtrFrame.refreshComplete();
                showNewUserGuide();
                ToastUtils.showOffsetToast(getContext(), msg);
            }

            @Override
            public void onResult(Object result) {
                taleList = (TaleListEntity) result;
                adapter.clearSelection();//移除选择
                // Tags and listType change only when the response carries values for them.
                if(!CollectionUtils.isEmpty(taleList.postTags))
                    tags.addAll(taleList.postTags);
                if(!TextUtils.isEmpty(taleList.listType))
                    listType = taleList.listType;
                // A zero delay still defers the TypeTagsEvent post to a later pass of the main
                // loop, after this callback has finished.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Event.TypeTagsEvent(taleList.tagBeans, taleList.anotherTags, ""));
                    }
                }, 0);
                adapter.readCount = taleList.readCount;
                adapter.readAbleCount = taleList.readAbleCount;
                if (!CollectionUtils.isEmpty(taleList.placeTales)) {
                    adapter.placeTalesEmpty = false;
                    // When the adapter's type is "0", the old data is cleared before the new tales
                    // are added; otherwise the new tales go ahead of the existing rows.
                    if("0".equals(adapter.type))
                        adapter.getData().clear();
                    adapter.type = taleList.listType;
                    // Position 1 is checked before position 0, so removing one type-3 row cannot
                    // shift the other into a slot already checked. For example, with type-3 rows
                    // at 0 and 1, removing 1 and then 0 clears both.
                    if (adapter.getData().size() > 1) {
                        int type = adapter.getItemViewType(adapter.getHeaderLayoutCount() + 1);
                        if(type == 3){
                            adapter.remove(1);
                            adapter.topCount--;
                        }
                    }
                    if (adapter.getData().size() > 0) {
                        int type = adapter.getItemViewType(adapter.getHeaderLayoutCount());
                        if(type == 3){
                            adapter.remove(0);
                            adapter.topCount--;
                        }
                    }
                    adapter.getData().addAll(0, taleList.placeTales);
                    // topCount is reset from the response size: 5 new place tales give 4, and the
                    // count becomes 5 if the guide row is added below.
                    adapter.topCount = taleList.placeTales.size() - 1;

                    boolean shown = PrefUtils.getBoolean("in3Days", false);
                    if (!shown) {
                        PrefUtils.putBoolean("in3Days", true);
                        PlaceTale item = new PlaceTale();
                        item.itemViewType = 4;
                        // only show once.
                        adapter.getData().add(0, item);
                        adapter.topCount++;
                    }

                    adapter.notifyDataSetChanged();

                    // A snapshot of the rebuilt list is saved after the redraw.
                    saveTalesCache();

                    // The toast shows the read count and the readable count from the response.
                    ToastUtils.showOffsetToast(getContext(), getString(R.string.pull_down_share_moment_remind, taleList.readCount, taleList.readAbleCount));
                } else {
                    adapter.placeTalesEmpty = true;
                    // With no place tales, the unused places become one type-3 row at the top,
                    // after any old type-3 rows at positions 1 and 0 are cleared in the same order
                    // as above.
                    if (!CollectionUtils.isEmpty(taleList.unusedPlaces)) {
                        if (adapter.getData().size() > 1) {
                            int type = adapter.getItem(1).getItemType();
                            if(type == 3){
                                adapter.remove(1);
                                adapter.topCount--;
                            }
                        }
                        if (adapter.getData().size() > 0) {
                            int type =  adapter.getItem(0).getItemType();
                            if(type == 3){
                                adapter.remove(0);
                                adapter.topCount--;
                            }
                        }
                        PlaceTale pStatus = new PlaceTale();
                        pStatus.itemViewType = 3;
                        pStatus.unusedPlaces = taleList.unusedPlaces;
                        adapter.getData().add(0,pStatus);
                        // topCount counts this inserted row, and rises once more if the guide row
                        // is added.
                        adapter.topCount++;

                        new ArrayList<>();
                        boolean shownz = PrefUtils.getBoolean("in3Days", false);
                        if (!shownz) {
                            PrefUtils.putBoolean("in3Days", true);
                            PlaceTale item = new PlaceTale();
                            item.itemViewType = 4;
                            // only show once.
                            adapter.getData().add(0, item);
                            adapter.topCount++;
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // With neither place tales nor unused places, only the first row is
                        // redrawn, and this branch saves no cache.
                        if(adapter.getData().size() > 0)
                            adapter.notifyItemChanged(0);
                    }
                }
                // The scroll to the top is posted so it runs after this callback has returned.
                mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
                mPtrFrame.refreshComplete();
                EventBus.getDefault().post(new Event.MessageEvent("home_refresh_done"));
            }
        });
    }

    @Override
    public void lazyLoad(boolean isVisibleToUser) {
        // The views may not be bound yet, so both must exist before the list scrolls to the top
        // and a refresh starts; isVisibleToUser is not consulted.
        if (mPtrFrame != null && mRecyclerView != null) {
            mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
            mPtrFrame.post(() -> mPtrFrame.autoRefresh());
        }
    }

    @Override
    public void initData() {}
}
