/*
 * Lets the signed-in user report another user, optionally tied to a status or photo, by picking
 * reasons from a list and posting them to the server. initViews reads the ids from the intent,
 * fills a ReportAdapter with the report_reason string array and keeps the submit image enabled
 * only while at least one reason is selected. A submit click serializes the selection through the
 * adapter and hands it to submitReport, which posts a form and, on success, hides the button and
 * closes the screen three seconds later.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.Logger;
import app.ui.base.ToolbarActivity;
import app.util2.ToastUtils;
import app.util2.PrefUtils;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.ReplyMsgEntity;
import com.dratetia.encounter.ui.adapter.ReportAdapter;

import java.util.Arrays;
import java.util.HashMap;

public class ReportActivity extends ToolbarActivity {
    public static final String TAG = ReportActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.iv_submit)
    public ImageView ivSubmit;

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.fl_feedback)
    public LinearLayout flFeedback;

    public String currentUserId;
    public String userId;
    public String photoId;

    public String statusId;
    public boolean hasStatusId;
    public String[] reasons;

    public ReportAdapter adapter;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_report;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        // An empty string is stored when no userId has been saved, and it is sent as operatorId
        // unchanged.
        currentUserId =PrefUtils.getString("userId","");

        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("举报");

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        // Without a reported user there is nothing to report, so the activity is asked to finish.
        if (TextUtils.isEmpty(userId)){
            finish();
        }
        photoId = intent.getStringExtra("photoId");
        statusId=intent.getStringExtra("statusId");
        // hasStatusId records whether a non-empty statusId arrived, so submitReport adds
        // informStatusId only then.
        if (!TextUtils.isEmpty(statusId)){
            hasStatusId=true;
        }

        flFeedback.setVisibility(View.GONE);


        reasons=getResources().getStringArray(R.array.report_reason);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager=new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(manager);
        adapter=new ReportAdapter(Arrays.asList(reasons));
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setEnableLoadMore(false);
        // Each tap flips that row's selection and submit follows it: selecting one reason enables
        // submit, and deselecting that same reason disables it again.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.toggleSelection(position);
            ivSubmit.setEnabled(!adapter.selectedItems.isEmpty());
        });
        // Submit starts disabled because nothing is selected yet.
        ivSubmit.setEnabled(false);
    }

    @OnClick(R.id.iv_submit)
    public void onViewClicked() {
        String res=adapter.getSelectedItemsJson();

        submitReport(res);

    }

    public void submitReport(String reason){

        // operatorId, userId and informMsg are sent on every call, and photoId is added only when
        // non-empty.
        HashMap<String ,String> params=new HashMap<>();
        params.put("operatorId",currentUserId);
        params.put("userId",userId);
        params.put("informMsg",reason);
        if (hasStatusId){
            params.put("informStatusId",statusId);
        }
        if (!TextUtils.isEmpty(photoId)){
            params.put("photoId",photoId);
        }

        // Making submit unclickable while the request runs keeps a second tap from posting the
        // same report again, and onEmpty and onFailed restore it so the user can retry.
        ivSubmit.setClickable(false);
        ApiClient.API.postFormWithActivity(ReportActivity.this, "/rest/common/1.0/inform",params, ReplyMsgEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                Logger.log(TAG,"onEmpty"+msg);
                ToastUtils.showSimpleToast(ReportActivity.this.getApplicationContext(), msg);
                ReportActivity.this.ivSubmit.setClickable(true);
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.log(TAG,"onFailed"+msg);
                ToastUtils.showSimpleToast(ReportActivity.this.getApplicationContext(), msg);
                ReportActivity.this.ivSubmit.setClickable(true);
            }

            @Override
            public void onResult(Object result) {

                    // On success the button is hidden rather than re-enabled, and the finish is
                    // posted through ivSubmit with a 3000 ms delay, leaving the toast on screen
                    // before the activity closes.
                    ReportActivity.this.ivSubmit.setVisibility(View.INVISIBLE);
                    ReportActivity.this.ivSubmit.setClickable(true);
                    ToastUtils.showTextToast(ReportActivity.this.getApplicationContext(), "举报成功！我们会尽快处理。");
                    ReportActivity.this.ivSubmit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ReportActivity.this.finish();
                        }
                    }, 3000L);

            }
        });
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

}
