/*
 * Shows the signed-in user's own profile page: a header with avatar, name, signature and counts
 * above a paged list of the user's posts, grouped under section markers by page flag. A
 * pull-to-refresh gesture, or lazyLoad, starts requestMemberPosts. That call's callback uses the
 * refreshing flag to decide whether to replace the list or append to it. It also uses lastSignId
 * as the paging cursor for the next load-more. EventBus events update single header fields at
 * once, or set needsReload so that the next visible onResume or setUserVisibleHint reloads
 * everything. The app bar offset drives the toolbar's fade and which toolbar buttons are shown.
 */
package com.dratetia.encounter.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.dialog.DialogUtils;
import app.cache.user.RealmDataHelper;
import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.listener.StatusClickListener;
import app.util2.CacheStore;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.common.util.image.ImageLoaderHolder;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.dratetia.encounter.data.remote.entity.MemberCentersEntity;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.DetailActivity;
import com.dratetia.encounter.ui.activity.EditSignatureActivity;
import com.dratetia.encounter.ui.activity.FollowSceneActivity;
import com.dratetia.encounter.ui.activity.PublishActivity;
import com.dratetia.encounter.ui.activity.SettingsActivity;
import com.dratetia.encounter.ui.adapter.HomePageAdapterMy;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.dialog.CenterDialog;
import com.dratetia.encounter.widget.loadmore.HomePageLoadMoreViewMy;
import com.dratetia.wheeldatepicker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;

import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class MeFragment extends BaseVFragment{

    public static final String TAG = MeFragment.class.getSimpleName();

    public HomePageAdapterMy adapter;

    /**
     * True only between onRefreshBegin and the request callback; it tells the callback to replace
     * the list rather than append to it.
     */
    public boolean refreshing;

    /**
     * Paging cursor taken from the server's nextSearchFlag. Empty means either the first page is
     * wanted or there is nothing more to load.
     */
    public String lastSignId;

    /**
     * Backing list handed to the adapter; onDeleteStatusEvent uses its indices directly with
     * adapter.remove.
     */
    public ArrayList<PlaceTale> items = new ArrayList<>();

    public User user;

    public String userId;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.btn_more)
    public ImageView ivMore;

    @BindView(R.id.appbar)
    public AppBarLayout appBarLayout;

    @BindView(R.id.v_toolbar_bg)
    public View vToolbarBg;

    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.tv_settings)
    public TextView tvSettings;

    @BindView(R.id.ll_add_contact)
    public LinearLayout llHiFav;

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;

    @BindView(R.id.rl_fav_num)
    public RelativeLayout rlFavNum;

    @BindView(R.id.rl_hi_num)
    public RelativeLayout rlHiNum;

    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.rv_home_page)
    public RecyclerView mRecyclerView;

    public View vDivider;

    /**
     * Page flags that still need a trailing marker. The LinkedHashSet keeps the insertion order,
     * so markers come out School, Home, Workplace, Daily, Trip, minus the user's own tags.
     */
    public LinkedHashSet<String> pageFlags = new LinkedHashSet<>();

    /**
     * App bar collapse ratio from the previous offset callback, so the listener can tell when it
     * leaves the fully collapsed state.
     */
    public float offsetRatio;

    /**
     * Last app bar offset; 0 when fully expanded, negative once collapsing. The refresh check
     * reads it.
     */
    public int offsetY;

    public boolean needsReload; // 是否需要在 onResume 阶段刷新

    // 头部的控件
    public TextView tvName;

    /**
     * These header views are looked up in initView from the separately inflated header, not bound
     * by annotations.
     */
    public TextView tvAge;

    public TextView tvProfession;

    public TextView tvSignature;

    public LinearLayout llPostNum;

    public TextView tvPostNum;

    public TextView tvCity;

    public TextView tvTags;

    @BindView(R.id.tv_collect)
    public TextView tvCollect;

    @BindView(R.id.tv_hi)
    public TextView tvHi;

    private Gson mGson = new Gson();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so events arrive even while the page is
        // hidden. They are unregistered in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
        // Scans for a post item (item type 0) whose status id matches, and removes only the first
        // match. The index found in items is passed straight to the adapter, so the two lists must
        // stay in the same order.
        if (event == null || TextUtils.isEmpty(event.getStatusId())) {
            return;
        }
        String statusId = event.getStatusId();
        for (int i = 0; i < this.items.size(); i++) {
            MultiItemEntity itemEntity = this.items.get(i);
            int type = itemEntity.getItemType();
            if (type != 0) {
                continue;
            }
            PlaceTale tale = (PlaceTale) itemEntity;
            if (statusId.equals(tale.post.statusId)) {
                this.adapter.remove(i);
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_home_page;
    }

    @Override
    public void initData() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        // Reload is deferred until the page is next visible; see onResume and setUserVisibleHint.
        needsReload = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        final String code = event.getMessage();
        // Message strings are first mapped to small codes, then handled by code. Codes 5, 6 and 7
        // do nothing, and unknown strings stay at -1.
        int resultCode = -1;
        switch (code) {
            case "delFriend":
                resultCode = 7;
                break;

            case "102":
                resultCode = 6;
                break;

            case "year_changed":
                resultCode = 2;
                break;

            case "avatar_changed":
                resultCode = 1;
                break;

            case "profession_changed":
                resultCode = 3;
                break;

            case "signature_changed":
                resultCode = 4;
                break;

            case "name_changed":
                resultCode = 0;
                break;

            case "birthday_change":
                resultCode = 5;
                break;

            case "update_location_photos":
                resultCode = 8;
                break;

            case "publish_success":
                resultCode = 9;
                break;

            case "sign_success":
                resultCode = 10;
                break;
        }

        switch (resultCode) {
            case 0: // 修改了名字
                // Name, avatar, profession and signature are re-read from preferences, which the
                // editing screens are expected to have written before posting the event.
                String userName = PrefUtils.getString("userName", "");
                if (!TextUtils.isEmpty(userName)) {
                    tvName.setText(userName);
                }
                break;

            case 1: // 修改了头像
                String headUrl = PrefUtils.getString("headUrl", "");
                if (!TextUtils.isEmpty(headUrl)) {
                    ImageLoaderHolder.getInstance().loadIntoFragment(this, R.color.mid, ivAvatar, headUrl, false);
                    // The adapter also draws the avatar on each row, so it gets the new URL and a
                    // full redraw.
                    adapter.headUrl = headUrl;
                    adapter.notifyDataSetChanged();
                }
                break;

            case 2: // 修改了年份
                if (user != null) {
                    user.year = PrefUtils.getString("year", "");
                    StatusViewBinder.bindUserInfo(tvAge, user, context);
                    break;
                }

            case 3: // 修改了职业
                String profession = PrefUtils.getString("profession", "");
                StatusViewBinder.bindTextOrHide(tvProfession, profession, context);
                break;

            case 4: // 修改了签名
                String signature = PrefUtils.getString("signature", "");
                tvSignature.setText(signature);
                StatusViewBinder.setHintIfEmpty(tvSignature, context.getString(R.string.signature_placeholder));
                break;

            case 6:
                break;

            case 7:
                break;

            case 8: // 更新位置照片
                // After redrawing, execution falls through to the publish and sign cases to also
                // schedule a full reload.
                if (adapter != null && items != null) {
                    adapter.notifyDataSetChanged();
                }
            case 9:
            case 10:
                needsReload = true;
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Clearing the flag before loading ensures one reload per event, even if onResume and this
        // hint both fire.
        if (isVisibleToUser && isPrepared && needsReload) {
            needsReload = false;
            lazyLoad(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && isPrepared && needsReload) {
            needsReload = false;
            lazyLoad(true);
        }
    }


    // 在相邻的不同 pageFlag 之间插入分组标题
    public final void insertSeparators(ArrayList<PlaceTale> tales) {
        // Inserts a marker item (itemViewType 1) before each run of equal pageFlag values. The
        // first tale is compared with the adapter's current last item, so a page that continues
        // the previous flag gets no duplicate marker. Example with an empty adapter and flags
        // [A,A,B]: the list becomes [mA,A,A,mB,B].
        if (tales == null) {
            return;
        }
        for (int i = 0; i < tales.size(); i++) {
            PlaceTale tale = tales.get(i);
            final String pageFlag = tale.pageFlag;
            boolean handled = false;
            if (i == 0) {
                if (adapter.getData().size() > 0) {
                    final int lastPosition = adapter.getData().size() - 1;
                    PlaceTale footTag = adapter.getItem(lastPosition);
                    if (footTag.pageFlag.equals(pageFlag)) {
                        handled = true;
                    }
                }
            } else {
                PlaceTale tas = tales.get(i - 1);
                if (tas.pageFlag.equals(pageFlag)) {
                    handled = true;
                }
            }
            if (!handled) {
                PlaceTale marker = new PlaceTale();
                marker.itemViewType = 1;
                marker.pageFlag = pageFlag;
                tales.add(i, marker);
                // The marker pushed the current tale to i+1; this step plus the loop's own
                // increment moves on to the next original tale.
                i++;
            }
        }
    }

    /**
     * Builds markers for the flags still in pageFlags and then clears the set, so these trailing
     * markers are added at most once per refresh.
     */
    public final ArrayList<PlaceTale> buildPageFlagItems() {
        final ArrayList<PlaceTale> lastTales = new ArrayList<>();
        for (String flag : pageFlags) {
            PlaceTale marker = new PlaceTale();
            marker.pageFlag = flag;
            marker.itemViewType = 1;
            lastTales.add(marker);
        }
        pageFlags.clear();
        return lastTales;
    }

    @OnClick({R.id.tv_settings, R.id.btn_more})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_settings || id == R.id.btn_more) {
            Intent intent = new Intent();
            intent.setClass(getContext().getApplicationContext(), SettingsActivity.class);
            startActivity(intent);
        }
    }

    // 绑定用户信息
    public final void bindUserInfo(MemberCentersEntity centerEntity) {
        // A response without a user leaves the header as it was.
        if (centerEntity.user == null) {
            return;
        }
        this.user = centerEntity.user;
        CacheStore.saveUserInfo(this.user);
        // 设置邀请数和好友数
        PrefUtils.putString("inviteNum", StringUtils.nullToEmpty(centerEntity.inviteNum));
        PrefUtils.putString("friendshipNum", StringUtils.nullToEmpty(centerEntity.friendshipNum));
        ImageLoaderHolder.getInstance().loadIntoFragment(this, R.color.mid, ivAvatar, centerEntity.user.headUrl, false);
        adapter.headUrl = centerEntity.user.headUrl;
        toolbarTitle.setText(centerEntity.user.userName);
        tvName.setText(centerEntity.user.userName);
        tvSignature.setText(centerEntity.user.signature);
        StatusViewBinder.setHintIfEmpty(tvSignature, context.getString(R.string.signature_placeholder));
        StatusViewBinder.bindUserInfo(tvAge, centerEntity.user, context);
        StatusViewBinder.bindTextOrHide(tvProfession, centerEntity.user.profession, context);

        if (!TextUtils.isEmpty(centerEntity.user.city)) {
            tvCity.setVisibility(View.VISIBLE);
            tvCity.setText(centerEntity.user.city);
        } else {
            tvCity.setVisibility(View.GONE);
        }

        // The post count row is shown only when the entity reports posts. Tapping it opens
        // FollowSceneActivity with position 1.
        if (!centerEntity.isPostNumEmpty()) {
            llPostNum.setVisibility(View.VISIBLE);

            tvPostNum.setText(getString(R.string.home_page_post_num_format, centerEntity.postNum));

            llPostNum.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), FollowSceneActivity.class);
                int position = 1;
                intent.putExtra("position", position);
                startActivity(intent);
            });
        } else {
            llPostNum.setVisibility(View.GONE);
        }
        vDivider.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(centerEntity.postTags)) {
            tvTags.setText(getString(R.string.text_fav_tag));
        } else {
            tvTags.setText(getString(R.string.text_no_fav_tag));
        }
    }


    public final void requestMemberPosts() {
        HashMap<String, String> params = new HashMap<>();
        // lastSeeSignId is sent only for load-more pages; a refresh clears lastSignId first, so
        // the server returns the first page.
        params.put("operatorId", userId);
        if (!TextUtils.isEmpty(lastSignId)) {
            params.put("lastSeeSignId", lastSignId);
        }

        ApiClient.API.postFormWithContext(getContext(), "/rest/post/2.0/list/memberCenterPosts", params, MemberCentersEntity.class, new ResultCallback2() {
            @Override
            public void onFailed(int errorCode, String message) {
                Log.i(TAG, message);
                // A failed refresh just stops the spinner and keeps the old list; a failed
                // load-more lets the adapter show its retry state.
                if (refreshing) {
                    refreshing = false;
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onEmpty(String message) {
                Log.i(TAG, message);
                // An empty refresh empties the list, while an empty load-more ends paging.
                if (refreshing) {
                    refreshing = false;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    mPtrFrame.refreshComplete();
                } else {
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onResult(Object result) {
                final MemberCentersEntity posts = (MemberCentersEntity) result;
                if (refreshing) {
                    // Only the first page carries header data worth rebinding; load-more pages
                    // skip it.
                    bindUserInfo(posts);
                    RealmDataHelper.saveUser(posts.user);
                    // 下拉刷新
                    adapter.getData().clear();
                    if (CollectionUtils.isEmpty(posts.centerPosts)) {
                        posts.centerPosts = new ArrayList<>();
                    }
                    // The trailing markers are the five fixed post tags minus those listed in
                    // postTags. For example, postTags "School,Trip" leaves Home, Workplace and
                    // Daily.
                    pageFlags.clear();
                    pageFlags.add(PostTag.School.getPostTag());
                    pageFlags.add(PostTag.Home.getPostTag());
                    pageFlags.add(PostTag.Workplace.getPostTag());
                    pageFlags.add(PostTag.Daily.getPostTag());
                    pageFlags.add(PostTag.Trip.getPostTag());
                    //移除用户常用的类型tag
                    if (!TextUtils.isEmpty(posts.postTags)) {
                        //用户常用的类型
                        String[] arr = posts.postTags.split(",");
                        //移除用户常用的类型
                        pageFlags.removeAll(Arrays.asList(arr));
                    }
                    items.clear();
                    insertSeparators(posts.centerPosts);
                    items.addAll(posts.centerPosts);
                    // The trailing flag markers are added only when there is no next page, so they
                    // always end the full list.
                    if (TextUtils.isEmpty(posts.nextSearchFlag)) {
                        final ArrayList<PlaceTale> flagItems = buildPageFlagItems();
                        items.addAll(flagItems);
                    }
                    adapter.setNewData(items);
                    refreshing = false;
                    // Posted so the scroll happens after the adapter has laid out the new data.
                    mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
                    mPtrFrame.refreshComplete();
                } else {
                    // 加载更多
                    insertSeparators(posts.centerPosts);
                    adapter.addData(posts.centerPosts);
                    if (TextUtils.isEmpty(posts.nextSearchFlag)) {
                        final ArrayList<PlaceTale> flagItems = buildPageFlagItems();
                        adapter.addData(flagItems);
                    }
                    adapter.loadMoreComplete();
                }
                // Stored after both branches, so the next load-more continues from here. An empty
                // flag also stops further load-more requests.
                lastSignId = posts.nextSearchFlag;
                if (TextUtils.isEmpty(posts.nextSearchFlag)) {
                    adapter.loadMoreEnd();
                }
                EventBus.getDefault().post(new Event.MessageEvent("Mine_Refresh_Finish"));
            }
        });
    }

    public final void deleteStatus(String statusId) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("operatorId", userId);
        HashMap<String, String> params = new HashMap<>();
        params.put("statusId", statusId);

        MemberPostApi.removePost(getContext(), userId, statusId, new ResultCallback2() {
            @Override
            public void onFailed(int errorCode, String message) {
                ToastUtils.showSimpleToast(getContext(), message);
            }

            @Override
            public void onEmpty(String message) {
                ToastUtils.showSimpleToast(getContext(), message);
            }

            @Override
            public void onResult(Object result) {
                // A successful removal reloads the whole list from the first page through the
                // pull-to-refresh handler.
                mPtrFrame.autoRefresh();
            }
        });
    }

    @Override
    public void initView() {
        userId = PrefUtils.getString("userId", "");
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter shares the items list; headUrl is seeded from preferences until the server
        // responds.
        adapter = new HomePageAdapterMy(items, getContext(), this);
        String headUrl = PrefUtils.getString("headUrl", "");
        adapter.headUrl = headUrl;
        adapter.openLoadAnimation();

        final View mHeader = LayoutInflater.from(getContext()).inflate(R.layout.header_home_page, null);
        tvName = mHeader.findViewById(R.id.tv_name);
        tvAge = mHeader.findViewById(R.id.tv_age);
        tvProfession = mHeader.findViewById(R.id.tv_profession);
        final View ll_signature = mHeader.findViewById(R.id.ll_signature);
        tvSignature = mHeader.findViewById(R.id.tv_signature);
        llPostNum = mHeader.findViewById(R.id.ll_post_num);
        tvPostNum = mHeader.findViewById(R.id.tv_post_num);
        final ImageView ivIcon = mHeader.findViewById(R.id.iv_icon);
        tvCity = mHeader.findViewById(R.id.tv_city);
        ll_signature.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), EditSignatureActivity.class);
            startActivity(intent);
        });

        // Header views are added as an adapter header, so data positions are offset by
        // getHeaderLayoutCount when looking up row views.
        adapter.addHeaderView(mHeader);
        vDivider = mHeader.findViewById(R.id.v_divider);
        tvTags = mHeader.findViewById(R.id.tv_my_fav_tag);

        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setLoadMoreView(new HomePageLoadMoreViewMy());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only post items (type 0) with a non-null post react. The clicked view is matched
                // by comparing it with the row's child views at the adapter position, which is the
                // data position plus the header count.
                PlaceTale tale = MeFragment.this.adapter.getItem(position);
                if (tale != null && tale.getItemType() == 0) {
                    Status status = tale.post;
                    if (status == null) {
                        return;
                    }
                    // 如果点击了更多图标
                    if (view == adapter.getViewByPosition(position + MeFragment.this.adapter.getHeaderLayoutCount(), R.id.btn_more)) {

                        String[] menus;
                        int[] colors;
                        menus = new String[]{getResources().getString(R.string.status_detail_edit), getResources().getString(R.string.text_remove)};
                        colors = new int[]{R.color.black, R.color.black};
                        // Action sheet index 0 opens the editor and index 1 asks for delete
                        // confirmation.
                        DialogUtils.showActionSheet(MeFragment.this.getContext(), null, menus, colors, (dialog, which) -> {
                            if (which == 0) {
                                PublishActivity.startEdit(getContext(), status);
                            } else if (which == 1) {
                                CenterDialog.showDeleteDialog(getContext(), new StatusClickListener(MeFragment.this, status));
                            }
                        }, true);
                        return;
                    }
                    // 如果点击了评论
                    else if (view == adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.fl_comment)) {
                        final Status post = tale.post;
                        // The detail screen needs a status id and an attached activity.
                        if (post != null && !TextUtils.isEmpty(post.statusId) && getActivity() != null) {
                            DetailActivity.launch(getActivity(), tale.post, MeFragment.this.userId);
                        }
                    }
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks the server only while a paging cursor exists; otherwise nothing
                // is requested.
                if (!TextUtils.isEmpty(lastSignId)) {
                    requestMemberPosts();
                }
            }
        }, mRecyclerView);

        // Starts in the expanded state: settings is shown, and the title and more button stay
        // hidden until the bar fully collapses.
        toolbarTitle.setVisibility(View.INVISIBLE);
        ivMore.setVisibility(View.INVISIBLE);
        tvSettings.setVisibility(View.VISIBLE);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Collapse ratio from 0 (expanded) to 1 (collapsed). For example, with a scroll
                // range of 300 and an offset of -150 the ratio is 0.5, so white is drawn at alpha
                // 127.
                float ratio = Math.abs(offset * 1.0f) / appBarLayout.getTotalScrollRange();
                int bgColor = blendColor(getResources().getColor(R.color.white), ratio);
                toolbar.setBackgroundColor(bgColor);

                if (ratio == 1.0f) {
                    toolbarTitle.setVisibility(View.VISIBLE);
                    ivMore.setVisibility(View.VISIBLE);
                    tvSettings.setVisibility(View.INVISIBLE);
                } else {
                    // The buttons are swapped back only on the first offset after leaving full
                    // collapse, not on every scroll.
                    if (offsetRatio == 1.0f) {
                        toolbarTitle.setVisibility(View.INVISIBLE);
                        ivMore.setVisibility(View.INVISIBLE);
                        tvSettings.setVisibility(View.VISIBLE);
                    }
                }

                if (ratio == 0) {
                    vToolbarBg.setVisibility(View.VISIBLE);
                } else {
                    vToolbarBg.setVisibility(View.INVISIBLE);
                }

                offsetRatio = ratio;
                offsetY = offset;
            }
        });

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list shows its first item, the collapsing
                // layout is unscrolled and the app bar is fully expanded (offsetY not negative).
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition != 0) {
                    return false;
                }
                if (mCollapsingToolbarLayout.getScrollY() != 0) {
                    return false;
                }
                // 偏移头部
                if (offsetY < 0) {
                    return false;
                }
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.i(TAG, "onRefreshBegin");
                // The cursor is cleared and refreshing is set before the request, so the callback
                // replaces the list with the first page.
                lastSignId = "";
                refreshing = true;
                requestMemberPosts();
            }
        });
    }

    @Override
    public void lazyLoad(boolean refresh) {
        // A non-refresh load first fills the header from cached preferences so the page is not
        // blank while the network request runs.
        if (!refresh) {
            final String headUrl = PrefUtils.getString("headUrl", "");
            final String userName = PrefUtils.getString("userName", "");
            final String signature = PrefUtils.getString("signature", "");
            final String friendsNum = PrefUtils.getString("friendsNum", "0");
            final String friendshipNum = PrefUtils.getString("friendshipNum", "0");
            final String hiNum = PrefUtils.getString("interestedNum", "0");
            final String collectNum = PrefUtils.getString("interestedInNum", "0");
            final String inviteNum = PrefUtils.getString("inviteNum", "0");

            ImageLoaderHolder.getInstance().loadIntoFragment(this, R.color.mid, ivAvatar, headUrl, false);
            tvName.setText(userName);
            tvSignature.setText(signature);
            StatusViewBinder.setHintIfEmpty(tvSignature, context.getString(R.string.signature_placeholder));
            toolbarTitle.setText(userName);
        }

        // Both steps are posted so they run after the views are attached and laid out; autoRefresh
        // then triggers onRefreshBegin.
        if (mPtrFrame != null && mRecyclerView != null) {
            mRecyclerView.post(() -> {
                mRecyclerView.scrollToPosition(0);
            });

            mPtrFrame.post(() -> mPtrFrame.autoRefresh());
        }

    }

    /**
     * Keeps the color's RGB and scales only its alpha by ratio. For white at ratio 0.5, alpha 255
     * becomes 127.
     */
    public int blendColor(int color, float ratio) {
        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);
        final int a = Color.alpha(color);
        return Color.argb((int) (ratio * a), r, g, b);
    }

}
