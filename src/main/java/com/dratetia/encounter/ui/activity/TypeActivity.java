/*
 * Shows a pull-to-refresh list of place tales for the current user and one post tag. The list is
 * filled first from a local cache and then from a form POST to the tales list endpoint. initViews
 * reads the user id and the intent's post tag, builds the RecyclerView with StoryAdapterType over
 * taleList, and wires the refresh handler and the item-child clicks; updateViews triggers the
 * first refresh. Each refresh goes from the pull handler through refreshTales to loadTaleList,
 * whose callback inserts the results and closes the header. EventBus handlers, registered in
 * onCreate and removed in onDestroy, edit tales in taleList in place and rebind their rows, and
 * onDestroy writes taleList back to the cache.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;

import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.CacheStore;
import app.util2.ContextUtils;
import app.util2.ToastUtils;
import app.util2.CollectionUtils;
import app.util2.UiUtils;
import app.util2.PrefUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.wheeldatepicker.R;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.TaleListEntity;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.StoryAdapterType;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.jaeger.library.StatusBarUtil;

/**
 * 废弃
 */
@Deprecated
public class TypeActivity extends ToolbarActivity {

    public final static String TAG = TypeActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_button)
    public ImageView toolbarButton;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.appbar_layout)
    public AppBarLayout appBarLayout;

    @BindView(R.id.iv_bg)
    public ImageView ivBg;

    /**
     * Read from preferences in initViews with an empty-string default; it is sent as operatorId
     * and is part of the cache key.
     */
    public String userId;
    /**
     * Taken from the launching intent's "postTag" extra, so it is null when the extra is absent;
     * it selects both the server list and the cache entry.
     */
    public String postTag;

    /**
     * 帖子评论时所在的数据列表的位置
     */
    public int commentPosition;

    public LinearLayoutManager layoutManager;

    /**
     * Backing list handed to the adapter; the event handlers below rebind the tale at index i here
     * as adapter position header count + i.
     */
    public ArrayList<PlaceTale> taleList = new ArrayList<>();

    public StoryAdapterType adapter;


    @Override
    public int attachLayoutRes() {
        return R.layout.type_activity;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        //设置状态栏样式
        Window window = this.getWindow();
        // Dark status bar icons for a light background, and layout drawn behind the status bar,
        // which fits the transparent toolbar and app bar set below.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        userId = PrefUtils.getString("userId", "");
        postTag = getIntent().getStringExtra("postTag");
        initToolBar(toolbar, true);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        appBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

        //设置背景图高度
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        // The background has to reach under the status bar, so its height is the status bar height
        // plus the dimens_177 size; for example, 63 px plus 531 px gives 594 px.
        layoutParams.height = UiUtils.getStatusBarHeight(getApplicationContext()) +
                getResources().getDimensionPixelSize(R.dimen.dimens_177);
        ivBg.setLayoutParams(layoutParams);

        toolbarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new StoryAdapterType(taleList, this, null);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);

        // Binding to the RecyclerView lets getViewByPosition find child views in the click handler
        // below. Load more is off, and loadTaleList sends no paging parameter, so the list only
        // grows through refreshes.
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setEnableLoadMore(false);
        // The first callback allows the pull only while item 0 is fully visible, i.e. the list is
        // at its top, or while the list is empty.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                //处理滑动冲突
                return layoutManager.getItemCount() == 0 || layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                Log.i(TAG, "onRefreshBegin");
                // Every pull, including autoRefresh calls, ends here and starts one network load;
                // the header stays open until the callback calls refreshComplete.
                refreshTales(TypeActivity.this);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // getItem runs before any null check, so placeTale may be null; the branches that
                // use it check it first.
                PlaceTale placeTale = (PlaceTale) adapter.getItem(position);
                if (view == adapter.getViewByPosition(position, R.id.iv_sign)) {
                    // Tapping the sign icon only triggers a pull-to-refresh, posted so that it
                    // runs after the click handling has finished.
                    mPtrFrame.post(new Runnable() {
                        @Override
                        public void run() {
                            mPtrFrame.autoRefresh();
                        }
                    });
                } else if (view == adapter.getViewByPosition(position, R.id.tv_comment)) {
                    //去评论
                    if (placeTale == null) {
                        return;
                    }
                    final Status status = placeTale.post;
                    if (status == null) {
                        return;
                    }
                    User user = status.user;
                    if (user == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(user.userId)) {
                        return;
                    }
                    // The comment screen opens only when the post has a non-empty author id, and
                    // only through the blacklist check; its result comes back under request code
                    // 600.
                    MemberPostApi.checkBlacklistThen(TypeActivity.this, placeTale.post.user.userId, new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getApplicationContext(), EditCommentActivity.class);
                            intent.putExtra("statusId", placeTale.post.statusId);
                            startActivityForResult(intent, 600);
                            commentPosition = position;
                        }
                    });
                } else if (view == adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.tv_name)) {
                    //去用户主页
                    if (placeTale != null && placeTale.post != null && placeTale.post.user != null) {
                        HomePageActivity2.startWithUserId(TypeActivity.this, placeTale.post.user.userId);
                    }
                }
            }
        });
        //加载缓存
        ArrayList<PlaceTale> cacheList = CacheStore.loadTales(userId, postTag);
        // A null or empty cache leaves the list empty until the first refresh; otherwise the
        // cached tales appear before any network load.
        if (cacheList != null && cacheList.size() > 0) {
            taleList.addAll(cacheList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setStatusBar() {
        // Makes the status bar translucent with alpha 0 over the ly_top_bar view, so the
        // background image shows through it.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.ly_top_bar));
    }

    @Override
    public void updateViews(boolean isRefresh) {
        // Posting autoRefresh puts it on the frame's message queue instead of running it now; it
        // fires onRefreshBegin and so the first network load.
        mPtrFrame.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 600 is the request code used when the comment screen was started; other codes and
        // cancelled results do nothing here.
        if (requestCode == 600 && resultCode == RESULT_OK) {
            ContextUtils.initialize(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so the @Subscribe
        // handlers below only run while the activity exists.
        EventBus.getDefault().register(TypeActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once unregistered, no handler can change taleList, so the cache written next holds its
        // final state, including tales added by refreshes and edits made by events.
        EventBus.getDefault().unregister(TypeActivity.this);
        //退出时保存本地缓存
        CacheStore.saveTalesByType(userId, postTag, taleList);
    }

    public static LinearLayoutManager getLayoutManager(TypeActivity typeActivity) {
        return typeActivity.layoutManager;
    }

    /**
     * Called from onRefreshBegin; it delegates to loadTaleList.
     */
    public static void refreshTales(TypeActivity typeActivity) {
        typeActivity.loadTaleList();
    }

    public static String getTag() {
        return TAG;
    }

    public static StoryAdapterType getAdapter(TypeActivity typeActivity) {
        return typeActivity.adapter;
    }

    /**
     * Posts operatorId and postTag as form fields. Each of the three callback outcomes calls
     * refreshComplete, so the pull header always closes.
     */
    public final void loadTaleList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("postTag", postTag);
        ApiClient.API.postFormWithActivity(this, "/rest/place/2.0/list/tales", params, TaleListEntity.class,
                new ResultCallback2() {

                    @Override
                    public void onResult(Object result) {
                        TaleListEntity entity = (TaleListEntity) result;
                        adapter.clearSelection();

                        if (!CollectionUtils.isEmpty(entity.placeTales)) {
                            // lastNewPosition marks the last of the newly received tales, which
                            // sit at the top after insertion; for example, 5 new tales give 4,
                            // covering positions 0 to 4.
                            adapter.lastNewPosition = entity.placeTales.size() - 1;
                            // When the list already has data, such as cached tales, the new tales
                            // go in front of it; otherwise they are appended to the empty list.
                            if (adapter.getData().size() > 0) {
                                adapter.addData(0, entity.placeTales);
                            } else {
                                adapter.addData(entity.placeTales);
                            }
                        }
                        // The scroll is posted so it runs after the adapter's inserts, and it
                        // happens even when no tales came back.
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.scrollToPosition(0);
                            }
                        });
                        mPtrFrame.refreshComplete();
                    }

                    @Override
                    public void onEmpty(String msg) {
                        Log.i(TAG, msg);
                        adapter.clearSelection();
                        mPtrFrame.refreshComplete();
                        // An empty reply keeps the current list and only shows the info_empty
                        // toast.
                        ToastUtils.showTextToast(getApplicationContext(), getString(R.string.info_empty));
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        Log.i(TAG, msg);
                        // A failure only logs and closes the header; the list stays as it was.
                        mPtrFrame.refreshComplete();
                    }
                }
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
        // Tales are matched through placeTaleMatchPost, not post. The loop does not break, so
        // every matching tale is reset, not just the first.
        if (event == null || TextUtils.isEmpty(event.getStatusId())) return;
        String statusId = event.getStatusId();
        for (int i = 0; i < taleList.size(); i++) {
            PlaceTale placeTale = taleList.get(i);
            if (placeTale == null) {
                continue;
            }
            Status status = placeTale.placeTaleMatchPost;
            if (status == null) {
                continue;
            }
            if (statusId.equals(status.statusId)) {
                // The reset puts the tale back in the isUsed "0" state that the photo update
                // handler below looks for.
                status.isUsed = "0";//已发帖的标识清空
                status.statusId = "";
                status.content = "";
                status.images = null;
                status.thumbUrl = "";
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        // Unknown messages and photo updates return without finishing. Only "go_homepage" ends at
        // finish() below.
        switch (event.getMessage()) {
            case "update_location_photos":
                //照片更新
                if (adapter != null && taleList != null) {
                    // Only rows whose matched post is still unused ("0") are rebound; no tale data
                    // changes here.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        PlaceTale placeTale = adapter.getItem(i);
                        if (placeTale != null) {
                            Status matchStatus = placeTale.placeTaleMatchPost;
                            if (matchStatus != null && "0".equals(matchStatus.isUsed)) {
                                //未发帖可用，才更新帖子
                                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                            }
                        }
                    }
                }
                return;
            case "go_homepage":
                break;
            default:
                return;
        }
        // Reached only for "go_homepage".
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentStatusEvent(Event.CommentStatusEvent event) {
        // Matched on post.statusId, unlike the delete handler. Only the first matching tale gets
        // its comment count raised by one and isComment set, then the loop stops.
        if (TextUtils.isEmpty(event.getStatusId())) {
            return;
        }
        for (int i = 0; i < taleList.size(); i++) {
            PlaceTale placeTale = taleList.get(i);
            Status status = placeTale.post;
            if (status == null) {
                continue;
            }
            if (status.statusId.equals(event.getStatusId())) {
                status.setCommentNumPlusOne();
                status.isComment = "1";
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusPraiseEvent(Event.StatusPraiseEvent event) {
        if (TextUtils.isEmpty(event.getStatusId())) {
            return;
        }

        for (int i = 0; i < taleList.size(); i++) {
            PlaceTale placeTale = taleList.get(i);
            Status status = placeTale.post;
            if (status == null) {
                continue;
            }
            // The isPraise comparison skips tales that already hold the event's value; the first
            // tale that needs a change is updated and the loop stops.
            if (status.statusId.equals(event.getStatusId()) && !event.isPraise.equals(status.isPraise)) {
                status.isPraise = event.isPraise;
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestOperationEvent(Event.InterestOperationEvent event) {
        String userId = event.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        for (int i = 0; i < taleList.size(); i++) {
            PlaceTale placeTale = taleList.get(i);
            if (placeTale != null && placeTale.post != null && placeTale.post.user != null) {
                // The loop does not stop, so every tale by this author is updated; tales whose
                // friendship already equals the event's value are left alone.
                if (userId.equals(placeTale.post.user.userId) && !placeTale.friendship.equals(event.getFriendship())) {
                    placeTale.friendship = event.getFriendship();
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetInterestOperationEvent(Event.GetInterestOperationEvent event) {
        String userId = event.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            for (int i = 0; i < taleList.size(); i++) {
                PlaceTale placeTale = taleList.get(i);
                if (placeTale != null && placeTale.post != null && placeTale.post.user != null) {
                    // Tales with friendship "4" never change. With operateState "1", "1" becomes
                    // "3" and "0" becomes "2"; otherwise "3" becomes "2" and "2" becomes "0". Any
                    // other value stays, and its row is not rebound.
                    if (userId.equals(placeTale.post.user.userId) && !"4".equals(placeTale.friendship)) {
                        if ("1".equals(event.operateState)) {
                            if ("1".equals(placeTale.friendship)) {
                                placeTale.friendship = "3";
                                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                            } else if ("0".equals(placeTale.friendship)) {
                                placeTale.friendship = "2";
                                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                            }
                        } else {
                            if ("3".equals(placeTale.friendship)) {
                                placeTale.friendship = "2";
                                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                            } else if ("2".equals(placeTale.friendship)) {
                                placeTale.friendship = "0";
                                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        if (event == null || event.getStatus() == null || TextUtils.isEmpty(event.getStatus().statusId)) {
            return;
        }
        boolean result = false;
        Status editStatus = event.getStatus();
        for (int i = 0; i < taleList.size(); i++) {
            PlaceTale placeTale = taleList.get(i);
            Status status = placeTale.placeTaleMatchPost;
            // Only tales whose matched post has the edited status id and is already used ("1") are
            // updated; each is notified twice, first with its content blanked and then with the
            // new fields.
            if (status != null && editStatus.statusId.equals(status.statusId) && "1".equals(status.isUsed)) {
                status.content = "";
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                status.content = editStatus.content;
                status.address = editStatus.address;
                status.images = editStatus.images;
                // The thumb comes from the first image of the edited status, or is emptied when it
                // has none.
                status.thumbUrl = (editStatus.images != null && !editStatus.images.isEmpty())
                        ? editStatus.images.get(0).thumbUrl : "";
                status.tagCode = editStatus.tagCode;
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                if (!result) {
                    result = true;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(Event.PublishResultEvent event) {
        Status publishStatus = event.status;
        if (publishStatus == null || TextUtils.isEmpty(publishStatus.centerAreaId)) {
            return;
        }
        boolean result = false;
        for (int i = 0; i < taleList.size(); i++) {
            PlaceTale placeTale = taleList.get(i);
            Status status = placeTale.placeTaleMatchPost;
            // A published status fills each tale whose matched post has the same place code and is
            // not yet used, marking it "1" so that a second publish for the same place skips it.
            if (status != null && publishStatus.centerAreaId.equals(status.placeCode) &&
                    !"1".equals(status.isUsed)) {
                status.isUsed = "1";//本地记录
                status.statusId = publishStatus.statusId;
                status.content = publishStatus.content;
                status.address = publishStatus.address;
                // Without images, the tale keeps its earlier images and thumb; with images, the
                // thumb is the first image's url.
                if (publishStatus.images != null && !publishStatus.images.isEmpty()) {
                    status.images = publishStatus.images;
                    status.thumbUrl = publishStatus.images.get(0).url;
                }
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                if (!result) {
                    result = true;
                }
            }
        }
    }
}
