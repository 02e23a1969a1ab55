package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.common.util.image.ImageLoaderHolder;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.util2.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.Hole;
import com.dratetia.encounter.data.remote.entity.HoleComment;
import com.dratetia.encounter.data.remote.entity.HoleDetailEntity;
import com.dratetia.encounter.ui.adapter.HoleMessageAdapter;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The messages between the current user and one other user under a hole, newest first, with
 * paging and a reply bar; the tree-hole form of WishMessageDetailActivity. Extras: "holeId"
 * (required); "isLz" true when the current user owns the hole, and then "userId" (required) and
 * "userName" name the one who wrote.
 */
public class HoleMessageDetailActivity extends ToolbarActivity {
    @BindView(R.id.fl_top)
    public FrameLayout flTop;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_bottom)
    public View llBottom;
    @BindView(R.id.et_comment)
    public EditText etComment;
    @BindView(R.id.tv_send)
    public TextView tvSend;

    public String operatorId;
    public String holeId;
    public String userId;
    //是否楼主
    public boolean isLandlord;
    public boolean refreshing;
    public String nextSearchFlag;
    public ArrayList<HoleComment> comments = new ArrayList<>();
    public HoleMessageAdapter adapter;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_hole_message_detail;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, flTop);
    }

    @Override
    public void initViews() {
        holeId = getIntent().getStringExtra("holeId");
        userId = getIntent().getStringExtra("userId");
        String userName = getIntent().getStringExtra("userName");
        isLandlord = getIntent().getBooleanExtra("isLz", false);
        operatorId = PrefUtils.getString("userId", "");
        if (TextUtils.isEmpty(holeId) || (isLandlord && TextUtils.isEmpty(userId))) {
            finish();
            return;
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(isLandlord ? "你和" + userName + "的互动" : "你和楼主的互动");
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(message)) {
                    sendComment(message);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The owner sees his own messages as "我" and the others by name; a visitor sees the
        // owner as "楼主".
        adapter = new HoleMessageAdapter(comments, getApplicationContext(), operatorId, isLandlord);
        mRecyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (TextUtils.isEmpty(nextSearchFlag)) {
                    adapter.loadMoreEnd(true);
                } else {
                    requestComments();
                }
            }
        }, mRecyclerView);
    }

    @Override
    public void updateViews(boolean isRefresh) {
        if (adapter == null) return;
        refreshing = true;
        nextSearchFlag = "";
        requestComments();
    }

    /**
     * One request serves the first page and the later ones; refreshing tells whether the answer
     * replaces the list or is appended to it.
     */
    public final void requestComments() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("holeId", holeId);
        if (isLandlord) {
            params.put("userId", userId);
        }
        if (!TextUtils.isEmpty(nextSearchFlag)) {
            params.put("nextSearchFlag", nextSearchFlag);
        }
        ApiClient.API.postFormWithActivity(this, "/rest/hole/1.0/holeDetail", params, HoleDetailEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                HoleDetailEntity entity = (HoleDetailEntity) result;
                if (refreshing) {
                    refreshing = false;
                    if (entity.hole != null) {
                        bindHole(entity.hole);
                    }
                    comments.clear();
                    if (!CollectionUtils.isEmpty(entity.liuyanList)) {
                        comments.addAll(entity.liuyanList);
                    }
                    adapter.setNewData(comments);
                    mRecyclerView.scrollToPosition(0);
                } else {
                    if (!CollectionUtils.isEmpty(entity.liuyanList)) {
                        adapter.addData(entity.liuyanList);
                    }
                    adapter.loadMoreComplete();
                }
                nextSearchFlag = entity.nextSearchFlag;
                if (TextUtils.isEmpty(nextSearchFlag)) {
                    adapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onFailed(int status, String errorMsg) {
                if (refreshing) {
                    refreshing = false;
                } else {
                    adapter.loadMoreFail();
                }
                ToastUtils.showSimpleToast(getApplicationContext(), errorMsg);
            }

            @Override
            public void onEmpty(String message) {
                if (refreshing) {
                    refreshing = false;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        });
    }

    public final void bindHole(Hole hole) {
        if (!TextUtils.isEmpty(hole.content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(hole.content);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        if (!CollectionUtils.isEmpty(hole.images)) {
            ivImage.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadDefault(this, ivImage, hole.images.get(0).url);
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves a message for the owner, or as the owner answers the one who wrote, then reloads the
     * thread. Send stays disabled until the request answers.
     */
    public final void sendComment(String content) {
        tvSend.setClickable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("holeId", holeId);
        if (isLandlord) {
            params.put("userId", userId);
        }
        params.put("content", content);
        ApiClient.API.postFormWithActivity(this, "/rest/hole/1.0/liuyan", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                tvSend.setClickable(true);
                etComment.setText("");
                UiUtils.hideKeyboard(HoleMessageDetailActivity.this);
                updateViews(true);
            }

            @Override
            public void onFailed(int status, String errorMsg) {
                ToastUtils.showSimpleToast(getApplicationContext(), errorMsg);
                tvSend.setClickable(true);
            }

            @Override
            public void onEmpty(String message) {
                ToastUtils.showSimpleToast(getApplicationContext(), message);
                tvSend.setClickable(true);
            }
        });
    }
}
