/*
 * Lets the user replace the stored phone number in two steps: request a check code for a new
 * number, then submit the number with the code. Text watchers gate the buttons: 11 characters
 * enable the code button and 4 enable the finish button. After a code is sent, a CountDownHelper
 * locks the code button for 60 seconds, and server replies arrive through ResultCallback2. A
 * successful change writes the new number to PrefUtils and posts "phone_changed" on the default
 * EventBus, which onMessageEvent also listens for to close the screen.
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

import app.ui.base.ToolbarActivity;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.util2.ConfigKeys;
import app.util2.PrefUtils;
import app.countdown.CountDownHelper;
import app.countdown.CountDownListener;
import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.CheckNumEntity;
import com.dratetia.encounter.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class EditPhoneActivity3 extends ToolbarActivity {
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.toolbar_title) public TextView toolbarTitle;
    @BindView(R.id.et_phone) public EditText etPhone;
    @BindView(R.id.et_check_num) public EditText etCheckNum;
    @BindView(R.id.tv_check_num) public TextView tvCheckNum;
    @BindView(R.id.tv_finish) public TextView tvFinish;
    /**
     * Holds the number saved under "telephone" when initViews runs; validatePhoneAndSendCode
     * refuses to send a code to this same number.
     */
    public String oldPhone;
    public CountDownHelper countDownTimer;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_edit_phone3;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void updateViews(boolean isRefresh) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus does not keep a destroyed
        // activity; onMessageEvent receives events only between these two calls.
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
        // Any other message is ignored. The message must not be null, because switching on a null
        // String throws NullPointerException.
        switch (msg) {
            case "phone_changed":
                finish();
                break;
        }
    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("手机号码设置");
        oldPhone = PrefUtils.getString("telephone", "");
        // Both buttons start disabled until the watchers below see the required lengths.
        tvCheckNum.setEnabled(false);
        tvFinish.setEnabled(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts raw characters, not a valid number: 11 characters enable the button, and
                // clearing the field through iv_close drops the count to 0 and disables it again.
                // The real check happens in validatePhoneAndSendCode.
                tvCheckNum.setEnabled(editable.length() == 11);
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
            public void afterTextChanged(Editable editable) {
                // The finish button works only while the code field holds exactly 4 characters;
                // sendCheckCode clears the field, so a fresh code must be typed after each send.
                tvFinish.setEnabled(editable.length() == 4);
            }
        });

        countDownTimer = new CountDownHelper();
        countDownTimer.setListener(new CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled again on every tick, so an edit to etPhone during the countdown cannot
                // leave the button clickable. The seconds use integer division, e.g. 59500 ms
                // shows 59.
                tvCheckNum.setEnabled(false);
                tvCheckNum.setText(getResources().getString(R.string.fmt_edit_phone3, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // When the countdown ends the button is re-enabled whatever etPhone now holds, and
                // stays so until the phone watcher next runs.
                tvCheckNum.setEnabled(true);
                tvCheckNum.setText(getResources().getString(R.string.text_edit_phone3));
            }
        });
    }

    @OnClick({R.id.tv_check_num, R.id.tv_finish, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check_num:
                validatePhoneAndSendCode();
                break;
            case R.id.tv_finish:
                submitPhoneChange();
                break;
            case R.id.iv_close:
                etPhone.setText("");
                break;
        }
    }

    /**
     * The same-number check runs first, so re-entering the current number gets that message before
     * the format is checked. With no stored number the first check is skipped.
     */
    public final void validatePhoneAndSendCode() {
        String telephone = etPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(oldPhone) && oldPhone.equals(telephone)) {
            ToastUtils.showSimpleToast(getApplicationContext(),
                "请输入不同的手机号码");
        } else if (!UiUtils.isMobileNumber(telephone)) {
            ToastUtils.showSimpleToast(getApplicationContext(),
                "输入的手机号码无效");
        } else {
            sendCheckCode(telephone);
        }
    }

    public final void sendCheckCode(String phoneNum) {
        MemberPostApi.sendValidateCode(this, phoneNum, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                CheckNumEntity entity = (CheckNumEntity) result;
                // in debug mode the received code is shown directly
                if (ConfigKeys.debugMode) {
                    ToastUtils.showSimpleToast(getApplicationContext(), entity.checkNum);
                } else {
                    ToastUtils.showSimpleToast(getApplicationContext(), "已发送验证码至手机");
                }
                etCheckNum.setText(null);
                etCheckNum.requestFocus();
                // The 60-second lock starts only after the server confirms; on empty or failed
                // replies the button stays enabled, so the user can retry.
                countDownTimer.startCountDown(60000L);
            }

            @Override
            public void onEmpty(String info) {
                ToastUtils.showSimpleToast(getApplicationContext(), info);
            }

            @Override
            public void onFailed(int exceptionFlag, String error) {
                ToastUtils.showSimpleToast(getApplicationContext(), error);
            }
        });
    }

    /**
     * The watchers only check lengths, so these checks guard the trimmed values: e.g. four spaces
     * in the code field enable the button, but they trim to empty and are rejected here.
     */
    public final void submitPhoneChange() {
        final String telephone = etPhone.getText().toString().trim();
        String checkNum = etCheckNum.getText().toString().trim();
        if (TextUtils.isEmpty(telephone)) {
            ToastUtils.showSimpleToast(getApplicationContext(), "请输入手机号！");
            return;
        }
        if (TextUtils.isEmpty(checkNum)) {
            ToastUtils.showSimpleToast(getApplicationContext(), "请输入验证码！");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // operatorId is the user ID kept in PrefUtils, or an empty string if none is stored.
        params.put("operatorId", PrefUtils.getString("userId", ""));
        params.put("telephone", telephone);
        params.put("valNumber", checkNum);
        ApiClient.API.postFormWithActivity(
                this,
                "/rest/member/1.0/updatePhoneNum",
                params,
                BaseEntity.class,
                new ResultCallback2() {
                    @Override
                    public void onResult(Object result) {
                        // The number is stored before the event is posted, so subscribers that
                        // read "telephone" see the new value. This activity receives the same
                        // event and finishes as well.
                        PrefUtils.putString("telephone", telephone);
                        EventBus.getDefault().post(new Event.MessageEvent("phone_changed"));
                        finish();
                    }

                    @Override
                    public void onEmpty(String info) {
                        ToastUtils.showSimpleToast(getApplicationContext(), info);
                    }

                    @Override
                    public void onFailed(int exceptionFlag, String error) {
                        ToastUtils.showSimpleToast(getApplicationContext(), error);
                    }
                });
    }
}
