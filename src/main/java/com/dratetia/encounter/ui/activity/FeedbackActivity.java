/*
 * Collects a free-text suggestion and posts it, with the stored user ID, to the suggest endpoint.
 * The submit button is enabled only while the trimmed content is non-empty. On success any reply
 * message from the server is shown and the screen closes. Empty or failed replies are logged and
 * shown as toasts, and the screen stays open.
 */
package com.dratetia.encounter.ui.activity;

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

import com.orhanobut.logger.Logger;

import app.ui.base.ToolbarActivity;
import app.util2.ToastUtils;
import app.util2.PrefUtils;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.ReplyMsgEntity;

import java.util.HashMap;

public class FeedbackActivity extends ToolbarActivity {
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.toolbar_title) public TextView toolbarTitle;
    @BindView(R.id.et_content) public EditText etContent;
    @BindView(R.id.btn_submit) public Button btnSubmit;
    /**
     * Read from PrefUtils in initViews, so submitSuggestion depends on initViews having run; an
     * empty string is sent when no user ID is stored.
     */
    public String userId;

    public void submitSuggestion(String suggestion) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("suggestInfo", suggestion);
        // Posted through postForm, which is not given this activity.
        ApiClient.API.postForm(
                "/rest/common/1.0/suggest",
                params,
                ReplyMsgEntity.class,
                new ResultCallback2() {
                    @Override
                    public void onResult(Object result) {
                        ReplyMsgEntity entity = (ReplyMsgEntity) result;
                        if (entity != null && !TextUtils.isEmpty(entity.replyMsg)) {
                            ToastUtils.showTextToast(getApplicationContext(), entity.replyMsg);
                        }
                        // Finishes whether or not a reply message came back; a null entity or
                        // empty replyMsg only skips the toast.
                        finish();
                    }

                    @Override
                    public void onEmpty(String info) {
                        Logger.i("getLastLoginInfo, onEmpty" + info);
                        ToastUtils.showSimpleToast(getApplicationContext(), info);
                    }

                    @Override
                    public void onFailed(int exceptionFlag, String error) {
                        Logger.i("getLastLoginInfo, onFailed" + error);
                        ToastUtils.showSimpleToast(getApplicationContext(), error);
                    }
                });
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initViews() {
        userId = PrefUtils.getString("userId", "");
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("意见建议");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // Trimmed here, so whitespace alone keeps the button disabled.
                btnSubmit.setEnabled(!TextUtils.isEmpty(str));
            }
        });
        // Starts disabled; the watcher runs only once the text changes.
        btnSubmit.setEnabled(false);
    }

    @Override
    public void updateViews(boolean isRefresh) {
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // Sends the same trimmed value the watcher checked, so it is not empty whenever the button
        // is enabled.
        submitSuggestion(etContent.getText().toString().trim());
    }
}
