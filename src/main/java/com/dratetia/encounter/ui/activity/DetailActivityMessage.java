/*
 * Shows a message detail screen for two linked posts. initViews reads user and status ids from the
 * launching intent and posts them to the messageDetail endpoint. The success callback stores the
 * response and calls bindContent, which fills a left card for the main post, an optional right
 * card for a matched post, and an optional story strip. bindContent runs again when an EventBus
 * comment event arrives; the activity receives these events between onCreate and onDestroy. Card
 * widths and photo heights switch between two preset sizes depending on whether the first image is
 * vertical.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.ContextUtils;
import app.util2.MapNavigator;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;
import app.util2.StringUtils;

import com.google.gson.Gson;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.PlaceTaleEntity;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailActivityMessage extends ToolbarActivity {
    /**
     * ButterKnife binds these views from activity_detail_message. Views whose names end in right,
     * plus flRight and llImageEmpty, belong to the matched-post card. The story views belong to
     * the bottom strip, and the rest belong to the main post card.
     */
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.rl_photo)
    public RelativeLayout rlPhoto;
    @BindView(R.id.iv_photo_num)
    public ImageView ivPhotoNum;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.iv_address_tag)
    public ImageView ivAddressTag;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.ll_post)
    public View llPost;
    @BindView(R.id.ll_address)
    public LinearLayout llAddress;
    @BindView(R.id.iv_photo)
    public ImageView ivPhoto;
    @BindView(R.id.tv_address_suf)
    public TextView tvAddressSuf;
    @BindView(R.id.iv_address_tag_right)
    public ImageView ivAddressTagRight;
    @BindView(R.id.tv_address_right)
    public TextView tvAddressRight;
    @BindView(R.id.iv_photo_num_right)
    public ImageView ivPhotoNumRight;
    @BindView(R.id.tv_content_right)
    public TextView tvContentRight;
    @BindView(R.id.ll_right)
    public View llRight;
    @BindView(R.id.rl_photo_right)
    public RelativeLayout rlPhotoRight;
    @BindView(R.id.iv_photo_right)
    public ImageView ivPhotoRight;
    @BindView(R.id.fl_title)
    public FrameLayout flTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.ll_address_right)
    public View llAddressRight;
    @BindView(R.id.tv_story_pre)
    public TextView tvStoryPre;
    @BindView(R.id.tv_story_label)
    public TextView tvStoryLabel;
    @BindView(R.id.tv_story_suf)
    public TextView tvStorySuf;
    @BindView(R.id.ll_story)
    public LinearLayout llStory;
    @BindView(R.id.appBar)
    public AppBarLayout appBar;
    @BindView(R.id.ll_img_empty)
    public View llImageEmpty;
    @BindView(R.id.iv_empty)
    public ImageView ivImageEmpty;
    @BindView(R.id.iv_meetTags)
    public ImageView ivMeetTags;
    @BindView(R.id.ll_story_label)
    public LinearLayout llStoryLabel;
    @BindView(R.id.fl_right)
    public FrameLayout flRight;
    @BindView(R.id.tv_meet_tags_right)
    public TextView tvMeetTagsRight;
    @BindView(R.id.tv_meet_tags_left)
    public TextView tvMeetTagsLeft;
    @BindView(R.id.iv_avatar_left)
    public ImageView ivAvatarLeft;
    @BindView(R.id.iv_avatar_right)
    public ImageView ivAvatarRight;
    @BindView(R.id.sub_divider)
    public View subDivider;
    @BindView(R.id.iv_avatar_right_2)
    public ImageView ivAvatarRight2;
    @BindView(R.id.ll_photo_address_right)
    public View llPhotoAddressRight;
    @BindView(R.id.ll_photo_address)
    public View llPhotoAddress;
    @BindView(R.id.fl_meetTags)
    public View flMeetTags;
    @BindView(R.id.iv_more_story)
    public ImageView ivMoreStory;
    @BindView(R.id.fl_post)
    public View flPost;
    @BindView(R.id.iv_more)
    public ImageView ivMore;

    /**
     * Read from PrefUtils under the key userId, with an empty default; sent as operatorId and
     * passed to DetailActivity from the right card's photo click.
     */
    public String currentUserId;
    /**
     * Required intent extra: when it is empty, initViews finishes before loading anything. It is
     * also passed to DetailActivity from the left card's photo click.
     */
    public String userId;
    /**
     * Optional intent extra, sent as-is apart from null becoming empty. onCommentStatusEvent
     * matches incoming events against it.
     */
    public String statusId;
    public String myStatusId;
    /**
     * Pixel sizes used by bindContent to size cards and photos; they stay 0 until initViews sets
     * them, so they must be set before a response is bound.
     */
    public int defaultWidth;
    public int defaultHeight;
    public int verticalWidth;
    public int verticalHeight;
    /**
     * Intent extra used as the title only when the response has a blank pageFlag.
     */
    public String label;
    /**
     * Always the msgDetail of messageDetailEntity, so a non-null placeTale implies
     * messageDetailEntity is also set; bindContent relies on this when it reads storyLabel.
     */
    public PlaceTale placeTale;
    private Gson gson = new Gson();
    public PlaceTaleEntity messageDetailEntity;

    @Override
    public void initInjector() {

    }

    @Override
    public int attachLayoutRes() {
        // The layout whose ids the @BindView fields above refer to.
        return R.layout.activity_detail_message;
    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.title_detail_message);
        subDivider.setVisibility(View.GONE);

        // An empty string when no user id has been stored, so the request then sends an empty
        // operatorId.
        currentUserId = PrefUtils.getString("userId", "");
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        statusId = intent.getStringExtra("statusId");
        myStatusId = intent.getStringExtra("myStatusId");
        label = intent.getStringExtra("label");

        // Without a target user there is nothing to request, so the screen closes before the
        // request, click listener and size setup run.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        loadMessageDetail();

        ivMoreStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run at click time, because placeTale stays null until a response arrives.
                if (placeTale == null || placeTale.post == null || placeTale.post.user == null) {
                    return;
                }
                HomePageActivity2.startWithUser(DetailActivityMessage.this,
                        placeTale.post.user, 1);
            }
        });
        // Card sizes in px: default (landscape) and vertical image layouts
        defaultWidth = UiUtils.dpToPx(this.getApplicationContext(), 264.0F);
        defaultHeight = UiUtils.dpToPx(this.getApplicationContext(), 170.0F);
        verticalWidth = UiUtils.dpToPx(this.getApplicationContext(), 199.0F);
        verticalHeight = UiUtils.dpToPx(this.getApplicationContext(), 259.0F);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 600 with RESULT_OK triggers the ContextUtils.initialize call; other
        // results are passed to the superclass only.
        if (requestCode == 600 && resultCode == RESULT_OK) {
            ContextUtils.initialize(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentStatusEvent(Event.CommentStatusEvent event) {
        // This local shadows the field; the comparison uses this.statusId, so events for
        // myStatusId or any other status are ignored.
        String statusId = event.getStatusId();
        if (!TextUtils.isEmpty(statusId) && statusId.equals(this.statusId)
                && placeTale != null && placeTale.post != null) {
            // Marks the post as commented in the model, then rebinds the whole screen so every
            // view reflects the change; ThreadMode.MAIN keeps this view work on the UI thread.
            placeTale.post.isComment = "1";
            bindContent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy form a pair, so events are only
        // delivered while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    /**
     * Sends the current user as operatorId along with the ids from the intent. The optional status
     * ids go through StringUtils.nullToEmpty. Both an empty result and a failure show the server
     * message and close the screen.
     */
    public final void loadMessageDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", currentUserId);
        params.put("userId", userId);
        params.put("statusId", StringUtils.nullToEmpty(statusId));
        params.put("myStatusId", StringUtils.nullToEmpty(myStatusId));
        ApiClient.API.postFormWithActivity(this, "/rest/post/1.0/messageDetail", params,
                PlaceTaleEntity.class, new ResultCallback2() {
                    @Override
                    public void onResult(Object entity) {
                        // The cast assumes the callback delivers the PlaceTaleEntity class passed
                        // above; placeTale is taken from its msgDetail before binding.
                        messageDetailEntity = (PlaceTaleEntity) entity;
                        placeTale = messageDetailEntity.msgDetail;
                        bindContent();
                    }

                    @Override
                    public void onEmpty(String msg) {
                        ToastUtils.showSimpleToast(getApplicationContext(), msg);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showSimpleToast(getApplicationContext(), msg);
                        finish();
                    }
                });
    }

    /**
     * Fills every section from placeTale and is safe to call repeatedly. Each call re-applies
     * visibility, text and sizes, and replaces click listeners. A null tale closes the screen. A
     * null post hides the whole post frame and returns early, so the right card and story strip
     * are left as they were.
     */
    public final void bindContent() {
        if (placeTale == null) {
            finish();
            return;
        }
        if ((placeTale.post == null)) {
            flPost.setVisibility(View.GONE);
            return;
        }
        final Status status = placeTale.post;

        // Fall back to the label passed in the intent when no page flag is set
        if (StringUtils.isBlank(placeTale.pageFlag)) {
            // Writing the fallback into the model means later rebinds from comment events keep the
            // same title without consulting the intent again.
            placeTale.pageFlag = label;
        }
        if (!TextUtils.isEmpty(placeTale.pageFlag)) {
            flTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(placeTale.pageFlag);
        } else {
            flTitle.setVisibility(View.GONE);
        }
        if (status.user != null) {
            // The avatar loads whenever a user exists, including for deleted posts, so a deleted
            // card still shows who posted it.
            ImageLoaderHolder.getInstance().loadCircle(this, ivAvatar, status.user.thumbUrl);
        }
        if (placeTale.post.isDeleted()) {
            // A deleted post shows a placeholder text, and its address, photo and tag rows are
            // hidden; none of the sizing or click wiring below runs for it.
            tvContent.setText(R.string.text_detail_message);
            tvContent.setClickable(false);
            llAddress.setVisibility(View.GONE);
            rlPhoto.setVisibility(View.GONE);
            flMeetTags.setVisibility(View.GONE);
        } else {
            StatusViewBinder.bindPlaceTale(placeTale, flMeetTags, ivMeetTags,
                    tvMeetTagsLeft, tvMeetTagsRight);

            // Only the first image decides the shape: a vertical first image gives the narrow,
            // tall card; no image or a landscape first image gives the wide, short one.
            if (status.hasImage()
                    && placeTale.post.images.get(0).isVertical()) {
                ViewGroup.LayoutParams params = llPost.getLayoutParams();
                // Layout params are written only when the value differs, which avoids a layout
                // request on rebinds where the size is already right.
                if (params.width != verticalWidth) {
                    params.width = verticalWidth;
                    llPost.setLayoutParams(params);
                }
                ViewGroup.LayoutParams rlPhotoParams = rlPhoto.getLayoutParams();
                if (rlPhotoParams.height != verticalHeight) {
                    rlPhotoParams.height = verticalHeight;
                    rlPhoto.setLayoutParams(rlPhotoParams);
                }
                ivPhoto.postInvalidate();
            } else {
                ViewGroup.LayoutParams params = llPost.getLayoutParams();
                if (params.width != defaultWidth) {
                    params.width = defaultWidth;
                    llPost.setLayoutParams(params);
                }
                ViewGroup.LayoutParams rlPhotoParams = rlPhoto.getLayoutParams();
                if (rlPhotoParams.height != defaultHeight) {
                    rlPhotoParams.height = defaultHeight;
                    rlPhoto.setLayoutParams(rlPhotoParams);
                }
                ivPhoto.postInvalidate();
            }

            if (!TextUtils.isEmpty(status.content)) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(status.content);
            } else {
                tvContent.setVisibility(View.GONE);
            }

            // The icon lookup may yield null; setIconOrHide below receives that value for the
            // address tag.
            Integer icon = StatusViewBinder.lookupTagIconRes(status.tagCode);
            int color = getResources().getColor(com.dratetia.wheeldatepicker.R.color.text_gray_deep);
            tvAddress.setTextColor(getResources().getColor(com.dratetia.wheeldatepicker.R.color.text_gray_mid));

            StatusViewBinder.setLocationSentence(placeTale.post.postTag, placeTale.post.address, tvAddress, color);
            StatusViewBinder.setIconOrHide(ivAddressTag, icon);
            // Navigation uses the coordinates and address of the post captured when bindContent
            // ran.
            llAddress.setOnClickListener(v -> {
                MapNavigator.navigate(this, status.longitude, status.latitude, status.address);
            });

            if (status.hasImage()) {
                rlPhoto.setVisibility(View.VISIBLE);
                // The load is posted to the photo container so it runs after the size change above
                // has been queued, letting center-crop work against the new bounds.
                rlPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderHolder.getInstance().loadCenterCrop(DetailActivityMessage.this.getApplicationContext(),
                                status.images.get(0).url, ivPhoto);
                    }
                });
                // The image count goes to setLevelIcon for the photo-count badge.
                StatusViewBinder.setLevelIcon(ivPhotoNum, status.images.size());
                rlPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (placeTale == null || placeTale.post == null
                                || TextUtils.isEmpty(placeTale.post.statusId)) {
                            return;
                        }
                        // The main post opens with the intent's userId, whereas the right card
                        // opens its post with currentUserId.
                        DetailActivity.launch(DetailActivityMessage.this, placeTale.post,
                                userId);
                    }
                });
            } else {
                rlPhoto.setVisibility(View.GONE);
            }
        }
        // The matched post fills the right card. A deleted match shows a placeholder, a match with
        // isUsed equal to 1 shows the full card, and any other value hides the card.
        if (placeTale.placeTaleMatchPost != null) {
            Integer icon = StatusViewBinder.lookupTagIconRes(placeTale.placeTaleMatchPost.tagCode);
            PostTag.getPostTagColor(placeTale.placeTaleMatchPost.postTag, getApplicationContext());
            if (placeTale.placeTaleMatchPost.isDeleted()) {
                // The deleted branch leaves flRight's visibility untouched and only swaps the
                // avatar, placeholder text and hidden detail views.
                ImageLoaderHolder.getInstance().loadCircle(getApplicationContext(), ivAvatarRight,
                        placeTale.placeTaleMatchPost.headThumbUrl);
                tvAddressRight.setText(R.string.text_detail_message);
                tvAddressRight.setClickable(false);
                tvAddressSuf.setVisibility(View.GONE);
                tvContentRight.setVisibility(View.GONE);
                rlPhotoRight.setVisibility(View.GONE);
                llImageEmpty.setVisibility(View.GONE);
            } else if ("1".equals(placeTale.placeTaleMatchPost.isUsed)) {
                flRight.setVisibility(View.VISIBLE);

                ImageLoaderHolder.getInstance().loadCircle(getApplicationContext(), ivAvatarRight,
                        placeTale.placeTaleMatchPost.headThumbUrl);

                tvAddressRight.setOnClickListener(v -> {
                    // This navigation uses the original coordinates of the matched post, not the
                    // fields the left card uses.
                    MapNavigator.navigate(this, placeTale.placeTaleMatchPost.originalLongitude, placeTale.placeTaleMatchPost.originalLatitude, placeTale.placeTaleMatchPost.address);
                });

                if (!TextUtils.isEmpty(placeTale.placeTaleMatchPost.content)) {
                    tvContentRight.setVisibility(View.VISIBLE);
                    tvContentRight.setText(placeTale.placeTaleMatchPost.content);
                    // Multi-line text aligns to the start, a single line to the end
                    tvContentRight.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (tvContentRight.getLineCount() > 1) {
                                        tvContentRight.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                                    } else {
                                        tvContentRight.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                                    }
                                    tvContentRight.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                } else {
                    tvContentRight.setVisibility(View.GONE);
                }
                StatusViewBinder.setIconOrHide(ivAddressTagRight, icon);

                tvAddressRight.setTextColor(getResources().getColor(R.color.color_detail_message));
                int addressColor = getResources().getColor(com.dratetia.wheeldatepicker.R.color.black);
                tvAddressSuf.setVisibility(View.GONE);
                // The suffix view is hidden because setAddressSentence writes the whole address
                // sentence into tvAddressRight in the black address color.
                StatusViewBinder.setAddressSentence(placeTale.placeTaleMatchPost, tvAddressRight, addressColor);

                // Same sizing rule as the left card, applied to llRight and rlPhotoRight with the
                // same four preset sizes.
                if (placeTale.placeTaleMatchPost.hasImage()
                        && placeTale.placeTaleMatchPost.images.get(0).isVertical()) {
                    ViewGroup.LayoutParams params = llRight.getLayoutParams();
                    if (params.width != verticalWidth) {
                        params.width = verticalWidth;
                        llRight.setLayoutParams(params);
                    }
                    ViewGroup.LayoutParams rlPhotoParams = rlPhotoRight.getLayoutParams();
                    if (rlPhotoParams.height != verticalHeight) {
                        rlPhotoParams.height = verticalHeight;
                        rlPhotoRight.setLayoutParams(rlPhotoParams);
                    }
                    ivPhotoRight.postInvalidate();
                } else {
                    ViewGroup.LayoutParams params = llRight.getLayoutParams();
                    if (params.width != defaultWidth) {
                        params.width = defaultWidth;
                        llRight.setLayoutParams(params);
                    }
                    ViewGroup.LayoutParams rlPhotoParams = rlPhotoRight.getLayoutParams();
                    if (rlPhotoParams.height != defaultHeight) {
                        rlPhotoParams.height = defaultHeight;
                        rlPhotoRight.setLayoutParams(rlPhotoParams);
                    }
                    ivPhotoRight.postInvalidate();
                }

                if (placeTale.placeTaleMatchPost.hasImage()) {
                    rlPhotoRight.setVisibility(View.VISIBLE);
                    // The image frame and the empty placeholder are mutually exclusive; each
                    // branch sets both so a rebind switches cleanly.
                    llImageEmpty.setVisibility(View.GONE);
                    rlPhotoRight.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoaderHolder.getInstance().loadCenterCrop(getApplicationContext(),
                                    placeTale.placeTaleMatchPost.images.get(0).url, ivPhotoRight);
                        }
                    });
                    StatusViewBinder.setLevelIcon(ivPhotoNumRight, placeTale.placeTaleMatchPost.images.size());
                    rlPhotoRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (placeTale == null || placeTale.placeTaleMatchPost == null
                                    || TextUtils.isEmpty(placeTale.placeTaleMatchPost.statusId)) {
                                return;
                            }
                            DetailActivity.launch(DetailActivityMessage.this,
                                    placeTale.placeTaleMatchPost, currentUserId);
                        }
                    });
                } else {
                    rlPhotoRight.setVisibility(View.GONE);
                    llImageEmpty.setVisibility(View.VISIBLE);
                    // With no image, the placeholder shows a picture looked up from the post's
                    // placeCode. An empty result makes the view INVISIBLE rather than GONE, so the
                    // placeholder keeps its size.
                    String URL = StatusViewBinder.firstPhotoPath(placeTale.placeTaleMatchPost.placeCode);
                    if (!TextUtils.isEmpty(URL)) {
                        ivImageEmpty.setVisibility(View.VISIBLE);
                        ImageLoaderHolder.getInstance().loadCenterCrop(getApplicationContext(), URL, ivImageEmpty);
                    } else {
                        ivImageEmpty.setVisibility(View.INVISIBLE);
                    }
                    llImageEmpty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the empty placeholder opens the publish screen in edit mode
                            // for the matched post.
                            PublishActivity.startEdit(DetailActivityMessage.this, placeTale.placeTaleMatchPost);
                        }
                    });
                }
            } else {
                flRight.setVisibility(View.GONE);
            }
        } else {
            // With no matched post, the more-story button is also hidden, so it only stays visible
            // while a match exists.
            flRight.setVisibility(View.GONE);
            ivMoreStory.setVisibility(View.GONE);
        }

        // The story strip depends on the response's storyLabel and the post's user. An empty
        // label or a missing user hides the strip.
        if (!TextUtils.isEmpty(messageDetailEntity.storyLabel) && status.user != null) {
            llStory.setVisibility(View.VISIBLE);
            String headUrl = PrefUtils.getString("headUrl", "");
            // This is the same user object as status.user, because placeTale is msgDetail. The
            // right avatar comes from the headUrl preference, which defaults to an empty string.
            ImageLoaderHolder.getInstance().loadCircle(this, ivAvatarLeft,
                    messageDetailEntity.msgDetail.post.user.thumbUrl);
            ImageLoaderHolder.getInstance().loadCircle(this, ivAvatarRight2, headUrl);
            llStory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ourStoryIntent = new Intent(getApplicationContext(), OurStoryActivity.class);
                    // The story screen is opened for the main post's author, not for the intent's
                    // userId.
                    ourStoryIntent.putExtra("userId", messageDetailEntity.msgDetail.post.user.userId);
                    startActivity(ourStoryIntent);
                }
            });
            // The prefix text depends only on whether the label equals this one literal; every
            // other label gets the second prefix.
            if ("生活相遇".equals(messageDetailEntity.storyLabel)) {
                tvStoryPre.setText("我们有");
            } else {
                tvStoryPre.setText("我们是");
            }
            tvStoryLabel.setText(messageDetailEntity.storyLabel);
            int tagColorRes = StatusViewBinder.tagTextColorRes(messageDetailEntity.storyLabel);
            tvStoryLabel.setTextColor(getResources().getColor(tagColorRes));
            // The count is appended between the two fixed fragments, so a storyNum of 3 yields
            // 等3个故事. A null storyNum would appear as the text null.
            tvStorySuf.setText("等" + messageDetailEntity.storyNum + "个故事");
            // StatusViewBinder maps the label to both its text color and its dark background icon,
            // so the two stay consistent for a given label.
            int iconRes = StatusViewBinder.tagDarkIconRes(messageDetailEntity.storyLabel);
            llStoryLabel.setBackgroundResource(iconRes);
        } else {
            llStory.setVisibility(View.GONE);
        }
    }
}
