/*
 * Edits the user's signature, up to 20 characters, starting from the value stored under
 * "signature" in PrefUtils. A watcher keeps the counter and the finish button in step with the
 * text. Tapping finish posts the trimmed text to the updateMember endpoint, but only when it
 * differs from the stored value. On success the server's copy is stored, "signature_changed" is
 * posted on the default EventBus and the screen closes.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.Toolbar;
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

import app.ui.base.ToolbarActivity;
import app.util2.ToastUtils;
import app.util2.PrefUtils;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import app.util2.StringUtils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.MemberEntity;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.event.Event;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class EditSignatureActivity extends ToolbarActivity {
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.toolbar_title) public TextView toolbarTitle;
    @BindView(R.id.iv_finish) public ImageView ivFinish;
    @BindView(R.id.tv_finish) public TextView tvFinish;
    @BindView(R.id.et_content) public EditText etContent;
    @BindView(R.id.tv_count) public TextView tvCount;
    /**
     * Holds the signature as loaded in initViews; the finish handler compares against it and does
     * nothing when the trimmed text is the same.
     */
    public String signature;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_edit_signature;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void updateViews(boolean isRefresh) {
    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getString(R.string.title_edit_signature));
        signature = PrefUtils.getString("signature", "");
        // Set before the watcher is attached, so the watcher does not run for the loaded text; the
        // counter and button are set by hand at the end of this method.
        etContent.setText(signature);
        etContent.setSelection(signature.length());
        InputFilter[] inputFilters = new InputFilter[]{new InputFilter.LengthFilter(20)};
        // Installed after the stored text is placed, so it limits later input only, and the
        // counter below reports the loaded length.
        etContent.setFilters(inputFilters);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed text, so spaces alone enable the button. The click handler
                // then trims them, e.g. "  " becomes empty and is saved only if the stored value
                // is not already empty.
                tvFinish.setEnabled(!TextUtils.isEmpty(s));

                String text = s.toString().trim();
                int curLen = text.length();
                // Counts the trimmed length against the limit of 20, e.g. " hi " gives 2.
                tvCount.setText(getString(R.string.title_detail, curLen, 20));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String newSignature = etContent.getText().toString().trim();
                if (!signature.equals(newSignature)) {
                    saveSignature(newSignature);
                }
            }
        });
        // Starts disabled, so nothing can be saved until the user edits the text.
        tvFinish.setEnabled(false);
        tvCount.setText(getString(R.string.title_detail, signature.length(), 20));
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                etContent.setText("");
                break;
        }
    }

    public final void saveSignature(final String newSignature) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", PrefUtils.getString("userId", ""));
        // The click handler always passes a trimmed String, never null, so the signature is sent
        // on that path.
        if (null != newSignature) {
            params.put("signature", newSignature);
        }
        ApiClient.API.postFormWithActivity(
                this,
                "/rest/member/2.0/updateMember",
                params,
                MemberEntity.class,
                new ResultCallback2() {
                    @Override
                    public void onResult(Object result) {
                        User user = ((MemberEntity) result).user;
                        // A reply without a user stores nothing and leaves the screen open.
                        if (user == null) {
                            return;
                        }
                        if (newSignature != null) {
                            // Stores the server's signature passed through StringUtils.nullToEmpty, not the typed
                            // text.
                            PrefUtils.putString("signature", StringUtils.nullToEmpty(user.signature));
                            EventBus.getDefault().post(new Event.MessageEvent("signature_changed"));
                            EditSignatureActivity.this.finish();
                        }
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
