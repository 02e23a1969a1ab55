package com.dratetia.encounter.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dratetia.encounter.App;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.local.model.ReGeoResult;
import com.dratetia.encounter.data.local.model.UserPlace;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.SuggestRecommend;
import com.dratetia.encounter.data.remote.entity.TaleListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.EditCommentActivity;
import com.dratetia.encounter.ui.activity.HomePageActivity2;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.activity.SignActivity;
import com.dratetia.encounter.ui.activity.TypeActivity;
import com.dratetia.encounter.ui.adapter.StoryAdapterRecommend;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.photopicker.entity.Photo;
import com.dratetia.encounter.widget.photopicker.entity.PhotoDirectory;
import com.dratetia.encounter.widget.photopicker.utils.MediaStoreHelper;

import io.realm.Realm;
import io.realm.RealmQuery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import io.reactivex.functions.Consumer;

/**
 * The recommend tab: a pull-to-refresh list of place tales, with post-type entries and home and
 * workplace sign cards above it. The list rows are kept in sync with posting, praise, comment,
 * interest and delete events.
 */
@Deprecated
public class RecommendFragment2 extends BaseVFragment {

    public static final String       TAG      = RecommendFragment2.class.getSimpleName();
    @BindView(R.id.fl_refresh)
    public FrameLayout               flRefresh;
    @BindView(R.id.iv_refresh)
    public ImageView                 ivRefresh;
    @BindView(R.id.ll_loading)
    public LinearLayout              llLoading;
    @BindView(R.id.rl_empty)
    public RelativeLayout            rlEmpty;
    @BindView(R.id.coordinatorLayout)
    public CoordinatorLayout         coordinatorLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView              mRecyclerView;
    @BindView(R.id.ptr_frame_layout)
    public PtrClassicFrameLayout     mPtrFrame;
    @BindView(R.id.ll_type)
    public LinearLayout              llType;
    @BindView(R.id.fl_residence)
    public FrameLayout               flResidence;
    @BindView(R.id.fl_work)
    public FrameLayout               flWork;
    @BindView(R.id.fl_purlieu)
    public FrameLayout               flPurlieu;
    @BindView(R.id.fl_trip)
    public FrameLayout               flTrip;
    @BindView(R.id.v_divider)
    public View                      vDivider;
    @BindView(R.id.ll_sign)
    public LinearLayout              llSign;
    @BindView(R.id.cv_residence)
    public RelativeLayout            cvResidence;
    @BindView(R.id.iv_bg_residence)
    public ImageView                 ivBgResidence;
    @BindView(R.id.iv_del_residence)
    public ImageView                 ivDelResidence;
    @BindView(R.id.cv_workplace)
    public RelativeLayout            cvWorkplace;
    @BindView(R.id.iv_bg_workplace)
    public ImageView                 ivBgWorkplace;
    @BindView(R.id.iv_del_work)
    public ImageView                 ivDelWork;
    @BindView(R.id.ivEmptyBg)
    public ImageView                 ivEmptyBg;
    @BindView(R.id.iv_empty_publish)
    public ImageView                 ivEmptyPublish;
    @BindView(R.id.toolbar)
    public Toolbar                   toolbar;
    @BindView(R.id.iv_loading)
    public ImageView                 ivLoading;
    @BindView(R.id.app_bar)
    public AppBarLayout              appBarLayout;
    @BindView(R.id.header_view1_root)
    public LinearLayout              headerView1Root;

    public String                    userId;
    public RxPermissions                       permissionRequester;
    public HashSet<String>           postTags = new HashSet<>();
    public ArrayList<PlaceTale>      tales     = new ArrayList<>();
    public StoryAdapterRecommend     adapter;
    public String                    listType;
    /**
     * The latest vertical offset of the app bar, read by the pull-to-refresh check.
     */
    public int                       appBarOffset;
    public int                       clickedPosition;
    public boolean                   locating;
    /**
     * Set once in initView. While true, the loading spinner covers place resolving and upload, and
     * those steps start the first refresh.
     */
    public boolean                   placesEmpty;
    public boolean                   residenceHidden = false;
    public boolean                   workplaceHidden = false;

    /////////////////////////////
    // LIFECYCLE
    /////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the call in onDestroy.
        EventBus.getDefault().register(this);
        permissionRequester = new RxPermissions(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend2;
    }

    @Override
    public void initData() {}

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after initView has bound the views. It refreshes the first-show circles and
        // sign cards, which may have changed in screens opened from here.
        if (isPrepared && rootView != null) {
            updateTypeEntries();
            updateEntranceVisibility();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // demo lists of type zero are not cached
        if (!adapter.isTypeZero()) {
            CacheStore.saveCachedTales(userId, tales);
        }
        CacheStore.savePostTags(userId, postTags);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 600 && resultCode == Activity.RESULT_OK) {
            ContextUtils.initialize(getContext());
        }
    }

    /////////////////////////////
    // EVENT HANDLERS
    /////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        switch (event.getMessage()) {
            case "update_location_photos": {
                if (adapter != null && tales != null) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        PlaceTale placeTale = adapter.getItem(i);
                        if (placeTale != null && placeTale.placeTaleMatchPost != null) {
                            // After a photo scan, only slots not yet used ("0") are rebound. Slots
                            // already holding a post are left as they are.
                            if ("0".equals(placeTale.placeTaleMatchPost.isUsed)) {
                                // Adapter positions include the header rows, so data index i is
                                // shown at i plus the header count. Every notify in this class
                                // uses the same offset.
                                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                            }
                        }
                    }
                }

                break;
            }

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        Status status = event.getStatus();
        if (status == null) {
            return;
        }

        if (!TextUtils.isEmpty(status.postTag)) {
            postTags.add(status.postTag);
            updateEntranceVisibility();
        }

        if (!TextUtils.isEmpty(event.getStatus().statusId)) {
            boolean changed = false;
            for (int i = 0; i < tales.size(); i++) {
                PlaceTale placeTale = tales.get(i);
                if (placeTale.placeTaleMatchPost == null) {
                    continue;
                }
                // Only slots already holding a post ("1") with this statusId are updated. The
                // content is blanked and the row notified before the new values are written, and
                // then the row is notified again.
                if (status.statusId.equals(placeTale.placeTaleMatchPost.statusId) && "1".equals(placeTale.placeTaleMatchPost.isUsed)) {
                    placeTale.placeTaleMatchPost.content = "";
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    placeTale.placeTaleMatchPost.content = status.content;
                    placeTale.placeTaleMatchPost.address = status.address;
                    placeTale.placeTaleMatchPost.images = status.images;
                    placeTale.placeTaleMatchPost.thumbUrl = (status.images == null || status.images.isEmpty()) ? "" : status.images.get(0).thumbUrl;
                    placeTale.placeTaleMatchPost.tagCode = status.tagCode;
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    changed = true;
                }
            }
        }
    }

    /**
     * 发布状态回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(Event.PublishResultEvent event) {
        Status status = event.status;
        if (status == null) {
            return;
        }

        if (!TextUtils.isEmpty(status.postTag)) {
            postTags.add(status.postTag);
            updateEntranceVisibility();
        }

        if (!TextUtils.isEmpty(status.centerAreaId)) {
            boolean changed = false;

            for (int i = 0; i < tales.size(); i++) {
                PlaceTale placeTale = tales.get(i);
                if (placeTale.placeTaleMatchPost == null) {
                    continue;
                }
                // Fills every unused slot whose placeCode equals the post's centre area. There is
                // no break, so several matching rows can all be filled by one post.
                if (status.centerAreaId.equals(placeTale.placeTaleMatchPost.placeCode) && !"1".equals(placeTale.placeTaleMatchPost.isUsed)) {
                    placeTale.placeTaleMatchPost.isUsed = "1";
                    placeTale.placeTaleMatchPost.statusId = status.statusId;
                    placeTale.placeTaleMatchPost.content = status.content;
                    placeTale.placeTaleMatchPost.address = status.address;
                    if (status.images != null && !status.images.isEmpty()) {
                        placeTale.placeTaleMatchPost.images = status.images;
                        // The thumbnail comes from the first image's url. When the post has no
                        // images, the slot keeps its earlier images and thumbnail.
                        placeTale.placeTaleMatchPost.thumbUrl = status.images.get(0).url;
                    }
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    changed = true;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusPraiseEvent(Event.StatusPraiseEvent event){
        String statusId = event.getStatusId();
        if(TextUtils.isEmpty(statusId)) return;

        for (int i = 0; i < tales.size(); i++) {
            PlaceTale placeTale = tales.get(i);
            Status post = placeTale.post;
            if (post != null) {
                if (post.statusId.equals(statusId)) {
                    // The row is notified only when the praise state really differs. The loop
                    // returns after the first post with this id, so later rows for the same status
                    // are left unchanged.
                    if (!event.isPraise.equals(post.isPraise)) {
                        post.isPraise = event.isPraise;
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                        return;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentStatusEvent(Event.CommentStatusEvent event) {
        if (TextUtils.isEmpty(event.getStatusId())) {
            return;
        }

        for (int i = 0; i < tales.size(); i++) {
            PlaceTale placeTale = tales.get(i);
            Status post = placeTale.post;
            if (post != null) {
                if (post.statusId.equals(event.getStatusId())) {
                    // Adds one to the comment count of the first matching post only, then stops.
                    post.setCommentNumPlusOne();
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    return;
                }
            }
        }
    }

    /**
     * interest
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestOperationEvent(Event.InterestOperationEvent event) {
        String userId = event.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale placeTale = tales.get(i);
            if (placeTale == null || placeTale.post == null || placeTale.post.user == null) {
                continue;
            }
            if (userId.equals(placeTale.post.user.userId)) {
                if (!placeTale.friendship.equals(event.getFriendship())) {
                    placeTale.friendship = event.getFriendship();
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                }
            }
        }
    }

    /**
     * interest收到的，立刻更新帖子的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetInterestOperationEvent(Event.GetInterestOperationEvent event) {
        String userId = event.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale placeTale = tales.get(i);
            if (placeTale == null || placeTale.post == null || placeTale.post.user == null) {
                continue;
            }
            if (userId.equals(placeTale.post.user.userId)) {
                // Friendship "4" is never changed here. With operateState "1", "1" becomes "3" and
                // "0" becomes "2". With any other state, "3" becomes "2" and "2" becomes "0". All
                // other values stay as they are.
                if ("4".equals(placeTale.friendship)) {
                    continue;
                }
                else if ("1".equals(event.operateState)) {
                    if ("1".equals(placeTale.friendship)) {
                        placeTale.friendship = "3";
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    }
                    else if ("0".equals(placeTale.friendship)) {
                        placeTale.friendship = "2";
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    }
                }
                else {
                    if ("3".equals(placeTale.friendship)) {
                        placeTale.friendship = "2";
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    }
                    else if ("2".equals(placeTale.friendship)) {
                        placeTale.friendship = "0";
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    }
                }
            }
        }
    }

    /**
     * 删除帖子，发布列表更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
        if (event == null || TextUtils.isEmpty(event.getStatusId())) {
            return;
        }

        String statusId = event.getStatusId();
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale placeTale = tales.get(i);
            // Puts the slot back in its unused "0" state. This lets a later publish for the same
            // place fill it again, because onPublishResultEvent skips only slots marked "1".
            if (placeTale != null && placeTale.placeTaleMatchPost != null && statusId.equals(placeTale.placeTaleMatchPost.statusId)) {
                placeTale.placeTaleMatchPost.isUsed = "0";
                placeTale.placeTaleMatchPost.statusId = "";
                placeTale.placeTaleMatchPost.content = "";
                placeTale.placeTaleMatchPost.images = null;
                placeTale.placeTaleMatchPost.thumbUrl = "";
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
            }
        }
    }

    @Override
    public void initView() {
        toolbar.setTitle(R.string.fragment_recommend_title);

        // Defaults to "". Every cache and preference key in this class includes this id.
        userId = PrefUtils.getString("userId", "");

        List<String> oldPostTags = CacheStore.loadPostTags(userId);
        if (oldPostTags != null) {
            postTags.addAll(oldPostTags);
        }

        llLoading.setVisibility(View.INVISIBLE);

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        // The adapter shares the tales list, so the event handlers change rows in place and then
        // only need to notify.
        adapter = new StoryAdapterRecommend(tales, getContext(), this);
        adapter.openLoadAnimation();

        View emptyView = getLayoutInflater().inflate(R.layout.view_list_empty_square, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView eImageView = emptyView.findViewById(R.id.image);
        ImageView eButton = emptyView.findViewById(R.id.empty_button);
        eImageView.setImageResource(R.drawable.empty_square);
        eButton.setImageResource(R.drawable.square_open_pos_ref);
        eButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lazyLoad(true);
            }
        });

        View.OnClickListener typeClickLitener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.fl_residence: {
                        Intent intent = new Intent(getContext(), TypeActivity.class);
                        intent.putExtra("postTag", PostTag.Home.getPostTag());
                        startActivity(intent);
                        CacheStore.markFirstShowType(userId, PostTag.Home.getPostTag());
                        break;
                    }
                    case R.id.fl_work: {
                        Intent intent = new Intent(getContext(), TypeActivity.class);
                        intent.putExtra("postTag", PostTag.Workplace.getPostTag());
                        startActivity(intent);
                        CacheStore.markFirstShowType(userId, PostTag.Workplace.getPostTag());
                        break;
                    }
                    case R.id.fl_purlieu: {
                        Intent intent = new Intent(getContext(), TypeActivity.class);
                        intent.putExtra("postTag", PostTag.Daily.getPostTag());
                        startActivity(intent);
                        CacheStore.markFirstShowType(userId, PostTag.Daily.getPostTag());
                        break;
                    }
                    case R.id.fl_trip: {
                        Intent intent = new Intent(getContext(), TypeActivity.class);
                        intent.putExtra("postTag", PostTag.Trip.getPostTag());
                        startActivity(intent);
                        CacheStore.markFirstShowType(userId, PostTag.Trip.getPostTag());
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        flResidence.setOnClickListener(typeClickLitener);
        flWork.setOnClickListener(typeClickLitener);
        flPurlieu.setOnClickListener(typeClickLitener);
        flTrip.setOnClickListener(typeClickLitener);

        updateTypeEntries();

        ivEmptyPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Assumes the host activity is MainActivity, because the cast would fail under
                    // any other host.
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.switchTab(2);
                }
            }
        });

        cvResidence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SignActivity.class);
                intent.putExtra("postTag", PostTag.Home.getPostTag());
                intent.putExtra("gotoPublish", true);
                startActivity(intent);
            }
        });

        cvWorkplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SignActivity.class);
                intent.putExtra("postTag", PostTag.Workplace.getPostTag());
                intent.putExtra("gotoPublish", true);
                startActivity(intent);
            }
        });

        // Keys are per account: userId "42" gives "not_show_residence42", so dismissing a card
        // affects only that user.
        final String residenceKey = "not_show_residence" + userId;
        final String workplaceKey = "not_show_workplace" + userId;

        residenceHidden = PrefUtils.getBoolean(residenceKey, false);
        workplaceHidden = PrefUtils.getBoolean(workplaceKey, false);

        ivDelResidence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing a card is stored, so it stays hidden after restarts.
                residenceHidden = true;
                PrefUtils.putBoolean(residenceKey, true);
                updateEntranceVisibility();
            }
        });

        ivDelWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workplaceHidden = true;
                PrefUtils.putBoolean(workplaceKey, true);
                updateEntranceVisibility();
            }
        });

        updateEntranceVisibility();

        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        // Load-more is off. The list grows only through refreshes that add new tales at the top.
        adapter.setEnableLoadMore(false);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
            }
        });

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.i(TAG, "onRefreshBegin");
                loadTales();
            }

            // Pull to refresh is allowed only at the very top: first row visible, coordinator not
            // scrolled, and app bar fully expanded. The offset is 0 when expanded and negative
            // when collapsed.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                manager.findFirstCompletelyVisibleItemPosition();
                return manager.findFirstVisibleItemPosition() == 0 &&
                        coordinatorLayout.getScrollY() == 0 &&
                        appBarOffset >= 0;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final PlaceTale item = (PlaceTale) adapter.getItem(position);

                // The click position excludes headers, while getViewByPosition takes layout
                // positions, so the header count is added before comparing views.
                if (view == adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.tv_refresh)) {
                    mPtrFrame.post(new Runnable() {
                        @Override
                        public void run() {
                            mPtrFrame.autoRefresh();
                        }
                    });
                }
                else if (view == adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.tv_comment)) {
                    // Rows in a type-zero list do not open comments or profiles.
                    if (RecommendFragment2.this.adapter.isTypeZero()) {
                        return;
                    }
                    if (item == null || item.post == null || item.post.user == null || TextUtils.isEmpty(item.post.user.userId)) {
                        return;
                    }

                    MemberPostApi.checkBlacklistThen(getContext(), item.post.user.userId, new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(RecommendFragment2.this.context.getApplicationContext(), EditCommentActivity.class);
                            intent.putExtra("statusId", item.post.statusId);
                            startActivityForResult(intent, 600);
                            clickedPosition = position;
                        }
                    });
                }
                else if (view == adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.fl_content)) {
                    if (RecommendFragment2.this.adapter.isTypeZero()) {
                        return;
                    }
                    if (item != null && item.post != null && item.post.user != null) {
                        HomePageActivity2.startWithUserId(getContext(), item.post.user.userId);
                    }
                }
            }
        });

        // Cached tales are restored only when the list is empty. The tales field outlives the
        // view, so when the view is recreated the rows kept in memory are used instead of the
        // cache.
        if (CollectionUtils.isEmpty(tales)) {
            List<PlaceTale> oldTales = CacheStore.loadCachedTales(userId);
            if (!CollectionUtils.isEmpty(oldTales)) {
                tales.addAll(oldTales);
                adapter.setNewData(tales);
            }
        }

        Realm realm = Realm.getDefaultInstance();
        RealmQuery query = realm.where(UserPlace.class);
        query.equalTo("userId", userId);
        placesEmpty = CollectionUtils.isEmpty(query.findAll());
        realm.close();
        if (!placesEmpty) {
            adapter.notifyDataSetChanged();
            mPtrFrame.post(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh();
                }
            });
        }

        // Both storage permissions must be granted before local photos are scanned. If they are
        // refused, only a message is shown.
        String[] permissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
        permissionRequester.request(permissions).subscribe((Consumer<Boolean>) granted -> {
            if (granted) {
                scanLocalPhotos();
            } else {
                MessageUtils.showMessage(getContext(), getString(R.string.permission_rationale_for_local_photos));
            }
        });
    }

    public final void loadTales() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        ApiClient.API.postFormWithContext(getContext(), "/rest/place/2.0/list/tales", params, TaleListEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object object) {
                TaleListEntity result = (TaleListEntity) object;
                // Reset before the new data is applied. The empty-result path below does the same.
                adapter.clearSelection();

                if (!CollectionUtils.isEmpty(result.postTags)) {
                    postTags.addAll(result.postTags);
                    updateTypeEntries();
                }
                // When the response has no listType, the previous value is kept.
                if (!TextUtils.isEmpty(result.listType)) {
                    listType = result.listType;
                }
                updateEntranceVisibility();
                if (!TextUtils.isEmpty(result.listType) && !CollectionUtils.isEmpty(result.placeTales)) {
                    if ("0".equals(adapter.type)) {
                        adapter.getData().clear();
                    }
                    adapter.type = result.listType;
                    // Marks the last of the newly added rows. For example, 5 new tales fill data
                    // indexes 0 to 4, so lastNewPosition is 4 and the older rows start at 5.
                    adapter.lastNewPosition = result.placeTales.size() - 1;
                    if (adapter.getData().size() > 0) {
                        adapter.addData(0, result.placeTales);
                    }
                    else {
                        adapter.addData(result.placeTales);
                    }
                }

                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.scrollToPosition(0);
                    }
                });

                mPtrFrame.refreshComplete();

                EventBus.getDefault().post(new Event.MessageEvent("home_refresh_done"));

                // The reminder needs a type "1" list with at least one row, and the preference
                // must still be false. Notifying at the header count rebinds the first data row.
                if ("1".equals(listType)
                        && adapter.getData().size() > 0
                        && !PrefUtils.getBoolean("reminder_recommend_first_true_data_interest", false)) {
                    adapter.showInterestReminder = true;
                    mPtrFrame.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyItemChanged(adapter.getHeaderLayoutCount());
                        }
                    });
                }

                // A quick flash when new tales arrived, a slow one when the response had none.
                if (!CollectionUtils.isEmpty(result.placeTales)) {
                    flashRefreshIcon();
                }
                else {
                    flashRefreshIconSlow();
                }
            }

            @Override
            public void onEmpty(String msg) {
                Log.i(TAG, msg);
                adapter.clearSelection();
                mPtrFrame.refreshComplete();

                EventBus.getDefault().post(new Event.MessageEvent("home_refresh_done"));

                flashRefreshIconSlow();
            }

            // On failure only the refresh indicator stops. The adapter is not reset, no done event
            // is sent and the icon does not flash.
            @Override
            public void onFailed(int code, String msg) {
                Log.i(TAG, msg);
                mPtrFrame.refreshComplete();
            }
        });
    }

    /**
     * 本地扫图
     */
    public final void scanLocalPhotos() {
        PhotoLoader.loadPhotos(getActivity(), new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> photos) {
                // The flag is set here and not cleared in this class. Later directory callbacks
                // return at once, so places are resolved once per fragment instance.
                if (locating) {
                    return;
                }

                locating = true;
                if (placesEmpty) {
                    startLoadingSpinner();
                }

                PhotoLoader.resolvePlaces(photos, 0, new PhotoLoader.PlaceResultCallback() {
                    @Override
                    public void onResult(LinkedHashMap<String, ArrayList<Photo>> byPlaceCode, LinkedHashMap<String, ReGeoResult> addressMap) {
                        uploadPlaces(addressMap);
                        // The scan result is stored before the broadcast, so the
                        // "update_location_photos" handler already sees the new photos when it
                        // rebinds rows.
                        AppConfig.placePhotos = byPlaceCode;
                        AppConfig.photosLoaded = true;
                        EventBus.getDefault().post(new Event.MessageEvent("update_location_photos"));
                    }

                    @Override
                    public void onEmpty() {
                        AppConfig.photosLoaded = true;
                        if (placesEmpty) {
                            stopLoadingSpinner();
                        }
                    }
                });
            }
        });
    }

    public void uploadPlaces(final LinkedHashMap<String, ReGeoResult> addressMap) {
        if (placesEmpty) {
            startLoadingSpinner();
        }

        HashSet<String> apiPlaces = new HashSet<>();
        HashSet<String> realmPlaces = new HashSet<>();

        Realm realm = Realm.getDefaultInstance();
        RealmQuery query = realm.where(UserPlace.class);
        query.equalTo("userId", userId);
        UserPlace userPlace = (UserPlace) query.findFirst();
        boolean noUserPlace = userPlace == null || userPlace.getPlaces() == null || userPlace.getPlaces().isEmpty();

        if (!noUserPlace) {
            for (ReGeoResult place : userPlace.getPlaces()) {
                realmPlaces.add(place.realmGet$areaId());
            }
        }

        if (addressMap != null && !addressMap.isEmpty()) {
            Set<String> keys = addressMap.keySet();
            for (String key : keys) {
                ReGeoResult r = addressMap.get(key);
                // Places in China count only when they carry suggest-recommend infos. Places
                // elsewhere always count. A missing areaId is filled from the map key, so the
                // uploaded record and the stored set use the same id.
                if ("中国".equals(r.realmGet$country())) {
                    // 中国没有友荐信息，不作为上传和筛选
                    if (r.realmGet$suggestRecommendInfos() != null && !r.realmGet$suggestRecommendInfos().isEmpty()) {
                        if (TextUtils.isEmpty(r.realmGet$areaId())) {
                            r.realmSet$areaId(key);
                        }
                        apiPlaces.add(key);
                    }
                }
                else {
                    if (TextUtils.isEmpty(r.realmGet$areaId())) {
                        r.realmSet$areaId(key);
                    }
                    apiPlaces.add(key);
                }
            }
        }

        HashSet<String> placesToUpload = new HashSet<>(apiPlaces);
        HashSet<String> placesToDelete = new HashSet<>(realmPlaces);

        // A set difference in both directions. With stored places {A, B} and scanned places {B,
        // C}, C is uploaded, A is sent for deletion and B is left alone.
        placesToUpload.removeAll(realmPlaces);
        placesToDelete.removeAll(apiPlaces);

        // Nothing changed. On first use the spinner still has to stop and the list has to load,
        // because no upload will follow to do it.
        if (placesToUpload.isEmpty() && placesToDelete.isEmpty()) {
            realm.close();
            if (placesEmpty) {
                stopLoadingSpinner();
                loadTales();
            }
            return;
        }

        final ArrayList<SuggestRecommend> suggests = new ArrayList<>();
        // "1" when the user has no stored places, so the whole set is being sent; "0" when this is
        // a partial change.
        String isAll = userPlace != null && userPlace.getPlaces() != null && !userPlace.getPlaces().isEmpty() ? "0" : "1";
        realm.close();

        if (addressMap != null && !addressMap.isEmpty()) {
            for (String uploadKey : placesToUpload) {
                ReGeoResult r = addressMap.get(uploadKey);
                suggests.add(PhotoLoader.toSuggestRecommend(r));
            }
        }

        // Each deletion is sent as a bare record holding only placeCode, type "2" and dateTime
        // "0".
        for (String deleteKey : placesToDelete) {
            SuggestRecommend deleteplace = new SuggestRecommend();
            deleteplace.placeCode = deleteKey;
            deleteplace.type = "2";
            deleteplace.dateTime = "0";
            suggests.add(deleteplace);
        }

        Gson gson = new Gson();
        final String json = gson.toJson(suggests);
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("isAll", isAll);
        params.put("suggests", json);
        ApiClient.API.postFormWithContext(getContext(), "/rest/place/1.0/list/uploadUnusedPlaces", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                // Stored places are changed only after the server accepts the upload. On empty or
                // failed results nothing is stored, so the next scan works out the same difference
                // again.
                RealmDataHelper.updateUserPlaces(userId, placesToUpload, placesToDelete);

                // On first use, the refresh starts only once the places are stored, because the
                // list is built from them.
                if (placesEmpty) {
                    stopLoadingSpinner();
                    adapter.notifyDataSetChanged();
                    mPtrFrame.post(new Runnable() {
                        @Override
                        public void run() {
                            mPtrFrame.autoRefresh();
                        }
                    });
                }
            }

            @Override
            public void onEmpty(String msg) {
                Logger.i(msg);
                if (placesEmpty) {
                    stopLoadingSpinner();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.i(msg);
                if (placesEmpty) {
                    stopLoadingSpinner();
                }
            }
        });
    }

    public final void updateTypeEntries() {
        // With no tags the whole type row is hidden. The second child of each entry must exist in
        // the layout, because its visibility follows the first-show flag that is set when the
        // entry is tapped.
        if (!postTags.isEmpty()) {
            llType.setVisibility(View.VISIBLE);
            boolean first;

            if (postTags.contains(PostTag.Home.getPostTag())) {
                flResidence.setVisibility(View.VISIBLE);
                first = CacheStore.isFirstShowType(userId, PostTag.Home.getPostTag());
                View noCircle = flResidence.getChildAt(1);
                noCircle.setVisibility(first ? View.INVISIBLE : View.VISIBLE);
            }
            else {
                flResidence.setVisibility(View.GONE);
            }

            if (postTags.contains(PostTag.Workplace.getPostTag())) {
                flWork.setVisibility(View.VISIBLE);
                first = CacheStore.isFirstShowType(userId, PostTag.Workplace.getPostTag());
                View noCircle = flWork.getChildAt(1);
                noCircle.setVisibility(first ? View.INVISIBLE : View.VISIBLE);
            }
            else {
                flWork.setVisibility(View.GONE);
            }

            if (postTags.contains(PostTag.Daily.getPostTag())) {
                flPurlieu.setVisibility(View.VISIBLE);
                first = CacheStore.isFirstShowType(userId, PostTag.Daily.getPostTag());
                View noCircle = flPurlieu.getChildAt(1);
                noCircle.setVisibility(first ? View.INVISIBLE : View.VISIBLE);
            }
            else {
                flPurlieu.setVisibility(View.GONE);
            }

            if (postTags.contains(PostTag.Trip.getPostTag())) {
                flTrip.setVisibility(View.VISIBLE);
                first = CacheStore.isFirstShowType(userId, PostTag.Trip.getPostTag());
                View noCircle = flTrip.getChildAt(1);
                noCircle.setVisibility(first ? View.INVISIBLE : View.VISIBLE);
            }
            else {
                flTrip.setVisibility(View.GONE);
            }
        }
        else {
            llType.setVisibility(View.GONE);
        }
    }

    public final void updateEntranceVisibility() {
        // Also visible while listType is still null, before the first load.
        rlEmpty.setVisibility(
                !"1".equals(listType)
                        ? View.VISIBLE : View.GONE);

        // When the user already has both home and workplace tags, the sign strip is hidden.
        // Otherwise each card shows only while its tag is missing and the user has not dismissed
        // it.
        if (postTags.contains(PostTag.Home.getPostTag()) && postTags.contains(PostTag.Workplace.getPostTag())) {
            llSign.setVisibility(View.GONE);
            return;
        }
        boolean showResidence = !postTags.contains(PostTag.Home.getPostTag()) && !residenceHidden;
        boolean showWorkplace = !postTags.contains(PostTag.Workplace.getPostTag()) && !workplaceHidden;

        if (showResidence || showWorkplace) {
            llSign.setVisibility(View.VISIBLE);

            cvResidence.setVisibility(showResidence ? View.VISIBLE : View.GONE);
            cvWorkplace.setVisibility(showWorkplace ? View.VISIBLE : View.GONE);
            ivEmptyPublish.setVisibility(View.GONE);
        }
        else {
            llSign.setVisibility(View.GONE);
            // The publish button shows only when no sign card is visible and the list is not type
            // "1".
            ivEmptyPublish.setVisibility("1".equals(listType) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void lazyLoad(boolean force) {
        // When force is false, nothing happens.
        if (force) {
            if (mPtrFrame != null && this.mRecyclerView != null) {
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
    }

    public final void startLoadingSpinner() {
        llLoading.setVisibility(View.VISIBLE);
        // The empty listener makes the overlay consume taps, so views under the spinner cannot be
        // clicked while it shows.
        llLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no ops
            }
        });
        Animation rotate = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.rotate);
        rotate.setRepeatMode(Animation.INFINITE);
        // linear interpolator
        rotate.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(rotate);
    }

    public final void stopLoadingSpinner() {
        ivLoading.clearAnimation();
        llLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * The icon fades in over 1 s, stays for 2 s and fades out over 1 s, which is 4 s in total.
     * Hiding on cancel as well as on end keeps the frame from staying visible.
     */
    public final void flashRefreshIconSlow() {
        ObjectAnimator a1 = ObjectAnimator.ofFloat(ivRefresh, "alpha", 0f, 1f).setDuration(1000);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(ivRefresh, "alpha", 1f, 0f).setDuration(1000);
        a2.setStartDelay(2000);

        AnimatorSet as = new AnimatorSet();
        as.playSequentially(a1, a2);
        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                flRefresh.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                flRefresh.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                flRefresh.setVisibility(View.INVISIBLE);
            }
        });

        as.start();
    }

    /**
     * Same as the slow flash but with a 1 s hold, which is 3 s in total.
     */
    public final void flashRefreshIcon() {
        ObjectAnimator a1 = ObjectAnimator.ofFloat(ivRefresh, "alpha", 0f, 1f).setDuration(1000);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(ivRefresh, "alpha", 1f, 0f).setDuration(1000);
        a2.setStartDelay(1000);

        AnimatorSet as = new AnimatorSet();
        as.playSequentially(a1, a2);
        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                flRefresh.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                flRefresh.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                flRefresh.setVisibility(View.INVISIBLE);
            }
        });

        as.start();
    }

}
