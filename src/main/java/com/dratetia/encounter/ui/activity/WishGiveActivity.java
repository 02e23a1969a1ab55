/*
 * Lets the user throw a wish made of trimmed text, one picked image, or both; the throw button is
 * enabled only while at least one of the two is present. With no image, the throw goes straight to
 * submitWish. With an image, the work runs compressImages, then uploadImages, then submitWish:
 * Luban compresses the image on an IO thread, the result is put to the OSS bucket under a "hole/"
 * key on a temporary pool, the photo's compressed path, size and object name are recorded, and the
 * form is then posted. On opening, checkWish asks the server whether the user may throw; error
 * code 305 swaps the input area for the empty panel. A guide overlay is shown once and is
 * remembered in preferences. The shared state is photos, which holds at most one entry, userId
 * read in initViews, and disposables, which are cleared on destroy.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.CollectionUtils;
import app.util2.ImageSizeUtils;
import app.util2.MessageUtils;
import app.util2.OssUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;
import com.imnjh.imagepicker.SImagePicker;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.dialog.LoadingDialog;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.jaeger.library.StatusBarUtil;
import top.zibin.luban.Luban;

/**
 * 扔出一个梦
 */
public class WishGiveActivity extends ToolbarActivity {

    /**
     * Tag used by the log calls in the error handlers.
     */
    public static final String TAG = WishGiveActivity.class.getSimpleName();

    /**
     * Length counter, visible only while the trimmed text is not empty.
     */
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.fl_top)
    public FrameLayout flTop;
    @BindView(R.id.fl_content)
    public View flContent;
    @BindView(R.id.fl_empty)
    public View flEmpty;
    @BindView(R.id.tv_empty_title)
    public TextView tvEmptyTitle;
    @BindView(R.id.tv_empty_content)
    public TextView tvEmptyContent;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;
    @BindView(R.id.iv_remove)
    public ImageView ivRemove;
    @BindView(R.id.iv_throw)
    public ImageView ivThrow;

    /**
     * Created lazily by the first showLoading and reused after that.
     */
    public LoadingDialog loadingDialog;
    /**
     * Holds the compress and upload subscriptions; clearing it in onDestroy stops their callbacks
     * from reaching a destroyed activity.
     */
    public CompositeDisposable disposables;

    /**
     * Only onActivityResult adds an entry, and it clears the list first, so there is never more
     * than one photo. Whether the list is empty decides the submit path and helps enable the throw
     * button.
     */
    public ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Read from preferences with an empty default. It is sent as operatorId and is also part of
     * each OSS object key.
     */
    public String userId;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_wish_give;
    }

    /**
     * Plays a slide-out-to-bottom exit animation taken from another module's resources, with no
     * enter animation (0).
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, com.dratetia.wheeldatepicker.R.anim.slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any click can start a pipeline that adds to it.
        disposables = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public void setStatusBar() {
        // Makes the status bar translucent with alpha 0 and offsets flTop so the top frame sits
        // below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, flTop);
    }

    /**
     * Shows the same dialog on every call, because it is built only when loadingDialog is still
     * null.
     */
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show("发布中");
    }

    /**
     * Does nothing if showLoading has never run.
     */
    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initViews() {
        // Must be read before checkWish, two lines below, which sends it.
        userId = PrefUtils.getString("userId", "");
        // Nothing can be thrown and no count is shown until the user types or picks an image.
        ivThrow.setEnabled(false);
        tvCount.setVisibility(View.INVISIBLE);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled by a photo or by non-blank text. For example, "   " trims
                // to empty, so with no photo the button stays disabled.
                String content = etContent.getText().toString().trim();
                if (CollectionUtils.isEmpty(photos) && TextUtils.isEmpty(content)) {
                    ivThrow.setEnabled(false);
                } else {
                    ivThrow.setEnabled(true);
                }
                if (!TextUtils.isEmpty(content)) {
                    tvCount.setVisibility(View.VISIBLE);
                    // Formats the trimmed length and the constant 300 into fmt_hole_give; "hello "
                    // gives 5.
                    tvCount.setText(getString(R.string.fmt_hole_give, content.length(), 300));
                } else {
                    tvCount.setVisibility(View.INVISIBLE);
                }
            }
        });

        // checkWish answers asynchronously, and the guide waits one second, so neither holds up
        // the view setup.
        checkWish();
        showGuideIfNeeded();
    }

    @Override
    public void updateViews(boolean reboot) {

    }

    @Override
    public void initInjector() {

    }

    @OnClick({R.id.iv_close, R.id.iv_throw, R.id.iv_image, R.id.tv_cancel, R.id.iv_finish, R.id.iv_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // With no photo, the text is submitted directly. With a photo, only the first path is
            // compressed; showLoading runs and the button stops taking clicks until an error
            // handler or a submitWish callback makes it clickable again.
            case R.id.iv_throw: //扔出一个梦
                if (CollectionUtils.isEmpty(photos)) {
                    submitWish();
                } else {
                    List sources = new ArrayList();
                    sources.add(photos.get(0).path);
                    compressImages(sources);
                    showLoading();
                    ivThrow.setClickable(false);
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            // Both buttons open WishCreateActivity and close this screen.
            case R.id.tv_cancel:// 创建追梦
            case R.id.iv_finish:
                startActivity(new Intent(getApplicationContext(), WishCreateActivity.class));
                finish();
                break;
            case R.id.iv_image:// 选择照片
                // The picker opens only if the single combined result from RxPermissions says both
                // storage permissions were granted. It is set for one image, three columns and no
                // camera, and its result comes back under request code 200.
                String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"};
                new RxPermissions(this).request(permissions).subscribe((Consumer<Boolean>) granted -> {
                    if (granted) {
                        SImagePicker imagePicker2 = SImagePicker.from(this);
                        imagePicker2.maxCount(1);
                        imagePicker2.rowCount(3);
                        imagePicker2.showCamera(false);
                        imagePicker2.pickText(R.string.text_edit);
                        imagePicker2.pickMode(1);
                        imagePicker2.forResult(200);
                    } else {
                        MessageUtils.showMessage(this, getString(R.string.toast_edit_avatar));
                    }
                });
                break;
            // Removing the image restores the placeholder, and the throw button is then decided by
            // the trimmed text alone.
            case R.id.iv_remove:
                photos.clear();
                ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivImage.setImageResource(R.drawable.iv_image_hole_give);
                ivRemove.setVisibility(View.INVISIBLE);
                ivThrow.setEnabled(!TextUtils.isEmpty(etContent.getText().toString().trim()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as a cancelled picker, leave photos and the preview as they
        // are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // The first selected path replaces any earlier photo, which keeps photos at a
                    // single entry.
                    ArrayList<String> images = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                    photos.clear();
                    String url = images.get(0);
                    Photo photo = new Photo();
                    photo.path = url;
                    photos.add(photo);
                    ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoaderHolder.getInstance().loadDefault(getApplicationContext(), ivImage, url);
                    ivRemove.setVisibility(View.VISIBLE);
                    // A photo is now present, so the throw button is enabled whatever the text
                    // holds.
                    ivThrow.setEnabled(true);
                    break;
                default:
            }
        }
    }

    /**
     * 1.获取将要发布的内容
     * 2.压缩
     * 3.准备上传到OSS服务器
     * 4.上传到应用服务器
     */
    public final <T> void compressImages(final List<T> sources) {
        // just emits the list once. observeOn(io) moves the blocking Luban get() off the main
        // thread, and results and errors then come back on the main thread.
        disposables.add(Observable.just(sources)
                .observeOn(Schedulers.io()) //在IO线程进行压缩操作
                .map(new Function<List<T>, List<File>>() { //压缩图片
                    @Override
                    public List<File> apply(List<T> list) throws Exception {
                        Luban.Builder compressBuilder = Luban.with(getApplicationContext());
                        compressBuilder.load(list);
                        return compressBuilder.get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() { //接收错误信息
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, throwable.getMessage());
                        ToastUtils.showSimpleToast(getApplicationContext(), String.valueOf(throwable.getMessage()));
                        hideLoading();
                        ivThrow.setClickable(true);
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe(new Consumer<List<File>>() {  // 上传图片到OSS服务器
                    @Override
                    public void accept(List<File> files) {
                        uploadImages(files);
                    }
                }));
    }


    /**
     * 使用线程池处理上传操作
     */
    public final <T> void uploadImages(final List<File> files) {
        // A new fixed pool is made for each call, sized to the available cores plus one; for
        // example, 8 cores give 9 threads. The whole list is uploaded inside one map call, so the
        // files go up one after another on a single thread.
        int nThreads = Runtime.getRuntime().availableProcessors() + 1; //当前可用CPU的内核数+1
        ExecutorService executorService = Executors.newFixedThreadPool(nThreads);
        disposables.add(Observable.just(files)
                .observeOn(Schedulers.from(executorService))
                .map(new Function<List<File>, List<PutObjectRequest>>() { //上传图片到OSS
                    @Override
                    public List<PutObjectRequest> apply(List<File> requestList) throws Exception {
                        List<PutObjectRequest> objectRequests = new ArrayList<>();
                        for (int i = 0; i < requestList.size(); i++) {

                            File file = requestList.get(i);
                            // The object key is built from userId and the compressed file's last
                            // path segment, and is stored under the "hole/" prefix in
                            // OssUtils.bucketName.
                            String path = file.getPath();
                            Uri uri = Uri.parse(path);
                            String filename = uri.getLastPathSegment();
                            String objectName = OssUtils.buildObjectKey(userId, filename);

                            //上传图片
                            PutObjectRequest request = new PutObjectRequest(OssUtils.bucketName, "hole/" + objectName, path);
                            OSS oss = OssUtils.getOssClient(getApplicationContext());
                            // putObject blocks, which is why it runs on the pool. If it throws,
                            // the map stops and the error reaches doOnError on the main thread.
                            oss.putObject(request);
                            // Requests are added in file order, so index i here matches
                            // files.get(i).
                            objectRequests.add(request);
                        }
                        return objectRequests;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() { //接收错误信息
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "upload failed", throwable);
                        ToastUtils.showSimpleToast(getApplicationContext(), String.valueOf(throwable.getMessage()));
                        hideLoading();
                        ivThrow.setClickable(true);
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe(new Consumer<List<PutObjectRequest>>() {
                    @Override
                    public void accept(List<PutObjectRequest> requests) {
                        // photos, files and requests are matched by index; with one photo, each
                        // uses index 0. The stored object name drops "hole/", so "hole/abc.jpg"
                        // becomes "abc.jpg".
                        for (int i = 0; i < photos.size(); i++) {
                            Photo photo = photos.get(i);
                            photo.compressPath = files.get(i).getPath();
                            int[] sizes = ImageSizeUtils.getImageSize(photo.compressPath);
                            photo.width = sizes[0] + "";
                            photo.height = sizes[1] + "";
                            PutObjectRequest request = requests.get(i);
                            String objectName = request.getObjectKey().replace("hole/", "");
                            photo.dateFileName = objectName;
                        }
                        submitWish();
                    }
                }));
        // just emits during subscribe, so the upload task has already been submitted. shutdown
        // lets that task finish and then lets the pool's threads end.
        executorService.shutdown();
    }

    /**
     * Always sends operatorId. content is sent only when the trimmed text is not empty, and images
     * only when a photo exists, as JSON built from the fields filled in by uploadImages. All three
     * callbacks hide the dialog and make the button clickable again.
     */
    public final void submitWish() {
        showLoading();
        final HashMap<String, String> fields = new HashMap<>();
        fields.put("operatorId", userId);
        String wish = etContent.getText().toString().trim();
        if (!TextUtils.isEmpty(wish)) {
            fields.put("content", wish);
        }
        if (!CollectionUtils.isEmpty(photos)) {
            String json = UiUtils.toPhotosJson(photos);
            fields.put("images", json);
        }
        ApiClient.API.postFormWithActivity(this, "/rest/wish/1.0/makeAWish", fields, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String resultId) {
                hideLoading();
                ivThrow.setClickable(true);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                hideLoading();
                ivThrow.setClickable(true);
                // Code 305 switches to the empty panel and hides the throw button, as checkWish
                // does; any other error is shown as a toast.
                if (errorCode == 305) {
                    ivThrow.setVisibility(View.INVISIBLE);
                    flContent.setVisibility(View.GONE);
                    flEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showSimpleToast(getApplicationContext(), errorMessage);
                }
            }

            @Override
            public void onResult(Object data) {
                hideLoading();
                ivThrow.setClickable(true);
                // Posts a "MAKE_WISH" message on the default EventBus so that other subscribers
                // can react, then closes the screen.
                EventBus.getDefault().post(new Event.MessageEvent("MAKE_WISH"));
                finish();
            }
        });
    }

    /**
     * 检测当前用户是否可以扔出梦
     */
    public final void checkWish() {
        // A success shows the content area and the throw button, code 305 shows the empty panel,
        // and onEmpty leaves the views as they are.
        HashMap<String, String> fields = new HashMap<>();
        fields.put("operatorId", userId);
        ApiClient.API.postFormWithActivity(this, "/rest/wish/1.0/chekMakeAWish", fields, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String resultId) {
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (errorCode == 305) {
                    ivThrow.setVisibility(View.INVISIBLE);
                    flContent.setVisibility(View.GONE);
                    flEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showSimpleToast(getApplicationContext(), errorMessage);
                }
            }

            @Override
            public void onResult(Object data) {
                ivThrow.setVisibility(View.VISIBLE);
                flContent.setVisibility(View.VISIBLE);
                flEmpty.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 首次进入时延迟显示引导，展示后更新标志位guide_view_wish_give
     */
    public final void showGuideIfNeeded() {
        // The guide appears only while the preference is still false, posted on flTop one second
        // after setup.
        boolean flag = PrefUtils.getBoolean("guide_view_wish_give", false);
        if (!flag) {
            flTop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The same key is passed on, and showGuide stores it as true once the overlay
                    // is shown.
                    showGuide("guide_view_wish_give");
                }
            }, 1000);
        }
    }

    /**
     * 显示引导遮罩，展示后记录状态，下次不再显示
     */
    public final void showGuide(String type) {
        // alwaysShow(true) makes the library show the guide on every call, so the preference flag
        // alone decides whether it appears. The single page uses guide_wish_give, which is closed
        // by iv_know and not by a tap elsewhere, over a #CC000000 background.
        Builder builder = NewbieGuide.with(this);
        builder.setLabel("guide_view_wish_give");
        builder.alwaysShow(true);
        GuidePage viewHighlighter = GuidePage.newInstance();
        viewHighlighter.setLayoutRes(R.layout.guide_wish_give, R.id.iv_know);
        viewHighlighter.setBackgroundColor(Color.parseColor("#CC000000"));  //显示遮罩
        viewHighlighter.setEverywhereCancelable(false);
        builder.addGuidePage(viewHighlighter);
        builder.setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller toolTipAbs) {
                PrefUtils.putBoolean(type, true);  //记录已展示
            }

            @Override
            public void onRemoved(Controller toolTipAbs) {

            }
        });

        builder.show();
    }
}
