/*
 * Edits the text of a status in one of two modes, chosen by the "isEditContent" intent extra. The
 * field opens prefilled with the "content" extra. The finish button is enabled only once the
 * trimmed text differs from that original, and in edit mode the text must also be non-empty. On
 * click, edit mode sends the text through updateContent and, on success, returns it, broadcasts an
 * EditContentEvent and records an analytics event. The other mode just returns the text as the
 * "content" result extra.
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

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import app.ui.base.ToolbarActivity;
import app.util2.StringUtils;
import app.util2.PrefUtils;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.StatusListEntity;
import com.dratetia.encounter.event.Event;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EditContentActivity extends ToolbarActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.btn_finish)
    public Button btnFinish;
    @BindView(R.id.et_content)
    public EditText etContent;

    public boolean editMode;//true代表编辑已发布内容，false代表退出时只需返回新内容
    public String userId, statusId;
    /**
     * Never null: a missing "content" extra becomes "". The watcher compares trimmed edits against
     * it.
     */
    public String originalContent;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_edit_content;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        userId = PrefUtils.getString("userId", "");
        initToolBar(toolbar, true);
        tvTitle.setVisibility(View.INVISIBLE);
        btnFinish.setText("\u5b8c\u6210");
        btnFinish.setVisibility(View.VISIBLE);
        btnFinish.setEnabled(false);

        Intent intent = getIntent();
        editMode = intent.getBooleanExtra("isEditContent", false);
        originalContent = intent.getStringExtra("content") != null ? intent.getStringExtra("content") : "";
        // Set before the watcher is attached, so prefilling does not enable the button.
        etContent.setText(originalContent);
        if (editMode) {
            statusId = intent.getStringExtra("statusId");
            // Only edit mode needs a status id; finish() only schedules closing, so the watcher
            // below is still attached.
            if (TextUtils.isEmpty(statusId)) finish();
        }


        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString().trim();
                if (editMode) {
                    // Example with original "hi": "hi " trims to "hi" and stays disabled, "hey"
                    // enables the button, and "" stays disabled in this mode.
                    btnFinish.setEnabled(!TextUtils.isEmpty(str) && !str.equals(originalContent));
                } else {
                    // Here an empty result is allowed: clearing "hi" to "" enables the button and
                    // returns "" on click.
                    btnFinish.setEnabled(!str.equals(originalContent));
                }
            }
        });
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @OnClick(R.id.btn_finish)
    public void onViewClicked() {
        String content = StringUtils.normalizeSpaces(etContent.getText().toString().trim());
        if (editMode) {
            // Repeats the non-empty rule at click time; empty text does nothing.
            if (!TextUtils.isEmpty(content)) updateContent(content);
        } else {
            // May return an empty string, matching the watcher's rule for this mode.
            returnContent(content);
        }
    }

    /**
     * Hands the text back in the Intent extra "content" with RESULT_OK and closes. It is used
     * directly in plain mode and after a successful update in edit mode.
     */
    public final void returnContent(String content) {
        Intent intent = new Intent();
        intent.putExtra("content", content);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void updateContent(final String content) {
        // Blocks repeat taps while the request runs; every callback re-enables it.
        btnFinish.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("statusId", statusId);
        params.put("content", content);
        ApiClient.API.postFormWithActivity(this, "/rest/post/1.0/updatePost", params, StatusListEntity.class, new ResultCallback2() {
            @Override
            public void onFailed(int code, String msg) {
                // Failures and empty replies are only logged, without a toast, and the user may
                // tap again.
                Logger.i(code + msg);
                btnFinish.setEnabled(true);
            }

            @Override
            public void onEmpty(String s) {
                Logger.i(s);
                btnFinish.setEnabled(true);
            }



            @Override
            public void onResult(Object result) {
                btnFinish.setEnabled(true);
                // returnContent calls finish(), which does not stop this callback, so the event
                // and the MobclickAgent call below still run.
                returnContent(content);
                Event.EditContentEvent event = new Event.EditContentEvent(statusId, content);
                EventBus.getDefault().post(event);
                MobclickAgent.onEvent(getApplicationContext(), "AlreadyPublish_EditContent");
            }
        });
    }
}
