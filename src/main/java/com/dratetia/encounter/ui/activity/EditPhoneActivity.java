/*
 * Lets the user enter a new mobile number and has the server send that number a verification code
 * before moving to the code-entry screen. initViews reads the saved number from preferences, shows
 * it when present, and keeps the toolbar button disabled until the field holds text that differs
 * from the saved number. A button click checks the number's format, calls sendValidateCode, and on
 * success starts VerificationCodeActivity with the number and a changePhone flag. Between onCreate
 * and onDestroy the activity is registered on EventBus, and it closes itself when a phone_changed
 * message arrives.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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

import app.api.MemberPostApi;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.ConfigKeys;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.util2.UiUtils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.CheckNumEntity;
import com.dratetia.encounter.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑手机号码
 */

@Deprecated
public class EditPhoneActivity extends ToolbarActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar_button)
    public Button toolbarButton;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    /**
     * Saved number from preferences, or an empty string when none is stored; the text watcher
     * compares every edit against it.
     */
    public String telephone;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_edit_phone;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("手机号");

        toolbarButton.setText("下一步");
        // The empty default keeps telephone non-null, so the equals call in the text watcher
        // cannot throw even when no number is saved.
        telephone = PrefUtils.getString("telephone", "");

        if (!TextUtils.isEmpty(telephone)) {
            tvPhone.setVisibility(View.VISIBLE);
            // The message shown above the field tells the user they can log in with the new number
            // next time and lists the current number.
            tvPhone.setText("更换手机后，下次登录可使用新手机号登录。\n当前手机号：" + telephone);
        } else {
            tvPhone.setVisibility(View.INVISIBLE);
        }

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is disabled for an empty field or for text exactly equal to the saved
                // number, and enabled for any other text, including incomplete numbers; the format
                // check happens only on click.
                toolbarButton.setEnabled(!TextUtils.isEmpty(s) && !telephone.equals(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The watcher fires only on edits, so without this line the button would start enabled
        // before anything was typed.
        toolbarButton.setEnabled(false);
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister call in onDestroy, so the bus holds the
        // activity only while it exists.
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
        // Only the phone_changed message has an effect; any other message is ignored.
        switch (msg) {
            case "phone_changed":
                finish();
                break;
        }
    }

    @OnClick(R.id.toolbar_button)
    public void onViewClicked() {

        // The text is trimmed here, but the watcher compared the untrimmed text, so a number
        // padded with spaces still enables the button.
        String phone = etPhone.getText().toString().trim();

        if (UiUtils.isMobileNumber(phone)) {
            sendVerificationCode(phone);

        } else {
            // An invalid number only shows a toast and sends no request.
            ToastUtils.showSimpleToast(getApplicationContext(), "请输入有效的手机号！");
        }
    }

    /**
     * The parameter shadows the field, so the newly typed number, not the saved one, goes into the
     * Intent below.
     */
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
                    // In debug mode the code returned by the server is shown in a toast; otherwise
                    // nothing is shown before the next screen opens.
                    ToastUtils.showSimpleToast(getApplicationContext(), entity.checkNum);
                }

                Intent intent = new Intent(getApplicationContext(), VerificationCodeActivity.class);
                intent.putExtra("telephone", telephone);
                // Marks this launch as a phone change for the receiving screen, alongside the new
                // number.
                intent.putExtra("changePhone", true);
                startActivity(intent);
            }
        });
    }
}
