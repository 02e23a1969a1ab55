/*
 * Final profile step: it collects a typed user name and a profession chosen in ProfessionActivity,
 * then posts both to the step-3 member endpoint. The finish button starts disabled.
 * updateSubmitButton enables it only when both trimmed values are non-empty, and it runs after
 * every edit of the name and after a profession comes back. A submitting flag blocks repeat posts
 * while a request is pending. On success the stored channel sort key and avatar path are removed,
 * the user is cached, set as the current chat user, MainActivity is opened and a "register" event
 * is posted.
 */
package com.dratetia.encounter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.cache.user.RealmDataHelper;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.AppHelper;
import app.util2.CacheStore;
import app.util2.ConfigKeys;
import app.util2.PrefUtils;
import app.util2.ToastUtils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.MemberEntity;
import com.dratetia.encounter.event.Event;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import com.jaeger.library.StatusBarUtil;

public class Profile3ActivityNew extends ToolbarActivity {

    /**
     * 名字输入框
     */
    @BindView(R.id.et_name)
    public EditText etName;
    /**
     * 职业显示
     */
    @BindView(R.id.tv_profession)
    public TextView tvProfession;

    /**
     * Disabled in initViews and then controlled only through updateSubmitButton.
     */
    @BindView(R.id.btn_finish)
    public ImageView btnFinish;

    /**
     * Read from preferences in initViews and sent as operatorId; when it is empty the screen
     * finishes.
     */
    public String userId;

    @Override
    public void updateViews(boolean isRefresh) {

    }


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_profile3_new;
    }

    @Override
    public void initInjector() {

    }


    @Override
    public void setStatusBar() {
        // Makes the status bar transparent; null is passed as the view argument.
        StatusBarUtil.setTranslucentForImageView(this, Color.TRANSPARENT, null);
    }

    /**
     * Set to true before the post and cleared in each callback, so taps during a request do
     * nothing.
     */
    public boolean submitting;

    @OnClick({R.id.btn_finish, R.id.rl_profession})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                if (!submitting) {
                    submitProfile();
                }
                break;

            // The profession is chosen in ProfessionActivity and comes back through
            // onActivityResult under IdentityResult.
            case R.id.rl_profession:
                //最新的界面
                Intent intent = new Intent(getApplicationContext(), ProfessionActivity.class);
                startActivityForResult(intent, IdentityResult);
                break;

        }
    }


    @Override
    public void initViews() {
        //返回按键
        findViewById(R.id.identity_back_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back control closes the screen without submitting.
                finish();
            }
        });

        userId = PrefUtils.getString("userId", "");
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }

        //默认设置为false
        btnFinish.setEnabled(false);

        //最多输入几个字
        InputFilter[] filters = {new InputFilter.LengthFilter(getResources().getInteger(R.integer.sign_maxlength))};

        // The length filter rejects characters past the sign_maxlength integer resource.
        etName.setFilters(filters);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Re-evaluates the button after every change to the name.
                updateSubmitButton();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply under code 700 updates the label; a cancelled pick leaves it as
        // it was.
        if (resultCode == Activity.RESULT_OK && requestCode == IdentityResult) {
            String result = data.getStringExtra("profession");
            tvProfession.setText(result);
            // A profession has just arrived, so the button may now become enabled.
            updateSubmitButton();
        }
    }

    private static final int IdentityResult = 700;

    /**
     * 提交
     */
    public final void submitProfile() {


        Map<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        // Trimmed, so a name made only of spaces is sent as empty; updateSubmitButton already
        // keeps the button disabled in that case.
        String name = etName.getText().toString().trim();

        // The profession is taken from the label text, which is the value onActivityResult set.
        String profession = tvProfession.getText().toString().trim();
        params.put("userName", name);
        params.put("profession", profession);

        submitting = true;
        ApiClient.API.postFormWithActivity(Profile3ActivityNew.this,
                "/rest/member/1.0/addMemStep3", params, MemberEntity.class,
                new ResultCallback2() {
                    @Override
                    public void onResult(Object results) {
                        submitting = false;
                        MemberEntity entity = (MemberEntity) results;
                        // Registration completes only when the reply has a user with a non-empty
                        // userId; otherwise only submitting is cleared.
                        if (entity.user != null && !TextUtils.isEmpty(entity.user.userId)) {
                            //不为空，退出
                            PrefUtils.remove(ConfigKeys.channelSortKey);
                            // Clears the avatar path stored under Profile2ActivityNew's key, along
                            // with the channel sort key.
                            PrefUtils.remove(Profile2ActivityNew.avatarFilePathKey);
                            //保存到cache
                            CacheStore.saveUserInfo(entity.user);
                            PrefUtils.putString("isPerfect", "1");

                            RealmDataHelper.saveUser(entity.user);

                            UserInfo info = new UserInfo(entity.user.userId, entity.user.userName, Uri.parse(entity.user.thumbUrl));


                            RongIM.getInstance().setCurrentUserInfo(info);
                            AppHelper.saveAccount(getApplicationContext(), entity.user.userId);

                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            finish();
                            EventBus.getDefault().post(new Event.MessageEvent("register"));
                        }
                    }

                    @Override
                    public void onEmpty(String msg) {
                        // Shows the server message and clears submitting so the button works
                        // again.
                        ToastUtils.showSimpleToast(getApplicationContext(), msg);
                        submitting = false;
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showSimpleToast(getApplicationContext(), msg);
                        submitting = false;
                    }
                });
    }

    /**
     * 是否可以操作提交按钮
     */
    public final void updateSubmitButton() {
        String name = etName.getText().toString().trim();

        String profession = tvProfession.getText().toString().trim();

        // Example: a name of "  " trims to "" and disables the button; the name "Li" with an empty
        // profession label also disables it; both filled enables it.
        if (TextUtils.isEmpty(name)
                || TextUtils.isEmpty(profession)) {
            btnFinish.setEnabled(false);
        } else {
            btnFinish.setEnabled(true);
        }
    }
}
