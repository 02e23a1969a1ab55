/*
 * Collects a first-time user's avatar, nickname, birthday and gender, registers the member, then
 * opens the main screen. Values passed in the Intent prefill the form. An avatar picked from the
 * gallery comes back through onActivityResult, is compressed, and its local path is stored. On the
 * finish button, submitForm validates the form, then either uploads the local avatar to OSS and
 * calls registerUser from the upload's success callback, or calls registerUser at once with the
 * avatar URL from the Intent. The uploading flag is set when an upload starts and cleared when it
 * fails or the registration request answers; while it is true, repeat submits are ignored.
 */
package com.dratetia.encounter.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.ToolbarActivity;
import app.util2.AppHelper;
import app.util2.CacheStore;
import app.util2.MessageUtils;
import app.util2.OssUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;
import app.cache.user.RealmDataHelper;
import app.dialog.DialogUtils;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import com.imnjh.imagepicker.SImagePicker;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.MemberEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.wheeldatepicker.DateFragment;
import com.yalantis.ucrop.UCrop;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Consumer;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户首次登陆完善个人信息（昵称、性别）
 */
public class PerfectProfileActivity extends ToolbarActivity {

    public static final String TAG = PerfectProfileActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.ll_male)
    public LinearLayout llMale;
    @BindView(R.id.ll_female)
    public LinearLayout llFemale;
    @BindView(R.id.btn_finish)
    public Button btnFinish;

    public RxPermissions rxPermissions;

    public String userId;
    public String userName;
    /**
     * Holds "男" or "女" once a gender is chosen. It is empty until then, and submitForm rejects
     * that.
     */
    public String gender = "";
    public String birthday;

    /**
     * Raw gender from the Intent. "1" maps to "女" and any other non-empty value maps to "男". When
     * present, the gender choice is locked.
     */
    public String intentGender;

    /**
     * Avatar URL from the Intent. Registration sends it as headUrl when no local avatar exists.
     */
    public String headUrl;
    public String nickname;

    /**
     * True from the start of an avatar upload until the upload fails or the registration request
     * answers. While it is true, the finish button does nothing.
     */
    public boolean uploading;

    /**
     * The image to compress: the picked file, or the crop output when a crop result arrives.
     */
    public Uri imageUri;
    /**
     * Path of the compressed image. submitForm treats the avatar as local only if this file still
     * exists.
     */
    public String avatarPath;
    public String avatarFileName;
    public boolean avatarChanged;
    /**
     * Object key built before the upload starts. registerUser sends it as headUrl when
     * hasLocalAvatar is true.
     */
    public String uploadedHeadUrl;

    /**
     * Computed in submitForm and read again in registerUser, so registerUser relies on submitForm
     * having run first.
     */
    public boolean hasLocalAvatar;
    /**
     * Sign-in channel from the Intent. "2" reports QQ, "1" reports WB, and any other non-empty
     * value reports WX. When it is empty, only the user id is reported.
     */
    public String regType;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_perfect_profile;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void updateViews(boolean isRefreshing) {

    }

    @Override
    public void initViews() {
        // Created here so it exists before any click handler asks for storage permission.
        rxPermissions = new RxPermissions(this);

        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("完善资料");
        btnFinish.setText(getString(R.string.text_commit));

        //昵称字符长度限制（7位）
        InputFilter[] FilterArray = new InputFilter[1];
        // Caps the nickname at 7 characters. The filter also applies to the prefilled text set
        // further down.
        FilterArray[0] = new InputFilter.LengthFilter(7);
        etName.setFilters(FilterArray);

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        intentGender = intent.getStringExtra("gender");
        nickname = intent.getStringExtra("userName");
        headUrl = intent.getStringExtra("headUrl");
        regType = intent.getStringExtra("regType");

        // Without a user id there is nothing to register under, so the screen closes. The early
        // return skips all the prefill steps below.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }

        // A gender supplied by the Intent is fixed: both options are made unclickable, so tapping
        // cannot change it.
        if (!TextUtils.isEmpty(intentGender)) {
            gender = "1".equals(intentGender) ? "女" : "男";
            llFemale.setClickable(false);
            llMale.setClickable(false);

            updateGenderView();
        }

        etName.setText(nickname);
        // An avatar URL from the Intent is shown as a circle. Until the user picks a new image, it
        // is the avatar that gets registered.
        if (!TextUtils.isEmpty(headUrl)) {
            ivAvatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoaderHolder.getInstance().loadCircle(getApplicationContext(), ivAvatar, headUrl);
        }
    }

    public final void showAvatarPicker() {
        String[] items = new String[]{"从手机相册选择"};
        // The sheet has one item, so index 0 is the only case. It opens the picker for a single
        // image, without the camera, and asks for result code 200, which onActivityResult handles.
        DialogUtils.showActionSheet(this, null, items, 0, (dialog, which) -> {
            switch (which) {
                case 0:
                    SImagePicker create = SImagePicker.from(PerfectProfileActivity.this);
                    create.maxCount(1);
                    create.rowCount(3);
                    create.showCamera(false);
                    create.pickText(R.string.confirm);
                    create.pickMode(1);
                    create.forResult(200);
                    break;
            }
        }, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled by request code. Request 200 carries the picker's
        // selection, and REQUEST_CROP carries a uCrop output.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    ArrayList<String> images = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                    // Only the first selected path is used. A missing or empty list leaves the
                    // current avatar unchanged.
                    if (images != null && images.size() > 0 && !TextUtils.isEmpty(images.get(0))) {
                        String path = images.get(0);
                        imageUri = Uri.parse("file://" + path);
                        compressAndShowAvatar();
                    }
                    break;

                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    compressAndShowAvatar();
                    break;
            }
        }
        // Checked apart from RESULT_OK because uCrop reports failures with its own result code.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * Needs imageUri to be set first. Luban compresses in the background, so avatarPath keeps its
     * old value until onSuccess runs.
     */
    public final void compressAndShowAvatar() {
        String absolutePath = imageUri.getPath();
        Luban.Builder builder = Luban.with(this);
        builder.load(new File(absolutePath));
        builder.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                Logger.d("onStart", "");
            }

            @Override
            public void onSuccess(File file) {
                avatarPath = file.getPath();
                // Takes the file name from the end of the path, e.g. /cache/123.jpg gives 123.jpg.
                // uploadAvatar passes this name to OssUtils.buildObjectKey.
                avatarFileName = Uri.fromFile(file).getLastPathSegment();

                ivAvatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoaderHolder.getInstance().loadCircle(getApplicationContext(), ivAvatar, avatarPath);
                avatarChanged = true;
            }

            @Override
            public void onError(Throwable error) {
                // On error, avatarPath and avatarChanged keep their previous values, so the
                // earlier avatar stays in effect.
                Logger.d(error.getMessage(), "");
            }
        });
        builder.launch();
    }

    public final void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        // When uCrop returns no output, imageUri keeps the image it had before.
        if (resultUri != null) {
            imageUri = resultUri;
        } else {
            Toast.makeText(getApplicationContext(), R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    public final void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(getApplicationContext(), cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Relies on avatarPath and avatarFileName from a successful compression, and on userId from
     * the Intent.
     */
    public final void uploadAvatar() {
        uploading = true;

        String filePath = "member/head/";
        String name = OssUtils.buildObjectKey(userId, avatarFileName);

        // Stored before the upload completes so that registerUser, started from the success
        // callback, can send the key.
        uploadedHeadUrl = name;

        OssUtils.uploadFile(this, filePath, name, avatarPath,
                new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        // Progress as a whole percentage, e.g. 512 of 2048 bytes gives 25.
                        final long size = currentSize * 100 / totalSize;
                    }
                },
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Log.d("PutObject", "UploadSuccess");
                        // Registration starts only after the object is stored, so the key sent as
                        // headUrl names an uploaded file.
                        registerUser();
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
                        // Only the flag is reset: the user sees no message and can tap finish
                        // again to retry.
                        uploading = false;
                    }
                });
    }

    @OnClick({R.id.btn_finish, R.id.iv_avatar, R.id.ll_male, R.id.ll_female, R.id.tv_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_birthday:
                DateFragment fragment = new DateFragment();
                fragment.show(getSupportFragmentManager(), "zoneFragment");
                // The result is used only when year, month and day are all non-empty. Any 年, 月 and
                // 日 characters are removed, then month and day go through UiUtils.addLeadingZero
                // before being formatted into text_birthday_date.
                fragment.setOnDateSelectListener((year, month, day) -> {
                    if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(month) && !TextUtils.isEmpty(day)) {
                        String y = year.replace("年", "");
                        String m = month.replace("月", "");
                        String d = day.replace("日", "");
                        tvBirthday.setText(getResources().getString(R.string.text_birthday_date, y, UiUtils.addLeadingZero(m), UiUtils.addLeadingZero(d)));
                    }
                });
                break;

            case R.id.iv_avatar:
                // Both storage permissions are requested together, and the picker opens only when
                // the combined result is granted.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe((Consumer<Boolean>) granted -> {
                            if (granted) {
                                showAvatarPicker();
                            } else {
                                MessageUtils.showMessage(PerfectProfileActivity.this, getString(R.string.no_permission_storage));
                            }
                        });
                break;

            case R.id.ll_male:
                // Tapping the gender that is already selected does nothing, so updateGenderView
                // and its analytics event run only on a change.
                if (!"男".equals(gender)) {
                    gender = "男";

                    updateGenderView();
                }
                break;

            case R.id.ll_female:
                if (!"女".equals(gender)) {
                    gender = "女";

                    updateGenderView();
                }
                break;

            case R.id.btn_finish:
                // Ignores taps while an upload, or the registration that follows it, is still in
                // progress.
                if (!uploading)
                    submitForm();
                break;
        }
    }

    public final void updateGenderView() {
        llMale.setSelected("男".equals(gender));
        llFemale.setSelected("女".equals(gender));

        // Sends the analytics event on every call, including the prefill in initViews.
        MobclickAgent.onEvent(getApplicationContext(), "User_Choose_Gender");
    }

    public final void submitForm() {
        // A local avatar counts only if the compressed file still exists on disk. Otherwise
        // registration falls back to headUrl.
        hasLocalAvatar = avatarPath != null && new File(avatarPath).exists();
        // Checks run in this order: avatar, nickname, birthday, gender. The first failure shows a
        // toast and stops.
        if (TextUtils.isEmpty(headUrl) && !hasLocalAvatar) {
            ToastUtils.showSimpleToast(getApplicationContext(), "请选择头像！");
            return;
        }

        userName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showSimpleToast(getApplicationContext(), "请输入昵称！");
            return;
        }

        // The birthday is taken from the view's text, so any non-empty text there is accepted.
        birthday = tvBirthday.getText().toString().trim();
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.showSimpleToast(getApplicationContext(), "请选择生日！");
            return;
        }

        if (!"男".equals(gender) && !"女".equals(gender)) {
            ToastUtils.showSimpleToast(getApplicationContext(), "请选择性别！");
            return;
        }

        // Both branches end in registerUser. With a local avatar, it runs from the upload's
        // success callback.
        if (hasLocalAvatar) {
            uploadAvatar();
        } else {
            registerUser();
        }
    }

    /**
     * Posts the form to the addMember endpoint. It relies on userName, gender, birthday and
     * hasLocalAvatar having been set by submitForm.
     */
    public final void registerUser() {
        HashMap<String, String> params = new HashMap<>();

        params.put("operatorId", userId);
        params.put("userName", userName);//name
        params.put("sex", gender);
        if (hasLocalAvatar) {
            // When a local avatar was chosen, the uploaded object key replaces the URL from the
            // Intent.
            params.put("headUrl", uploadedHeadUrl);
        } else {
            params.put("headUrl", headUrl);
        }
        params.put("birthday", birthday);

        ApiClient.API.postFormWithActivity(this, "/rest/member/1.0/addMember", params, MemberEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object obj) {
                // Cleared on every reply, so finish works again even when the result carries no
                // user.
                uploading = false;

                MemberEntity result = (MemberEntity) obj;
                // Success needs a user with a non-empty id. Otherwise nothing further happens and
                // the screen stays open.
                if (result.user != null && !TextUtils.isEmpty(result.user.userId)) {
                    ToastUtils.showSimpleToast(getApplicationContext(), "注册成功");

                    // The new id is stored in preferences, the cache, Realm and the account helper
                    // before other parts of the app are notified.
                    PrefUtils.putString("userId", result.user.userId);
                    CacheStore.saveUserInfo(result.user);
                    RealmDataHelper.saveUser(result.user);
                    AppHelper.saveAccount(getApplicationContext(), result.user.userId);

                    if (!TextUtils.isEmpty(regType)) {
                        if ("2".equals(regType)) {
                            MobclickAgent.onProfileSignIn("QQ", result.user.userId);
                        } else if ("1".equals(regType)) {
                            MobclickAgent.onProfileSignIn("WB", result.user.userId);
                        } else {
                            MobclickAgent.onProfileSignIn("WX", result.user.userId);
                        }
                    } else {
                        MobclickAgent.onProfileSignIn(result.user.userId);
                    }

                    // Posted before this screen finishes, so subscribers learn of the registration
                    // while the switch to the main screen is under way.
                    EventBus.getDefault().post(new Event.MessageEvent("register"));

                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // NEW_TASK combined with CLEAR_TASK empties the back stack, so Back from the
                    // main screen cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // A failed or empty reply removes any stored userId and shows the server's
                // message.
                PrefUtils.remove("userId");

                ToastUtils.showSimpleToast(getApplicationContext(), message);
                uploading = false;
            }

            @Override
            public void onEmpty(String message) {
                PrefUtils.remove("userId");

                ToastUtils.showSimpleToast(getApplicationContext(), message);
                uploading = false;
            }
        });
    }
}
