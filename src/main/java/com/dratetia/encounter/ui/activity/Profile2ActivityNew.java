/*
 * Lets a registering user pick one image, compresses it, uploads it to OSS and submits it as the
 * member's avatar through the addMemStep2 endpoint, then opens Profile3ActivityNew. initViews
 * needs a userId extra and restores a previously saved compressed path from preferences. Tapping
 * the avatar asks for storage permissions and opens the picker, whose result comes back through
 * onActivityResult under request code 200. The finish button is enabled only once avatarPath holds
 * a path; it starts the upload, and the upload's success callback calls submitStep2. The activity
 * listens on EventBus while it exists and finishes on a "login" or "register" message.
 */
package com.dratetia.encounter.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.MessageUtils;
import app.util2.OssUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.common.util.image.ImageLoaderHolder;

import com.imnjh.imagepicker.SImagePicker;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dratetia.wheeldatepicker.R;
import com.dratetia.encounter.data.remote.entity.MemberEntity;
import com.dratetia.encounter.event.Event;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import com.orhanobut.logger.Logger;
import com.jaeger.library.StatusBarUtil;

public class Profile2ActivityNew extends ToolbarActivity {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_add_avatar)
    TextView tvAddAvatar;
    @BindView(R.id.btn_finish)
    ImageView btnFinish;

    private String userId;
    /**
     * Local path of the compressed avatar and the source for the upload. It is set from
     * preferences in initViews or by the compressor.
     */
    private String avatarPath;
    /**
     * True from the start of an upload until its failure or the addMemStep2 response; finish
     * clicks are ignored meanwhile.
     */
    private boolean uploading; // 是否正在提交；
    private String uploadedHeadUrl;
    /**
     * Preference key under which submitStep2 stores avatarPath after a successful step; initViews
     * reads it back.
     */
    public static String avatarFilePathKey = "avatarFilePath";
    /**
     * Kept as a field so onViewClicked can request permissions after initViews has created it.
     */
    private RxPermissions permissions;


    @Override
    public void initInjector() {

    }

    /**
     * Makes the status bar transparent so the layout draws behind it.
     */
    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, Color.TRANSPARENT, null);

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_profile2_new;
    }

    @Override
    public void initViews() {
        View btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        permissions = new RxPermissions(this);

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");

        // Without a userId neither the object key nor the operatorId can be built, so the screen
        // closes.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        // Disabled until a path exists, so uploadAvatar always has a file to open. It is enabled
        // below, or later when compression succeeds.
        btnFinish.setEnabled(false);
        // The default is the field's current value, which is null at this point, so a missing
        // preference leaves avatarPath null.
        avatarPath = PrefUtils.getString(avatarFilePathKey, avatarPath);
        if (!TextUtils.isEmpty(avatarPath)) {
            ivAvatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoaderHolder.getInstance().loadCircle(getApplicationContext(), ivAvatar, avatarPath);
            tvAddAvatar.setText(getString(R.string.lbl_edit));
            btnFinish.setEnabled(true);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 200 is the request code passed to forResult when the picker is opened.
            if (requestCode == 200) {
                // Only the first path is used, which matches the picker's maxCount of 1.
                ArrayList<String> images = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");

                if (images != null && images.size() > 0) {
                    if (!TextUtils.isEmpty(images.get(0))) {
                        String path = images.get(0);
                        // Luban compresses the chosen image asynchronously and hands the resulting
                        // file to the listener.
                        Luban.Builder builder = Luban.with(this);

                        builder.load(new File(path));
                        builder.setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Logger.d("onStart", "");
                            }

                            @Override
                            public void onSuccess(File file) {
                                // The compressed file, not the original pick, becomes avatarPath
                                // and is what uploadAvatar sends.
                                avatarPath = file.getPath();
                                if (!TextUtils.isEmpty(avatarPath)) {
                                    ivAvatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    ImageLoaderHolder.getInstance().loadCircle(getApplicationContext(), ivAvatar, avatarPath);
                                    tvAddAvatar.setText(getString(R.string.lbl_edit));
                                    btnFinish.setEnabled(true);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.d(e.getMessage(), "");
                            }
                        });
                        builder.launch();

                    }

                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life and unregistered in onDestroy, so the bus holds
        // no reference once the activity is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        // e.g. Profile2Activity posts "register" after addMember succeeds. Any other message is
        // ignored.
        switch (event.getMessage()) {
            case "login":
            case "register":
                finish();
                break;
        }
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @OnClick({R.id.btn_finish, R.id.iv_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                if (!uploading) {
                    uploadAvatar();
                }
                break;
            case R.id.iv_avatar:
                // The callback gets true only when both storage permissions are granted. The
                // picker is set to one image, three per row, and no camera entry.
                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(isSuccess -> {
                    if (isSuccess) {
                        SImagePicker imagePicker = SImagePicker.from(Profile2ActivityNew.this);
                        imagePicker.maxCount(1);
                        imagePicker.rowCount(3);
                        imagePicker.showCamera(false);
                        imagePicker.pickText(com.dratetia.wheeldatepicker.R.string.confirm);
                        imagePicker.pickMode(2);
                        imagePicker.forResult(200); // start image picker activity with request code
                    } else {
                        MessageUtils.showMessage(Profile2ActivityNew.this, getString(R.string.set_camera_permission));
                    }
                });
                break;
        }
    }

    private void uploadAvatar() {
        uploading = true;

        // e.g. an avatarPath ending in "/123.jpg" gives "123.jpg", which is passed with userId to
        // buildObjectKey. The key goes to uploadedHeadUrl and is later sent as headUrl.
        String lastSegment = Uri.fromFile(new File(avatarPath)).getLastPathSegment();
        String dirName = "member/head/";
        uploadedHeadUrl = OssUtils.buildObjectKey(userId, lastSegment);
        OssUtils.uploadFile(this, dirName, uploadedHeadUrl, avatarPath, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                long percent = currentSize * 100 / totalSize;
            }
        }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                // submitStep2 runs only after the object upload succeeds.
                submitStep2();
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
                // Clearing the flag lets the user tap finish again. Failures are only logged.
                uploading = false;
            }
        });
    }

    /**
     * Posts the operator id and the uploaded object key; the response decides whether to advance.
     */
    private void submitStep2() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", this.userId);
        params.put("headUrl", uploadedHeadUrl);

        ApiClient.API.postFormWithActivity(this, "/rest/member/1.0/addMemStep2", params,
                MemberEntity.class, new ResultCallback2() {
                    @Override
                    public void onResult(Object result) {
                        uploading = false;
                        MemberEntity data = (MemberEntity) result;
                        // A response without a user or a user id just clears uploading, with no
                        // message and no navigation.
                        if (data.user != null && !TextUtils.isEmpty(data.user.userId)) {
                            // Saved so that returning to this screen shows the same avatar through
                            // initViews.
                            PrefUtils.putString(avatarFilePathKey, avatarPath);
                            Intent intent = new Intent(getApplicationContext(), Profile3ActivityNew.class);
                            // Forwards the id from the response, not the one from the intent.
                            intent.putExtra("userId", data.user.userId);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        uploading = false;
                        // Both failure paths drop the stored "userId" preference and show the
                        // server message. avatarPath stays set, so finish can be pressed again.
                        PrefUtils.remove("userId");
                        ToastUtils.showSimpleToast(getApplicationContext(), message);
                    }

                    @Override
                    public void onEmpty(String message) {
                        uploading = false;

                        PrefUtils.remove("userId");
                        ToastUtils.showSimpleToast(getApplicationContext(), message);
                    }
                });
    }

}
