/*
 * Lets the user enter a new phone number that differs from the saved one, confirm it with a code
 * sent by the server, and save it. initViews closes the screen when no number is saved, enables
 * the code button for 11 characters and the login button for a 4-character code, and sets up a
 * countdown that relabels the code button. verifyPhoneAndSend rejects the saved number, shows an
 * inline error for a badly formatted one, and otherwise requests a code. submitNewPhone posts the
 * number and code to updatePhoneNum. On success the new number is written to preferences and a
 * phone_changed message is posted, which closes this screen and any other registered screen that
 * subscribes to it.
 */
package com.dratetia.encounter.ui.activity;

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

import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.ConfigKeys;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.countdown.CountDownHelper;
import app.countdown.CountDownListener;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.CheckNumEntity;
import com.dratetia.encounter.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑手机号码
 */

@Deprecated
public class EditPhoneActivity2 extends ToolbarActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_check_num)
    public EditText etCheckNum;
    @BindView(R.id.tv_check_num)
    public TextView tvCheckNum;
    /**
     * Inline error label shown when the typed number fails the format check.
     */
    @BindView(R.id.tv_phone_error)
    public TextView tvPhoneError;
    /**
     * Inline error label for the code, shown only when the update fails with error code 210.
     */
    @BindView(R.id.tv_check_num_error)
    public TextView tvCheckNumError;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    /**
     * Saved number; a new number equal to it is rejected before any request is made.
     */
    public String telephone;

    /**
     * Created in initViews and started after a code is sent successfully.
     */
    public CountDownHelper countDownTimer;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_edit_phone2;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("手机号码设置");

        telephone = PrefUtils.getString("telephone", "");

        if (TextUtils.isEmpty(telephone)) {
            // Returning here skips the watchers and the timer setup, because the screen is closing
            // without a saved number.
            finish();
            return;
        }
        // Both buttons start disabled, because the watchers react only to later edits.
        tvCheckNum.setEnabled(false);
        tvLogin.setEnabled(false);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();

                // Exactly 11 raw characters enable the code button; for example, 12 characters
                // disable it again.
                tvCheckNum.setEnabled(len == 11);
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
                int len = s.length();
                // The submit button labelled login stays disabled unless the code has exactly 4
                // characters.
                tvLogin.setEnabled(len == 4);
            }
        });

        countDownTimer = new CountDownHelper();
        countDownTimer.setListener(new CountDownListener() {
            @Override
            public void onTick(long millis) {
                // Disabled again on every tick so no second code can be requested during the
                // countdown.
                tvCheckNum.setEnabled(false);
                // The remaining seconds come from integer division, so 30999 ms left shows as 30.
                tvCheckNum.setText(getResources().getString(R.string.left_seconds, (int) (millis / 1000)));
            }

            @Override
            public void onFinish() {
                tvCheckNum.setEnabled(true);
                tvCheckNum.setText(getResources().getString(R.string.check_num));
            }
        });
    }

    @Override
    public void updateViews(boolean isRefresh) {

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
        String msg = event.getMessage();
        switch (msg) {
            case "phone_changed":
                finish();
                break;
        }
    }

    /**
     * Unlike the other two-step screen, there is no clear button here, so only code requests and
     * submission are handled.
     */
    @OnClick({R.id.tv_login, R.id.tv_check_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_num:
                verifyPhoneAndSend();
                break;

            case R.id.tv_login:
                submitNewPhone();
                break;
        }
    }

    public final void verifyPhoneAndSend() {
        String phone = etPhone.getText().toString().trim();

        // The same-number check runs before the format check, so re-typing the saved number gives
        // a toast rather than the inline error.
        if (telephone.equals(phone)) {
            ToastUtils.showSimpleToast(getApplicationContext(), "请输入不同的手机号码");
            return;
        }

        if (UiUtils.isMobileNumber(phone)) {
            sendVerificationCode(phone);
            // The error label is hidden once the request is issued, not when it succeeds, so a
            // failed send still leaves it hidden.
            tvPhoneError.setVisibility(View.INVISIBLE);
        } else {
            tvPhoneError.setVisibility(View.VISIBLE);
        }
    }

    public final void sendVerificationCode(final String telephone) {
        MemberPostApi.sendValidateCode(this, telephone, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
            }

            @Override
            public void onResult(Object result) {
                CheckNumEntity entity = (CheckNumEntity) result;
                if (ConfigKeys.debugMode) {
                    ToastUtils.showSimpleToast(getApplicationContext(), entity.checkNum);
                } else {
                    ToastUtils.showSimpleToast(getApplicationContext(), "已发送验证码至手机");
                }

                // Clearing the code field disables the login button through its watcher until a
                // new 4-character code is typed.
                etCheckNum.setText(null);
                etCheckNum.requestFocus();
                // 60 * 1000L is 60000 ms of lockout for the code button.
                countDownTimer.startCountDown(60 * 1000L);
            }
        });
    }

    public final void submitNewPhone() {
        String phone = etPhone.getText().toString().trim();
        String checkNum = etCheckNum.getText().toString().trim();

        // These checks guard the request even though the login button depends only on the code's
        // length.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSimpleToast(getApplicationContext(), "请输入手机号！");
            return;
        }

        if (TextUtils.isEmpty(checkNum)) {
            ToastUtils.showSimpleToast(getApplicationContext(), "请输入验证码！");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // The operator is the saved user id, or an empty string when none is stored.
        params.put("operatorId", PrefUtils.getString("userId", ""));
        params.put("telephone", phone);
        params.put("valNumber", checkNum);

        ApiClient.API.postFormWithActivity(this, "/rest/member/1.0/updatePhoneNum", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                // Error code 210 shows the inline code error; every other failure shows the
                // server's message as a toast.
                if (errCode == 210) {
                    tvCheckNumError.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showSimpleToast(getApplicationContext(), msg);
                }
            }

            @Override
            public void onResult(Object result) {
                // The new number is stored before the event is posted, so subscribers handling
                // phone_changed already find it in preferences.
                PrefUtils.putString("telephone", phone);
                // The message reaches every subscriber registered on the default bus, including
                // this activity, and each of the phone-editing screens here closes on it.
                EventBus.getDefault().post(new Event.MessageEvent("phone_changed"));
                finish();
            }
        });
    }
}
