/*
 * Runs the sign-in screen, with three ways to sign in: a phone number with an SMS code, QQ
 * authorization or Weibo authorization. initViews builds the agreement links and sets up both SDK
 * clients, the input watchers and the countdown. It also shows the consent dialog until the user
 * accepts it and sends the device activation request until that succeeds. Clicks go through
 * onViewClicked to the phone flow (requestCheckNum, then loginWithCheckNum) or to an SDK
 * authorization. The SDK callbacks arrive through onActivityResult and end in authLogin. Each
 * server reply either opens the main screen or opens the profile step the account still needs. The
 * screen also finishes itself when a "login" or "register" event is posted on EventBus.
 */
package com.dratetia.encounter.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import app.cache.user.RealmDataHelper;
import app.api.MemberPostApi;
import app.api.ServerUrls;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.AppHelper;
import app.util2.CacheStore;
import app.util2.ConfigKeys;
import app.util2.DeviceUtil;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.countdown.CountDownHelper;
import app.countdown.CountDownListener;
import app.util.Logger;
import com.jaeger.library.StatusBarUtil;
import app.util2.StringUtils;

import com.google.gson.Gson;
import com.dratetia.encounter.auth.QQLogin;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.CheckNumEntity;
import com.dratetia.encounter.data.remote.entity.MemberEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.NoUnderLineClickableSpan;
import com.dratetia.encounter.widget.dialog.ProtocolDialog;
import com.dratetia.wheeldatepicker.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

public class LoginOptionActivity extends ToolbarActivity {
    /**
     * Log tag used by the QQ and Weibo callbacks.
     */
    private static final String TAG = LoginOptionActivity.class.getSimpleName();

    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_phone_error)
    TextView tvPhoneError;
    @BindView(R.id.et_check_num)
    EditText etCheckNum;
    @BindView(R.id.tv_check_num)
    TextView tvCheckNum;
    @BindView(R.id.tv_check_num_error)
    TextView tvCheckNumError;
    @BindView(R.id.iv_login)
    ImageView ivLogin;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;

    /**
     * Drives the 60-second resend countdown; its listener rewrites tvCheckNum on each tick and
     * re-enables it at the end.
     */
    CountDownHelper countDownTimer;
    /**
     * True from a successful code send until the countdown finishes; the phone watcher reads it so
     * that editing the number cannot re-enable the send button mid-countdown.
     */
    private boolean countingDown;
    private SsoHandler weiboAuth;
    /**
     * Token from the latest Weibo authorization; it is kept in a field and not only as a local in
     * the callback.
     */
    private Oauth2AccessToken weiboToken;
    private Tencent tencent;
    private QqLoginListener qqLoginListener;
    /**
     * Created lazily on the first QQ callback and reused after that.
     */
    private Gson gson;


    @Override
    public void setStatusBar() {
        // Makes the status bar fully transparent (alpha 0) with no view offset, so the layout
        // draws under it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void initInjector() {
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        // Each six-character bracketed title is appended and then spanned over its last 6
        // characters. "登录即表示同意" has 7 characters, so the first link covers 7..13, "和" sits at 13,
        // and the second link covers 14..20.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("登录即表示同意");
        builder.append("《用户协议》");
        builder.setSpan(new NoUnderLineClickableSpan() {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                // Opens the user agreement page in the in-app web view.
                intent.putExtra("url", ServerUrls.behaviorUrl);
                startActivity(intent);
            }
        }, builder.length() - 6, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Gives the first link black text; its range must match the clickable span above.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
        builder.setSpan(colorSpan, builder.length() - 6, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("和");
        builder.append("《隐私政策》");
        builder.setSpan(new NoUnderLineClickableSpan() {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                // Opens the privacy policy page in the in-app web view.
                intent.putExtra("url", ServerUrls.privacyUrl);
                startActivity(intent);
            }
        }, builder.length() - 6, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 同一个 span 对象只能挂在一个区间上，第二段需要新建
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),
                builder.length() - 6, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(builder);
        // Without LinkMovementMethod the clickable spans are drawn but do not receive taps.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        // The Weibo SSO handler is kept for the whole screen because onActivityResult must hand it
        // the result of the authorization it started.
        weiboAuth = new SsoHandler(this,
                new AuthInfo(this,
                        "YOUR_WEIBO_APP_KEY",
                        "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                                "follow_app_official_microblog,invitation_write"));

        // The QQ client instance; the QQ listener later stores the openid and access token on it.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        // A single listener instance is shared by tencent.login and Tencent.onActivityResultData,
        // so both paths report to the same callback.
        qqLoginListener = new QqLoginListener();

        // Both buttons start disabled and are enabled only by the text watchers below.
        tvCheckNum.setEnabled(false);
        ivLogin.setEnabled(false);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button is enabled only at exactly 11 characters and only when no
                // countdown is running. Only the length is checked here; the number's format is
                // checked in sendCheckNumIfValid.
                tvCheckNum.setEnabled(s.length() == 11 && !countingDown);
            }
        });

        etCheckNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The login button is enabled only at exactly 4 characters; 3 or 5 characters
                // leave it disabled.
                ivLogin.setEnabled(s.length() == 4);
            }
        });

        countDownTimer = new CountDownHelper();
        countDownTimer.setListener(new CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCheckNum.setEnabled(false);
                // Whole seconds are shown, truncated; for example, 59,500 ms left shows as 59.
                tvCheckNum.setText(getResources().getString(R.string.validate_code_countdown, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Clears the flag before re-enabling, so the phone watcher can enable the button
                // again.
                countingDown = false;
                tvCheckNum.setEnabled(true);
                tvCheckNum.setText(getResources().getString(R.string.validate_code));
            }
        });


        // Until the user accepts, the consent dialog appears on every visit to this screen.
        if (!PrefUtils.getBoolean("user_protocol_privacy_confirm", false)) {
            // Posting to the view's queue delays the dialog until the current setup pass has
            // finished.
            tvProtocol.post(new Runnable() {
                @Override
                public void run() {
                    ProtocolDialog.showDialog(LoginOptionActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Button 0 closes the screen without saving anything; button 1 stores
                            // acceptance so the dialog is not shown again.
                            if (which == 0) {
                                finish();
                            } else if (which == 1) {
                                PrefUtils.putBoolean("user_protocol_privacy_confirm", true);
                            }
                        }
                    });

                }
            });

        }
        // The channel is read from the manifest meta-data, and the device id from preferences.
        String umengChannel = UiUtils.getMetaData(getApplicationContext(), "UMENG_CHANNEL");
        // The flag is set only by a successful activeMachine reply, so a failed call is retried on
        // the next visit.
        boolean callActiveMachine = PrefUtils.getBoolean("CALL_ACTIVE_MACHINE", false);
        if (!callActiveMachine) {
            String deviceId = PrefUtils.getString("deviceId", "");
            // A device id is generated only once and persisted, so later activation attempts send
            // the same value.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceUtil.getDeviceId(getApplicationContext());
                PrefUtils.putString("deviceId", deviceId);
            }
            activeMachine(deviceId, umengChannel);
        }
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @OnClick({R.id.iv_qq, R.id.iv_weibo, R.id.iv_login, R.id.tv_check_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qq:
                // Requests the simple user-info scope; the result reaches qqLoginListener, either
                // directly or through onActivityResult.
                tencent.login(this, "get_simple_userinfo", qqLoginListener);
                break;
            case R.id.iv_weibo:
                // Each Weibo attempt gets a fresh listener; completion is delivered through
                // authorizeCallback in onActivityResult.
                weiboAuth.authorize(new WeiboLoginListener());
                break;
            case R.id.iv_login:
                loginWithCheckNum();
                break;
            case R.id.tv_check_num:
                sendCheckNumIfValid();
                break;
        }
    }


    private void sendCheckNumIfValid() {
        String mobile = etPhone.getText().toString().trim();
        // Validates the format beyond the 11-character length check; an invalid number shows a
        // toast and sends no request.
        boolean mobileValid = UiUtils.isMobileNumber(mobile);
        if (mobileValid) {
            requestCheckNum(mobile);
        } else {
            ToastUtils.showTextToast(getApplicationContext(), getString(R.string.msg_phone_number_invalid));
        }
    }


    private void loginWithCheckNum() {
        String mobile = etPhone.getText().toString().trim();
        String checkNum = etCheckNum.getText().toString().trim();
        // The login button is enabled on the raw length of 4, so these checks still catch input
        // that trims to empty, such as four spaces.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showSimpleToast(getApplicationContext(), "请输入手机号！");
            return;
        }
        if (TextUtils.isEmpty(checkNum)) {
            ToastUtils.showSimpleToast(getApplicationContext(), "请输入验证码！");
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("telephone", mobile);
        param.put("valNumber", checkNum);
        ApiClient.API.postFormWithActivity(this, "/rest/member/1.0/login", param, MemberEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String message) {
                ToastUtils.showSimpleToast(getApplicationContext(), message);
            }

            @Override
            public void onFailed(int code, String message) {
                // Code 210 is reported as a wrong verification code and code 101 as a bad phone
                // number; any other code shows the server's own message.
                if (code == 210) {
                    ToastUtils.showTextToast(getApplicationContext(), getString(R.string.msg_validate_code_invalid));
                } else if (code == 101) {
                    ToastUtils.showTextToast(getApplicationContext(), getString(R.string.msg_phone_number_invalid));
                } else {
                    ToastUtils.showSimpleToast(getApplicationContext(), message);
                }
            }

            @Override
            public void onResult(Object t) {
                MemberEntity result = (MemberEntity) t;

                // A reply with no user or an empty userId is ignored silently, and the screen
                // stays as it is.
                if (result.user == null || TextUtils.isEmpty(result.user.userId)) {
                    return;
                }
                String uid = result.user.userId;
                // The userId and member info are saved before branching, so the profile steps can
                // read them too.
                PrefUtils.putString("userId", uid);
                CacheStore.saveMemberInfo(result);
                //已创建成功
                if ("3".equals(result.step)) {
                    PrefUtils.putString("isPerfect", "1");
                    CacheStore.saveUserInfo(result.user);
                    RealmDataHelper.saveUser(result.user);
                    // The avatar URL is passed to RongIM's current-user record so that chat shows
                    // this user.
                    UserInfo userInfo = new UserInfo(result.user.userId, result.user.userName, Uri.parse(result.user.thumbUrl));
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                    AppHelper.saveAccount(getApplicationContext(), result.user.userId);
                    MobclickAgent.onProfileSignIn(result.user.userId);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    // Only the completed-account path finishes this screen; the profile paths
                    // leave it on the back stack.
                    finish();
                } else if ("2".equals(result.step)) {
                    Intent intent = new Intent(getApplicationContext(), Profile3ActivityNew.class);
                    intent.putExtra("userId", result.user.userId);
                    startActivity(intent);
                } else if ("1".equals(result.step)) {
                    Intent intent = new Intent(getApplicationContext(), Profile2ActivityNew.class);
                    intent.putExtra("userId", result.user.userId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), Profile1ActivityNew.class);
                    intent.putExtra("userId", result.user.userId);
                    startActivity(intent);
                }

            }
        });

    }


    private void requestCheckNum(String phoneNum) {
        // Disabled before the request so that repeated taps cannot send several codes. It is
        // re-enabled on empty or failed replies; on success the countdown keeps it disabled.
        tvCheckNum.setEnabled(false);
        MemberPostApi.sendValidateCode(this, phoneNum, new ResultCallback2() {
            @Override
            public void onEmpty(String message) {
                tvCheckNum.setEnabled(true);
                ToastUtils.showSimpleToast(getApplicationContext(), message);
            }

            @Override
            public void onFailed(int code, String message) {
                tvCheckNum.setEnabled(true);
                ToastUtils.showSimpleToast(getApplicationContext(), message);
            }

            @Override
            public void onResult(Object t) {
                MobclickAgent.onEvent(LoginOptionActivity.this, "User_getSmsCode");
                CheckNumEntity result = (CheckNumEntity) t;
                // In debug mode the received code is logged and shown in a toast, so testing needs
                // no real SMS.
                if (ConfigKeys.debugMode) {
                    Log.i("checkNum", StringUtils.nullToEmpty(result.checkNum));
                    ToastUtils.showSimpleToast(getApplicationContext(), result.checkNum);
                } else {
                    ToastUtils.showSimpleToast(getApplicationContext(), "已发送验证码至手机");
                }
                // Clearing the old code also disables the login button through its watcher, and
                // moves focus to the code field for the new entry.
                etCheckNum.setText(null);
                etCheckNum.requestFocus();
                countingDown = true;
                // Sets countingDown before starting 60,000 ms, so the first tick already finds the
                // flag set.
                countDownTimer.startCountDown(60 * 1000);
            }
        });
    }


    /**
     * QQ授权回调
     */

    private class QqLoginListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            // The response object's toString() is parsed as JSON into openid, access_token and
            // expires_in.
            if (gson == null) {
                gson = new Gson();
            }
            Log.i(TAG, "QQ授权完成");
            QQLogin qqLogin = gson.fromJson(o.toString(), QQLogin.class);
            // Storing the openid and token on the client lets later SDK calls reuse this session.
            tencent.setOpenId(qqLogin.openid);
            tencent.setAccessToken(qqLogin.access_token, qqLogin.expires_in);
            // Type "2" marks a QQ sign-in for authLogin.
            authLogin(qqLogin.openid, "2");
        }

        @Override
        public void onError(UiError tencentError) {
            // Shows the SDK's error message as a toast.
            ToastUtils.showSimpleToast(getApplicationContext(), tencentError.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtils.showSimpleToast(getApplicationContext(), "取消授权");
        }
    }


    /**
     * 微博授权回调类
     */
    class WeiboLoginListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle bundle) {
            // 从 Bundle 中解析 Token
            weiboToken = Oauth2AccessToken.parseAccessToken(bundle);
            // Only a valid session reaches authLogin, with the Weibo uid and type "1"; otherwise
            // the reply is only logged and the user sees nothing.
            if (weiboToken.isSessionValid()) {
                authLogin(weiboToken.getUid(), "1");
            } else {
                Log.v(TAG, "微博授权收到caode");
            }
        }

        @Override
        public void onCancel() {
            ToastUtils.showSimpleToast(getApplicationContext(), "取消授权");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Shows the SDK exception message as a toast.
            ToastUtils.showSimpleToast(getApplicationContext(), e.getMessage());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is always offered to the Weibo handler when one exists; the QQ SDK gets it
        // only for request code 11101.
        if (weiboAuth != null) {
            weiboAuth.authorizeCallback(requestCode, resultCode, data);
        }
        // QQ 登录的请求码
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }

        // The superclass is called last, after both SDKs have seen the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 三方登陆
     *
     * @param uid
     * @param thirdType 注册类型 1 微博 2 qq 其他 微信
     */
    private void authLogin(String uid, String thirdType) {
        // Copied to a final local so the callback can branch on it. Any value other than "1" or
        // "2" is labelled "WX" in analytics.
        final String regType = thirdType;
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("regType", regType);
        ApiClient.API.postFormWithActivity(this, "/rest/member/1.0/authLogin", params, MemberEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String message) {
                ToastUtils.showSimpleToast(getApplicationContext(), message);
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showSimpleToast(getApplicationContext(), message);
            }

            @Override
            public void onResult(Object t) {
                MemberEntity result = (MemberEntity) t;

                if (result.user == null || TextUtils.isEmpty(result.user.userId)) {
                    return;
                }
                String uid = result.user.userId;
                PrefUtils.putString("userId", uid);
                CacheStore.saveMemberInfo(result);
                //已创建成功
                if ("1".equals(result.isPerfect)) {
                    PrefUtils.putString("isPerfect", "1");
                    CacheStore.saveUserInfo(result.user);
                    RealmDataHelper.saveUser(result.user);
                    UserInfo userInfo = new UserInfo(result.user.userId, result.user.userName, Uri.parse(result.user.thumbUrl));
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                    AppHelper.saveAccount(getApplicationContext(), result.user.userId);
                    if ("2".equals(regType)) {
                        MobclickAgent.onProfileSignIn("QQ", result.user.userId);
                    } else if ("1".equals(regType)) {
                        MobclickAgent.onProfileSignIn("WB", result.user.userId);
                    } else {
                        MobclickAgent.onProfileSignIn("WX", result.user.userId);
                    }
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the
                    // main screen cannot return to a login screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    // The "login" event tells every registered instance of this screen to finish,
                    // including any others still on the stack.
                    EventBus.getDefault().post(new Event.MessageEvent("login"));
                } else {
                    // The sex, name and head image from the third-party account are passed along
                    // so the first profile step can prefill them.
                    Intent intent = new Intent(getApplicationContext(), Profile1ActivityNew.class);
                    intent.putExtra("userId", result.user.userId);
                    intent.putExtra("gender", result.user.sex);
                    intent.putExtra("userName", result.user.userName);
                    intent.putExtra("headUrl", result.user.headUrl);
                    intent.putExtra("regType", regType);
                    startActivity(intent);
                }

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must pair with the unregister in onDestroy; otherwise the bus keeps a
        // reference to a destroyed screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        String smg = event.getMessage();
        // Both "login" and "register" close this screen; all other messages are ignored.
        switch (smg) {
            case "login":
            case "register":
                finish();
                break;
        }
    }


    private void activeMachine(String deviceId, String umengChannel) {
        // The request is skipped only when both the device id and the channel are empty.
        if (TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(umengChannel)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        ApiClient.API.postFormWithContext(getApplicationContext(),
                "/rest/common/1.0/activeMachine", params, BaseEntity.class, new ResultCallback2() {
                    @Override
                    public void onEmpty(String message) {
                        Logger.log("URL_ACTIVE_MACHINE, onEmpty" + message);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        Logger.log("URL_ACTIVE_MACHINE, onFailed" + code + message);
                    }

                    @Override
                    public void onResult(Object t) {
                        // Success is the only place the flag is set, which stops initViews from
                        // calling this again.
                        PrefUtils.putBoolean("CALL_ACTIVE_MACHINE", true);
                        Logger.log("deviceId", deviceId);
                    }
                });
    }

}
