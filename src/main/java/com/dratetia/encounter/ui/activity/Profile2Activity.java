/*
 * Collects a gender and an age bracket for a member, optionally uploads a new avatar to OSS, and
 * registers the member through the addMember endpoint. initViews reads the user id, name and
 * avatar source from the launching intent and closes the screen if any of them is missing. Click
 * handlers update the gender and ageRange fields and repaint the selection. submit checks both
 * choices, then either uploads the local avatar file and calls addMember from the upload's success
 * callback, or calls addMember directly. When the response carries a user id, the user is cached
 * in preferences, the cache store and Realm, a "register" event is posted, and the flow moves on
 * to Profile3Activity.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.cache.user.RealmDataHelper;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.AppHelper;
import app.util2.CacheStore;
import app.util2.OssUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;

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

import java.io.File;
import java.util.HashMap;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册第2步
 *
 * @deprecated
 */
@Deprecated
public class Profile2Activity extends ToolbarActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.btn_finish)
    Button btnFinish;

    // 性别
    @BindView(R.id.ll_male)
    LinearLayout llMale;
    @BindView(R.id.iv_male)
    ImageView ivMale;

    @BindView(R.id.ll_female)
    LinearLayout llFemale;
    @BindView(R.id.iv_female)
    ImageView ivFemale;

    // 年龄
    @BindView(R.id.tv_age0)
    TextView tvAge0;
    @BindView(R.id.tv_age1)
    TextView tvAge1;
    @BindView(R.id.tv_age2)
    TextView tvAge2;
    @BindView(R.id.tv_age3)
    TextView tvAge3;
    @BindView(R.id.tv_age4)
    TextView tvAge4;
    @BindView(R.id.tv_age5)
    TextView tvAge5;

    /**
     * Required intent extra: initViews finishes the activity when userId or userName is empty.
     */
    private String userId;
    private String userName;
    /**
     * headUrl is an existing avatar URL and avatarFilePath is a local file. At least one must be
     * non-empty or initViews finishes. When both are set, submit uses the local file.
     */
    private String headUrl;
    private String avatarFilePath;
    /**
     * Recomputed on each submit and read by addMember to choose between uploadedHeadUrl and
     * headUrl.
     */
    private boolean hasNewAvatar;
    /**
     * Holds "男", "女" or the empty string; submit rejects anything but the first two.
     */
    private String gender = "";
    /**
     * Null until the user taps an age view. submit rejects null, so the getLabel call in addMember
     * always has a value.
     */
    private AgeRange ageRange; // 年龄段
    /**
     * Read only in addMember, to pick the analytics sign-in call.
     */
    private String regType;

    /**
     * Set only when an avatar upload starts. It is cleared by an upload failure and by every
     * addMember callback, and btn_finish clicks are ignored while it is true.
     */
    private boolean uploading; // 是否正在提交；
    /**
     * OSS object key built in uploadAvatar; addMember sends it as headUrl when hasNewAvatar is
     * true.
     */
    private String uploadedHeadUrl;

    /**
     * Age brackets offered by the six tv_age views, in order. The label is the value sent as the
     * "year" form field, e.g. G90 sends "90后".
     */
    enum AgeRange {
        G75("75后"),
        G80("80后"),
        G85("85后"),
        G90("90后"),
        G95("95后"),
        G00("00后");

        private String label;

        AgeRange(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    @Override
    public void initInjector() {

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_profile2;
    }

    @Override
    public void initViews() {
        new RxPermissions(this);
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.profile_title);
        btnFinish.setText(getString(R.string.btn_finish));

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        // A local that shadows the field. "1" maps to "女", and any other non-empty value, e.g.
        // "0", maps to "男". An empty extra leaves the field "" so the user must choose.
        String gender = intent.getStringExtra("gender");
        userName = intent.getStringExtra("userName");
        headUrl = intent.getStringExtra("headUrl");
        avatarFilePath = intent.getStringExtra("avatarFilePath");
        this.regType= intent.getStringExtra("regType");

        // addMember needs userId and userName, and headUrl needs either a URL or a file to upload,
        // so without them the screen closes.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)
                || (TextUtils.isEmpty(headUrl) && TextUtils.isEmpty(avatarFilePath))) {
            finish();
            return;
        } else {
            if (!TextUtils.isEmpty(gender)) {
                this.gender = "1".equals(gender) ? "女" : "男";
                refreshGender();
            }
        }
    }





    @Override
    public void updateViews(boolean isRefresh) {

    }

    /**
     * Each branch only assigns and repaints when the choice actually changes. Repeat taps on the
     * selected item do nothing, and the gender analytics event does not fire again.
     */
    @OnClick({R.id.btn_finish, R.id.ll_male, R.id.ll_female, R.id.tv_age0, R.id.tv_age1, R.id.tv_age2,
            R.id.tv_age3, R.id.tv_age4, R.id.tv_age5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                // Ignored while uploading is true, that is, from the start of an avatar upload
                // until its failure or the addMember response.
                if (!uploading) {
                    submit();
                }
                break;
            case R.id.ll_male:
                if (!"男".equals(gender)) {
                    gender = "男";
                    refreshGender();
                }
                break;
            case R.id.ll_female:
                if (!"女".equals(gender)) {
                    gender = "女";
                    refreshGender();
                }
                break;


            case R.id.tv_age0:
                if (AgeRange.G75 != ageRange) {
                    ageRange = AgeRange.G75;
                    refreshAgeViews();
                }
                break;


            case R.id.tv_age1:
                if (AgeRange.G80 != ageRange) {
                    ageRange = AgeRange.G80;
                    refreshAgeViews();
                }
                break;


            case R.id.tv_age2:
                if (AgeRange.G85 != ageRange) {
                    ageRange = AgeRange.G85;
                    refreshAgeViews();
                }
                break;


            case R.id.tv_age3:
                if (AgeRange.G90 != ageRange) {
                    ageRange = AgeRange.G90;
                    refreshAgeViews();
                }
                break;


            case R.id.tv_age4:
                if (AgeRange.G95 != ageRange) {
                    ageRange = AgeRange.G95;
                    refreshAgeViews();
                }
                break;


            case R.id.tv_age5:
                if (AgeRange.G00 != ageRange) {
                    ageRange = AgeRange.G00;
                    refreshAgeViews();
                }
                break;
        }
    }

    /**
     * Checks gender first, then age; each failed check shows a toast and stops. Whether an avatar
     * file is set then decides if addMember waits for the OSS upload.
     */
    private void submit() {
        if (!"男".equals(gender) && !"女".equals(gender)) {
            ToastUtils.showSimpleToast(getApplicationContext(), "请选择性别！");
            return;
        }

        if (ageRange == null) {
            ToastUtils.showSimpleToast(getApplicationContext(), "请选择年龄段！");
            return;
        }
        hasNewAvatar = !TextUtils.isEmpty(avatarFilePath);
        if (hasNewAvatar) {
            uploadAvatar();
        } else {
            addMember();
        }
    }

    private void uploadAvatar() {
        uploading = true;

        // e.g. "/storage/emulated/0/DCIM/a.jpg" gives the last segment "a.jpg". That segment is
        // passed with userId to buildObjectKey, and the key is stored in uploadedHeadUrl before
        // the upload starts.
        String lastSegment = Uri.fromFile(new File(avatarFilePath)).getLastPathSegment();
        String dirName = "member/head/";
        uploadedHeadUrl = OssUtils.buildObjectKey(userId, lastSegment);
        // The upload is asynchronous, and addMember runs only from onSuccess, so the member record
        // names an object that has finished uploading.
        OssUtils.uploadFile(this, dirName, uploadedHeadUrl, avatarFilePath, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                long percent = currentSize * 100 / totalSize;
            }
        }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                addMember();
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
                // Resetting the flag lets the user press finish again to retry. A failure only
                // writes logs and shows no toast.
                uploading = false;
            }
        });
    }

    /**
     * Both paths through submit have already checked gender and ageRange before reaching here.
     */
    private void addMember() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", this.userId);
        params.put("userName", this.userName);
        // e.g. with avatarFilePath set, the key from uploadAvatar is sent; otherwise the headUrl
        // extra from the intent is sent.
        params.put("headUrl", hasNewAvatar ? uploadedHeadUrl : headUrl);
        params.put("sex", this.gender);
        params.put("year", this.ageRange.getLabel());

        ApiClient.API.postFormWithActivity(this, "/rest/member/1.0/addMember", params,
                MemberEntity.class, new ResultCallback2() {
                    @Override
                    public void onResult(Object result) {
                        uploading = false;

                        MemberEntity data = (MemberEntity) result;
                        // A response without a user or a user id ends here, with uploading cleared
                        // and no message or navigation.
                        if(data.user != null && !TextUtils.isEmpty(data.user.userId)){
                            ToastUtils.showSimpleToast(getApplicationContext(), "注册成功");
                            // Stores the new id and sets isPerfect to "1" before the Realm copy
                            // and the account are saved.
                            PrefUtils.putString("userId", data.user.userId);
                            CacheStore.saveUserInfo(data.user);
                            PrefUtils.putString("isPerfect", "1");

                            RealmDataHelper.saveUser(data.user);
                            AppHelper.saveAccount(getApplicationContext(), data.user.userId);

                            // The string passed to MobclickAgent.onProfileSignIn follows regType: "2" gives "QQ",
                            // "1" gives "WB", and any other non-empty value gives "WX". An empty
                            // regType takes the one-argument onProfileSignIn call instead.
                            if(!TextUtils.isEmpty(regType)){
                                if("2".equals(regType)){
                                    MobclickAgent.onProfileSignIn("QQ",data.user.userId);
                                }else  if("1".equals(regType)){
                                    MobclickAgent.onProfileSignIn("WB",data.user.userId);
                                }else {
                                    MobclickAgent.onProfileSignIn("WX",data.user.userId);
                                }
                            }else {
                                MobclickAgent.onProfileSignIn(data.user.userId);
                            }

                            // Any live Profile2ActivityNew finishes on this "register" message.
                            EventBus.getDefault().post(new Event.MessageEvent("register"));
                            Intent intent = new Intent(getApplicationContext(), Profile3Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        uploading = false;
                        // Both failure paths drop the stored "userId" preference and show the
                        // server's message. The form keeps its values, so the user can submit
                        // again.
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


    /**
     * Also reached from initViews when the intent pre-fills gender, so the MobclickAgent.onEvent call fires
     * then as well.
     */
    private void refreshGender() {
        // Both layouts are updated each time, so once gender is "男" or "女" exactly one of them is
        // selected.
        llMale.setSelected("男".equals(gender));
        llFemale.setSelected("女".equals(gender));
        MobclickAgent.onEvent(getApplicationContext(),"User_Choose_Gender");
    }


    /**
     * Updates all six views so only the one matching ageRange shows as chosen; with null, none is
     * selected.
     */
    private void refreshAgeViews() {
        tvAge0.setSelected(AgeRange.G75 == ageRange);
        tvAge1.setSelected(AgeRange.G80 == ageRange);
        tvAge2.setSelected(AgeRange.G85 == ageRange);
        tvAge3.setSelected(AgeRange.G90 == ageRange);
        tvAge4.setSelected(AgeRange.G95 == ageRange);
        tvAge5.setSelected(AgeRange.G00 == ageRange);
    }


}
