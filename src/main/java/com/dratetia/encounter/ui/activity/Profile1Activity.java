/*
 * Collects a new member's avatar, name, gender and age range for the user id given in the
 * launching Intent, lets a city be picked through CityPickerListener, and registers the member.
 * Finish runs validateAndSubmit, which calls uploadAvatar only when every field is filled. A
 * successful OSS upload calls addMember, which posts the form and, when the reply carries a user
 * id, stores the user and opens Profile3Activity. The uploading flag is set before the upload and
 * cleared on upload failure and on each API reply; while it is set, Finish is ignored. A "login"
 * or "register" EventBus message closes the screen.
 */
package com.dratetia.encounter.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.ToolbarActivity;
import app.util2.CacheStore;
import app.util2.ToastUtils;
import app.util2.OssUtils;
import app.util2.MessageUtils;
import app.util2.PrefUtils;
import app.cache.user.RealmDataHelper;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.common.util.image.ImageLoaderHolder;
import com.imnjh.imagepicker.SImagePicker;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dratetia.encounter.data.remote.entity.MemberEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.wheeldatepicker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import android.support.v7.app.AlertDialog;
import io.reactivex.functions.Consumer;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

/**
 * *@Description: 注册需要收集的资料.
 */
public class Profile1Activity extends ToolbarActivity {

    /**
     * Fields below are bound by ButterKnife; they are public so CityPickerListener can write
     * tvCity, cityName and province directly.
     */
    @BindView(R.id.btnFinish)
    public ImageView btnFinish;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.ivAvatar)
    public ImageView ivAvatar;
    @BindView(R.id.etName)
    public EditText etName;
    @BindView(R.id.ivMale)
    public ImageView ivMale;
    @BindView(R.id.ivFemale)
    public ImageView ivFemale;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.tvCity)
    public TextView tvCity;
    @BindView(R.id.tvAddAvatar)
    public TextView tvAddAvatar;
    /**
     * Read from the "userId" extra; it is sent as operatorId and used to build the avatar's object
     * key.
     */
    public String userId;
    /**
     * Starts empty, so validateAndSubmit rejects the form until a gender icon is tapped;
     * afterwards it holds "男" or "女", which is posted as sex.
     */
    public String gender = "";
    /**
     * Filled from tvYear's text at submit time, so it holds the chosen ageRanges entry rather than
     * a year; it is posted as the year field.
     */
    public String birthYear;
    public String[] ageRanges;
    /**
     * Path of the compressed image; it stays null until compression succeeds, and
     * validateAndSubmit treats that as no avatar.
     */
    public String avatarPath;
    /**
     * Set in uploadAvatar before the upload starts and posted as headUrl once the upload succeeds.
     */
    public String headUrl;
    public String userName;

    /**
     * Set together with cityName by CityPickerListener.onPick.
     */
    public String province;
    public String cityName;

    /**
     * True from the start of an upload until a failure or an API reply; onViewClicked checks it to
     * ignore Finish.
     */
    public boolean uploading;

    /**
     * Created in initViews; the avatar click and CityPickerListener.onLocate both request
     * permissions through it.
     */
    public RxPermissions rxPermissions;

    /**
     * Optional extra. After registration it picks the sign-in label: "2" gives "QQ", "1" gives
     * "WB", any other non-empty value gives "WX", and an empty value signs in with the user id
     * alone.
     */
    public String regType;
    /**
     * Requested together by CityPickerListener.onLocate; RxPermissions emits true only when all
     * three are granted.
     */
    public String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };
    /**
     * Hot cities shown by the city picker; each entry takes a name, a province and a code.
     */
    public ArrayList<HotCity> cityList;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_profile1_old;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        rxPermissions = new RxPermissions(this);
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("基本信息");
        // Limits the name to the length in the name_max_length resource while it is typed.
        InputFilter[] filters = {new InputFilter.LengthFilter(getResources().getInteger(R.integer.name_max_length))};
        etName.setFilters(filters);
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        regType = intent.getStringExtra("regType");
        if (TextUtils.isEmpty(userId)) {
            //如果用户ID是空的，直接退出
            finish();
            // Returning skips the rest of setup, so ageRanges and cityList stay null on a screen
            // that is already finishing.
            return;
        }
        ageRanges = getResources().getStringArray(R.array.age_range_items);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cityList = new ArrayList<>();
        cityList.add(new HotCity("北京","北京","101010100"));
        cityList.add(new HotCity("上海","上海","101020100"));
        cityList.add(new HotCity("深圳","广东","101280601"));
        cityList.add(new HotCity("杭州","浙江","101210101"));
        cityList.add(new HotCity("南京","江苏","101280101"));
        cityList.add(new HotCity("成都","四川","101280101"));
        cityList.add(new HotCity("西安","陕西","101020100"));
        cityList.add(new HotCity("广州","广东","101280101"));
        cityList.add(new HotCity("天津","天津","101020100"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 200, the code the avatar picker is opened
        // with, is handled; cancelled picks are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            // The picker allows one image, so only the first path is used; a null or empty list,
            // or a blank path, leaves the current avatar unchanged.
            ArrayList<String> images = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            if (images == null || images.size() <= 0 || TextUtils.isEmpty(images.get(0))) {
                return;
            }
            //压缩图片
            String path = images.get(0);
            // Luban compresses the image asynchronously, and avatarPath is set only in onSuccess.
            // A failed compression therefore keeps the previous avatar, or none, and
            // validateAndSubmit keeps blocking.
            Luban.Builder compressBuilder = Luban.with(this);
            compressBuilder.load(new File(path));
            compressBuilder.setCompressListener(new OnCompressListener() {
                @Override
                public void onSuccess(File destination) {
                    avatarPath = destination.getPath();
                    if (!TextUtils.isEmpty(avatarPath)) {
                        // Shows the compressed image as a circle and relabels the add-avatar text
                        // to "更改".
                        ivAvatar.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ImageLoaderHolder.getInstance().loadCircle(Profile1Activity.this.getApplicationContext(), ivAvatar, avatarPath);
                        tvAddAvatar.setText("更改");
                    }
                }

                @Override
                public void onStart() {
                    Logger.d("onStart", "");
                }

                @Override
                public void onError(Throwable e) {
                    Logger.d(e.getMessage(), "");
                }
            });
            compressBuilder.launch();
        }
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent receives messages only
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, where finish() is called; messages other than the two listed
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        switch (event.getMessage()) {
            case "login":
            case "register":
                finish();

                break;
            default:
                break;

        }
    }

    @OnClick({R.id.btnFinish, R.id.ivAvatar, R.id.tvYear, R.id.ivMale, R.id.ivFemale, R.id.view_city_picker})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnFinish:
                // Skipped while uploading is true, so repeated taps do not start a second upload
                // and member post.
                if (!uploading) {
                    validateAndSubmit();
                }

                break;
            case R.id.ivAvatar:
                // Both storage permissions must be granted before the picker opens; a refusal only
                // shows a message.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe((Consumer<Boolean>) granted -> {
                            if (granted) {
                                SImagePicker imagePicker2 = SImagePicker.from(this);
                                // One image, three per row and no camera entry; forResult(200)
                                // uses the request code that onActivityResult checks.
                                imagePicker2.maxCount(1);
                                imagePicker2.rowCount(3);
                                imagePicker2.showCamera(false);
                                imagePicker2.pickText(R.string.confirm);
                                imagePicker2.pickMode(2);
                                imagePicker2.forResult(200);
                            } else {
                                //用户拒绝权限
                                MessageUtils.showMessage(this, getString(R.string.toast_edit_avatar));
                            }
                        });
                break;
            case R.id.ivMale:
                // Tapping the already selected gender does nothing, so updateGenderViews and its
                // analytics event run only when the choice changes.
                if (!"男".equals(gender)) {
                    gender = "男";
                    updateGenderViews();
                }
                break;
            case R.id.ivFemale:
                if (!"女".equals(gender)) {
                    gender = "女";
                    updateGenderViews();
                }
                break;
            case R.id.tvYear:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("请选择一个年龄段");
                // Only tvYear's text is set here; validateAndSubmit later reads it back into
                // birthYear.
                dialog.setItems(ageRanges, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String ageRange = ageRanges[which];
                        tvYear.setText(ageRange);
                    }
                });
                dialog.show();
                break;
                case R.id.view_city_picker:
                    CityPicker cityPicker = CityPicker.from(this);
                    // No located city is preset; the picker's locate action goes through
                    // CityPickerListener.onLocate instead.
                    cityPicker.setLocatedCity((LocatedCity) null);
                    cityPicker.setHotCities(cityList);
                    cityPicker.setOnPickListener(new CityPickerListener(this));
                    cityPicker.show();
                    break;
        }
    }

    /**
     * Selects the icon that matches gender, or neither when gender is empty, and logs a
     * gender-choice analytics event on each call.
     */
    public final void updateGenderViews() {
        ivMale.setSelected("男".equals(gender));
        ivFemale.setSelected("女".equals(gender));
        MobclickAgent.onEvent(getApplicationContext(), "User_Choose_Gender");
    }

    /**
     * The file's last path segment is the name passed to buildObjectKey; for example, a path
     * ending in abc.jpg gives abc.jpg with userId. The file is uploaded under the "member/head/"
     * prefix. Success chains into addMember, and failure clears uploading and only logs, without a
     * toast.
     */
    public final void uploadAvatar() {
        String avatarName = Uri.fromFile(new File(avatarPath)).getLastPathSegment();
        headUrl = OssUtils.buildObjectKey(userId, avatarName);
        uploading = true;
        OssUtils.uploadFile(this, "member/head/", headUrl, avatarPath, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                long percent = 100 * currentSize / totalSize;
            }
        }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                // uploading stays true here because addMember keeps it set until the API replies.
                addMember();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Clearing the flag lets the next Finish tap retry the whole upload.
                uploading = false;
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });

    }

    /**
     * Checks avatar, name, gender and age range in that order, shows the toast for the first
     * missing field and returns. The trimmed name and age text are kept in userName and birthYear
     * for addMember.
     */
    public final void validateAndSubmit() {
        if (TextUtils.isEmpty(avatarPath)) {
            ToastUtils.showSimpleToast(getApplicationContext(), getString(R.string.toast_profile1));
            return;
        }
        // Trimming makes a whitespace-only name empty, so it is rejected.
        userName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showSimpleToast(getApplicationContext(), getString(R.string.toast_profile1_3));
            return;
        }
        if (!"男".equals(gender) && !"女".equals(gender)) {
            ToastUtils.showSimpleToast(getApplicationContext(), getString(R.string.toast_profile1_2));
            return;
        }
        birthYear = tvYear.getText().toString().trim();
        if (TextUtils.isEmpty(birthYear)) {
            ToastUtils.showSimpleToast(getApplicationContext(), getString(R.string.toast_profile1_4));
            return;
        }
        uploadAvatar();
    }

    /**
     * Posts the profile form to the member endpoint. A reply with a non-empty user id saves the id
     * in preferences, caches and stores the user, records an analytics sign-in and opens
     * Profile3Activity. A reply without a user id only clears uploading.
     */
    public final void addMember() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("userName", userName);
        params.put("headUrl", headUrl);
        params.put("sex", gender);
        params.put("year", birthYear);
        // Reached from the upload's success callback with the flag already set; it stays set until
        // one of the three reply branches clears it.
        uploading = true;
        ApiClient.API.postFormWithActivity(this,"/rest/member/1.0/addMember", params, MemberEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object object) {
                uploading = false;
                MemberEntity response = (MemberEntity) object;
                if (response.user != null && !TextUtils.isEmpty(response.user.userId)) {
                    ToastUtils.showSimpleToast(Profile1Activity.this.getApplicationContext(), "注册成功");
                    PrefUtils.putString("userId", response.user.userId);
                    CacheStore.saveUserInfo(response.user);
                    RealmDataHelper.saveUser(response.user);

                    if(!TextUtils.isEmpty(regType)) {
                        if("2".equals(regType)){
                            MobclickAgent.onProfileSignIn("QQ",response.user.userId);
                        } else if("1".equals(regType)) {
                            MobclickAgent.onProfileSignIn("WB",response.user.userId);
                        } else {
                            MobclickAgent.onProfileSignIn("WX",response.user.userId);
                        }
                    } else {
                        MobclickAgent.onProfileSignIn(response.user.userId);
                    }


                    Intent newIntent = new Intent(Profile1Activity.this.getApplicationContext(), Profile3Activity.class);
                    startActivity(newIntent);
                }
            }

            @Override
            public void onFailed(int statusCode, String msg) {
                // Removes any stored userId so none remains in preferences after a failed
                // registration, then shows the server message.
                PrefUtils.remove("userId");
                ToastUtils.showSimpleToast(Profile1Activity.this.getApplicationContext(), msg);
                uploading = false;
            }

            @Override
            public void onEmpty(String msg) {
                // An empty reply is handled the same way as a failure.
                PrefUtils.remove("userId");
                ToastUtils.showSimpleToast(Profile1Activity.this.getApplicationContext(), msg);
                uploading = false;
            }
        });
    }
}
