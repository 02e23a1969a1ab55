/*
 * Shows the signed-in member's profile, read from PrefUtils, and lets the user change it.
 * Profession and avatar results come back through onActivityResult, age range comes from a list
 * dialog, and name, phone and signature changes made in other activities arrive as EventBus
 * messages. Profession and age range are saved through updateMember, which writes the server's
 * returned values into the fields, prefs and views and then posts a change event. A picked avatar
 * is compressed with Luban, uploaded to OSS, and its object key is sent to the server by
 * saveAvatarUrl. onResume keeps the notification switch and the stored msgPush flag in step with
 * the system notification setting.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v4.app.NotificationManagerCompat;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.AppHelper;
import app.util2.FileUtils;
import app.util2.MessageUtils;
import app.util2.OssUtils;
import app.util2.PrefUtils;
import app.util2.ThreadPools;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;
import app.dialog.DialogUtils;

import com.imnjh.imagepicker.SImagePicker;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dratetia.wheeldatepicker.R;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.MemberEntity;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.event.Event;

import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import android.support.v7.app.AlertDialog;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Consumer;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import app.util2.StringUtils;

/**
 * 设置页面，包括资料修改，通知设置，黑名单入口，清理缓存，退出登录
 */
public class SettingsActivity extends ToolbarActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Log tag for the updateMsgPush callbacks.
     */
    public static final String TAG = SettingsActivity.class.getSimpleName();
    /**
     * Created in initViews and used only to ask for storage permissions before the avatar picker
     * opens.
     */
    public RxPermissions rxPermissions;
    /**
     * Read once in initViews. It is sent as operatorId by updateMsgPush and is part of the avatar
     * object key; updateMember reads the id from prefs again instead.
     */
    public String userId;
    /**
     * Cached copies of the matching prefs. A successful updateMember replaces them, and profession
     * is passed to ProfessionActivity as the current value.
     */
    public String profession;
    public String signature;
    public String year;


    /**
     * Loaded from R.array.arrays_age in initViews. These strings are the dialog items, and the
     * chosen one is sent unchanged as the year parameter.
     */
    public String[] ageRanges;

    @Override
    public void initInjector() {

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_settings;
    }


    /**
     * ButterKnife binds these views from activity_settings. initViews dereferences them, so it
     * must run after binding.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.fl_clear_cache)
    public FrameLayout flClearCache;

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_gender)
    public TextView tvGender;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;

    @BindView(R.id.tv_year)
    public TextView tvYear;

    /**
     * Its checked state mirrors the system notification setting. Each programmatic setChecked
     * detaches the listener first so that it does not open the app settings page.
     */
    @BindView(R.id.sc_notice)
    public SwitchCompat scNotice;
    @BindView(R.id.tv_signature)
    public TextView tvSignature;
    @BindView(R.id.tv_profession)
    public TextView tvProfession;
    @BindView(R.id.tv_cache_size)
    public TextView tvCacheSize;

    /**
     * Fills every view from prefs and sets up state that the click handlers need, such as
     * ageRanges and rxPermissions.
     */
    @Override
    public void initViews() {
        rxPermissions = new RxPermissions(this);


        // Empty when no user id is stored, and that empty value is then sent as operatorId.
        userId = PrefUtils.getString("userId", "");


        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getString(R.string.title_settings));

        final String userName = PrefUtils.getString("userName", "");
        String headUrl = PrefUtils.getString("headUrl", "");
        String gender = PrefUtils.getString("gender", "");
        String telephone = PrefUtils.getString("telephone", "");
        // Only msgPush is applied to the UI: "1" means checked, and any other value, including
        // empty, means unchecked.
        String msgPush = PrefUtils.getString("msgPush", ""); //新消息提醒
        String commentPush = PrefUtils.getString("commentPush", ""); //评论提醒
        String telBook = PrefUtils.getString("telBook", ""); //手机通讯录匹配
        profession = PrefUtils.getString("profession", "");
        signature = PrefUtils.getString("signature", "");
        year = PrefUtils.getString("year", "");

        tvUserName.setText(userName);
        tvGender.setText(User.getGenderStr(getApplicationContext(), gender));

        // With no stored number, tvPhone keeps its layout text.
        if (!TextUtils.isEmpty(telephone)) {
            tvPhone.setText(UiUtils.maskString(telephone, 3, 7));
        }
        showAvatar(headUrl);
        // The state is set before the listener is attached, so the initial value does not fire
        // onCheckedChanged.
        scNotice.setChecked("1".equals(msgPush));
        scNotice.setOnCheckedChangeListener(this);
        tvSignature.setText(signature);
        tvYear.setText(year);
        tvProfession.setText(profession);

        ageRanges = getResources().getStringArray(R.array.arrays_age);


        // Shows the current size of the cache directory on first display.
        updateCacheSize();

    }


    @Override
    public void updateViews(boolean isRefresh) {


    }

    /**
     * Results are handled only when resultCode is RESULT_OK. Code 700 comes from
     * ProfessionActivity and code 200 comes from the image picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 700) {
                // A missing extra gives null, so updateMember(null, null, null) posts only
                // operatorId, and its onResult then skips all three update branches.
                String profession = data.getStringExtra("profession");
                updateMember(null, null, profession);
            } else if (requestCode == 200) {
                // The picker is limited to one image, so only the first path is used. A null or
                // empty list, or an empty path, starts nothing.
                ArrayList<String> imagePaths = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");

                String imagePath = null;
                if (imagePaths != null && imagePaths.size() > 0) {
                    imagePath = imagePaths.get(0);
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    compressAvatar(imagePath);
                }
            }
        }
    }


    /**
     * 点击通知开关时打开系统的应用设置界面，由用户修改通知权限
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The toggle does not save anything itself. It sends the user to system settings, and
        // onResume re-syncs the switch and msgPush when the user returns.
        if (buttonView == scNotice) {
            openAppSettings();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here pairs with unregister in onDestroy, so events reach the activity for
        // its whole lifetime.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it writes views. Messages other than these three, including
     * the "logout" this activity posts itself, fall through and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        String message = event.getMessage();
        switch (message) {
            case "name_changed":

                // Name and phone only replace the shown text when the stored value is non-empty,
                // while signature is applied even when empty.
                String userName = PrefUtils.getString("userName", "");
                if (!TextUtils.isEmpty(userName)) {
                    tvUserName.setText(userName);
                }
                break;
            case "phone_changed":
                String telephone = PrefUtils.getString("telephone", "");
                if (!TextUtils.isEmpty(telephone)) {
                    tvPhone.setText(UiUtils.maskString(telephone, 3, 7));
                }
                break;
            case "signature_changed":
                signature = PrefUtils.getString("signature", "");
                tvSignature.setText(signature);
                break;
        }
    }


    /**
     * Runs on each return from the system settings page opened by the switch. The switch is first
     * set to the real system state, with its listener detached.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isNotificationsEnabled = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
        scNotice.setOnCheckedChangeListener(null);
        scNotice.setChecked(isNotificationsEnabled);
        scNotice.setOnCheckedChangeListener(this);
        String msgPush = PrefUtils.getString("msgPush", ""); //新消息提醒
        // The server is told only when the stored flag disagrees with the system. For example,
        // enabled with msgPush "0" calls updateMsgPush(true); disabled with msgPush "" makes no
        // call, because "" is not "1".
        if ((isNotificationsEnabled && !"1".equals(msgPush)) || (!isNotificationsEnabled && "1".equals(msgPush))) {
            updateMsgPush(isNotificationsEnabled);
        }


    }

    @OnClick({R.id.rl_blacklist_bg,
            R.id.rl_name,
            R.id.rl_phone,
            R.id.rl_signature,
            R.id.rl_profession,
            R.id.rl_black_list,
            R.id.rl_blessing,
            R.id.rl_feedback,
            R.id.rl_about_us,
            R.id.fl_clear_cache,
            R.id.bt_logout})
    public void onViewClicked(View view) {
        // Dispatches clicks on all the bound rows. rl_blacklist_bg starts the avatar picker, not a
        // blacklist screen.
        switch (view.getId()) {
            case R.id.rl_name:
                startActivity(new Intent(getApplicationContext(), EditNameActivity.class));
                break;
            case R.id.rl_phone:
                // Which edit screen opens depends on whether a phone number is already stored.
                String telephone = PrefUtils.getString("telephone", "");
                if (TextUtils.isEmpty(telephone)) {
                    startActivity(new Intent(getApplicationContext(), EditPhoneActivity3.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), EditPhoneActivity1.class));
                }
                break;

            case R.id.rl_signature:
                startActivity(new Intent(getApplicationContext(), EditSignatureActivity.class));
                break;
            case R.id.rl_profession:
                // Passes the current profession in; the chosen one returns under request code 700.
                Intent professionIntent = new Intent(getApplicationContext(), ProfessionActivity.class);
                professionIntent.putExtra("profession", profession);
                startActivityForResult(professionIntent, 700);
                break;
            case R.id.rl_black_list:
                startActivity(new Intent(getApplicationContext(), BlackListActivityNew.class));
                break;
            case R.id.rl_blessing:
                // Choosing an item immediately saves it as the year through updateMember; no other
                // field is sent.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择一个年龄段");

                builder.setItems(ageRanges, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String year = ageRanges[which];
                        updateMember(year, null, null);
                    }
                });
                Dialog alertDialog = builder.create();
                alertDialog.show();
                // Runs after show(), because the dialog controller creates its title view when the
                // dialog is first shown; before that, mTitleView would be null. If either private
                // field is missing, the exception is printed and the dialog keeps its default
                // title.
                try {
                    // 反射获取对话框中的控制器
                    Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
                    mAlert.setAccessible(true);
                    Object mAlertController = mAlert.get(alertDialog);
                    // 更改标题的字体、字体大小
                    Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
                    mTitle.setAccessible(true);
                    TextView mTitleView = (TextView) mTitle.get(mAlertController);
                    mTitleView.setTypeface(Typeface.DEFAULT);
                    mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.rl_feedback:
                startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
                break;
            case R.id.fl_clear_cache:
                // Clicks are blocked until the background clear posts back, so two clears cannot
                // overlap.
                flClearCache.setClickable(false);
                // File deletion runs on a pooled thread. The follow-up goes through
                // tvCacheSize.post because views may only be touched on the main thread.
                ThreadPools.executeCached(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.clearCache(getApplicationContext()); //清理缓存
                        tvCacheSize.post(new Runnable() {
                            @Override
                            public void run() {
                                flClearCache.setClickable(true);
                                ToastUtils.showSimpleToast(getApplicationContext(), "缓存已清理！");

                                // Recomputes the label from the cache directory after clearing
                                // rather than assuming it is now zero.
                                updateCacheSize();
                            }
                        });

                    }
                });
                break;
            case R.id.bt_logout:

                // performLogout runs only from the confirm button; the cancel button has no
                // listener.
                DialogUtils.showAlertDialog(this, null, getResources().getString(R.string.dialog_logout),
                        getResources().getString(com.dratetia.wheeldatepicker.R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                performLogout();

                            }
                        }, getResources().getString(com.dratetia.wheeldatepicker.R.string.cancel), null);
                break;
            case R.id.rl_blacklist_bg:
                // RxPermissions emits true only if both permissions are granted. Otherwise a
                // message is shown and the picker is not opened.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe((Consumer<Boolean>) granted -> {
                            if (granted) {
                                // 打开图片选择器，结果以请求码 200 在 onActivityResult 中返回
                                SImagePicker imagePicker = SImagePicker.from(SettingsActivity.this);
                                imagePicker.maxCount(1);
                                imagePicker.rowCount(3);
                                imagePicker.showCamera(false);
                                imagePicker.pickText(com.dratetia.wheeldatepicker.R.string.confirm);
                                imagePicker.pickMode(2);
                                // 200 must match the request code that onActivityResult checks for
                                // the picked image list.
                                imagePicker.forResult(200);
                            } else {
                                MessageUtils.showMessage(SettingsActivity.this, getString(R.string.media_camera_permission_request));

                            }

                        });
                break;
        }
    }

    /**
     * 打开应用设置界面
     */
    public final void openAppSettings() {
        // Opens the system app details page for this package, where the user can change
        // notification permission.
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
        startActivity(localIntent);
    }

    /**
     * 默认头像时隐藏头像控件，否则加载头像
     */
    public final void showAvatar(String headUrl) {
        // Only an exact match with this fixed default URL hides the avatar. INVISIBLE keeps its
        // space in the layout. Any other value, including an empty one, is handed to the image
        // loader.
        if ("http://avatars.example/member/head/user_defaultbg_head.png".equals(headUrl)) {
            ivAvatar.setVisibility(View.INVISIBLE);
        } else {
            ivAvatar.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadCircle(SettingsActivity.this, ivAvatar, headUrl);
        }
    }

    /**
     * 更新缓存大小
     */
    public final void updateCacheSize() {
        try {
            // Measures only getCacheDir(). If this throws, the trace is printed and the label
            // keeps its previous text.
            String cacheSize = FileUtils.getFormattedSize(getCacheDir());
            tvCacheSize.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Luban compresses the file asynchronously and reports back through the listener. Only
     * onSuccess continues to the upload; an error is just logged and the avatar stays as it was.
     */
    public final void compressAvatar(String realPath) {
        Luban.Builder builder = Luban.with(this);
        builder.load(new File(realPath));
        builder.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                Logger.d("onStart", "");
            }

            @Override
            public void onSuccess(File result) {

                String fileAbsPath = result.getPath();

                // The object name is the compressed file's name; for example, a result at
                // .../cache/abc.jpg gives "abc.jpg".
                String objectName = Uri.fromFile(result).getLastPathSegment();

                uploadAvatar(fileAbsPath, objectName);


            }

            @Override
            public void onError(Throwable e) {
                Logger.d(e.getMessage(), "");
            }
        });
        builder.launch();
    }

    /**
     * 注销退出
     */
    public final void performLogout() {
        // The account is cleared before the "logout" event is posted, so subscribers see the
        // signed-out state. The login screen is started before this activity finishes.
        AppHelper.clearAccount();
        EventBus.getDefault().post(new Event.MessageEvent("logout"));
        startActivity(new Intent(getApplicationContext(), LoginOptionActivity.class));
        finish();
    }


    /**
     * 新消息提醒发生变化
     *
     * @param isClose 为 true 时提交 1，否则提交 0
     */
    public final void updateMsgPush(final boolean isClose) {
        // isClose true sends "1" and false sends "0", the same values stored as msgPush. onResume
        // passes the system notification state as isClose.
        Map<String, String> params = new HashMap<>();

        final String msgPushValue = isClose ? "1" : "0";
        params.put("operatorId", userId);
        params.put("isClose", msgPushValue);
        params.put("setType", "1");

        // On success, the sent value is stored, so the next onResume sees no disagreement. On
        // empty or failure, msgPush is unchanged, so the next onResume posts again.
        ApiClient.API.postFormWithActivity(SettingsActivity.this, "/rest/member/1.0/updateMemberSettings", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                Logger.i(TAG, "onResult");
                PrefUtils.putString("msgPush", msgPushValue);
            }

            @Override
            public void onEmpty(String msg) {
                Logger.i(TAG, msg);
                // The listener is removed around the revert so that restoring the old state does
                // not reopen the settings page.
                scNotice.setOnCheckedChangeListener(null);
                scNotice.setChecked(!isClose); //恢复原来的状态
                scNotice.setOnCheckedChangeListener(SettingsActivity.this);
            }

            @Override
            public void onFailed(int status, String msg) {
                Logger.i(TAG, msg);
                scNotice.setOnCheckedChangeListener(null);
                scNotice.setChecked(!isClose); //恢复原来的状态
                scNotice.setOnCheckedChangeListener(SettingsActivity.this);
            }
        });
    }

    /**
     * 更新年龄段、签名或职业，为 null 的参数不提交
     *
     * @param year
     * @param signature
     * @param profession
     */
    public final void updateMember(final String year, final String signature, final String profession) {

        // Null arguments are left out of the form. operatorId is read from prefs at call time
        // rather than from the userId field.
        Map<String, String> params = new HashMap<String, String>();
        String exectorId = PrefUtils.getString("userId", "");
        params.put("operatorId", exectorId);
        if (year != null) {
            params.put("year", year);
        }
        if (signature != null) {
            params.put("signature", signature);
        }
        if (profession != null) {
            params.put("profession", profession);
        }


        // The result is cast to MemberEntity, the class passed to the request. Only the fields
        // that were sent are updated from the server's returned user, with nullToEmpty applied
        // before the value is stored, shown and announced.
        ApiClient.API.postFormWithActivity(SettingsActivity.this, "/rest/member/2.0/updateMember", params, MemberEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                MemberEntity memberEntity = (MemberEntity) result;
                User modifyUser = memberEntity.user;

                // If the response has no user, nothing is updated and no message is shown.
                if (modifyUser != null) {

                    if (year != null) {
                        SettingsActivity.this.year = StringUtils.nullToEmpty(modifyUser.year);
                        PrefUtils.putString("year", SettingsActivity.this.year);
                        tvYear.setText(SettingsActivity.this.year);
                        // Other subscribers learn of the change through these events.
                        // signature_changed also reaches this activity, which re-reads the value
                        // it has just stored.
                        EventBus.getDefault().post(new Event.MessageEvent("year_changed"));
                    }
                    if (signature != null) {
                        SettingsActivity.this.signature = StringUtils.nullToEmpty(memberEntity.user.signature);
                        PrefUtils.putString("signature", SettingsActivity.this.signature);
                        tvSignature.setText(SettingsActivity.this.signature);
                        EventBus.getDefault().post(new Event.MessageEvent("signature_changed"));
                    }
                    if (profession != null) {
                        SettingsActivity.this.profession = StringUtils.nullToEmpty(memberEntity.user.profession);
                        PrefUtils.putString("profession", SettingsActivity.this.profession);
                        tvProfession.setText(SettingsActivity.this.profession);
                        EventBus.getDefault().post(new Event.MessageEvent("profession_changed"));
                    }
                }

            }

            @Override
            public void onEmpty(String msg) {
                // On empty or failure, the server message is shown and the fields, prefs and views
                // keep their old values.
                ToastUtils.showSimpleToast(getApplicationContext(), msg);

            }

            @Override
            public void onFailed(int status, String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);

            }
        });
    }


    /**
     * 上传头像到阿里云
     *
     * @param uploadFilePath
     * @param objectName
     */
    public final void uploadAvatar(String uploadFilePath, final String objectName) {
        // The key is built from userId and the file name, and the file is uploaded under
        // "member/head/".
        String fileObjectKey = OssUtils.buildObjectKey(userId, objectName);
        OssUtils.uploadFile(SettingsActivity.this, "member/head/",
                fileObjectKey, uploadFilePath, new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        long progress = currentSize * 100L / totalSize;
                    }
                }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Log.d("PutObject", "UploadSuccess");

                        // The object key, not a full URL, is what saveAvatarUrl sends to the
                        // server as headUrl.
                        saveAvatarUrl(fileObjectKey);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // Request exception
                        if (clientException != null) {
                            // Client exception happened, such as network exception, timeout exception, etc.
                            clientException.printStackTrace();
                        }
                        if (serviceException != null) {
                            // Service exception
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                        }
                    }
                });
    }


    /**
     * 将头像地址更新到服务器
     *
     * @param headUrl
     */
    public final void saveAvatarUrl(String headUrl) {
        // Sends only the new head value, with empty strings for the other arguments. Empty and
        // failed responses are ignored without any message.
        MemberPostApi.updateMember(SettingsActivity.this, "", headUrl, "", new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                MemberEntity memberEntity = (MemberEntity) result;
                if (memberEntity.user != null) {
                    User user = memberEntity.user;
                    // The change is applied only when the server returns a non-empty headUrl.
                    // Prefs, the RongIM current user, other subscribers and this screen's avatar
                    // are all updated from the returned user.
                    if (!TextUtils.isEmpty(user.headUrl)) {
                        PrefUtils.putString("headUrl", memberEntity.user.headUrl);

                        // The chat profile uses the returned thumbUrl, while prefs and the avatar
                        // view use headUrl.
                        UserInfo info = new UserInfo(user.userId, user.userName,
                                Uri.parse(user.thumbUrl));
                        RongIM.getInstance().setCurrentUserInfo(info);

                        EventBus.getDefault().post(new Event.MessageEvent("avatar_changed"));

                        showAvatar(memberEntity.user.headUrl);

                    }
                }
            }

            @Override
            public void onEmpty(String msg) {
            }

            @Override
            public void onFailed(int status, String msg) {

            }
        });
    }


}
