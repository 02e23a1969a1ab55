/*
 * Shows one post, chosen by the "holeId" intent extra, above a paged list of its comments, and
 * lets the user reply to a comment or delete the post. initViews reads the extra and wires the
 * list and listeners. updateViews starts the first loadData with isRefreshing set, so that
 * response fills the post header and replaces the list. Later load-more requests append pages,
 * using the nextSearchFlag cursor returned by each response. Tapping a comment's user view stores
 * selectedPosition and targetUserId, which sendComment needs, and a successful send resets both.
 * The comment box follows the keyboard height and hides on scroll.
 */
package com.dratetia.encounter.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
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
import app.dialog.DialogUtils;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.CollectionUtils;
import app.util2.DateUtils;
import app.util2.KeyboardUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.util2.UiUtils;

import com.jaeger.library.StatusBarUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.Hole;
import com.dratetia.encounter.data.remote.entity.HoleComment;
import com.dratetia.encounter.data.remote.entity.HoleDetailEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.HoleDetailAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class HoleDetailActivity extends ToolbarActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Current user's id, read from preferences in initViews, sent as operatorId in every request.
     */
    public String operatorId;

    public String holeId;
    /**
     * Copied from the tapped comment's user; the send button does nothing while it is empty.
     */
    public String targetUserId;    //被回复者的userId

    /**
     * Paging cursor from the last response; empty or null means no further page, and the first
     * request goes out without it.
     */
    public String nextSearchFlag;  //下一次搜索的标识
    /**
     * -1 means no comment is selected, which also blocks sending.
     */
    public int selectedPosition = -1;  //最后一次选中的position

    /**
     * Marks the pending response as the first page; whichever callback arrives clears it.
     */
    public boolean isRefreshing;
    /**
     * Guards updateViews so the initial load starts only once.
     */
    public boolean dataLoaded;

    /**
     * Same list object the adapter is built with and later handed back through setNewData.
     */
    public ArrayList<HoleComment> comments = new ArrayList<>();

    @BindView(R.id.fl_top)
    public FrameLayout flTop;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.tv_date)
    public TextView tvDate;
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
    @BindView(R.id.tv_comment_send)
    public TextView tvSend;

    public HoleDetailAdapter adapter;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_hole_detail;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        holeId = getIntent().getStringExtra("holeId");
        // Without a post id nothing can load, so the screen closes before any listener or view
        // setup runs.
        if (TextUtils.isEmpty(holeId)) {
            finish();
            return;
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(holeId)) {
                    // The sheet has a single item, so the index i is ignored and any choice
                    // deletes the post.
                    String[] items = new String[]{getString(R.string.delete)};
                    DialogUtils.showActionSheet(HoleDetailActivity.this, null, items, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteHole();
                        }
                    }, true);
                }
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etComment.getText().toString().trim();
                // All three conditions must hold: text, a reply target and a selected row;
                // otherwise the tap is silently ignored.
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(targetUserId) && selectedPosition != -1) {
                    sendComment(content);
                }
            }
        });

        tvTitle.setText(R.string.hroe_detail_title);

        operatorId = PrefUtils.getString("userId", "");

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration headerDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        headerDecoration.setDrawable(getResources().getDrawable(R.drawable.drawable_divider_list));
        mRecyclerView.addItemDecoration(headerDecoration);
        adapter = new HoleDetailAdapter(comments, getApplicationContext());
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getViewByPosition expects an adapter position that counts header rows, so the
                // header count is added; the identity check tells which child view was tapped.
                if (view == adapter.getViewByPosition(HoleDetailActivity.this.adapter.getHeaderLayoutCount() + position, R.id.comment_user_left)) {
                    //回复动作
                    if (selectedPosition == -1 || selectedPosition != position) {
                        selectedPosition = position;
                        targetUserId = HoleDetailActivity.this.adapter.getItem(selectedPosition).user.userId;
                        etComment.setText("");
                    }
                    showCommentBox();
                } else if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.from_reference_text)) {
                    //跳转至楼主发言
                    HoleComment holeComment = HoleDetailActivity.this.adapter.getItem(position);
                    // Opens HoleMessageDetailActivity for the clicked comment's user, passing the
                    // post id, that user's id and name, and isLz set to true.
                    Intent intent = new Intent(getApplicationContext(), HoleMessageDetailActivity.class);
                    intent.putExtra("holeId", holeId);
                    intent.putExtra("isLz", true);
                    intent.putExtra("userId", holeComment.user.userId);
                    intent.putExtra("userName", holeComment.user.userName);
                    startActivity(intent);
                }
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // An empty cursor means the server reported no more pages, so paging ends instead
                // of sending a request.
                if (!TextUtils.isEmpty(nextSearchFlag)) {
                    loadData();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }, mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any drag or fling hides the comment box and the keyboard.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    hideCommentBox();
                }
            }
        });
        setupKeyboardListener();
    }

    @Override
    public void setStatusBar() {
        // Makes the status bar fully transparent, with alpha 0, and offsets the flTop header below
        // it.
        StatusBarUtil.setTranslucentForImageView(this, 0, flTop);
    }

    @Override
    public void updateViews(boolean isRefresh) {
        // isRefresh is ignored; repeated calls after the first do nothing.
        if (!dataLoaded) {
            dataLoaded = true;
            isRefreshing = true;
            loadData();
        }
    }

    /*******************
     * 键盘出现，隐藏监听
     ***********************/
    public final void setupKeyboardListener() {
        KeyboardUtils.addKeyboardHeightListener(this, new KeyboardUtils.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int keyboardHeight, boolean visible) {
                if (visible) {  //键盘出现
                    boolean navBarExist = UiUtils.hasNavigationBar(HoleDetailActivity.this);
                    int navBarHeight = UiUtils.getNavigationBarHeight(HoleDetailActivity.this);
                    int statusBarHeight = UiUtils.getStatusBarHeight(getApplicationContext());
                    // Negative translation moves the box up. For example, a keyboard of 800 px, a
                    // status bar of 60 px and a navigation bar of 120 px give -800 + 60 + 120 =
                    // -620, so the box rises 620 px.
                    float translateY = -keyboardHeight + statusBarHeight;
                    if (navBarExist) {
                        translateY = translateY + navBarHeight;
                    }
                    llBottom.setTranslationY(translateY);
                } else {     //键盘隐藏
                    // Restores the box to its laid-out position.
                    llBottom.setTranslationY(0);
                }
            }
        });
    }

    public void showCommentBox() {
        // Whatever view holds focus releases it first, so the comment box can take focus before
        // the keyboard is toggled.
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        llBottom.setVisibility(View.VISIBLE);
        llBottom.requestFocus();
        UiUtils.toggleKeyboard(HoleDetailActivity.this);
    }

    public void hideCommentBox() {
        llBottom.setVisibility(View.GONE);
        UiUtils.hideKeyboard(HoleDetailActivity.this);
    }
    /*********************************
     * 加载数据
     *******************************/
    public final void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("holeId", holeId);
        // Sent only for load-more pages, because the first request has no cursor yet.
        if (!TextUtils.isEmpty(nextSearchFlag)) {
            params.put("nextSearchFlag", nextSearchFlag);
        }
        // The response is parsed as HoleDetailEntity and handed to onResult.
        ApiClient.API.postFormWithActivity(HoleDetailActivity.this, "/rest/hole/1.0/holeDetail", params, HoleDetailEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String error) {
                // An empty first page clears the list; an empty later page just ends paging.
                if (isRefreshing) {
                    isRefreshing = false;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onFailed(int errorCode, String error) {
                // A failed first load keeps whatever is shown, while a failed page lets the
                // adapter offer a retry.
                if (isRefreshing) {
                    isRefreshing = false;
                } else {
                    adapter.loadMoreFail();
                }
                // Only error code -1 shows its message to the user.
                if (errorCode == -1) {
                    ToastUtils.showSimpleToast(getApplicationContext(), error);
                }
            }

            @Override
            public void onResult(Object data) {
                HoleDetailEntity holeDetailEntity = (HoleDetailEntity) data;
                if (isRefreshing) {
                    isRefreshing = false;
                    // The post header is filled only from the first page.
                    if (holeDetailEntity.hole != null) {
                        showHole(holeDetailEntity.hole);
                    }
                    if (!CollectionUtils.isEmpty(holeDetailEntity.liuyanList)) {
                        // The background colour differs between a list with comments and an empty
                        // one.
                        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_background));
                        // The shared list is cleared and refilled, then passed back, so the
                        // adapter and this field keep the same object.
                        comments.clear();
                        comments.addAll(holeDetailEntity.liuyanList);
                        adapter.setNewData(comments);
                    } else {
                        mRecyclerView.setBackgroundColor(getResources().getColor(com.dratetia.wheeldatepicker.R.color.white));
                        comments.clear();
                        adapter.setNewData(comments);
                    }
                } else {
                    // Later pages are appended only when non-empty, and the load-more state is
                    // then marked complete.
                    if (!CollectionUtils.isEmpty(holeDetailEntity.liuyanList)) {
                        adapter.addData(holeDetailEntity.liuyanList);
                    }
                    adapter.loadMoreComplete();
                }
                // Stored after every page; an empty value ends load-more, and the listener then
                // stops requesting.
                nextSearchFlag = holeDetailEntity.nextSearchFlag;
                if (TextUtils.isEmpty(holeDetailEntity.nextSearchFlag)) {
                    adapter.loadMoreEnd(true);
                }
            }
        });
    }

    /*************
     * 显示树洞文章
     **************/
    public final void showHole(Hole hole) {
        // createTime is formatted with the shared dateFormat pattern.
        String date = DateUtils.formatTimestamp(hole.createTime, DateUtils.dateFormat);
        tvDate.setText(date);
        if (!TextUtils.isEmpty(hole.content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(hole.content);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // Only the first image of the post is shown.
        if (!CollectionUtils.isEmpty(hole.images)) {
            ivImage.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadDefault(this, ivImage, hole.images.get(0).url);
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }


    public final void deleteHole() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("holeId", holeId);
        ApiClient.API.postFormWithActivity(HoleDetailActivity.this, "/rest/hole/1.0/removeHole", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String error) {
                ToastUtils.showSimpleToast(getApplicationContext(), error);
            }

            @Override
            public void onFailed(int errorCode, String error) {
                ToastUtils.showSimpleToast(getApplicationContext(), error);
            }

            @Override
            public void onResult(Object data) {
                // Closes the screen, confirms, then posts a DELETE_HOLE message event on the
                // default EventBus for any subscribers.
                HoleDetailActivity.this.finish();
                ToastUtils.showSimpleToast(getApplicationContext(), "删除成功！");
                EventBus.getDefault().post(new Event.MessageEvent("DELETE_HOLE"));
            }
        });
    }

    /*************
     * 发送评论
     ***********/
    public final void sendComment(String content) {
        // Disabled while the request is in flight to stop duplicate posts; every callback enables
        // it again.
        tvSend.setClickable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        // userId carries the reply target, while operatorId is the sender.
        params.put("userId", targetUserId);
        params.put("holeId", holeId);
        params.put("content", content);
        ApiClient.API.postFormWithActivity(HoleDetailActivity.this, "/rest/hole/1.0/liuyan", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String error) {
                ToastUtils.showSimpleToast(getApplicationContext(), error);
                tvSend.setClickable(true);
            }

            @Override
            public void onFailed(int errorCode, String error) {
                ToastUtils.showSimpleToast(getApplicationContext(), error);
                tvSend.setClickable(true);
            }

            @Override
            public void onResult(Object data) {
                if (adapter != null) {
                    // Flags the replied comment by setting morely to "1" and redraws only that
                    // row, using the position stored when it was tapped.
                    adapter.getItem(selectedPosition).morely = "1";
                    adapter.notifyItemChanged(selectedPosition);
                }
                // Cleared so the next reply needs a fresh selection.
                selectedPosition = -1;
                targetUserId = "";
                tvSend.setClickable(true);
                etComment.setText("");
                hideCommentBox();
            }
        });
    }

}
