/*
 * Shows a three-column grid with pull-to-refresh and paged loading: first the photos returned for
 * the user id stored in preferences, then the tagged photos from a second endpoint. It also lets
 * the user pick, compress, upload and publish up to nine new photos. A refresh clears both paging
 * cursors and calls loadMemberPhotos. Once the own-photo cursor is empty, load-more switches to
 * loadTagPhotos, which pages with its own cursor until the server sends no next flag. memPhotos is
 * the list behind the adapter, and every rebuild starts with items of type 3 and 2. Publishing
 * runs onActivityResult, compressPhotos, uploadPhotos and publishPhotoGram in that order and ends
 * in an automatic refresh, while EventBus events either remove items in place or mark the list for
 * a refresh when the fragment is next visible.
 */
package com.dratetia.encounter.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.util2.ImageSizeUtils;
import app.util2.OssUtils;
import app.util2.MessageUtils;
import app.util2.PrefUtils;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.MemPhoto;
import com.dratetia.encounter.data.remote.entity.MemPhotosEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.PhotoGramBrowseActivity;
import com.dratetia.encounter.ui.adapter.PhotoGramAdapter;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.decoration.GridSpacingItemDecoration;
import com.dratetia.encounter.widget.dialog.LoadingDialog;
import com.dratetia.encounter.widget.loadmore.HomePageLoadMoreViewMy;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.imnjh.imagepicker.SImagePicker;
import top.zibin.luban.Luban;

/**
 * 我
 */
public class MeFragment1 extends BaseVFragment {

    private static final String TAG = MeFragment1.class.getSimpleName();

    /**
     * Number of grid columns; the span lookup gives item types 0 to 2 one column each and every
     * other type the full row.
     */
    private static int spanCount = 3;
    private PhotoGramAdapter photoGramAdapter;
    /**
     * Handed to the adapter as its data, so adapter add and remove calls and direct edits here act
     * on the same list.
     */
    private ArrayList<MemPhoto> memPhotos = new ArrayList<>();

    /**
     * Paging cursor for the user's own photos, taken from nextSearchFlag; empty means own-photo
     * paging is finished or has not started, which is what makes load-more switch to tagged
     * photos.
     */
    private String lastSeeSignId;
    /**
     * Paging cursor for tagged photos; empty before the first tagged page and again after the last
     * one.
     */
    private String tagLastSeeSignId;

    private String userId;
    /**
     * Set once the tagged-photo endpoint has answered; together with an empty tagLastSeeSignId it
     * tells load-more to end instead of requesting again.
     */
    private boolean noMore = false;
    /**
     * Set by onRefreshBegin and cleared by whichever callback finishes the refresh, so a response
     * knows whether to rebuild the list or append to it.
     */
    private boolean isRefreshing;
    /**
     * Set by status edit or delete events and consumed when the fragment is next resumed or shown.
     */
    private boolean needRefresh;
    private CompositeDisposable compositeDisposable;

    /**
     * Filled in onActivityResult before compression starts, and read in uploadPhotos, which pairs
     * each entry with the compressed file and upload request at the same index.
     */
    ArrayList<Photo> selectedPhotos;

    /**
     * Loads one page of the user's own photos using lastSeeSignId as the cursor; an absent cursor
     * asks for the first page.
     */
    private void loadMemberPhotos() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("operatorId", userId);
        if (!TextUtils.isEmpty(lastSeeSignId)) {
            paramMap.put("lastSeeSignId", lastSeeSignId);
        }
        ApiClient.API.postFormWithContext(getContext(), "/rest/post/1.0/list/memberPhotos", paramMap, MemPhotosEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                MemPhotosEntity entity = (MemPhotosEntity) result;
                // During a refresh the list is rebuilt from scratch: the two leading items of
                // types 3 and 2, then this page. For example, 9 photos with an empty next flag
                // give [3, 2, nine photos, 5], and the next load-more then goes to loadTagPhotos.
                if (isRefreshing) {
                    isRefreshing = false;
                    photoGramAdapter.getData().clear();
                    memPhotos.clear();
                    memPhotos.add(new MemPhoto(3));
                    memPhotos.add(new MemPhoto(2));
                    memPhotos.addAll(entity.memPhotos);
                    photoGramAdapter.setNewData(memPhotos);
                    lastSeeSignId = entity.nextSearchFlag;
                    if (TextUtils.isEmpty(entity.nextSearchFlag)) {
                        photoGramAdapter.addData(new MemPhoto(5));
                    }
                    // Posted so the scroll runs after the adapter has laid out the new data.
                    mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
                    mPtrFrame.refreshComplete();
                } else {
                    photoGramAdapter.addData(entity.memPhotos);
                    lastSeeSignId = entity.nextSearchFlag;
                    if (TextUtils.isEmpty(entity.nextSearchFlag)) {
                        photoGramAdapter.addData(new MemPhoto(5));
                    }
                    photoGramAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.i(TAG, msg);
                if (isRefreshing) {
                    isRefreshing = false;
                    mPtrFrame.refreshComplete();
                } else {
                    photoGramAdapter.loadMoreFail();
                }
            }

            @Override
            public void onEmpty(String msg) {
                Log.i(TAG, msg);
                lastSeeSignId = "";
                if (isRefreshing) {
                    loadTagPhotos();
                } else {
                    photoGramAdapter.addData(new MemPhoto(5));
                    photoGramAdapter.loadMoreComplete();
                }
            }
        });
    }

    @BindView(R.id.view_loading)
    PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public void initData() {
        // do nothing
    }

    @Override
    public void initView() {
        // Read once here and sent as operatorId on every request; it is also compared with the
        // user id in delete events.
        userId = PrefUtils.getString("userId", "");
        mRecyclerView.setBackgroundColor(getResources().getColor(com.dratetia.wheeldatepicker.R.color.white));
        mRecyclerView.setHasFixedSize(true);
        photoGramAdapter = new PhotoGramAdapter(getContext(), memPhotos,true);
        photoGramAdapter.openLoadAnimation();
        photoGramAdapter.setLoadMoreView(new HomePageLoadMoreViewMy());
        photoGramAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ;
            }
        });
        photoGramAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 先查询自己发布的图片
                if (!TextUtils.isEmpty(lastSeeSignId)) {
                    loadMemberPhotos();
                } else {
                    // 再查询标记过的图片
                    if (noMore) {
                        if (TextUtils.isEmpty(tagLastSeeSignId)) {
                            photoGramAdapter.loadMoreEnd();
                            return;
                        }
                    }
                    loadTagPhotos();
                }
            }
        }, mRecyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        mRecyclerView.setLayoutManager(layoutManager);
        photoGramAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                int itemViewType = photoGramAdapter.getItemViewType(position);
                // Types 0, 1 and 2 fill one of the three columns; the other types are full-width
                // rows.
                return (itemViewType == 0 ||
                    itemViewType == 1 ||
                    itemViewType == 2) ? 1 : 3;
            }
        });
        mRecyclerView.setAdapter(photoGramAdapter);
        // 1.5 dp converted to pixels is used as the grid spacing, edges included.
        int radius = UiUtils.dpToPx(getContext(), 1.5f);
        GridSpacingItemDecoration itemDecoration = GridSpacingItemDecoration.newBuilder()
            .spacing(radius).includeEdge(true)
            .build();
        mRecyclerView.addItemDecoration(itemDecoration);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.i(TAG, "onRefreshBegin");
                lastSeeSignId = "";
                tagLastSeeSignId = "";
                // Both cursors are cleared first so loadMemberPhotos asks for the first page and a
                // later tagged load starts from page one.
                isRefreshing = true;
                noMore = false;
                loadMemberPhotos();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });
        // This listener replaces the one set earlier; types 0 and 1 open the browser, and type 2
        // opens the image picker.
        photoGramAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == 0 || itemViewType == 1) {
                    int headerLayoutCount = photoGramAdapter.getHeaderLayoutCount();
                    // getViewByPosition takes an adapter position that includes header views, so
                    // the header count is added before checking that the tap was on the photo
                    // view.
                    if (view == adapter.getViewByPosition(headerLayoutCount + position, R.id.iv_photo)) {
                        MemPhoto item = photoGramAdapter.getItem(position);
                        if (item == null) {
                            return;
                        }
                        ArrayList<MemPhoto> browesPhotos = new ArrayList<>();
                        // Only photo items (types 0 and 1) go to the browser, so currentIndex is
                        // the tapped item's position among photos, not its adapter position.
                        for (MemPhoto photoGram : photoGramAdapter.getData()) {
                            if (photoGram.itemViewType == 0 ||
                                photoGram.itemViewType == 1) {
                                browesPhotos.add(photoGram);
                            }
                        }
                        int currentIndex = browesPhotos.indexOf(item);
                        Intent intent = new Intent(getContext(), PhotoGramBrowseActivity.class);
                        intent.putExtra("userId", userId);
                        intent.putParcelableArrayListExtra("list", browesPhotos);
                        intent.putExtra("position", currentIndex);
                        startActivity(intent);
                        if (getActivity() != null) {
                            getActivity().overridePendingTransition(0, 0);
                        }
                    }
                } else if (itemViewType == 2) {
                    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // The single Boolean is true only when both storage permissions are granted.
                    new RxPermissions(MeFragment1.this).request(permissions).subscribe((Consumer<Boolean>) granted -> {
                        if (granted) {
                            SImagePicker picker = SImagePicker.from(MeFragment1.this);
                            // Up to 9 photos in rows of 3 and no camera; request code 200 routes
                            // the result to onActivityResult.
                            picker.maxCount(9);
                            picker.rowCount(3);
                            picker.showCamera(false);
                            picker.pickText(R.string.item_picker_photo);
                            picker.pickMode(1);
                            picker.forResult(200);
                        } else {
                            MessageUtils.showMessage(getContext(), getString(R.string.publish_need_permission_prompt));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 200) {
                // The picker returns file paths; each becomes a Photo here so that the list order
                // matches the order used for compression and upload.
                ArrayList<String> result = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                selectedPhotos = new ArrayList<>();
                for (String path : result) {
                    Photo photo = new Photo();
                    photo.path = path;
                    selectedPhotos.add(photo);
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getContext());
                }
                loadingDialog.show("发布中");
                compressPhotos(result);
            }
        }
    }

    private LoadingDialog loadingDialog;

    /**
     * Compresses the picked images with Luban on the io scheduler. On error the dialog is
     * dismissed and the stream completes empty, so nothing is uploaded or published.
     */
    private <T> void compressPhotos(List<T> result) {
        compositeDisposable.add(Observable.just(result)
            .observeOn(Schedulers.io()).map(new Function<List<T>, List<File>>() {
                @Override
                public List<File> apply(List<T> ts) throws Exception {
                    Luban.Builder builder = Luban.with(getContext());
                    builder.load(ts);
                    return builder.get();
                }
            }).observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    Log.e(TAG, String.valueOf(throwable.getMessage()));
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }).onErrorResumeNext(Observable.empty())
            .subscribe(new Consumer<List<File>>() {
                @Override
                public void accept(List<File> files) {
                    uploadPhotos(files);
                }
            })
        );
    }

    /**
     * Uploads every compressed file synchronously, one after another inside one map call, on a
     * fresh thread pool that doFinally shuts down whether the stream succeeds, fails or is
     * disposed.
     */
    private <T> void uploadPhotos(List<File> files) {
        ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
        compositeDisposable.add(Observable.just(files)
            .observeOn(Schedulers.from(executorService))
            .map(new Function<List<File>, List<PutObjectRequest>>() {
                @Override
                public List<PutObjectRequest> apply(List<File> files) throws Exception {
                    ArrayList<PutObjectRequest> result = new ArrayList<>();
                    for (File file : files) {
                        String path = file.getPath();
                        Uri uri = Uri.parse(path);
                        String lastPathSegment = uri.getLastPathSegment();
                        String objectKey = OssUtils.buildObjectKey(userId, lastPathSegment);
                        // Objects are stored under "member/photo/" plus a key built from the user
                        // id and the file name; the prefix is stripped again below to get
                        // dateFileName.
                        PutObjectRequest putObjectRequest = new PutObjectRequest(OssUtils.bucketName, "member/photo/" + objectKey, path);
                        OssUtils.getOssClient(getContext()).putObject(putObjectRequest);
                        result.add(putObjectRequest);
                    }
                    return result;
                }
                })
                .observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }).onErrorResumeNext(Observable.empty())
            .doFinally(executorService::shutdown)
            .subscribe(new Consumer<List<PutObjectRequest>>() {
                @Override
                public void accept(List<PutObjectRequest> requests) {
                    // Assumes files and requests have one entry per selected photo in the same
                    // order; each Photo gets the compressed path, pixel size and key. For example,
                    // key "member/photo/a.jpg" gives dateFileName "a.jpg".
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        Photo photo = selectedPhotos.get(i);
                        File file = files.get(i);
                        photo.compressPath = file.getPath();
                        int[] size = ImageSizeUtils.getImageSize(photo.compressPath);
                        photo.width = size[0] + "";
                        photo.height = size[1] + "";
                        photo.dateFileName = requests.get(i).getObjectKey().replace("member/photo/", "");
                    }
                    publishPhotoGram(selectedPhotos);
                }
            })
        );
    }

    /**
     * Sends the photo list as JSON; on success autoRefresh reloads the grid from the first page,
     * and the loading dialog is closed on every outcome.
     */
    private void publishPhotoGram(ArrayList<Photo> photos) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("operatorId", userId);
        paramMap.put("images", UiUtils.toPhotosJson(photos));
        ApiClient.API.postFormWithContext(getContext(), "/rest/post/1.0/addPhotogram", paramMap, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                mPtrFrame.autoRefresh();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showSimpleToast(getContext(), msg);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onEmpty(String msg) {
                ToastUtils.showSimpleToast(getContext(), msg);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; compositeDisposable is created here
        // because compressPhotos and uploadPhotos add to it.
        EventBus.getDefault().register(this);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_one;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disposes any compression or upload still running, so their callbacks no longer reach the
        // views.
        compositeDisposable.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        event.getMessage().hashCode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePhotoGramEvent(Event.DeletePhotoGramEvent event) {
        // Only events for the user id shown here are handled, and they need a photo with a
        // non-empty photoId.
        if (!userId.equals(event.userId)) {
            return;
        }
        if (event.memPhoto == null || TextUtils.isEmpty(event.memPhoto.photoId)) {
            return;
        }
        for (int i = 0; i < memPhotos.size(); i++) {
            MemPhoto memPhoto = memPhotos.get(i);
            // 删除图片
            if (TextUtils.isEmpty(event.memPhoto.statusId)) {
                if (memPhoto.getItemType() == 0) {
                    if (memPhoto.photoId.equals(event.memPhoto.photoId)) {
                        photoGramAdapter.remove(i);
                        i--;
                    }
                } else if (memPhoto.getItemType() == 5) {
                    photoGramAdapter.notifyItemChanged(i);
                    break;
                }
                // 删除动态
            } else {
                // With a statusId only the first matching tagged item (type 1) is removed. After
                // the decrement, i points at the previous item; if that is a type 4 item and now
                // last, it is removed too. For example [..., 4, X] loses X and then the 4.
                if (memPhoto.getItemType() == 1) {
                    if (memPhoto.photoId.equals(event.memPhoto.photoId)) {
                        photoGramAdapter.remove(i);
                        i--;
                        if (photoGramAdapter.getItemViewType(i) == 4) {
                            if (i == photoGramAdapter.getData().size() -1) {
                                photoGramAdapter.remove(i);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
        needRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserVisibleHint();
        if (getUserVisibleHint()) {
            // isPrepared comes from the base fragment; the pending refresh waits until the views
            // exist and the fragment is visible.
            if (isPrepared && needRefresh) {
                needRefresh = false;
                lazyLoad(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isPrepared && needRefresh) {
                needRefresh = false;
                lazyLoad(true);
            }
        }
    }

    /**
     * 滚动到顶部，并刷新
     */
    @Override
    public void lazyLoad(final boolean showRefreshDropDown) {
        if (mPtrFrame == null || mRecyclerView == null) {
            return;
        }
        mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
        mPtrFrame.post(() -> mPtrFrame.autoRefresh());
    }

    // 标记过的照片动态
    private void loadTagPhotos() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("operatorId", userId);
        if (!TextUtils.isEmpty(tagLastSeeSignId)) {
            paramMap.put("lastSeeSignId", tagLastSeeSignId);
        }
        ApiClient.API.postFormWithContext(getContext(), "/rest/post/1.0/list/memberPostTagPhotos", paramMap, MemPhotosEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                noMore = true;
                MemPhotosEntity entity = (MemPhotosEntity) result;
                for (MemPhoto memPhoto : entity.memPhotos) {
                    memPhoto.itemViewType = 1;
                }
                // An empty cursor means this is the first tagged page. During a refresh the list
                // becomes [3, 2, 5, 4, tagged photos], which is reached only after the own-photo
                // endpoint was empty; otherwise a type 4 item is appended before the first tagged
                // photos.
                if (TextUtils.isEmpty(tagLastSeeSignId)) {
                    if (isRefreshing) {
                        isRefreshing = false;
                        memPhotos.clear();
                        memPhotos.add(new MemPhoto(3));
                        memPhotos.add(new MemPhoto(2));
                        memPhotos.add(new MemPhoto(5));
                        memPhotos.add(new MemPhoto(4));
                        memPhotos.addAll(entity.memPhotos);
                        photoGramAdapter.setNewData(memPhotos);
                        mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
                        mPtrFrame.refreshComplete();
                    } else {
                        photoGramAdapter.addData(new MemPhoto(4));
                        photoGramAdapter.addData(entity.memPhotos);
                        photoGramAdapter.loadMoreComplete();
                    }
                } else {
                    photoGramAdapter.addData(entity.memPhotos);
                    photoGramAdapter.loadMoreComplete();
                }
                tagLastSeeSignId = entity.nextSearchFlag;
                // An empty next flag ends load-more for good, because noMore is now true and the
                // cursor is empty.
                if (TextUtils.isEmpty(entity.nextSearchFlag)) {
                    photoGramAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.i(TAG, msg);
                if (isRefreshing) {
                    isRefreshing = false;
                    mPtrFrame.refreshComplete();
                } else {
                    photoGramAdapter.loadMoreFail();
                }
            }

            @Override
            public void onEmpty(String msg) {
                noMore = true;
                Log.i(TAG, msg);
                // With no tagged photos on a refresh, the list holds only the leading items and
                // the type 5 item; in every case the cursor is cleared and paging ends.
                if (TextUtils.isEmpty(tagLastSeeSignId)) {
                    if (isRefreshing) {
                        isRefreshing = false;
                        memPhotos.clear();
                        memPhotos.add(new MemPhoto(3));
                        memPhotos.add(new MemPhoto(2));
                        memPhotos.add(new MemPhoto(5));
                        photoGramAdapter.setNewData(memPhotos);
                        mPtrFrame.refreshComplete();
                    }
                }
                tagLastSeeSignId = "";
                photoGramAdapter.loadMoreEnd();
            }
        });
    }
}
