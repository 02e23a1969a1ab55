/*
 * Replaces the user's avatar. The current image from the "headUrl" preference is shown first, and
 * the more icon asks for storage permissions and then opens a one-image picker. A picked or
 * cropped image is compressed with Luban; the compressed file becomes the preview and the save
 * button appears. Save uploads that file to OSS under "member/head/", then saveHeadUrl sends the
 * object key to the member API. A returned head URL is stored in preferences and Realm, announced
 * on the EventBus and the screen closes.
 */
package com.dratetia.encounter.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.imnjh.imagepicker.SImagePicker;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.dialog.DialogUtils;
import app.cache.user.RealmDataHelper;
import app.api.MemberPostApi;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.MessageUtils;
import app.util2.OssUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.common.util.image.ImageLoaderHolder;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dratetia.encounter.data.remote.entity.MemberEntity;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.panoramaimageview.GyroscopeObserver;
import com.dratetia.encounter.widget.panoramaimageview.PanoramaImageView;
import com.dratetia.wheeldatepicker.R;
import com.yalantis.ucrop.UCrop;

import io.reactivex.functions.Consumer;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;
import com.orhanobut.logger.Logger;

public class EditAvatarActivity extends ToolbarActivity {
    /**
     * Tag used when logging crop errors.
     */
    public static final String TAG = EditAvatarActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.iv_background)
    public PanoramaImageView ivBackground;

    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.tv_save)
    public TextView tvSave;

    /**
     * Registered with this activity in onResume and unregistered in onPause, so it is registered
     * only while the screen is in the foreground.
     */
    public GyroscopeObserver gyroscopeObserver;

    public RxPermissions rxPermissions;
    public String userId;
    /**
     * localPath and fileName are set only by a successful compression, and the upload reads both
     * of them.
     */
    public String localPath;
    public String fileName;
    /**
     * Input to compressImage; set from the picker result or the crop output.
     */
    public Uri imageUri;
    /**
     * The OSS object key built in uploadAvatar; it is stored here so the upload success callback
     * can pass it to saveHeadUrl.
     */
    public String uploadedUrl;


    @Override
    public void initViews() {
        rxPermissions = new RxPermissions(this);
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("个人头像");

        // Save is hidden and not clickable until compressImage succeeds and turns it back on.
        tvSave.setVisibility(View.INVISIBLE);
        tvSave.setClickable(false);


        gyroscopeObserver = new GyroscopeObserver();
        ivBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // An empty string is used if no avatar URL is stored; R.color.mid is the placeholder.
        String headUrl = PrefUtils.getString("headUrl", "");
        ImageLoaderHolder.getInstance().loadIntoActivity(this, R.color.mid, ivBackground, headUrl, false);

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_edit_avatar;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void updateViews(boolean isRefreshing) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch only runs for RESULT_OK. UCrop reports a failure through resultCode itself,
        // so the error is checked separately below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    ArrayList<String> selected = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                    if (null != selected && selected.size() > 0 && !TextUtils.isEmpty(selected.get(0))) {
                        String path = "file://" + selected.get(0);
                        imageUri = Uri.parse(path);
                        compressImage();
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // handleCropResult must run first so that compressImage reads the cropped Uri.
                    handleCropResult(data);
                    compressImage();
                    break;
                default:
                    break;
            }
        }

        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        gyroscopeObserver.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        gyroscopeObserver.register(this);
    }

    @OnClick({R.id.iv_more, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                // RxPermissions emits a single boolean that is true only when both permissions are
                // granted.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe((Consumer<Boolean>) granted -> {
                            if (granted) {
                                showPickerDialog();
                            } else {
                                //用户拒绝了权限申请
                                MessageUtils.showMessage(EditAvatarActivity.this, getString(R.string.toast_edit_avatar));
                            }
                        });
                break;
            case R.id.tv_save:
                if ((null == localPath || !(new File(localPath).exists())) && (!TextUtils.isEmpty(fileName))) {
                    ToastUtils.showSimpleToast(getApplicationContext(), "请选择头像！");
                    return;
                }
                uploadAvatar();
                break;
        }
    }


    public final void uploadAvatar() {
        // The key is derived from userId and the compressed file's name.
        uploadedUrl = OssUtils.buildObjectKey(userId, fileName);
        OssUtils.uploadFile(this, "member/head/", uploadedUrl,
                localPath, new OSSProgressCallback< PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        // Multiplying before dividing keeps integer division from truncating to 0,
                        // e.g. 512 of 2048 bytes gives 51200 / 2048 = 25 percent.
                        final long progress = currentSize * 100 / totalSize;
                    }
                },
                new OSSCompletedCallback< PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                Log.d("PutObject", "UploadSuccess");
                                // Runs on the OSS callback; the profile update only starts after
                                // the file is stored.
                                saveHeadUrl(uploadedUrl);
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                // 请求异常
                                if (clientExcepion != null) {
                                    // 本地异常如网络异常等
                                    clientExcepion.printStackTrace();
                                }
                                if (serviceException != null) {
                                    // 服务异常
                                    Log.e("ErrorCode", serviceException.getErrorCode());
                                    Log.e("RequestId", serviceException.getRequestId());
                                    Log.e("HostId", serviceException.getHostId());
                                    Log.e("RawMessage", serviceException.getRawMessage());
                                }
                            }
                        }
        );
    }

    public final void showPickerDialog() {
        DialogUtils.showActionSheet(EditAvatarActivity.this, null, new String[]{"从手机相册选择"}
                , 0, (dialog, which) -> {
                    if (which == 0) {
                        // One image, three columns, no camera tile. The result arrives in
                        // onActivityResult under request code 200 with the
                        // "EXTRA_RESULT_SELECTION" list.
                        SImagePicker picker = SImagePicker.from(EditAvatarActivity.this);
                        picker.maxCount(1);
                        picker.rowCount(3);
                        picker.showCamera(false);
                        picker.pickText(R.string.confirm);
                        picker.pickMode(1);
                        picker.forResult(200);
                    }

        }, true);
    }

    public final void handleCropResult(Intent result) {
        // getOutput is null when the result holds no cropped image; imageUri then keeps its
        // previous value.
        final Uri resultUri = UCrop.getOutput(result);
        if (null != resultUri) {
            this.imageUri = resultUri;

        } else {
            Toast.makeText(getApplicationContext(), R.string.toast_edit_avatar_2, Toast.LENGTH_SHORT).show();
        }
    }

    public final void handleCropError(Intent result) {
        // getError reads the Throwable UCrop put in the result; without one a generic message is
        // shown.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(getApplicationContext(), cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), R.string.toast_edit_avatar_3, Toast.LENGTH_SHORT).show();
        }
    }

    public final void compressImage() {
        // With nothing selected there is nothing to compress.
        if (imageUri == null) return;
        String path = imageUri.getPath();
        // Luban compresses in the background and reports through the listener, so localPath is
        // only set once onSuccess runs.
        Luban.Builder builder = Luban.with(this);
        builder.load(new File(path));
        builder.setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Logger.d("onStart", "");
                    }

                    @Override
                    public void onSuccess(File file) {
                        localPath = file.getPath();
                        // fileName is the last path segment of the compressed file, e.g.
                        // ".../cache/abc.jpg" gives "abc.jpg", which feeds the object key.
                        fileName = Uri.fromFile(file).getLastPathSegment();

                        // Previews the local compressed file and enables save, which makes
                        // uploadAvatar reachable.
                        ImageLoaderHolder.getInstance().loadIntoActivity(EditAvatarActivity.this, 0, ivBackground, localPath, false);
                        tvSave.setVisibility(View.VISIBLE);
                        tvSave.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.getMessage(), "");
                        //means compress error
                    }
                });
        builder.launch();
    }

    public final void saveHeadUrl(String url) {
        // Only the uploaded key is passed; the other two string arguments are empty.
        MemberPostApi.updateMember(EditAvatarActivity.this, "", url, "", new ResultCallback2() {
            @Override
            public void onResult(Object response) {
                MemberEntity memberEntity = (MemberEntity) response;
                User user = memberEntity.user;
                // Preferences, Realm, the event and finish() all depend on the server returning a
                // user with a non-empty headUrl; otherwise, and on onEmpty or onFailed, the screen
                // stays open.
                if (null != user && !TextUtils.isEmpty(user.headUrl)) {
                    PrefUtils.putString("headUrl", memberEntity.user.headUrl);
                    RealmDataHelper.saveUser(memberEntity.user);
                    // The "avatar_changed" message lets other EventBus subscribers refresh the
                    // avatar.
                    EventBus.getDefault().post(new Event.MessageEvent("avatar_changed"));

                    finish();
                }
            }

            @Override
            public void onEmpty(String message) {
            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

}
