/*
 * Shows the signed-in user's own posts in a paged list under two header views: a member info
 * strip, and a place card with photos and a quick publish button that stays hidden until it is
 * loaded. A refresh started by autoRefresh resets the paging flag and reloads page one through
 * loadMemberPosts, while load more passes lastSignId to fetch later pages. Both paths insert tag
 * header rows between runs of posts that share a pageFlag. EventBus events from other screens
 * either edit the list in place or set needsRefresh, which onResume or setUserVisibleHint turn
 * into a refresh once the fragment is visible. Location permission feeds a LocationResolver, and
 * the location picker result (request code 300) reloads the place card.
 */
package com.dratetia.encounter.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import app.net.api.ResultCallback2;
import app.ui.listener.StatusOptionListener;
import app.ui.listener.LocationResolver;
import app.util2.ToastUtils;
import app.util2.LocationUtils;
import app.util2.PrefUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.data.remote.entity.MemberCentersEntity;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.RealTimePlaceEntity;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.DetailActivity;
import com.dratetia.encounter.ui.activity.LocationActivity;
import com.dratetia.encounter.ui.activity.MainActivity;
import com.dratetia.encounter.ui.activity.PublishActivity;
import com.dratetia.encounter.ui.adapter.HomePageAdapterMy;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.dialog.CenterDialog;
import com.dratetia.encounter.widget.dialog.QuickPublishDialog3New;
import com.dratetia.encounter.widget.loadmore.HomePageLoadMoreViewMy;
import com.dratetia.wheeldatepicker.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.common.util.image.ImageLoaderHolder;
import app.dialog.DialogUtils;
import app.util2.CollectionUtils;

import io.reactivex.functions.Consumer;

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

public class MeFragment0 extends BaseVFragment {

    private static final String TAG = MeFragment0.class.getSimpleName();

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mPtrFrame)
    public PtrClassicFrameLayout mPtrFrame;

    /**
     * Built in initView over feedList. The event handlers below index one of the two lists by
     * positions taken from the other, so both must hold the same rows.
     */
    private HomePageAdapterMy adapter;
    private String userId;
    //刷新flag
    private boolean refreshing;
    private String lastSignId; //分页标记,第一页传空,之后为上一页的nextSearchFlag
    private ArrayList<PlaceTale> feedList = new ArrayList<>(); //加载到的数据,用于赋值给Adapter中，也为保存对象,保证adapter中的数据不丢失
    /**
     * Tag flags that have no posts yet. The set is rebuilt on every first-page load as the five
     * preset PostTag flags minus those listed in the server's postTags, and getPendingTales
     * empties it when the last page arrives. LinkedHashSet keeps the preset order and drops
     * duplicates.
     */
    private LinkedHashSet<String> pendingPageFlags = new LinkedHashSet<>();

    /**
     * Requested together through RxPermissions in requestLocation; the location lookup starts only
     * when all of them are granted.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
    };
    private RxPermissions locationPermissions;

    /**
     * Views of the member info header, which is the first header added to the adapter.
     */
    private View headerInfoView;
    private TextView headerInfoText;

    // 地点头部分
    private View headerView;
    private View locationView;
    private ImageView locationIcon; //图片
    private TextView locationText; //地点文字
    private FrameLayout photoContainer; //图片容器
    private ImageView publishButton; //立即发布按钮

    /**
     * In this class only onActivityResult assigns longitude, latitude and address, and
     * locationType also changes from the place response. The gps fields go to the location picker,
     * while latitude and longitude go to the quick publish dialog.
     */
    public String gpsLatitude;
    public String gpsLongitude;
    public String longitude;
    public String latitude;
    public String tagCode; //标签编码
    public String tagCodeName; //标签名称
    public String address;
    public String country;
    public String province;
    public String city;
    public String district;
    public String streetName;
    public String locationType;

    //是否需要在onResume中刷新
    private boolean needsRefresh;

    /**
     * 收到日志修改事件时,只需要告诉我的页面在下次可见时刷新
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        needsRefresh = true;
    }

    /**
     * 收到照片删除事件时，删除data中对应的图片
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePhotoGramEvent(Event.DeletePhotoGramEvent event) {
        // Only events for the current user are handled, and userId is read from preferences in
        // initView. Index i counts over feedList but reads adapter.getData(), so the two must hold
        // the same rows.
        if (userId.equals(event.userId)) {
            if (event.memPhoto != null && !TextUtils.isEmpty(event.memPhoto.statusId)) {
                for (int i = 0; i < feedList.size(); i++) {
                    PlaceTale placeTale = adapter.getData().get(i);
                    // Type 0 rows are posts; type 1 rows are tag headers that have no post.
                    if (placeTale.getItemType() == 0) {
                        if (event.memPhoto.statusId.equals(placeTale.post.statusId)) {
                            if (placeTale.post.hasImage()) {
                                for (Status.Image image : placeTale.post.images) {
                                    if (image.url.equals(event.memPhoto.url)) {
                                        // The break follows the removal at once, so the for-each
                                        // iterator is never advanced after the list changes. The
                                        // adapter position adds the header count: data index 3
                                        // with two headers notifies position 5.
                                        placeTale.post.images.remove(image);
                                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                                        break;
                                    }
                                }
                            }
                            // Only one post can match the statusId, so the scan stops here whether
                            // or not an image was removed.
                            break;
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
        // Removes at most one post. Items whose type is not 0 are skipped.
        if (event != null && !TextUtils.isEmpty(event.getStatusId())) {
            String statusId = event.getStatusId();
            for (int i = 0; i < feedList.size(); i++) {
                MultiItemEntity tale = feedList.get(i);
                if (tale.getItemType() == 0) {
                    if (statusId.equals(((PlaceTale) tale).post.statusId)) {
                        // BaseQuickAdapter.remove takes a data position and applies the header
                        // offset itself, so i is passed unchanged. The break matters because the
                        // list has just shrunk under the loop index.
                        adapter.remove(i);
                        break;
                    }
                } else {
                    continue;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        // 根据msg过滤更新的事件
        switch (event.getMessage()) {
            case "avatar_changed":
                // An empty stored URL leaves the adapter's current avatar in place.
                String headUrl = PrefUtils.getString("headUrl", "");
                if (!TextUtils.isEmpty(headUrl)) {
                    adapter.headUrl = headUrl;
                    adapter.notifyDataSetChanged();
                }
                break;
            case "update_location_photos":
                if (adapter != null && feedList != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            // Both messages only mark the list stale, and the reload waits until the fragment is
            // resumed or shown. The "Mine_Refresh_Finish" message that loadMemberPosts posts also
            // arrives here and lands in default.
            case "publish_success":
            case "sign_success":
                //通知刷新，在onResume中处理
                needsRefresh = true;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRTPostEvent(Event.RTPostEvent event) {
        // Re-runs the permission request and the location lookup.
        requestLocation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the fragment's whole lifetime, not just the time it is visible, so
        // stale marks still arrive while another screen is shown. onDestroy unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_placetale_me;
    }

    @Override
    public void lazyLoad(boolean isSigned) {
        //回到顶部并自动刷新
        if (mPtrFrame != null && mRecyclerView != null) {
            // Both calls are posted so they run after the views are laid out, and isSigned is not
            // used. autoRefresh ends in onRefreshBegin, which starts a first-page load.
            mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
            mPtrFrame.post(() -> mPtrFrame.autoRefresh());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserVisibleHint();
        //重新绑定到这个tab并需要更新
        if (getUserVisibleHint() && isPrepared && needsRefresh) {
            needsRefresh = false;
            lazyLoad(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //重新绑定到这个tab并需要更新
        if (isVisibleToUser && isPrepared && needsRefresh) {
            needsRefresh = false;
            lazyLoad(true);
        }
    }

    @Override
    public void initView() {
        // Read once here; the event handlers and every request use this value.
        userId = PrefUtils.getString("userId", "");
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomePageAdapterMy(feedList, getContext(), this);
        //加载动画
        adapter.openLoadAnimation();

        //初始化我的信息区域
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.header_layout_mine_headerinfo, null);
        // Header order matters. This info header is added first and initHeaderView adds the place
        // card second, so the header count is two, and both the click handler and
        // onDeletePhotoGramEvent offset data positions by it.
        adapter.addHeaderView(inflate);
        headerInfoView = inflate.findViewById(R.id.head_info_ll);
        headerInfoText = inflate.findViewById(R.id.tv_tip5);

        //初始化列表头部
        initHeaderView();

        mRecyclerView.setAdapter(adapter);

        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setLoadMoreView(new HomePageLoadMoreViewMy());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is a data index. getViewByPosition needs the adapter position, so the
                // header count is added before the clicked view is compared.
                PlaceTale item = MeFragment0.this.adapter.getItem(position);
                if (item == null || item.getItemType() != 0 || item.post == null) {
                    return;
                }
                // 2 右上角的箭头 (2131296714 and 2131297233 are the views HomePageAdapterMy registers for clicks)
                if (view == adapter.getViewByPosition(MeFragment0.this.adapter.getHeaderLayoutCount() + position, R.id.iv_more_deleted)) {
                    String[] contents = new String[]{getResources().getString(R.string.recordread2_edit), getResources().getString(R.string.placetalelist2_delete)};
                    int[] colors = new int[]{R.color.black, R.color.black};
                    // Index 0 opens the editor for this post. Index 1 shows a delete confirmation
                    // whose listener receives this fragment and the post.
                    DialogUtils.showActionSheet(getContext(), null, contents, colors, (dialog, which) -> {
                        if (which == 0) {
                            PublishActivity.startEdit(getContext(), item.post);
                        } else if (which == 1) {
                            CenterDialog.showDeleteDialog(getContext(), new StatusOptionListener(MeFragment0.this, item.post));
                        }
                    }, true);
                }
                // 3 点击图片或文字时 跳转到详情页
                else if (view == adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.rl_image)) {
                    if (item.post != null && !TextUtils.isEmpty(item.post.statusId) && getActivity() != null) {
                        DetailActivity.launch(getActivity(), item.post, userId);
                    }
                }

            }
        });
        // Load more is ignored while lastSignId is empty. After a response that means the server
        // sent no nextSearchFlag and loadMoreEnd has already been called.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!TextUtils.isEmpty(lastSignId)) {
                    loadMemberPosts();
                }
            }
        }, mRecyclerView);


        //mPtrFrame相关设置
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.i(TAG, "onRefreshBegin");
                //进入刷新状态
                lastSignId = "";
                // Set before the request so its callbacks take the first-page branch: replace the
                // list, rebuild pendingPageFlags and call refreshComplete.
                refreshing = true;
                loadMemberPosts();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false keeps a pull gesture from starting a refresh. Refreshes here
                // come from the autoRefresh calls in lazyLoad, the quick publish listener and
                // deleteStatus.
                return false;
            }
        });

        // Must exist before requestLocation, which subscribes to its request.
        locationPermissions = new RxPermissions(this);
        requestLocation();
    }

    /**
     * Receives results from the quick publish dialog opened by the place card's publish button.
     */
    private QuickPublishDialog3New.OnClickListener quickPublish3NewClickListener = new QuickPublishDialog3New.OnClickListener() {
        @Override
        public void onClick(int which, Status post) {
            if (which == 1) {
                // Disabled right after publishing. The next place response sets it again from
                // realTimePlace.isUsed.
                publishButton.setEnabled(false);
                //①交给MainActivity去操作Me页面
                EventBus.getDefault().post(new Event.QuickPSFromRecoEvent(post, MainActivity.class.getSimpleName()));

                //②一键发布后，显示我的页面，刷新数据
                if (mPtrFrame != null && mRecyclerView != null) {
                    mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
                    mPtrFrame.post(() -> mPtrFrame.autoRefresh());
                }
            }
        }
    };

    private void initHeaderView() {
        // Kept GONE until loadRealTimePlace receives a realTimePlace, so the card never shows
        // without data.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.homepage_layout_headerview, null);
        headerView.setVisibility(View.GONE);
        adapter.addHeaderView(headerView);
        locationView = headerView.findViewById(R.id.locationLl);
        locationIcon = headerView.findViewById(R.id.locationIconIv);
        locationText = headerView.findViewById(R.id.locationNameTv);
        photoContainer = headerView.findViewById(R.id.photoContainer);
        publishButton = headerView.findViewById(R.id.publishIv);
    }

    /**
     * 加载实景地点信息
     */
    public void loadRealTimePlace() {
        // province, city and district are sent only when non-empty, while country, address and
        // typeCode are always put, even when null.
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("country", country);
        if (!TextUtils.isEmpty(province)) {
            params.put("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(district)) {
            params.put("district", district);
        }
        params.put("address", address);
        params.put("typeCode", locationType);
        ApiClient.API.postFormWithContext(getContext(), "/rest/post/1.0/getRealTimePoi", params, RealTimePlaceEntity.class,
                new ResultCallback2() {
                    @Override
                    public void onResult(Object result) {
                        RealTimePlaceEntity data = (RealTimePlaceEntity) result;
                        // A response without realTimePlace leaves the card as it was, which on a
                        // first load means hidden.
                        if (data.realTimePlace == null) {
                            return;
                        }

                        if (headerView == null) {
                            initHeaderView();
                        }
                        if (headerView.getVisibility() != View.VISIBLE) {
                            headerView.setVisibility(View.VISIBLE);
                        }

                        //已使用时不可再发布
                        publishButton.setEnabled(!"1".equals(data.realTimePlace.isUsed));

                        // The server's typeCode replaces locationType, which the picker intent and
                        // the quick publish dialog then use.
                        if (data.realTimePlace.realTimePoi != null && !TextUtils.isEmpty(data.realTimePlace.realTimePoi.typeCode)) {
                            locationType = data.realTimePlace.realTimePoi.typeCode;
                        }
                        locationIcon.setImageResource(R.mipmap.location_i5);
                        locationText.setText(address);
                        // INVISIBLE rather than GONE keeps the container's space in the card
                        // layout.
                        if (CollectionUtils.isEmpty(data.realTimePlace.imgs)) {
                            photoContainer.setVisibility(View.INVISIBLE);
                        } else {
                            photoContainer.setVisibility(View.VISIBLE);
                            int picCount = data.realTimePlace.imgs.size();
                            // Children past the image count are hidden: two URLs and three
                            // children show children 0 and 1 and hide child 2. Every child is cast
                            // to ImageView, and URLs past the child count are not shown.
                            for (int i = 0; i < photoContainer.getChildCount(); i++) {
                                ImageView imageView = (ImageView) photoContainer.getChildAt(i);
                                if (i < picCount) {
                                    imageView.setVisibility(View.VISIBLE);
                                    // context comes from BaseVFragment.
                                    ImageLoaderHolder.getInstance().loadDefault(context, imageView, data.realTimePlace.imgs.get(i));
                                } else {
                                    imageView.setVisibility(View.GONE);
                                }
                            }
                        }

                        //跳转获取具体地址信息
                        locationView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the picker with the GPS coordinates and the current
                                // address fields. Its result comes back in onActivityResult under
                                // request code 300, where longitude, latitude, address and
                                // locationType are replaced.
                                Intent intent = new Intent(getContext(), LocationActivity.class);
                                intent.putExtra("latitude", gpsLatitude);
                                intent.putExtra("longitude", gpsLongitude);
                                intent.putExtra("country", country);
                                intent.putExtra("province", province);
                                intent.putExtra("city", city);
                                intent.putExtra("district", district);
                                intent.putExtra("streetName", streetName);
                                intent.putExtra("address", address);
                                intent.putExtra("locationType", locationType);
                                startActivityForResult(intent, 300);

                           }
                        });

                        //发布
                        publishButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The listeners capture this response's data, so each new response
                                // rebinds them. Without a realTimePoi there are no tag values to
                                // pass, and the click does nothing.
                                if (data.realTimePlace.realTimePoi == null) {
                                    return;
                                }
                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                // Passes the picked latitude and longitude rather than the gps
                                // fields, then the fragment's tag fields, then the poi's postTag,
                                // tagCode and tagCodeName.
                                QuickPublishDialog3New qpd = QuickPublishDialog3New.newInstance(latitude, longitude,
                                        country, province, city, district, streetName, address, locationType, tagCode, tagCodeName,
                                        data.realTimePlace.realTimePoi.postTag, data.realTimePlace.realTimePoi.tagCode,
                                        data.realTimePlace.realTimePoi.tagCodeName);
                                qpd.show(fragmentTransaction, "dialog");
                                // Set after show; quickPublish3NewClickListener acts only when
                                // which is 1.
                                qpd.setListener(quickPublish3NewClickListener);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Failures and empty responses are only logged, and the card keeps
                        // whatever it showed before.
                        Logger.i(code + message);
                    }

                    @Override
                    public void onEmpty(String message) {
                        Logger.i("201" + message);
                    }
                });
    }

    /**
     * 加载个人信息内容
     */
    private void loadMemberPosts() {
        // Without lastSignId the request carries no lastSeeSignId and returns the first page.
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        if (!TextUtils.isEmpty(lastSignId)) {
            params.put("lastSeeSignId", lastSignId);
        }
        ApiClient.API.postFormWithContext(getContext(), "/rest/post/1.0/list/memCenterPosts", params, MemberCentersEntity.class,
                new ResultCallback2() {
                    @Override
                    public void onResult(Object result) {
                        MemberCentersEntity data = (MemberCentersEntity) result;
                        // refreshing decides between replacing the list with page one and
                        // appending a later page.
                        if (refreshing) {
                            showMemberInfo(data);
                            adapter.getData().clear();

                            // A null or empty post list becomes an empty list so the header
                            // insertion and addAll still run. With no nextSearchFlag the list then
                            // shows only the pending tag headers.
                            if (CollectionUtils.isEmpty(data.centerPosts)) {
                                data.centerPosts = new ArrayList<>();
                            }

                            //添加分页标记,并记录在分页标记集合中
                            pendingPageFlags.clear();
                            // If postTags names two of these five flags, the other three stay
                            // pending and appear as empty tag headers after the last page. Entries
                            // are split on commas and compared exactly as received.
                            pendingPageFlags.add(PostTag.School.getPostTag());
                            pendingPageFlags.add(PostTag.Home.getPostTag());
                            pendingPageFlags.add(PostTag.Workplace.getPostTag());
                            pendingPageFlags.add(PostTag.Daily.getPostTag());
                            pendingPageFlags.add(PostTag.Trip.getPostTag());
                            if (!TextUtils.isEmpty(data.postTags)) {
                                String[] postTags = data.postTags.split(",");
                                pendingPageFlags.removeAll(Arrays.asList(postTags));
                            }

                            //先处理数据，再通知刷新
                            feedList.clear();

                            //在日志头部添加分页标记
                            insertPageHeadersFor(data.centerPosts);
                            // Headers were inserted while the adapter's data was empty, so the
                            // first post always gets one.
                            feedList.addAll(data.centerPosts);
                            //如果已经到尾页，在日志的尾部的展示全部分页标记
                            if (TextUtils.isEmpty(data.nextSearchFlag)) {
                                // On the last page, tags that never had posts are appended as
                                // header-only rows, and pendingPageFlags is then empty.
                                ArrayList<PlaceTale> pendingTales = getPendingTales();
                                feedList.addAll(pendingTales);
                            }
                            //刷新数据
                            adapter.setNewData(feedList);

                            refreshing = false;

                            // Posted so the jump to the top happens after the new data is laid
                            // out.
                            mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
                            mPtrFrame.refreshComplete();
                        } else {
                            // On later pages the first new post is compared with the last row
                            // already shown, so a tag that continues across pages gets no second
                            // header.
                            insertPageHeadersFor(data.centerPosts);
                            adapter.addData(data.centerPosts);
                            if (TextUtils.isEmpty(data.nextSearchFlag)) {
                                ArrayList<PlaceTale> pendingTales = getPendingTales();
                                adapter.addData(pendingTales);
                            }
                            adapter.loadMoreComplete();
                        }

                        // An empty nextSearchFlag ends paging: load more stops calling
                        // loadMemberPosts and the adapter shows its end view.
                        lastSignId = data.nextSearchFlag;
                        if (TextUtils.isEmpty(data.nextSearchFlag)) {
                            adapter.loadMoreEnd();
                        }
                        // Broadcast after every successful page; this fragment's own
                        // onMessageEvent ignores it.
                        EventBus.getDefault().post(new Event.MessageEvent("Mine_Refresh_Finish"));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        Log.i(TAG, message);
                        // Clearing refreshing here means a later load-more response is appended
                        // rather than treated as page one. After a failed refresh, lastSignId
                        // stays empty.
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
                        if (refreshing) {
                            refreshing = false;
                            // An empty first page empties the list while both headers stay.
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            mPtrFrame.refreshComplete();
                        } else {
                            adapter.notifyDataSetChanged();
                            // An empty later page ends paging without changing lastSignId.
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    private void requestLocation() {
        locationPermissions.request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // RxPermissions emits true only when every requested permission is
                            // granted. The resolver is handed this fragment.
                            LocationUtils.requestLocation(getContext(), 60 * 60 * 1000, new LocationResolver(MeFragment0.this));
                        }
                    }
                });
    }

    private void showMemberInfo(MemberCentersEntity data) {
        //更新头部布局数据
        adapter.headUrl = PrefUtils.getString("headUrl", "");
        // The text shown depends only on whether the server returned any postTags.
        headerInfoView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.postTags)) {
            headerInfoText.setText(getString(R.string.homepageheaderview_tip6));
        } else {
            headerInfoText.setText(getString(R.string.homepageheaderview_tip2));
        }
    }

    private ArrayList<PlaceTale> getPendingTales() {
        // Each pending flag becomes a row with itemViewType 1 and no post, the same shape that
        // insertPageHeadersFor builds.
        ArrayList<PlaceTale> pendingTales = new ArrayList<>();
        for (String tag : pendingPageFlags) {
            PlaceTale tale = new PlaceTale();
            tale.pageFlag = tag;
            tale.itemViewType = 1;
            pendingTales.add(tale);
        }
        // Cleared so that a second call adds no duplicate header rows.
        pendingPageFlags.clear();
        return pendingTales;
    }

    // 在日志头部添加标签
    private void insertPageHeadersFor(ArrayList<PlaceTale> newData) {
        // For example, with an empty adapter and posts A(x), B(x), C(y), a header for x goes in at
        // 0, B shares A's flag, and a header for y goes before C. The result is Hx, A, B, Hy, C.
        if (newData != null) {
            for (int i = 0; i < newData.size(); i++) {
                boolean readyAdd = false;
                String itemPageFlag = newData.get(i).pageFlag;
                if (i == 0) {
                    //adapter的新数据中第一个条目不是标签条目,只可以与最后一个条目比较
                    if (adapter.getData().size() > 0) {
                        //已经存在前几页的数据了,首先与上一页最后一条的pageFlag比较
                        PlaceTale prevTale = adapter.getItem(adapter.getData().size() - 1);
                        // The last row in the adapter may be a post or a header row, and either
                        // carries the pageFlag compared here.
                        if (!prevTale.pageFlag.equals(itemPageFlag)) {
                            readyAdd = true;
                        }
                    } else {
                        readyAdd = true;
                    }
                } else {
                    //非第一个条目,与前一条目比较
                    PlaceTale prevTale = newData.get(i - 1);
                    if (!itemPageFlag.equals(prevTale.pageFlag)) {
                        readyAdd = true;
                    }
                }

                if (readyAdd) {
                    PlaceTale tale = new PlaceTale();
                    tale.itemViewType = 1;
                    tale.pageFlag = itemPageFlag;
                    // Inserting shifts the current post to i + 1. This i++ plus the loop's own
                    // increment steps past it, so each post is checked once while newData grows in
                    // place.
                    newData.add(i, tale);
                    i++;
                }
            }
        }
    }

    public void deleteStatus(String statusId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("statusId", statusId);
        // On success, autoRefresh reloads from the first page, which drops the removed post.
        // Failure and empty responses show the server message as a toast.
        MemberPostApi.removePost(getContext(), userId, statusId,
                new ResultCallback2() {
                    @Override
                    public void onResult(Object result) {
                        mPtrFrame.autoRefresh();
                    }
                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.showSimpleToast(getContext(), message);
                    }
                    @Override
                    public void onEmpty(String message) {
                        ToastUtils.showSimpleToast(getContext(), message);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used by the place card's location click, and data is read only
        // for RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 300) {
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
            address = data.getStringExtra("address");
            // An empty locationType from the picker keeps the previous value.
            String typeCode = data.getStringExtra("locationType");
            if (!TextUtils.isEmpty(typeCode)) {
                locationType = typeCode;
            }
            // Reloads the place card for the newly picked address.
            loadRealTimePlace();
        }
    }

    /**
     * Left empty; loading starts from initView's location request and from lazyLoad.
     */
    @Override
    public void initData() {
    }
}
