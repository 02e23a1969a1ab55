/*
 * Feeds the home list with two kinds of PlaceTale row: type 0 is a post card, and every other type
 * is a section header showing the item's pageFlag. A post card binds the post's avatar, text, tag
 * icon, an address that opens map navigation, and a first image sized by its orientation. If a
 * matched post is present and marked used, the card also shows a block for it that opens
 * DetailActivityMy. viewMode "1" hides the more button on posts already praised or commented on;
 * otherwise that button opens a menu whose first entry praises the post through MemberPostApi and
 * whose other entries forward a comment tap to the item-child click listener. A successful praise
 * refreshes the row and posts a StatusPraiseEvent on the EventBus.
 */
package com.dratetia.encounter.ui.adapter;

import android.support.v4.app.Fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.MemberPostApi;
import app.common.util.image.ImageLoaderHolder;
import app.net.api.ResultCallback2;
import app.util2.MapNavigator;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.util2.UiUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.wheeldatepicker.R;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.DetailActivityMy;
import com.dratetia.encounter.widget.popupwindow.PopupWindowGreen;
import com.dratetia.encounter.widget.popupwindow.PopupWindowRed;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页
 */
public class HomePageAdapter0 extends BaseMultiItemQuickAdapter<PlaceTale, BaseViewHolder> {

    public Context context;
    /**
     * Read both at bind time and at click time. "1" enables the green menu and the praised or
     * commented hints; any other value uses the red popup.
     */
    public String viewMode = "0";
    /**
     * Pixel sizes for horizontal images, converted once from dp in the constructor so binding does
     * no conversion.
     */
    public int imageWidth, imageHeight;
    /**
     * Pixel sizes for images whose first picture is vertical, also converted once in the
     * constructor.
     */
    public int verticalImageWidth, verticalImageHeight;

    /**
     * Registers item_homepage_list for type 0 and item_homepage_section for type 1; each
     * PlaceTale's item type picks between them. The image sizes are converted here: 264 by 170 dp
     * for horizontal images and 199 by 259 dp for vertical ones.
     */
    public HomePageAdapter0(ArrayList<PlaceTale> data, Context context, Fragment mFragment) {
        super(data);
        new HashMap<>();
        addItemType(0, R.layout.item_homepage_list);
        addItemType(1, R.layout.item_homepage_section);
        this.context = context;
        imageWidth = UiUtils.dpToPx(context, 264);
        imageHeight = UiUtils.dpToPx(context, 170);

        verticalImageWidth = UiUtils.dpToPx(context, 199);
        verticalImageHeight = UiUtils.dpToPx(context, 259);
    }

    @Override
    public void convert(BaseViewHolder holder, PlaceTale mPlaceTale) {
        // Type 0 binds a post card; every other view type is bound as a section header.
        switch (holder.getItemViewType()) {
            case 0:
                bindPostItem(holder, mPlaceTale);
                break;
            default:
                bindSectionHeader(holder, mPlaceTale);
                break;
        }


    }

    public void bindPostItem(final BaseViewHolder holder, final PlaceTale placeTale) {
        View topLayout = holder.getView(R.id.top_layout);
        ImageView tagImg = holder.getView(R.id.detail_tag_img); // 类型的图标
        TextView tagContent = holder.getView(R.id.tag_name); // 类型的名称
        holder.getView(R.id.dx_address_author);
        TextView topContent = holder.getView(R.id.tv_content);
        View topImg = holder.getView(R.id.minjie_frame);
        final ImageView mainImg1 = holder.getView(R.id.task_image);
        ImageView noImagePhotoLevel = holder.getView(R.id.iv_no_img_photo_level); //多张图片图标
        View placeTaleMatchLayout = holder.getView(R.id.detail_comment_image_layout);
        holder.getView(R.id.layout_match);
        TextView locationHintView = holder.getView(R.id.address);//   详尽的地址
        ImageView locationTagView = holder.getView(R.id.iv_address);//   地址的icon

        ImageView avatarView = holder.getView(R.id.left_header);
        ImageView matchAvatarView = holder.getView(R.id.right_header);
        TextView matchAddressSentenceView = holder.getView(R.id.location_author);
        ImageView matchTagView = holder.getView(R.id.comment_image);
        TextView matchBottomContentView = holder.getView(R.id.tv_describe);

        View divider = holder.getView(R.id.divider);

        holder.getView(R.id.match_limit_tag);
        View matchImageBg = holder.getView(R.id.v_grey_bg);
        if (placeTale == null) {
            return;
        }
        // This is the row's data index: header views are subtracted, so with one header, adapter
        // position 4 becomes 3. The popup listener captures it, and praiseStatus uses it later.
        final int pos = holder.getAdapterPosition() - getHeaderLayoutCount();
        // The divider is hidden when the row directly above is a section header (type 1), so a
        // header is not followed by a divider line.
        divider.setVisibility(getItemViewType(holder.getAdapterPosition() - 1) == 1 ? View.GONE : View.VISIBLE);
        // A missing pageFlag is filled in with the Other tag on the model itself, so later reads
        // of this item see that value too.
        if (TextUtils.isEmpty(placeTale.pageFlag)) {
            placeTale.pageFlag = PostTag.Other.getPostTag();
        }
        // post is used without a null check, so each type-0 item must carry one. Its user may be
        // null, and then no avatar is loaded.
        final Status post = placeTale.post;
        if (post.user != null) {
            ImageLoaderHolder.getInstance().loadCircle(context, avatarView, post.user.thumbUrl);
        }
        // A vertical first image widens the grey background to verticalImageWidth and raises the
        // frame to verticalImageHeight; all other posts use the horizontal sizes. Both branches
        // write the size because rows are recycled. The params are reassigned only when they
        // differ, which spares a layout pass when the recycled view already has the right size.
        if (post.hasImage() && post.images.get(0).isVertical()) {
            ViewGroup.LayoutParams layoutParams = matchImageBg.getLayoutParams();
            if (layoutParams.width != verticalImageWidth) {
                layoutParams.width = verticalImageWidth;
                matchImageBg.setLayoutParams(layoutParams);
            }

            ViewGroup.LayoutParams layoutParamsImg = topImg.getLayoutParams();

            if (layoutParamsImg.height != verticalImageHeight) {
                layoutParamsImg.height = verticalImageHeight;
                topImg.setLayoutParams(layoutParamsImg);
            }
            mainImg1.postInvalidate();
        } else {
            ViewGroup.LayoutParams layoutParams = matchImageBg.getLayoutParams();
            if (layoutParams.width != imageWidth) {
                layoutParams.width = imageWidth;
                matchImageBg.setLayoutParams(layoutParams);
            }

            ViewGroup.LayoutParams layoutParamsImg = topImg.getLayoutParams();

            if (layoutParamsImg.height != imageHeight) {
                layoutParamsImg.height = imageHeight;
                topImg.setLayoutParams(layoutParamsImg);
            }
            mainImg1.postInvalidate();
        }
        //隐藏正文内容
        if (!TextUtils.isEmpty(post.content)) {
            topContent.setVisibility(View.VISIBLE);
            topContent.setText(post.content);
        } else {
            topContent.setVisibility(View.GONE);
        }
        //设置类型图标和文字
        if (!TextUtils.isEmpty(post.tagCode)) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        StatusViewBinder.setIconOrHide(tagImg, StatusViewBinder.lookupTagIconRes(post.tagCode));
        tagContent.setText(post.tagCodeName);
        //地址图标
        Integer locationIconRes = StatusViewBinder.lookupTagIconRes(post.tagCode);
        //正文地址
        int jvse = context.getResources().getColor(R.color.black);
        StatusViewBinder.setLocationSentence(post.postTag, post.address, locationHintView, jvse);
        //正文地址图标
        StatusViewBinder.setIconOrHide(locationTagView, locationIconRes);
        //设置地址点击事件
        locationHintView.setOnClickListener(v -> MapNavigator.navigate(context, post.longitude, post.latitude, post.address));
        if (post.hasImage()) {
            topImg.setVisibility(View.VISIBLE);
            holder.addOnClickListener(R.id.minjie_frame); // 设置图片单击事件
            // The load is posted to the image view's queue, so it runs after this bind returns and
            // after the size changes above have been requested.
            mainImg1.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoaderHolder.getInstance().loadCenterCrop(context, post.images.get(0).url, mainImg1);
                }
            });
            //设置图片数量图标
            StatusViewBinder.setLevelIcon(noImagePhotoLevel, post.images.size());
        } else {
            topImg.setVisibility(View.GONE);
        }

        holder.addOnClickListener(R.id.status_comment_layout);
        holder.addOnClickListener(R.id.minjie_frame);
        Status placeTaleMatchPost = placeTale.placeTaleMatchPost;
        // The matched block is shown only when a match post exists and its isUsed is "1"; in every
        // other case it is GONE.
        if (placeTaleMatchPost != null) {
            Integer matchTagIconRes = StatusViewBinder.lookupTagIconRes(placeTaleMatchPost.tagCode);
            if ("1".equals(placeTale.placeTaleMatchPost.isUsed)) {
                placeTaleMatchLayout.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getInstance().loadCircle(context, matchAvatarView, placeTale.placeTaleMatchPost.headThumbUrl);
                int color = context.getResources().getColor(R.color.black);
                matchBottomContentView.setVisibility(View.GONE);

                StatusViewBinder.setAddressSentence(placeTale.placeTaleMatchPost, matchAddressSentenceView, color);
                //点击该依赖结果进入依赖详情
                holder.getView(R.id.shuaziSttaus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent detailIntent = new Intent(context.getApplicationContext(), DetailActivityMy.class);
                        detailIntent.putExtra("statusId", placeTale.placeTaleMatchPost.statusId);
                        context.startActivity(detailIntent);
                    }
                });
                ImageView matchImage = (ImageView) holder.getView(R.id.iv_left_photo);
                //如果依赖结果包含图片的话
                if (placeTale.placeTaleMatchPost.hasImage()) {
                    matchImage.setVisibility(View.VISIBLE);
                    //加载图片
                    ImageLoaderHolder.getInstance().loadCenterCrop(context, placeTale.placeTaleMatchPost.images.get(0).url, matchImage);
                    matchTagView.setVisibility(View.GONE);
                } else {
                    matchImage.setVisibility(View.GONE);
                    StatusViewBinder.setIconOrHide(matchTagView, matchTagIconRes);
                }
                //设置时间和人数
                StatusViewBinder.bindPlaceTale(placeTale,holder.getView(R.id.rl_timer_content),
                        (ImageView) holder.getView(R.id.iv_limit_tag),
                        (TextView) holder.getView(R.id.start_time),
                        (TextView) holder.getView(R.id.people_count));
            } else {
                placeTaleMatchLayout.setVisibility(View.GONE);
            }
        } else {
            placeTaleMatchLayout.setVisibility(View.GONE);
        }

        final TextView commentHint = holder.getView(R.id.comment_user_right_text);
        final ImageView homePageShare = holder.getView(R.id.more_home_page);
        final View accessibleView = holder.getView(R.id.v_accessible);
        final View hintView = holder.getView(R.id.v_hintView);
        // A new listener is made on each bind, capturing this row's post, data index, holder and
        // comment view for the popup.
        homePageShare.setOnClickListener(new MorePopupClickListener(HomePageAdapter0.this, homePageShare, post, pos, holder, commentHint));
        // In viewMode "1", a post already praised or commented on hides the more button. A comment
        // takes precedence and shows hintView; a praise alone shows accessibleView. In all other
        // cases the button is shown and both hints are hidden.
        if ("1".equals(viewMode) && (placeTale.post.isPraise() || placeTale.post.isComment())) {
            homePageShare.setVisibility(View.GONE);
            if (placeTale.post.isComment()) {
                hintView.setVisibility(View.VISIBLE);
                accessibleView.setVisibility(View.GONE);
            } else {
                accessibleView.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
            }
        } else {
            homePageShare.setVisibility(View.VISIBLE);
            accessibleView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows pageFlag as the section title. The date hint is hidden only on the first data row,
     * counted after subtracting header views.
     */
    public final void bindSectionHeader(BaseViewHolder holder, PlaceTale placeTale) {

        TextView sectionText = holder.getView(R.id.tv_section);
        View sectionDateView = holder.getView(R.id.v_date_hint);
        holder.getView(R.id.tv_top_show).setVisibility(View.GONE);
        sectionText.setText(placeTale.pageFlag);
        sectionDateView.setVisibility(holder.getAdapterPosition() - getHeaderLayoutCount() == 0 ? View.GONE : View.VISIBLE);
    }

    //点击更多时弹出菜单
    public class MorePopupClickListener implements View.OnClickListener {
        public final HomePageAdapter0 adapter;
        public final ImageView homePageShare;
        public final Status status;
        public final int position;
        public final BaseViewHolder holder;
        public final TextView commentHint;

        /**
         * Stores the values captured at bind time. As an inner class it reads viewMode and context
         * from the adapter when clicked, not when it was built.
         */
        public MorePopupClickListener(HomePageAdapter0 adapter, ImageView homePageShare, Status status, int position, BaseViewHolder holder,
                                      TextView commentHint) {
            this.adapter = adapter;
            this.homePageShare = homePageShare;
            this.status = status;
            this.position = position;
            this.holder = holder;
            this.commentHint = commentHint;
        }

        @Override
        public void onClick(View v) {
            // Any viewMode other than "1" shows the red popup with no item listener attached here.
            // "1" shows the green popup and routes its item taps to PopupItemClickListener.
            if (!"1".equals(viewMode)) {
                PopupWindowRed pw = new PopupWindowRed(context);
                pw.showToLeft(homePageShare);
            } else {
                PopupWindowGreen pwGreen = new PopupWindowGreen(context);
                pwGreen.showToLeft(homePageShare);
                pwGreen.setOnClickListener(new PopupItemClickListener(this));
            }
        }
    }

    //弹出菜单的监听
    public class PopupItemClickListener implements PopupWindowGreen.OnClickListener {
        /**
         * The listener that opened the popup; its captured status, position, holder and view are
         * reused for the chosen action.
         */
        public final MorePopupClickListener parent;

        public PopupItemClickListener(MorePopupClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(PopupWindow popupWindow, int index) {
            // Index 0 toggles the praise. Every other index registers comment_user_right_text as a
            // child-click view and calls the adapter's item-child listener directly with
            // commentHint and the row's data index, so that listener must already be set. The
            // popup is dismissed after either action.
            if (index == 0) {
                parent.adapter.praiseStatus(parent.status, parent.position);
            } else {
                parent.holder.addOnClickListener(R.id.comment_user_right_text);
                parent.adapter.getOnItemChildClickListener().onItemChildClick(parent.adapter, parent.commentHint, parent.position);
            }
            popupWindow.dismiss();
        }
    }

    //点赞
    public final void praiseStatus(final Status status,
                              final int position) {
        // Builds the like request. operatorId is the signed-in user from preferences, or empty
        // when absent, and userId is the post author, or empty when the post has no user.
        // operateState is "0" for a post already praised and "1" otherwise, so the call either
        // removes or adds the praise.
        final String userId = PrefUtils.getString("userId", "");
        final HashMap<String, String> map = new HashMap<>();
        map.put("operatorId", userId);
        map.put("statusId", status.statusId);
        final String authorId = status.user != null ? status.user.userId : "";
        map.put("userId", authorId);
        map.put("operateState", status.isPraise() ? "0" : "1");
        MemberPostApi.likePost(context, map, new ResultCallback2() {
            @Override
            public void onFailed(int status, String msg) {
                // Failed and empty responses only show the server's message; the status and the
                // row stay unchanged.
                ToastUtils.showSimpleToast(context.getApplicationContext(), msg);
            }

            @Override
            public void onEmpty(String msg) {
                ToastUtils.showSimpleToast(context.getApplicationContext(), msg);
            }

            @Override
            public void onResult(Object json) {
                // On success the row is refreshed at its adapter position, which is the data index
                // plus the header count: index 3 with two headers gives 5. An event carrying the
                // author id, status id and isPraise value is then posted for EventBus subscribers.
                status.isPraise = "1";
                notifyItemChanged(position + getHeaderLayoutCount());
                EventBus.getDefault().post(new Event.StatusPraiseEvent(authorId, status.statusId, status.isPraise));
            }
        });
    }

}
