/*
 * Logs a user in with a phone number and an SMS check code. initViews sets up two text watchers,
 * which enable the resend and login buttons only for input of the right length, and a countdown
 * that locks resend after a code is sent. Clicks go through onViewClicked either to
 * requestCheckNum, which checks the number before sendCheckNum calls the API, or to doLogin, which
 * posts phone and code to the login endpoint. A good login stores the member and opens
 * MainActivity when the profile is complete, or Profile1Activity with the user's details when it
 * is not. The activity stays registered with EventBus from onCreate until onDestroy.
 */
package com.dratetia.encounter.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.countdown.CountDownHelper;
import app.countdown.CountDownListener;
import app.ui.base.ToolbarActivity;
import app.util2.CacheStore;
import app.util2.AppHelper;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.util2.ConfigKeys;
import app.util2.LocationUtils;
import app.util2.PrefUtils;
import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.cache.user.RealmDataHelper;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.CheckNumEntity;
import com.dratetia.encounter.data.remote.entity.MemberEntity;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.functions.Consumer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends ToolbarActivity {
  @BindView(R.id.et_phone)
  public EditText etPhone;
  @BindView(R.id.et_check_num)
  public EditText etCheckNum;
  @BindView(R.id.tv_retry)
  public TextView tvRetry;
  @BindView(R.id.tv_error_check_num)
  public TextView tvErrorCheckNum;
  @BindView(R.id.toolbar)
  public Toolbar toolbar;
  @BindView(R.id.toolbar_title)
  public TextView toolbar_title;
  @BindView(R.id.tv_error_prompt_phone)
  public TextView tvErrorPromptPhone;
  @BindView(R.id.tv_login)
  public TextView tvLogin;

  /**
   * Read from the launching intent's "gender" extra; when it is empty, updateViews skips the
   * location permission request.
   */
  public String gender;
  /**
   * Drives the resend label; it is started only after a code has been sent successfully.
   */
  public CountDownHelper countDownTimer;
  public RxPermissions rxPermissions;

  @Override
  public int attachLayoutRes() {
    return R.layout.activity_login_phone;
  }

  @Override
  public void initInjector() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(Event.MessageEvent event) {
    String message = event.getMessage();
    switch (message) {
    }
  }

  @Override
  public void initViews() {
    // Created here so that updateViews can use it to request location permissions.
    rxPermissions = new RxPermissions(this);
    gender = getIntent().getStringExtra("gender");
    initToolBar(toolbar, true);
    toolbar_title.setVisibility(View.VISIBLE);
    toolbar_title.setText(getString(R.string.title_login, getString(cn.rongcloud.sticker.R.string.app_name)));
    toolbar_title.setTextColor(getResources().getColor(com.dratetia.wheeldatepicker.R.color.black));

    etPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Resend is enabled on length alone: any trimmed text of 11 characters enables it. The
        // number's format is checked later, in requestCheckNum, through UiUtils.isMobileNumber.
        String phone = etPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
          tvRetry.setEnabled(true);
        } else {
          tvRetry.setEnabled(false);
        }
        // Runs on every phone edit so the login button follows both fields.
        refreshLoginButton();
      }
    });

    etCheckNum.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        refreshLoginButton();
      }
    });

    countDownTimer = new CountDownHelper();
    countDownTimer.setListener(new CountDownListener() {
      @Override
      public void onTick(long millisUntilFinished) {
        tvRetry.setEnabled(false);
        // Shows whole seconds left: 59500 ms gives 59 after integer division. Resend is disabled
        // again on each tick because the phone watcher may have enabled it during the countdown.
        tvRetry.setText(getResources().getString(R.string.fmt_login, (int) (millisUntilFinished / 1000)));
      }

      @Override
      public void onFinish() {
        // Resend is enabled at the end whatever the phone field now holds.
        tvRetry.setEnabled(true);
        tvRetry.setText(getResources().getString(R.string.text_login));
      }
    });
  }

  @Override
  public void updateViews(boolean isRefresh) {
    //未传入gender时直接返回
    if (TextUtils.isEmpty(gender)) {
      return;
    }
    //申请定位权限
    rxPermissions
        .request(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
        .subscribe((Consumer<Boolean>) granted -> {
          // With RxPermissions, granted is true only if every requested permission was granted.
          if (granted) {
            LocationUtils.requestLocation(getApplicationContext(), null);
          }
        });
  }

  @OnClick({R.id.tv_login, R.id.tv_retry})
  public void onViewClicked(View view) {
    // Both ids reach here through the @OnClick binding; any other id does nothing.
    switch (view.getId()) {
      case R.id.tv_login:
        doLogin();
        break;
      case R.id.tv_retry:
        requestCheckNum();
        break;
    }
  }

  public final void doLogin() {
    String phone = etPhone.getText().toString().trim();
    String code = etCheckNum.getText().toString().trim();

    // Only emptiness is checked here. The button is normally disabled until the phone has 11
    // characters and the code 4, but doLogin does not check those lengths again.
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.showSimpleToast(getApplicationContext(), "请输入手机号！");
      return;
    }

    //验证码
    if (TextUtils.isEmpty(code)) {
      ToastUtils.showSimpleToast(getApplicationContext(), "请输入验证码！");
      return;
    }

    HashMap<String, String> params = new HashMap<>();
    params.put("telephone", phone);
    params.put("valNumber", code);

    ApiClient.API.postFormWithActivity(this, "/rest/member/1.0/login", params, MemberEntity.class,
        new ResultCallback2() {
          @Override
          public void onResult(Object result) {
            MemberEntity entity = (MemberEntity) result;
            User user = entity.user;
            // A result with no user or no userId is dropped with no toast and no navigation.
            if (user == null || TextUtils.isEmpty(user.userId)) {
              return;
            }

            // userId and member info are stored before the isPerfect branch, so both paths have
            // them.
            PrefUtils.putString("userId", entity.user.userId);
            CacheStore.saveMemberInfo(entity);

            // Only the string "1" counts as a completed profile; any other value, null included,
            // goes to Profile1Activity.
            if ("1".equals(entity.isPerfect)) {
              //已完善资料
              CacheStore.saveUserInfo(entity.user);
              RealmDataHelper.saveUser(entity.user);
              AppHelper.saveAccount(getApplicationContext(), entity.user.userId);
              MobclickAgent.onProfileSignIn(entity.user.userId);
              // Posted before MainActivity starts; this activity is still registered, so its own
              // onMessageEvent receives it too.
              EventBus.getDefault().post(new Event.MessageEvent("login"));

              Intent intent = new Intent(getApplicationContext(), MainActivity.class);
              // NEW_TASK with CLEAR_TASK removes the existing activities in the task, so Back does
              // not return to login.
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
              startActivity(intent);
              finish();
            } else {
              //未完善资料
              Intent intent = new Intent(getApplicationContext(), Profile1Activity.class);
              intent.putExtra("userId", entity.user.userId);
              intent.putExtra("gender", entity.user.sex);
              intent.putExtra("userName", entity.user.userName);
              intent.putExtra("headUrl", entity.user.headUrl);
              startActivity(intent);
              finish();
            }
          }

          @Override
          public void onEmpty(String reason) {
            ToastUtils.showSimpleToast(getApplicationContext(), reason);
          }

          @Override
          public void onFailed(int code, String reason) {
            // Failure code 203 shows the check-code error label instead of a toast; every other
            // code shows the server's reason.
            if (code == 203) {
              tvErrorCheckNum.setVisibility(View.VISIBLE);
            } else {
              ToastUtils.showSimpleToast(getApplicationContext(), reason);
            }
          }
        });
  }

  public final void refreshLoginButton() {
    String phone = etPhone.getText().toString().trim();
    String checkNum = etCheckNum.getText().toString().trim();
    // For example, phone "13800000000" (11 characters) with code "1234" (4) enables login; a
    // 5-character code or a 10-character phone disables it.
    if (!TextUtils.isEmpty(phone) && phone.length() == 11
        && !TextUtils.isEmpty(checkNum) && checkNum.length() == 4) {
      tvLogin.setEnabled(true);
    } else {
      tvLogin.setEnabled(false);
    }
  }

  //请求验证码
  public final void requestCheckNum() {
    String phone = etPhone.getText().toString().trim();
    // The error label is hidden only after the send call has started, and it stays visible while
    // the number is rejected.
    if (UiUtils.isMobileNumber(phone)) {
      sendCheckNum(phone);
      tvErrorPromptPhone.setVisibility(View.INVISIBLE);
    } else {
      tvErrorPromptPhone.setVisibility(View.VISIBLE);
    }
  }

  //发送验证码
  public final void sendCheckNum(String phone) {
    // Disabled before the request so that a second tap cannot send again while the call is
    // pending. Both failure callbacks enable it again; after a success the countdown controls it.
    tvRetry.setEnabled(false);

    MemberPostApi.sendValidateCode(this, phone, new ResultCallback2() {
      @Override
      public void onResult(Object result) {
        MobclickAgent.onEvent(LoginActivity.this, "User_getSmsCode");
        CheckNumEntity entity = (CheckNumEntity) result;

        if (ConfigKeys.debugMode) {
          ToastUtils.showSimpleToast(getApplicationContext(), entity.checkNum);
        } else {
          ToastUtils.showSimpleToast(getApplicationContext(), "已发送验证码至手机");
        }

        // Clears any earlier code and focuses the field; clearing fires the code watcher, which
        // disables login.
        etCheckNum.setText(null);
        etCheckNum.requestFocus();
        // 60 * 1000L is 60000 ms, so resend stays locked for sixty seconds.
        countDownTimer.startCountDown(60 * 1000L);
      }

      @Override
      public void onEmpty(String reason) {
        tvRetry.setEnabled(true);
        ToastUtils.showSimpleToast(getApplicationContext(), reason);
      }

      @Override
      public void onFailed(int code, String reason) {
        tvRetry.setEnabled(true);
        ToastUtils.showSimpleToast(getApplicationContext(), reason);
      }
    });
  }
}
