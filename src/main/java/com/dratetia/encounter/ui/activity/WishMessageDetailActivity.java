/*
 * Shows one wish together with the message thread between the current user and another
 * participant, and lets the user post new messages into it. initViews reads the intent extras and
 * wires the list, the input bar and the keyboard handling. The first updateViews call then starts
 * a paged load through requestComments, whose first response also fills the wish header via
 * bindWishTree. The refreshing flag and the nextSearchFlag cursor are shared between these calls
 * to tell a first page from a later one. sendComment inserts the server's returned message at the
 * top of the same list the adapter displays.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.CollectionUtils;
import app.util2.DateUtils;
import app.util2.KeyboardUtils;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;

import com.jaeger.library.StatusBarUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.HoleComment;
import com.dratetia.encounter.data.remote.entity.HoleCommentEntity;
import com.dratetia.encounter.data.remote.entity.HoleDetailEntity;
import com.dratetia.encounter.data.remote.entity.Wish;
import com.dratetia.encounter.ui.adapter.WishMessageAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class WishMessageDetailActivity extends ToolbarActivity {
    @BindView(R.id.fl_top)
    public FrameLayout flTop;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;

    @BindView(R.id.tv_user_name)
    public TextView tvUserName;

    @BindView(R.id.iv_gender)
    public ImageView ivGender;

    @BindView(R.id.tv_time)
    public TextView tvTime;

    @BindView(R.id.iv_fav_note)
    public ImageView ivFavNote;

    @BindView(R.id.tv_content)
    public TextView tvContent;

    @BindView(R.id.iv_image)
    public ImageView ivImage;

    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;

    @BindView(R.id.fl_wish_fulfill)
    public FrameLayout flWishFulfill;

    @BindView(R.id.tv_wish_date)
    public TextView tvWishDate;

    @BindView(R.id.ll_bottom)
    public View llBottom;
    @BindView(R.id.et_comment)
    public EditText etComment;

    @BindView(R.id.tv_send)
    public TextView tvSend;

    @BindView(R.id.fl_cover)
    public View flCover;

    @BindView(R.id.tv_cover)
    public TextView tvCover;
    @BindView(R.id.iv_avatar_cover)
    public ImageView ivAvatarCover;

    /**
     * Id of the logged-in user, read from preferences. It is empty when none is stored, and is
     * sent as operatorId with both requests.
     */
    public String operatorId;
    /**
     * True while the pending request is a first page; its response then replaces the list and
     * binds the header instead of appending.
     */
    public boolean refreshing;
    /**
     * Paging cursor returned by the server. Empty or null means no more pages, and it is only sent
     * once non-empty.
     */
    public String nextSearchFlag;
    /**
     * Guards updateViews so the initial load happens only on its first call.
     */
    public boolean initialized;
    public ArrayList<HoleComment> comments = new ArrayList<>();
    public WishMessageAdapter adapter;
    public String wishTreeId;

    public String userId;
    //是否楼主
    public boolean isLandlord;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_wish_message_detail;
    }

    @Override
    public void initInjector() {

    }


    /**
     * Adds the header layout once; the count check makes repeat calls no-ops, so the header cannot
     * appear twice.
     */
    public final void addHeaderView(){
        if(adapter.getHeaderLayoutCount()>0){
            return;
        }
        View headerView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.header_wish_message_detail,null);
        adapter.addHeaderView(headerView);
    }

    @Override
    public void initViews() {
        wishTreeId=getIntent().getStringExtra("wishTreeId");
        userId=getIntent().getStringExtra("userId");
        String userName=getIntent().getStringExtra("userName");
        operatorId = PrefUtils.getString("userId", "");
        isLandlord=getIntent().getBooleanExtra("isLz",false);
        // Without a wish tree id nothing can be loaded, so the screen closes. In landlord mode the
        // other participant's userId is also required, because both requests then send it; a
        // missing one closes the screen too.
        if(TextUtils.isEmpty(wishTreeId)){
            finish();
            return;
        }
        if(isLandlord){
            if(TextUtils.isEmpty(userId)){
                finish();
                return;
            }
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message=etComment.getText().toString().trim();
                if(!TextUtils.isEmpty(message)){
                    sendComment(message);
                }
            }
        });
        tvTitle.setText("你和"+userName+"的互动");
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter=new WishMessageAdapter(comments,getApplicationContext(),operatorId);
        adapter.openLoadAnimation();
        addHeaderView();
        mRecyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        // Load-more asks for the next page only while a cursor is known; an empty cursor ends
        // paging at once.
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
        // Any state other than idle, that is a drag or a settling fling, hides the soft keyboard.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    hideKeyboard();
                }
            }
        });
        // Tapping the cover removes it and opens the input bar with the keyboard.
        tvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flCover.setVisibility(View.GONE);
                showInputBar();
            }
        });
        setupKeyboardListener();
    }

    @Override
    public void setStatusBar() {
        // Makes the status bar translucent with alpha 0 and passes flTop as the view to offset
        // beneath it.
        StatusBarUtil.setTranslucentForImageView(this, 0, flTop);
    }

    @Override
    public void updateViews(boolean isRefresh) {
        // Only the first call loads. It marks the request as a first page and clears the cursor,
        // so requestComments sends no nextSearchFlag.
        if(!initialized){
            initialized=true;
            refreshing=true;
            nextSearchFlag="";
            requestComments();
        }
    }

    public final void setupKeyboardListener() {
        final KeyboardUtils.KeyboardHeightListener listener = new KeyboardUtils.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int keyboardHeight, boolean isVisible) {
                if (isVisible) {
                    boolean hasNavigationBar= UiUtils.hasNavigationBar(WishMessageDetailActivity.this);
                    int navigationBarHeight= UiUtils.getNavigationBarHeight(WishMessageDetailActivity.this);
                    // The bar moves up by the keyboard height, less the status bar height, and
                    // less the navigation bar height when one exists. For example, keyboard 800
                    // px, status bar 60 px and navigation bar 120 px give -800 + 60 + 120 = -620,
                    // lifting the bar 620 px. When the keyboard hides, translation returns to 0.
                    int translationY = -keyboardHeight + UiUtils.getStatusBarHeight(getApplicationContext());
                    if (hasNavigationBar) {
                        translationY += navigationBarHeight;
                    }
                    llBottom.setTranslationY(translationY);
                } else {
                    llBottom.setTranslationY(0);
                }
            }
        };
        KeyboardUtils.addKeyboardHeightListener(this, listener);
    }

    public void showInputBar(){
        // Clears whatever holds focus, shows the bar, moves focus to it and only then toggles the
        // keyboard.
        if (getCurrentFocus() != null)
            getCurrentFocus().clearFocus();
        llBottom.setVisibility(View.VISIBLE);
        llBottom.requestFocus();
        UiUtils.toggleKeyboard(this);
    }

    // 隐藏软键盘
    public void hideKeyboard() {
        UiUtils.hideKeyboard(this);
    }

    /**
     * Builds the form for one page of messages. userId is sent only in landlord mode, and
     * nextSearchFlag only when a cursor exists, so the first page goes without one.
     */
    public final void requestComments(){
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        //许愿树id
        params.put("wishTreeId", wishTreeId);
        if(isLandlord){
            params.put("userId",userId);
        }
        if(!TextUtils.isEmpty(nextSearchFlag)){
            params.put("nextSearchFlag", nextSearchFlag);
        }
        ApiClient.API.postFormWithActivity(this, "/rest/wish/1.0/list/wishTreeParticipantMessage", params, HoleDetailEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                HoleDetailEntity holeDetailEntity=(HoleDetailEntity)result;
                // On a first page this fills the header from the wish, sets the reply cover text
                // and avatar, shows the input bar and replaces the list. An empty list gets a
                // white background and a non-empty one the detail colour.
                if(refreshing){
                    refreshing=false;
                    if(holeDetailEntity.wishTree!=null){
                        bindWishTree(holeDetailEntity.wishTree);
                    }
                    tvCover.setText("回复"+holeDetailEntity.replyUserName);
                    ImageLoaderHolder.getInstance().loadCircle(WishMessageDetailActivity.this,ivAvatarCover,holeDetailEntity.myHeadUrl);
                    llBottom.setVisibility(View.VISIBLE);
                    if(CollectionUtils.isEmpty(holeDetailEntity.liuyanList)){
                        mRecyclerView.setBackgroundColor(getResources().getColor(com.dratetia.wheeldatepicker.R.color.white));
                        comments.clear();
                        adapter.setNewData(comments);
                    }else{
                        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_tag_detail));
                        comments.clear();
                        comments.addAll(holeDetailEntity.liuyanList);
                        adapter.setNewData(comments);
                    }
                }else{
                    // On a later page this appends any messages and completes the load-more footer
                    // so the next page can be requested.
                    if(!CollectionUtils.isEmpty(holeDetailEntity.liuyanList)){
                        adapter.addData(holeDetailEntity.liuyanList);
                    }
                    adapter.loadMoreComplete();
                }
                // The cursor is replaced after every successful response; an empty one ends
                // paging, so a first page without a cursor never triggers load-more.
                nextSearchFlag=holeDetailEntity.nextSearchFlag;
                if(TextUtils.isEmpty(nextSearchFlag)){
                    adapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onFailed(int status, String errorMsg) {
                // A failed first page only resets the flag, while a failed later page marks the
                // load-more footer as failed.
                if(refreshing){
                    refreshing=false;

                }else{
                    adapter.loadMoreFail();
                }
                // Only status -1 and 303 show the server message; any other failure status is
                // silent.
                if (status == -1) {
                    ToastUtils.showSimpleToast(WishMessageDetailActivity.this.getApplicationContext(),errorMsg);
                }
                if (status == 303) {
                    ToastUtils.showSimpleToast(WishMessageDetailActivity.this.getApplicationContext(), errorMsg);
                }
            }

            @Override
            public void onEmpty(String message) {

                // An empty first page empties the adapter's data in place and redraws, while an
                // empty later page ends paging.
                if(refreshing){
                    refreshing=false;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }else{
                    adapter.loadMoreEnd(true);
                }

            }
        });
    }


    /**
     * Fills the header from the wish. User fields are skipped when wish.user is null, leaving
     * those views as laid out.
     */
    public final void bindWishTree(Wish wish){
        if (wish.user != null) {
            ImageLoaderHolder.getInstance().loadCircle(this,ivAvatar,wish.user.headUrl);
            tvUserName.setText(wish.user.userName);
            ivGender.setImageResource(wish.user.isFemale() ? R.drawable.ic_gender_female_wish : R.drawable.ic_gender_male_wish);
        }
        // isFav "1" shows a tag image chosen from favNote, or a default tag when favNote is empty,
        // and "2" shows a fixed image. Any other value, null included, hides the view but keeps
        // its space, since it uses INVISIBLE rather than GONE.
        if ("1".equals(wish.isFav)) {
            ivFavNote.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(wish.favNote)) {
                int imageRes = StatusViewBinder.tagCardRes(wish.favNote);
                ivFavNote.setImageResource(imageRes);
            } else {
                ivFavNote.setImageResource(R.drawable.ic_tag_dark_default);
            }
        } else if ("2".equals(wish.isFav)) {
            ivFavNote.setVisibility(View.VISIBLE);
            ivFavNote.setImageResource(R.drawable.iv_favnote_wish_get);
        } else {
            ivFavNote.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(wish.content)){
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(wish.content);
        }else{
            tvContent.setVisibility(View.GONE);
        }
        // Only the first image is shown, even when the wish has several.
        if(!CollectionUtils.isEmpty(wish.images)){
            ivImage.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadDefault(this,ivImage,wish.images.get(0).url);
        }else{
            ivImage.setVisibility(View.GONE);
        }
        // The fulfilment banner appears only when completeTime is set, showing it in the short
        // date-time format.
        if (!TextUtils.isEmpty(wish.completeTime)) {
            flWishFulfill.setVisibility(View.VISIBLE);
            String time=DateUtils.formatTimestamp(wish.completeTime, DateUtils.shortDateTimeFormat);
            tvWishDate.setText(time);
        } else {
            flWishFulfill.setVisibility(View.GONE);
        }
    }



    public final void sendComment(String content) {
        // Disabling the button blocks duplicate sends while the request is pending; each of the
        // three callbacks enables it again.
        tvSend.setClickable(false);
        HashMap<String, String> params = new HashMap<>();
        //登陆用户
        params.put("operatorId", operatorId);
        params.put("wishTreeId", wishTreeId);
        // Same participant rule as requestComments: userId is sent only in landlord mode.
        if(isLandlord){
            params.put("userId", userId);
        }
        params.put("message", content);
        ApiClient.API.postFormWithActivity(this, "/rest/wish/1.0/attentedWishTree", params, HoleCommentEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                tvSend.setClickable(true);
                etComment.setText("");
                hideKeyboard();
                HoleCommentEntity holeCommentEntity=(HoleCommentEntity)result;
                // The returned message is inserted at position 0, so the newest message leads.
                // When the list is empty it is instead rebuilt as a one-item list through
                // setNewData.
                if(adapter.getData().isEmpty()){
                    comments.clear();
                    comments.add(holeCommentEntity.liuyan);
                    adapter.setNewData(comments);
                }else{
                    adapter.addData(0,holeCommentEntity.liuyan);
                }
            }

            @Override
            public void onFailed(int status, String errorMsg) {
                ToastUtils.showSimpleToast(WishMessageDetailActivity.this.getApplicationContext(), errorMsg);
                tvSend.setClickable(true);
            }

            @Override
            public void onEmpty(String message) {
                // An empty reply shows the server's message and adds nothing to the list.
                ToastUtils.showSimpleToast(WishMessageDetailActivity.this.getApplicationContext(), message);
                tvSend.setClickable(true);
            }
        });
    }
}
