/*
 * Lets a user enter the SMS code sent to a phone number and then either log in with it or, in
 * change-phone mode, bind that number to the account. initViews reads the phone number, mode flag
 * and gender from the intent, shows the submit control for the mode and starts a 60-second
 * countdown that keeps the resend link disabled. Typing into the code box enables the submit
 * controls. Clicks route through onViewClicked to submitNewPhone, verifyAndLogin or resendCode,
 * and each of these posts to MemberPostApi and reacts in its callback. The onTick and onFinish
 * callbacks drive the resend link's text, colour and enabled state.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.cache.user.RealmDataHelper;
import app.api.MemberPostApi;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.AppHelper;
import app.util2.CacheStore;
import app.util2.ConfigKeys;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.countdown.CountDownHelper;
import app.countdown.CountDownListener;

import com.dratetia.encounter.data.remote.entity.CheckNumEntity;
import com.dratetia.encounter.data.remote.entity.MemberEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.wheeldatepicker.R;

import org.greenrobot.eventbus.EventBus;
import com.umeng.analytics.MobclickAgent;

@Deprecated
public class VerificationCodeActivity extends ToolbarActivity implements CountDownListener{
    /**
     * Number the code was sent to, read from the intent; it is also the number sent when changing
     * the phone, resending the code and logging in.
     */
    public String telephone;
    public String gender;
    /**
     * True when the screen changes the account's phone number rather than logging in; it chooses
     * between the toolbar button and tvNext as the submit control.
     */
    public boolean changePhone;

    /**
     * Timer shared by initViews and resendCode; each start reports back to this activity's onTick
     * and onFinish.
     */
    public CountDownHelper countdown;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar_button)
    public Button toolbarButton;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_retry)
    public TextView tvRetry;
    @BindView(R.id.tv_error_prompt)
    public TextView tvErrorPrompt;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.et_check_num)
    public EditText etCheckNum;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_verification_code;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        telephone = getIntent().getStringExtra("telephone");
        changePhone = getIntent().getBooleanExtra("changePhone", false);
        gender = getIntent().getStringExtra("gender");

        // Only an 11-character number is accepted; a missing, empty or other-length value closes
        // the screen.
        if(TextUtils.isEmpty(telephone) || telephone.length()!=11) finish();

        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("输入验证码");
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));

        tvPhone.setText(getResources().getString(R.string.fmt_verification_code, telephone));

        // Exactly one submit control is visible: tvNext for login, or the toolbar button for
        // change-phone mode. Both start disabled below, and the text watcher enables them
        // together.
        if(!changePhone){
            toolbarButton.setVisibility(View.INVISIBLE);
            tvNext.setVisibility(View.VISIBLE);
        }else{
            toolbarButton.setVisibility(View.VISIBLE);
            toolbarButton.setText("完成");
            tvNext.setVisibility(View.INVISIBLE);
        }

        toolbarButton.setEnabled(false);
        // Resend stays disabled until the countdown started at the end of this method reaches
        // onFinish.
        tvRetry.setEnabled(false);
        tvNext.setEnabled(false);
        etCheckNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is read and trimmed here, so a code made only of spaces counts as
                // empty.
                String num = etCheckNum.getText().toString().trim();
                if(!TextUtils.isEmpty(num)) {
                    tvNext.setEnabled(true);
                    toolbarButton.setEnabled(true);
                    if(num.length()==4){
                        if(changePhone){
                        }else{
                        }
                    }
                }else{
                    // Emptying the field disables both submit controls and hides the error prompt
                    // shown after a rejected login code.
                    tvNext.setEnabled(false);
                    toolbarButton.setEnabled(false);
                    tvErrorPrompt.setVisibility(View.INVISIBLE);
                }
            }
        });

        countdown = new CountDownHelper();
        countdown.setListener(this);
        // 60*1000 = 60000 ms; onTick shows the remaining whole seconds on tvRetry.
        countdown.startCountDown(60*1000);
    }

    @Override
    public void updateViews(boolean isBusy) {

    }

    /**
     * tv_phone and et_check_num are bound to this handler but have no case, so clicking them does
     * nothing.
     */
    @OnClick({R.id.toolbar_button, R.id.tv_phone, R.id.et_check_num, R.id.tv_retry, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_button:
                submitNewPhone();
                break;
            case R.id.tv_next:
                verifyAndLogin();
                break;
            case R.id.tv_retry:
                resendCode();
                break;
        }
    }

    //变更手机号
    public final void submitNewPhone(){
        // Sends the trimmed code as typed; beyond the watcher enabling the button for a non-empty
        // field, no length check is made here.
        String endCode = etCheckNum.getText().toString().trim();

        MemberPostApi.updatePhoneNum(VerificationCodeActivity.this, telephone, endCode, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
            }

            @Override
            public void onResult(Object object) {
                // On success the new number is stored under the telephone preference, and a
                // phone_changed message goes out on EventBus before the screen closes.
                PrefUtils.putString("telephone", telephone);
                EventBus.getDefault().post(new Event.MessageEvent("phone_changed"));
                finish();
            }
        });
    }

    //重新发送验证码
    public final void resendCode(){
        // Disabled first so repeated taps do not send while the request is in flight; both failure
        // callbacks turn it back on.
        tvRetry.setEnabled(false);
        MemberPostApi.sendValidateCode(VerificationCodeActivity.this, telephone, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                tvRetry.setEnabled(true);
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                tvRetry.setEnabled(true);
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
            }

            @Override
            public void onResult(Object object) {
                CheckNumEntity checkNumEntity = (CheckNumEntity)object;

                // When ConfigKeys.debugMode is set, the code returned by the server is shown in a
                // toast.
                if(ConfigKeys.debugMode) ToastUtils.showSimpleToast(getApplicationContext(), checkNumEntity.checkNum);

                // Clearing the field also fires the text watcher, which disables the submit
                // controls and hides the error prompt.
                etCheckNum.setText(null);
                etCheckNum.requestFocus();

                // Restarting the countdown disables resend again for another 60 seconds through
                // onTick.
                countdown.startCountDown(60*1000);
            }
        });
    }

    //登录
    @Deprecated
    public final void verifyAndLogin(){
        String endCode = etCheckNum.getText().toString().trim();

        MemberPostApi.login(VerificationCodeActivity.this, telephone, endCode, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Code 203 gets the inline error prompt instead of a toast; the prompt hides again
                // once the field is emptied.
                if(code == 203){
                    tvErrorPrompt.setVisibility(View.VISIBLE);
                }else{
                    ToastUtils.showSimpleToast(getApplicationContext(), msg);
                }
            }

            @Override
            public void onResult(Object object) {
                MemberEntity memberEntity = (MemberEntity)object;

                //保存用户信息
                CacheStore.saveMemberInfo(memberEntity);

                // needPerfect picks the path. An incomplete profile goes to PerfectProfileActivity
                // with the userId and the gender from the intent, the userId preference is not
                // written, and this screen stays open.
                if(memberEntity.needPerfect()){
                    if(null!=memberEntity.user && !TextUtils.isEmpty(memberEntity.user.userId)) {
                        //跳转完善资料界面
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), PerfectProfileActivity.class);
                        intent.putExtra("userId", memberEntity.user.userId);
                        intent.putExtra("gender", gender);
                        startActivity(intent);
                    }
                }else {
                    // Without a user id nothing below is saved or posted, so the login is not
                    // completed.
                    if (null == memberEntity.user || TextUtils.isEmpty(memberEntity.user.userId)) return;

                    // The id is written to preferences, the cache, the Realm database and the
                    // saved account list, then reported to Umeng analytics, and a login message is
                    // posted.
                    PrefUtils.putString("userId", memberEntity.user.userId);    //保存当前用户id

                    CacheStore.saveUserInfo(memberEntity.user);
                    //保存用户数据到db
                    RealmDataHelper.saveUser(memberEntity.user);
                    //记住当前登录账号
                    AppHelper.saveAccount(getApplicationContext(), memberEntity.user.userId);
                    MobclickAgent.onProfileSignIn(memberEntity.user.userId);
                    EventBus.getDefault().post(new Event.MessageEvent("login"));

                    // Only isIssuedStatus equal to "1" opens MainActivity. CLEAR_TASK with
                    // NEW_TASK drops the existing back stack, so Back cannot return here. Any
                    // other value leaves the user on this screen.
                    if ("1".equals(memberEntity.isIssuedStatus)) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tvRetry.setEnabled(false);
        tvRetry.setTextColor(getResources().getColor(R.color.text_gray_mid));
        // Whole seconds left, truncated: 45900 ms gives 45.
        tvRetry.setText(getResources().getString(R.string.fmt_login, (int)(millisUntilFinished/1000)));
    }

    @Override
    public void onFinish() {
        // Resend becomes available again, with its accent colour and idle label.
        tvRetry.setEnabled(true);

        tvRetry.setTextColor(getResources().getColor(R.color.color_verification_code));
        tvRetry.setText(getResources().getString(R.string.text_login));
    }
}
