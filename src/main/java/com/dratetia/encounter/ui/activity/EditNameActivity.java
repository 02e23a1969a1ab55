/*
 * Edits the signed-in user's display name, which is stored in preferences under "userName". The
 * field opens with the stored name and accepts at most seven typed characters. The finish text is
 * enabled only while the field is non-empty, and the clear icon empties it. A click sends the
 * trimmed name, if it is new, through MemberPostApi.updateMember. A reply carrying a non-empty
 * name is saved to preferences and through RealmDataHelper, announced with a "name_changed"
 * MessageEvent, and closes the screen.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.ToolbarActivity;
import app.util2.ToastUtils;
import app.util2.PrefUtils;
import app.api.MemberPostApi;
import app.net.api.ResultCallback2;
import app.cache.user.RealmDataHelper;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.MemberEntity;
import com.dratetia.encounter.event.Event;

import org.greenrobot.eventbus.EventBus;

public class EditNameActivity extends ToolbarActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar_button)
    public Button toolbarButton;
    @BindView(R.id.tv_finish)
    public TextView tvFinish;
    @BindView(R.id.et_content)
    public EditText etContent;

    /**
     * Name loaded at start; used to skip requests that would not change it.
     */
    public String originalName;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_edit_name;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getString(R.string.name));
        toolbarButton.setVisibility(View.GONE);

        originalName = PrefUtils.getString("userName", "");
        etContent.setText(originalName);
        etContent.setSelection(originalName.length());
        InputFilter[] filters = {new InputFilter.LengthFilter(7)};
        // Installed after setText, so the prefilled name is not cut; only later edits are held to
        // seven characters.
        etContent.setFilters(filters);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character enables it, including spaces; a whitespace-only name is dropped at
                // click time by the trim.
                tvFinish.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userName = etContent.getText().toString().trim();
                // Example with stored "Ann": " Ann " trims to "Ann" and is ignored as unchanged,
                // "Anna" is sent, and "   " trims to "" and is ignored.
                if (!TextUtils.isEmpty(userName) && userName.length() > 0 && userName.length() <= 7 && !originalName.equals(userName))
                    requestNameChange(userName);
            }
        });
        // Starts disabled; the name was set before the watcher was added, so loading it did not
        // enable the button.
        tvFinish.setEnabled(false);
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @OnClick(R.id.iv_clear)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                etContent.setText("");
                break;
        }
    }

    public final void requestNameChange(String userName) {
        MemberPostApi.updateMember(this, userName, "", "", new ResultCallback2() {
            // Empty and failed replies only show the message, and the screen stays open for
            // another try.
            @Override
            public void onEmpty(String msg) {

                ToastUtils.showSimpleToast(getApplicationContext(), msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
            }

            @Override
            public void onResult(Object result) {
                MemberEntity entity = (MemberEntity) result;
                // A reply without a user, or with an empty name, leaves preferences unchanged and
                // the screen open.
                if (entity.user != null && !TextUtils.isEmpty(entity.user.userName)) {
                    PrefUtils.putString("userName", entity.user.userName);
                    RealmDataHelper.saveUser(entity.user);
                    EventBus.getDefault().post(new Event.MessageEvent("name_changed"));
                    finish();
                }
            }
        });
    }
}
