/*
 * Lets the signed-in user write a comment on one status and post it to the server. initViews reads
 * the user id from preferences and the status id from the launching intent. It keeps the finish
 * button disabled until the field holds non-whitespace text. The bound click handler trims the
 * text, passes it through StringUtils.normalizeSpaces and hands it to postComment. On success
 * postComment broadcasts a CommentStatusEvent, returns RESULT_OK and closes; on failure or an
 * empty reply it re-enables the button so the user can retry.
 */
package com.dratetia.encounter.ui.activity;

import android.app.Activity;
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
import app.util2.StringUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.event.Event;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EditCommentActivity extends ToolbarActivity {

    public static final String TAG = EditCommentActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView tvTitle;
    @BindView(R.id.btn_finish)
    public Button btnFinish;
    @BindView(R.id.et_content)
    public EditText etContent;

    /**
     * Set from the "statusId" intent extra; sent as the request's statusId and carried by the
     * success event.
     */
    public String statusId;
    /**
     * Read from preferences with an empty-string default, so an unset id is sent as "" in
     * operatorId.
     */
    public String userId;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_edit_comment;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        userId = PrefUtils.getString("userId", "");
        initToolBar(toolbar, true);
        tvTitle.setVisibility(View.INVISIBLE);
        btnFinish.setText(getString(R.string.finish));
        btnFinish.setBackground(getResources().getDrawable(R.drawable.selector_blue_btn));
        btnFinish.setTextColor(getResources().getColorStateList(R.color.selector_white_transparent_white));
        btnFinish.setVisibility(View.VISIBLE);
        // Starts disabled; only the watcher below turns it on.
        btnFinish.setEnabled(false);
        statusId = getIntent().getStringExtra("statusId");
        // finish() only schedules closing, so the rest of initViews still runs when the extra is
        // null or empty.
        if (TextUtils.isEmpty(statusId)) finish();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only input counts as empty: "  " trims to "" and keeps the button
                // off, while " a " enables it.
                btnFinish.setEnabled(!TextUtils.isEmpty(editable.toString().trim()));
            }
        });
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @OnClick(R.id.btn_finish)
    public void onViewClicked() {
        String content = StringUtils.normalizeSpaces(etContent.getText().toString().trim());
        // Repeats the watcher's non-empty rule at click time, on the processed text.
        if (!TextUtils.isEmpty(content)) {
            postComment(content);
        }
    }

    public final void postComment(final String content) {
        // Disabled while the request is in flight so a second tap cannot post the same comment
        // twice; each callback below turns it back on.
        btnFinish.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("operatorId", this.userId);
        params.put("statusId", this.statusId);
        params.put("content", content);
        ApiClient.API.postFormWithActivity(this, "/rest/post/1.0/commentPost", params, BaseEntity.class, new ResultCallback2() {
            // Shows the server message as a toast and lets the user retry.
            @Override
            public void onFailed(int code, String msg) {
                Logger.i(TAG, msg);
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
                btnFinish.setEnabled(true);
            }

            // An empty reply is only logged, with no toast, before the button is re-enabled.
            @Override
            public void onEmpty(String error) {
                Logger.i(TAG, error);
                btnFinish.setEnabled(true);
            }



            @Override
            public void onResult(Object result) {
                btnFinish.setEnabled(true);
                // Listeners on the default EventBus learn which status gained a comment, and
                // RESULT_OK tells the launching screen the same.
                EventBus.getDefault().post(new Event.CommentStatusEvent(statusId));
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
