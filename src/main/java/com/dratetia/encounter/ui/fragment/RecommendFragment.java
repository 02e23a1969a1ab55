/*
 * Shows a pull-to-refresh list of place tales under a header of post-tag entries, and keeps that
 * list in step with the server, a per-user cache and EventBus events. initView binds the header
 * and adapter, restores cached tags and tales, checks Realm for stored places and asks for storage
 * permission. A grant starts loadPhotos, which resolves photo places and passes them to
 * uploadUnusedPlaces; that method sends the difference from the stored places and, for a user with
 * no stored places, triggers the refresh. Each refresh runs loadTales, which prepends new tales
 * and merges tags. The tales list and the postTags set are shared by every handler, and row
 * updates add the adapter's header count to a list index before notifying.
 */
package com.dratetia.encounter.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dratetia.encounter.AppConfig;
import app.cache.user.RealmDataHelper;
import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.CacheStore;
import app.util2.CollectionUtils;
import app.util2.ContextUtils;
import app.util2.MessageUtils;
import app.util2.PhotoLoader;
import app.util2.PrefUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dratetia.encounter.App;
import com.dratetia.encounter.data.local.model.ReGeoResult;
import com.dratetia.encounter.data.local.model.UserPlace;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.SuggestRecommend;
import com.dratetia.encounter.data.remote.entity.TaleListEntity;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.EditCommentActivity;
import com.dratetia.encounter.ui.activity.HomePageActivity2;
import com.dratetia.encounter.ui.activity.SignActivity;
import com.dratetia.encounter.ui.activity.TypeActivity;
import com.dratetia.encounter.ui.adapter.StoryAdapterRecommend;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.photopicker.entity.Photo;
import com.dratetia.encounter.widget.photopicker.entity.PhotoDirectory;
import com.dratetia.encounter.widget.photopicker.utils.MediaStoreHelper;
import com.yalantis.ucrop.R;

import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmQuery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import com.orhanobut.logger.Logger;

/**
 * Fragment whose header entries open TypeActivity or SignActivity for a post tag, whose rows react
 * to locate, comment and avatar taps, and whose data comes from loadTales and the photo-place
 * upload chain. It registers with EventBus in onCreate and unregisters in onDestroy, so its
 * subscriber methods receive events for the whole life of the fragment instance, not only while
 * its view exists.
 */
@Deprecated
public class RecommendFragment extends BaseVFragment {

    public static final String TAG = RecommendFragment.class.getSimpleName();
    /**
     * Built in initView over the tales list; handlers and callbacks redraw rows through it using
     * header-offset positions.
     */
    public StoryAdapterRecommend storyAdapter;

    /**
     * Image that playRefreshHintShort and playRefreshHintLong fade in and out after a refresh.
     */
    @BindView(R.id.et_line)
    public ImageView ivRefresh;

    /**
     * Made visible when a refresh-hint animation starts and hidden again when it ends or is
     * cancelled.
     */
    @BindView(R.id.ll_live)
    public FrameLayout flRefresh;

    /**
     * Loading overlay that startLoading shows only while placesEmpty is true, during the first
     * place scan and upload.
     */
    @BindView(R.id.ll_loading)
    public LinearLayout llLoading;

    @BindView(R.id.iv_loading)
    public ImageView ivLoading;

    @BindView(R.id.recycler_recommend)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe)
    public PtrClassicFrameLayout mPtrFrame;

    /**
     * 需要在HeaderView里面过滤的tag
     */
    public HashSet<String> postTags = new HashSet<>();

    /**
     * Created in onCreate from this fragment and used in initView to request storage access.
     */
    public RxPermissions permissions;
    /**
     * Header tag entries: refreshTagHeader shows each one only when postTags holds its tag, and a
     * click opens TypeActivity with that tag.
     */
    public View homeEntry, workplaceEntry, dailyEntry, tripEntry;
    /**
     * toggleView is hidden when listType is "1"; entryGroup holds the two sign-in buttons and
     * singleEntry replaces them when neither may show, both managed by updateEntryVisibility.
     */
    public View toggleView, singleEntry, entryGroup;
    /**
     * Sign-in buttons for the home and workplace tags; each opens SignActivity with gotoPublish
     * set to true.
     */
    public View signHomeView, signWorkView;
    /**
     * Handed to the adapter in initView; handlers index this list and add the header count to
     * reach the row, so it must stay in step with the adapter's data.
     */
    public ArrayList<PlaceTale> tales = new ArrayList<>();
    /**
     * True when Realm held no UserPlace rows for userId when initView ran; it turns on the loading
     * overlay and lets a successful place upload start the first refresh.
     */
    public boolean placesEmpty;
    /**
     * Set by the first photo-scan callback; later callbacks return at once, so place resolution
     * runs only once per fragment instance.
     */
    public boolean photosLoading;
    public int clickedPosition;
    /**
     * Last non-empty list type returned by loadTales; "1" hides toggleView and singleEntry and
     * allows the interest reminder.
     */
    public String listType;
    public View tagHeader;
    /**
     * 当前的用户 ID
     */
    public String userId;

    /**
     * Read in initView from a per-user preference and set by the hide button; while true the home
     * sign-in button stays hidden.
     */
    public boolean residenceHidden = false;

    /**
     * Same as residenceHidden, for the workplace sign-in button.
     */
    public boolean workplaceHidden = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_main;
    }

    @Override
    public void onAfterViews() {

    }

    /**
     * Request code 600 is the one used to open EditCommentActivity from a comment tap; only a
     * RESULT_OK return re-initializes ContextUtils with this fragment's context.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 600:
                if (resultCode == Activity.RESULT_OK) {
                    ContextUtils.initialize(getContext());
                }
                break;
        }
    }

    /**
     * Adds one to the comment count of the first tale whose post has the event's status ID, then
     * stops, so later duplicates keep their count. Example: a match at list index 2 with one
     * header view redraws adapter position 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentStatusEvent(Event.CommentStatusEvent event) {
        if (TextUtils.isEmpty(event.getStatusId())) {
            return;
        }
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            Status status = tale.post;
            if (status == null || !status.statusId.equals(event.getStatusId())) {
                continue;
            }
            status.setCommentNumPlusOne();
            storyAdapter.notifyItemChanged(i + storyAdapter.getHeaderLayoutCount());
            break;
        }
    }

    /**
     * EventBus registration here is paired with the unregister in onDestroy. RxPermissions is
     * built from the fragment before initView makes its request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        permissions = new RxPermissions(this);
    }

    /**
     * Clears every matched post with the deleted status ID instead of removing the tale: isUsed
     * drops to "0" and text, images and thumbnail are emptied. placeCode is left as it was, so
     * onPublishResultEvent can later fill the same slot by area code. Every match is updated, not
     * just the first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
        if (event == null || TextUtils.isEmpty(event.getStatusId())) {
            return;
        }
        String statusId = event.getStatusId();
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            if (tale == null || tale.placeTaleMatchPost == null) {
                continue;
            }
            if (statusId.equals(tale.placeTaleMatchPost.statusId)) {
                Status status = tale.placeTaleMatchPost;
                status.isUsed = "0";
                status.statusId = "";
                status.content = "";
                status.images = null;
                status.thumbUrl = "";
                storyAdapter.notifyItemChanged(storyAdapter.getHeaderLayoutCount() + i);
            }
        }
    }

    /**
     * Ends the registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Saves state under userId so that initView can restore it: tags every time, tales only when
     * the adapter is not in type zero.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 退出的时候本地存储
        if (!storyAdapter.isTypeZero()) {
            CacheStore.saveCachedTales(userId, tales);
        }

        CacheStore.savePostTags(userId, postTags);
    }

    /**
     * A non-empty postTag is merged and the header refreshed first, even when the status ID is
     * empty and the row update below is skipped. Only matched posts with that status ID and isUsed
     * "1" get the edited content, address, images and tag code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        Status status = event.getStatus();
        if (status == null) {
            return;
        }
        if (!TextUtils.isEmpty(status.postTag)) {
            postTags.add(status.postTag);
            updateEntryVisibility();
        }
        if (TextUtils.isEmpty(event.getStatus().statusId)) {
            return;
        }

        boolean changed = false;
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            Status item = tale.placeTaleMatchPost;
            if (item == null || !status.statusId.equals(item.statusId) || !"1".equals(item.isUsed)) {
                continue;
            }
            changed = true;
            item.content = "";
            storyAdapter.notifyItemChanged(storyAdapter.getHeaderLayoutCount() + i);
            item.content = status.content;
            item.address = status.address;
            item.images = status.images;
            // Thumbnail is the first image's thumbUrl, or the empty string when the edit has no
            // images.
            item.thumbUrl = (status.images == null || status.images.isEmpty()) ? "" : status.images.get(0).thumbUrl;
            item.tagCode = status.tagCode;
            storyAdapter.notifyItemChanged(storyAdapter.getHeaderLayoutCount() + i);
        }
    }

    /**
     * Steps the friendship code of each tale posted by the event's user. When operateState is "1",
     * "1" becomes "3" and "0" becomes "2"; for any other state, "3" becomes "2" and "2" becomes
     * "0". Tales at "4" and codes outside these pairs are left alone and not redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetInterestOperationEvent(Event.GetInterestOperationEvent event) {
        String eventUserId = event.getUserId();
        if (TextUtils.isEmpty(eventUserId)) {
            return;
        }

        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            if (tale == null) {
                continue;
            }

            Status status = tale.post;
            if (status == null) {
                continue;
            }
            User userItem = status.user;
            if (userItem == null || !eventUserId.equals(userItem.userId)) {
                continue;
            }
            if ("4".equals(tale.friendship)) {
                continue;
            }
            if ("1".equals(event.operateState)) {
                if ("1".equals(tale.friendship)) {
                    tale.friendship = "3";
                    storyAdapter.notifyItemChanged(i + storyAdapter.getHeaderLayoutCount());
                } else if ("0".equals(tale.friendship)) {
                    tale.friendship = "2";
                    storyAdapter.notifyItemChanged(i + storyAdapter.getHeaderLayoutCount());
                }
            } else {
                if ("3".equals(tale.friendship)) {
                    tale.friendship = "2";
                    storyAdapter.notifyItemChanged(i + storyAdapter.getHeaderLayoutCount());
                } else if ("2".equals(tale.friendship)) {
                    tale.friendship = "0";
                    storyAdapter.notifyItemChanged(i + storyAdapter.getHeaderLayoutCount());
                }
            }
        }
    }

    /**
     * Unlike the stepping handler above, copies the event's friendship value onto every tale
     * posted by that user, and redraws only the tales whose value differed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestOperationEvent(Event.InterestOperationEvent event) {
        String interestUserId = event.getUserId();
        if (TextUtils.isEmpty(interestUserId)) {
            return;
        }
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            if (tale == null) {
                continue;
            }
            Status status = tale.post;
            if (status == null) {
                continue;
            }
            User user = status.user;
            if (user == null || !interestUserId.equals(user.userId)) {
                continue;
            }
            if (!tale.friendship.equals(event.getFriendship())) {
                tale.friendship = event.getFriendship();
                storyAdapter.notifyItemChanged(i + storyAdapter.getHeaderLayoutCount());
            }
        }
    }

    /**
     * Only the "update_location_photos" message matters here; loadPhotos posts it after mapping
     * photos to places. Rows whose matched post is marked "0" are then redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        String message = event.getMessage();
        boolean isUpdate = false;
        switch (message) {
            case "update_location_photos":
                isUpdate = true;
                break;
        }
        if (!isUpdate) {
            return;
        }
        if (storyAdapter == null || tales == null) {
            return;
        }
        for (int i = 0; i < storyAdapter.getItemCount(); i++) {
            PlaceTale tale = storyAdapter.getItem(i);
            if (tale == null) {
                continue;
            }
            Status status = tale.placeTaleMatchPost;
            if (status == null) {
                continue;
            }
            if ("0".equals(status.isUsed)) {
                storyAdapter.notifyItemChanged(i + storyAdapter.getHeaderLayoutCount());
            }
        }
    }

    /**
     * Fills the matched slot of each tale whose placeCode equals the published status's
     * centerAreaId and which is not yet marked "1", then marks it "1". Images, and a thumbnail
     * taken from the first image's url, are replaced only when the new status has images;
     * otherwise the old ones stay. The postTag is merged before the area check, so a status
     * without centerAreaId still updates the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(Event.PublishResultEvent event) {
        Status status = event.status;
        if (status == null) {
            return;
        }
        if (!TextUtils.isEmpty(status.postTag)) {
            postTags.add(status.postTag);
            updateEntryVisibility();
        }

        if (TextUtils.isEmpty(status.centerAreaId)) {
            return;
        }

        boolean changed = false;
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            Status item = tale.placeTaleMatchPost;
            if (item == null || !status.centerAreaId.equals(item.placeCode)) {
                continue;
            }
            if (!"1".equals(item.isUsed)) {
                changed = true;
                item.isUsed = "1";
                item.statusId = status.statusId;
                item.content = status.content;
                item.address = status.address;
                if (status.images != null && !status.images.isEmpty()) {
                    item.images = status.images;
                    item.thumbUrl = status.images.get(0).url;
                }
                storyAdapter.notifyItemChanged(i + storyAdapter.getHeaderLayoutCount());
            }
        }
    }

    /**
     * Re-applies the header visibility on every resume, because events may have added tags while
     * the fragment was paused. The guard uses flags from the base class; the header views touched
     * here are assigned only in initView.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isPrepared && rootView != null) {
            refreshTagHeader();

            updateEntryVisibility();
        }
    }

    /**
     * Copies the praise state onto the first matching post whose state differs and stops there;
     * matching posts that already have the event's state are skipped and the search goes on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusPraiseEvent(Event.StatusPraiseEvent event) {
        if (TextUtils.isEmpty(event.getStatusId())) {
            return;
        }
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            Status status = tale.post;
            if (status == null || !status.statusId.equals(event.getStatusId())) {
                continue;
            }
            if (!event.isPraise.equals(status.isPraise)) {
                status.isPraise = event.isPraise;
                storyAdapter.notifyItemChanged(i + storyAdapter.getHeaderLayoutCount());
                break;
            }
        }
    }

    /**
     * Order matters: the header views are looked up before refreshTagHeader and
     * updateEntryVisibility use them, and the adapter is attached before cached tales or a refresh
     * fill it. Cached tags are merged before the header is first drawn, so it appears right away.
     */
    @Override
    public void initView() {
        // userId keys the tag and tale caches, the hide preferences and the Realm place queries.
        userId = PrefUtils.getString("userId", "");
        List<String> cachedTags = CacheStore.loadPostTags(userId);
        if (cachedTags != null) {
            postTags.addAll(cachedTags);
        }
        llLoading.setVisibility(View.INVISIBLE);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        storyAdapter = new StoryAdapterRecommend(tales, getContext(), this);
        storyAdapter.openLoadAnimation();
        View emptyView = getLayoutInflater().inflate(R.layout.view_error_common, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView ivTag = (ImageView) emptyView.findViewById(R.id.image);
        ImageView ivRetry = (ImageView) emptyView.findViewById(R.id.retry);
        ivTag.setImageResource(R.drawable.img_net_error2_collect_post);
        ivRetry.setImageResource(R.drawable.img_reload2_collect_post);
        // Retry forces lazyLoad, which scrolls to the top and starts an auto-refresh.
        ivRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lazyLoad(true);
            }
        });

        // 列表 Header
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_recommend, null);
        // The header takes the adapter's first position, which is why every row notification and
        // child-view lookup adds getHeaderLayoutCount.
        storyAdapter.addHeaderView(header);
        tagHeader = header.findViewById(R.id.ll_tag);
        homeEntry = header.findViewById(R.id.item_home);
        workplaceEntry = header.findViewById(R.id.item_workplace);
        dailyEntry = header.findViewById(R.id.item_daily);
        tripEntry = header.findViewById(R.id.item_trip);
        // Each of the four tag entries opens TypeActivity with that entry's postTag extra.
        homeEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TypeActivity.class);
                intent.putExtra("postTag", PostTag.Home.getPostTag());
                startActivity(intent);
            }
        });
        workplaceEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TypeActivity.class);
                intent.putExtra("postTag", PostTag.Workplace.getPostTag());
                startActivity(intent);
            }
        });
        dailyEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TypeActivity.class);
                intent.putExtra("postTag", PostTag.Daily.getPostTag());
                startActivity(intent);
            }
        });
        tripEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TypeActivity.class);
                intent.putExtra("postTag", PostTag.Trip.getPostTag());
                startActivity(intent);
            }
        });
        refreshTagHeader();

        toggleView = header.findViewById(R.id.toggle);
        singleEntry = header.findViewById(R.id.iv_person);
        entryGroup = header.findViewById(R.id.ll_entry);
        signHomeView = header.findViewById(R.id.sign_home);
        signWorkView = header.findViewById(R.id.sign_work);
        View hideHome = header.findViewById(R.id.hide_home);
        View hideWork = header.findViewById(R.id.hide_work);

        // Moves the parent fragment's pager to page 1; a non-null parent has to be an
        // EncounterFragment, or the cast throws.
        singleEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment parent = getParentFragment();
                if (parent != null) {
                    ((EncounterFragment) parent).mViewPager.setCurrentItem(1);
                }
            }
        });

        // Both sign-in buttons open SignActivity for their tag with gotoPublish true.
        signHomeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SignActivity.class);
                intent.putExtra("postTag", PostTag.Home.getPostTag());
                intent.putExtra("gotoPublish", true);
                startActivity(intent);
            }
        });
        signWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SignActivity.class);
                intent.putExtra("postTag", PostTag.Workplace.getPostTag());
                intent.putExtra("gotoPublish", true);
                startActivity(intent);
            }
        });
        // Each key joins a fixed prefix with userId, so every account keeps its own hide choice.
        // The buttons below only ever set the flags to true.
        final String key1 = "not_show_residence" + userId;
        final String key2 = "not_show_workplace" + userId;
        residenceHidden = PrefUtils.getBoolean(key1, false);
        workplaceHidden = PrefUtils.getBoolean(key2, false);
        hideHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                residenceHidden = true;
                PrefUtils.putBoolean(key1, true);
                updateEntryVisibility();
            }
        });
        hideWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workplaceHidden = true;
                PrefUtils.putBoolean(key2, true);
                updateEntryVisibility();
            }
        });
        updateEntryVisibility();

        mRecyclerView.setAdapter(storyAdapter);
        storyAdapter.bindToRecyclerView(mRecyclerView);
        storyAdapter.setEnableLoadMore(false);

        // A pull is allowed only when adapter position 0, the header, is fully visible. Every
        // refresh start, by pull or by autoRefresh, calls loadTales.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                int onScreen = manager.findFirstCompletelyVisibleItemPosition();
                return onScreen == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.i(TAG, "onRefreshBegin");
                loadTales();
            }
        });

        // Ignored while the adapter is in type zero. position is a data index, so the header count
        // is added before asking for the tapped row's child views.
        storyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (storyAdapter.isTypeZero()) {
                    return;
                }

                final PlaceTale tale = (PlaceTale) adapter.getItem(position);
                if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.sign_locate)) {
                    // Tapping sign_locate only starts a new refresh.
                    mPtrFrame.post(() -> mPtrFrame.autoRefresh());
                } else if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.comment)) {
                    // 评论
                    if (tale != null && tale.post != null && tale.post.user != null && !TextUtils.isEmpty(tale.post.user
                            .userId)) {
                        // The comment screen opens only once MemberPostApi's blacklist check on
                        // the post's author runs this Runnable; its result comes back to
                        // onActivityResult with code 600.
                        MemberPostApi.checkBlacklistThen(getContext(), tale.post.user.userId, new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context.getApplicationContext(),
                                        EditCommentActivity.class);
                                intent.putExtra("statusId", tale.post.statusId);
                                startActivityForResult(intent, 600);
                                clickedPosition = position;
                            }
                        });
                    }
                } else if (view == adapter.getViewByPosition(
                        position + adapter.getHeaderLayoutCount(), R.id.avatar)) {
                    // 点击了头像
                    if (tale != null && tale.post != null && tale.post.user != null) {
                        HomePageActivity2.startWithUserId(getContext(), tale.post.user.userId);
                    }
                }
            }
        });

        // 本地记录
        if (CollectionUtils.isEmpty(tales)) {
            // Cached tales are used only when the list is still empty, so a list the fragment kept
            // across view recreation is not added twice.
            List<PlaceTale> cachedTales = CacheStore.loadCachedTales(userId);
            if (!CollectionUtils.isEmpty(cachedTales)) {
                tales.addAll(cachedTales);
                storyAdapter.setNewData(tales);
            }
        }

        {
            // A short-lived Realm instance is opened and closed here only to learn whether this
            // user has stored places.
            Realm realm = Realm.getDefaultInstance();
            RealmQuery<UserPlace> query = realm.where(UserPlace.class);
            query.equalTo("userId", userId);
            placesEmpty = CollectionUtils.isEmpty(query.findAll());
            realm.close();
        }
        // With stored places the list refreshes from the server at once; without them the first
        // refresh waits for the photo scan and place upload.
        if (!placesEmpty) {
            storyAdapter.notifyDataSetChanged();
            mPtrFrame.post(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh();
                }
            });
        }

        // 申请所需要的权限
        String[] permissionArray = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // A grant of the storage permissions starts the photo scan; a refusal only shows a toast,
        // so no places are scanned or uploaded.
        permissions.request(permissionArray).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    loadPhotos();
                } else {
                    MessageUtils.showMessage(getContext(), getString(R.string.toast_edit_avatar));
                }
            }
        });
    }

    /**
     * Posts operatorId to the tales endpoint. On a result it merges the returned tags, records a
     * non-empty listType and prepends the new tales. It then scrolls to the top, ends the
     * pull-to-refresh and broadcasts "home_refresh_done", playing the short hint when tales came
     * back and the long one otherwise.
     */
    public final void loadTales() {
        // 扫描最新的故事
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        ApiClient.API.postFormWithContext(getContext(), "/rest/place/2.0/list/tales", params, TaleListEntity.class,
                new ResultCallback2() {
                    @Override
                    public void onResult(Object response) {
                        TaleListEntity entity = (TaleListEntity) response;
                        storyAdapter.clearSelection();
                        if (!CollectionUtils.isEmpty(entity.postTags)) {
                            postTags.addAll(entity.postTags);
                            refreshTagHeader();
                        }
                        if (!TextUtils.isEmpty(entity.listType)) {
                            listType = entity.listType;
                        }
                        updateEntryVisibility();
                        if (!TextUtils.isEmpty(entity.listType)
                                && !CollectionUtils.isEmpty(entity.placeTales)) {
                            // When the adapter was in type "0" its old rows are dropped, so the
                            // new tales replace them instead of stacking on top.
                            if ("0".equals(storyAdapter.type)) {
                                storyAdapter.getData().clear();
                            }
                            if ("1".equals(entity.listType)) {
                            }
                            storyAdapter.type = entity.listType;
                            // Index of the last newly added tale: 5 new tales give 4, covering
                            // data positions 0 to 4 once they are inserted at the top.
                            storyAdapter.lastNewPosition = entity.placeTales.size() - 1;
                            // addData(0, ...) puts the new tales above the existing ones; an empty
                            // list takes the plain append.
                            if (storyAdapter.getData().size() > 0) {
                                storyAdapter.addData(0, entity.placeTales);
                            } else {
                                storyAdapter.addData(entity.placeTales);
                            }

                        }
                        // Deferred through post so that it runs after this callback returns.
                        mRecyclerView.post(() -> {
                            mRecyclerView.scrollToPosition(0);
                        });
                        mPtrFrame.refreshComplete();
                        EventBus.getDefault().post(new Event.MessageEvent("home_refresh_done"));
                        // The interest reminder is flagged only for list type "1" with data and
                        // while the preference flag is false; the redraw targets the first data
                        // row, right below the header.
                        if ("1".equals(listType) && storyAdapter.getData().size() > 0) {
                            boolean first = PrefUtils.getBoolean("reminder_recommend_first_true_data_interest", false);

                            if (!first) {
                                storyAdapter.showInterestReminder = true;

                                mPtrFrame.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        storyAdapter.notifyItemChanged(storyAdapter.getHeaderLayoutCount());
                                    }
                                });
                            }

                        }
                        if (!CollectionUtils.isEmpty(entity.placeTales)) {
                            playRefreshHintShort();
                        } else {
                            playRefreshHintLong();
                        }
                    }

                    // A failure only ends the pull animation: no event is posted and no hint is
                    // played.
                    @Override
                    public void onFailed(int statusCode, String errMessage) {
                        Log.i(TAG, errMessage);
                        mPtrFrame.refreshComplete();
                    }

                    // An empty reply clears the selection, ends the refresh, posts
                    // "home_refresh_done" as a result does, and plays the long hint.
                    @Override
                    public void onEmpty(String errMessage) {
                        Log.i(TAG, errMessage);
                        storyAdapter.clearSelection();
                        mPtrFrame.refreshComplete();
                        EventBus.getDefault().post(new Event.MessageEvent("home_refresh_done"));
                        playRefreshHintLong();
                    }
                });
    }


    /**
     * Scans the device's photo directories through PhotoLoader and resolves them to places,
     * starting at directory index 0. When places are found, uploadUnusedPlaces syncs them, the
     * photo map goes to AppConfig and "update_location_photos" is posted. When none are found,
     * photosLoaded is still set and the overlay is stopped.
     */
    public final void loadPhotos() {
        PhotoLoader.loadPhotos(getActivity(), new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> directories) {
                // 扫描位置信息，扫描照片
                if (photosLoading) {
                    return;
                }
                photosLoading = true;
                if (placesEmpty) {
                    startLoading();
                }
                PhotoLoader.resolvePlaces(directories, 0, new PhotoLoader.PlaceResultCallback() {
                    @Override
                    public void onResult(LinkedHashMap<String, ArrayList<Photo>> photoMap,
                                               LinkedHashMap<String, ReGeoResult> placeMap) {
                        uploadUnusedPlaces(placeMap);
                        // Stored in AppConfig so that code outside this fragment can reach the
                        // photos per place; the message then lets onMessageEvent redraw the rows
                        // marked "0".
                        AppConfig.placePhotos = photoMap;
                        AppConfig.photosLoaded = true;
                        EventBus.getDefault().post(new Event.MessageEvent("update_location_photos"));
                    }

                    @Override
                    public void onEmpty() {
                        AppConfig.photosLoaded = true;
                        if (placesEmpty) {
                            stopLoading();
                        }
                    }
                });
            }
        });
    }

    /**
     * 播发长的刷新提示
     */
    public final void playRefreshHintLong() {
        // Fades the hint in over 1000 ms, holds it for 2000 ms and fades it out over 1000 ms, 4000
        // ms in all; flRefresh is visible from the start until the end or a cancel.
        ObjectAnimator fadein = ObjectAnimator.ofFloat(ivRefresh, "alpha", 0.0f, 1.0f).setDuration(1000);
        ObjectAnimator fadeout = ObjectAnimator.ofFloat(ivRefresh, "alpha", 1.0f, 0.0f).setDuration(1000);
        fadeout.setStartDelay(2000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(fadein, fadeout);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                flRefresh.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                flRefresh.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                flRefresh.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    /**
     * Like the long hint but with a 1000 ms hold, 3000 ms in all; played after a refresh that
     * returned tales.
     */
    public final void playRefreshHintShort() {
        ObjectAnimator fadein = ObjectAnimator.ofFloat(ivRefresh, "alpha", 0.0f, 1.0f).setDuration(1000);
        ObjectAnimator fadeout = ObjectAnimator.ofFloat(ivRefresh, "alpha", 1.0f, 0.0f).setDuration(1000);
        fadeout.setStartDelay(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(fadein, fadeout);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                flRefresh.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                flRefresh.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                flRefresh.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    /**
     * 根据已有标签和隐藏设置，切换单人入口与签到入口的显示
     */
    public final void updateEntryVisibility() {
        // When both the home and workplace tags are held, the sign-in group hides and singleEntry
        // keeps whatever visibility it had.
        toggleView.setVisibility("1".equals(listType) ? View.GONE : View.VISIBLE);
        if (postTags.contains(PostTag.Home.getPostTag()) && postTags.contains(PostTag.Workplace.getPostTag())) {
            entryGroup.setVisibility(View.GONE);
        } else {
            // Example: postTags holds only the home tag and nothing is hidden, so showHome is
            // false and showWork is true; the group shows with only the workplace button and
            // singleEntry hides. If neither button may show, singleEntry takes their place unless
            // the list type is "1".
            boolean showHome = !postTags.contains(PostTag.Home.getPostTag()) && !residenceHidden;
            boolean showWork = !postTags.contains(PostTag.Workplace.getPostTag()) && !workplaceHidden;
            if (!showHome && !showWork) {
                entryGroup.setVisibility(View.GONE);
                singleEntry.setVisibility("1".equals(listType) ? View.GONE : View.VISIBLE);
            } else {
                entryGroup.setVisibility(View.VISIBLE);
                signHomeView.setVisibility(showHome ? View.VISIBLE : View.GONE);
                signWorkView.setVisibility(showWork ? View.VISIBLE : View.GONE);
                singleEntry.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ends the rotation started by startLoading and hides the overlay.
     */
    public final void stopLoading() {
        ivLoading.clearAnimation();
        llLoading.setVisibility(View.INVISIBLE);
    }

    public final void startLoading() {
        llLoading.setVisibility(View.VISIBLE);
        // The empty listener makes the overlay clickable, so taps on it do not reach the list
        // underneath while places load.
        llLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        Animation anim = AnimationUtils.loadAnimation(
                App.getAppContext(), R.anim.rotate_refresh);
        anim.setRepeatMode(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(anim);
    }

    /**
     * 刷新标签头部
     */
    public final void refreshTagHeader() {
        // With no tags the whole tag header hides; otherwise each of the four entries shows only
        // when postTags holds its tag.
        if (!postTags.isEmpty()) {
            tagHeader.setVisibility(View.VISIBLE);
            if (postTags.contains(PostTag.Home.getPostTag())) {
                homeEntry.setVisibility(View.VISIBLE);
            } else {
                homeEntry.setVisibility(View.GONE);
            }
            if (postTags.contains(PostTag.Workplace.getPostTag())) {
                workplaceEntry.setVisibility(View.VISIBLE);
            } else {
                workplaceEntry.setVisibility(View.GONE);
            }
            if (postTags.contains(PostTag.Daily.getPostTag())) {
                dailyEntry.setVisibility(View.VISIBLE);
            } else {
                dailyEntry.setVisibility(View.GONE);
            }
            if (postTags.contains(PostTag.Trip.getPostTag())) {
                tripEntry.setVisibility(View.VISIBLE);
            } else {
                tripEntry.setVisibility(View.GONE);
            }
        } else {
            tagHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void lazyLoad(boolean forceRefresh) {
        // Acts only on a forced load once both views are bound. It scrolls to the top and starts
        // an auto-refresh, which calls loadTales through the pull handler.
        if (!forceRefresh || mPtrFrame == null || mRecyclerView == null) {
            return;
        }
        mRecyclerView.post(() -> {
            mRecyclerView.scrollToPosition(0);
        });
        mPtrFrame.post(() -> {
            mPtrFrame.autoRefresh();
        });
    }

    /**
     * Compares the scanned places with the area IDs stored in Realm for this user and posts only
     * the difference as JSON suggestions. If nothing differs, nothing is sent, and for a user
     * without stored places loadTales runs directly. On success Realm gets the same changes, and a
     * first-time user's list refreshes.
     */
    public void uploadUnusedPlaces(LinkedHashMap<String, ReGeoResult> placeMap) {
        if (placesEmpty) {
            startLoading();
        }

        HashSet<String> newPlaceIds = new HashSet<>();
        HashSet<String> oldPlaceIds = new HashSet<>();
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<UserPlace> query = realm.where(UserPlace.class);
        query.equalTo("userId", userId);
        UserPlace userPlace = query.findFirst();
        if (userPlace != null && userPlace.getPlaces() != null && !userPlace.getPlaces().isEmpty()) {
            for (ReGeoResult result : userPlace.getPlaces()) {
                oldPlaceIds.add(result.realmGet$areaId());
            }
        }

        // 上传新的地点
        if (placeMap == null || placeMap.isEmpty()) {
            // Do nothing
        } else {
            // Places whose country is "中国" count only when they carry suggestion info; any other
            // place always counts. A missing areaId is filled from the map key.
            for (String areaCode : placeMap.keySet()) {
                ReGeoResult place = placeMap.get(areaCode);
                if ("中国".equals(place.realmGet$country())) {
                    if (place.realmGet$suggestRecommendInfos() == null || place.realmGet$suggestRecommendInfos()
                            .isEmpty()) {
                    } else {
                        if (TextUtils.isEmpty(place.realmGet$areaId())) {
                            place.realmSet$areaId(areaCode);
                        }
                        newPlaceIds.add(areaCode);
                    }
                } else {
                    if (TextUtils.isEmpty(place.realmGet$areaId())) {
                        place.realmSet$areaId(areaCode);
                    }
                    newPlaceIds.add(areaCode);
                }
            }
        }

        // Example: stored {A, B} and scanned {B, C} give uploadIds {C} and deleteIds {A}; C goes
        // up as a full suggestion and A as a type "2" entry.
        HashSet<String> uploadIds = new HashSet<>(newPlaceIds);
        HashSet<String> deleteIds = new HashSet<>(oldPlaceIds);
        uploadIds.removeAll(oldPlaceIds);
        deleteIds.removeAll(newPlaceIds);
        if (uploadIds.isEmpty() && deleteIds.isEmpty()) {
            realm.close();
            if (placesEmpty) {
                loadTales();
            }
            return;
        }
        ArrayList<SuggestRecommend> suggestRecommendInfos = new ArrayList<>();

        // isAll is "1" when the user had no stored places before this upload.
        String isAll = "0";
        if (userPlace == null || userPlace.getPlaces() == null || userPlace.getPlaces().isEmpty()) {
            isAll = "1";
        }

        // Realm is closed before the network call, and userPlace is not read after this point.
        realm.close();

        if (placeMap != null && !placeMap.isEmpty()) {
            for (String areaId : uploadIds) {
                ReGeoResult oldPlace = placeMap.get(areaId);
                SuggestRecommend suggest = PhotoLoader.toSuggestRecommend(oldPlace);
                suggestRecommendInfos.add(suggest);
            }
        }

        // 删除没有用的地点
        for (String areaId : deleteIds) {
            // Deletion entries carry only the area code and type "2".
            SuggestRecommend reGeoResult = new SuggestRecommend();
            reGeoResult.placeCode = areaId;
            reGeoResult.type = "2";
            suggestRecommendInfos.add(reGeoResult);
        }

        // 拼成json传到服务器
        Gson gson = new Gson();
        final String suggests = gson.toJson(suggestRecommendInfos);

        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("isAll", isAll);
        params.put("suggests", suggests);
        ApiClient.API.postFormWithContext(getContext(), "/rest/place/1.0/list/uploadUnusedPlaces", params,
                BaseEntity.class,
                new ResultCallback2() {
                    @Override
                    public void onResult(Object response) {
                        // Realm receives the same additions and removals the server accepted, so
                        // the next comparison starts from the uploaded state.
                        RealmDataHelper.updateUserPlaces(userId, uploadIds, deleteIds);
                        if (placesEmpty) {
                            stopLoading();
                            storyAdapter.notifyDataSetChanged();
                            mPtrFrame.post(new Runnable() {
                                @Override
                                public void run() {
                                    mPtrFrame.autoRefresh();
                                }
                            });
                        }
                    }

                    // Failures and empty replies leave Realm unchanged and only stop the overlay
                    // for a first-time user.
                    @Override
                    public void onFailed(int statusCode, String errMessage) {
                        Logger.i(errMessage);
                        if (placesEmpty) {
                            stopLoading();
                        }
                    }

                    @Override
                    public void onEmpty(String errMessage) {
                        Logger.i(errMessage);
                        if (placesEmpty) {
                            stopLoading();
                        }
                    }
                });
    }
}
