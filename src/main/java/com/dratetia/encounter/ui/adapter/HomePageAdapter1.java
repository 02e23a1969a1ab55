/*
 * Binds a three-kind list: view type 0 is a place-tale post row, type 1 a collapsible title row,
 * and type 2 a city summary row, with convert dispatching on the holder's view type. A post row
 * shows the user's own post in the yellow block and, when present and used, a matching post in the
 * blue block, sized from pixel dimensions computed once in the constructor. The post's action
 * button gets a PraiseClickListener; a praise choice from its popup comes back through
 * praiseStatus into requestPraise. requestPraise calls the like endpoint, then finds the row again
 * by post identity rather than the bind-time position, refreshes it and posts a StatusPraiseEvent
 * on EventBus.
 */
package com.dratetia.encounter.ui.adapter;

import android.support.v4.app.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.MemberPostApi;
import app.net.api.ResultCallback2;
import app.util2.MapNavigator;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.wheeldatepicker.R;
import com.dratetia.encounter.data.remote.entity.HomePageCityItem;
import com.dratetia.encounter.data.remote.entity.HomePageTitleItem;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.FollowSceneActivity;
import com.dratetia.encounter.ui.activity.PublishActivity;
import com.dratetia.encounter.widget.SlideViewHaHa;

import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class HomePageAdapter1 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public Context context;
    /**
     * Pixel sizes converted from dp in the constructor; the normal pair (264x170 dp) is used by
     * default and the vertical pair (199x259 dp) when a post's first image reports isVertical.
     */
    public int normalImageWidth;
    public int normalImageHeight;
    public int verticalImageWidth;
    public int verticalImageHeight;

    /**
     * Read by PraiseClickListener: "1" opens the green popup with praise and tip actions, and any
     * other value, including this default "0", opens the red popup.
     */
    public String popupStyle = "0";

    /**
     * Registers one layout for each view type 0, 1 and 2, matching the branches in convert; the
     * fragment argument is not kept.
     */
    public HomePageAdapter1(List<MultiItemEntity> data, Context context, Fragment fragment) {
        super(data);
        new HashMap<>();
        addItemType(0, R.layout.v_status2);
        addItemType(1, R.layout.v_home_page_title);
        addItemType(2, R.layout.v_country_city);
        this.context = context;
        normalImageWidth = UiUtils.dpToPx(context, 264.0F);
        normalImageHeight = UiUtils.dpToPx(context, 170.0F);

        verticalImageWidth = UiUtils.dpToPx(context, 199.0F);
        verticalImageHeight = UiUtils.dpToPx(context, 259.0F);
    }

    /**
     * Static accessor that PraiseClickListener and the request callbacks use to reach the
     * adapter's context.
     */
    public static Context getAdapterContext(HomePageAdapter1 adapter) {
        return adapter.context;
    }

    /**
     * Shows a title row with its child count and an arrow reflecting the expanded state; a click
     * on the row toggles it with the base adapter's expand or collapse.
     */
    private void convertTitle(BaseViewHolder helper, MultiItemEntity item) {
        TextView title = helper.getView(R.id.tv_title);
        TextView sub_number = helper.getView(R.id.tv_sub_number);
        ImageView arrow = helper.getView(R.id.iv_arrow);
        View ll_title_container = helper.getView(R.id.ll_title_container);
        HomePageTitleItem titleItem = (HomePageTitleItem) item;

        // The number shown is the child count, so a title with three sub items displays "3".
        int subCount = titleItem.getSubItems().size();
        // An empty title hides the whole container, leaving the row with no visible header.
        ll_title_container.setVisibility(TextUtils.isEmpty(titleItem.title) ? View.GONE : View.VISIBLE);

        title.setText(titleItem.title);

        sub_number.setText(String.valueOf(subCount));

        helper.setImageResource(R.id.iv_arrow, titleItem.isExpanded() ? R.drawable.ic_expand_less : R.drawable.ic_expand_more);

        // Expanded titles get a transparent background and collapsed ones a white one, so the two
        // states also differ in colour.
        ll_title_container.setBackgroundColor(context.getResources().getColor(titleItem.isExpanded() ? R.color.transparent : R.color.white));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, so the toggle still hits
                // this row after rows above it were expanded or collapsed.
                int pos = helper.getAdapterPosition();
                if (titleItem.isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);
                }
            }
        });

    }



    /**
     * Builds the city sentence, loads the avatar and makes the more button open
     * FollowSceneActivity.
     */
    public final void convertCity(BaseViewHolder holder, MultiItemEntity item) {
        ImageView iv_user_avatar = holder.getView(R.id.ic_user_avatar);
        TextView et_content = holder.getView(R.id.et_content);
        ImageView more = holder.getView(R.id.iv_more);

        HomePageCityItem cityItem = (HomePageCityItem) item;

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("我们都曾去过");
        // Each city is appended and bolded, then followed by a separator; with cities A and B the
        // text becomes "我们都曾去过A、B，但你还未曾展现过。" with A and B bold.
        for (String city : cityItem.toCity) {
            stringBuilder.append(city);
            // The span covers only the city just appended, from length minus the city's length to
            // the current length.
            stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), stringBuilder.length() - city.length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append("、");
        }
        // Removes the final character, which after the loop is the separator following the last
        // city.
        stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        stringBuilder.append("，但你还未曾展现过。");

        et_content.setText(stringBuilder);

        // With an empty URL no load is started and the image view is left as it is.
        if (!TextUtils.isEmpty(cityItem.headUrl)) {
            ImageLoaderHolder.getInstance().loadCircle(context, iv_user_avatar, cityItem.headUrl);
        }
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.getApplicationContext(), FollowSceneActivity.class);
                // The activity is started with extra "position" set to 1.
                intent.putExtra("position", 1);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Binds a post row in three parts: the yellow block from taleItem.post, the blue block from
     * placeTaleMatchPost, and the bottom interaction area with the action button.
     */
    public void convertPlaceTale(BaseViewHolder helper, MultiItemEntity item) {
        helper.getView(R.id.v_top_title);

        ImageView user_avatar = helper.getView(R.id.ic_user_avatar);
        TextView tv_user_content = helper.getView(R.id.et_content);
        View ll_yellow_photo_container = helper.getView(R.id.ll_yellow_photo_container);
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        ImageView iv_photo_count = helper.getView(R.id.iv_photo_count);
        View map_route = helper.getView(R.id.rl_map_container);
        TextView tv_yellow_address_info = helper.getView(R.id.tv_addr_content);
        ImageView iv_address_icon = helper.getView(R.id.iv_addr_icon);

        View ll_match_container = helper.getView(R.id.ll_match_container);
        ImageView iv_blue_icon = helper.getView(R.id.ic_match_avatar);
        TextView tv_blue_address_info = helper.getView(R.id.tv_match_addr_content);
        ImageView iv_blue_sign = helper.getView(R.id.iv_match_tag_icon);
        TextView tv_blue_sign_content = helper.getView(R.id.tv_match_tag_content);
        View ll_blue_photo_container = helper.getView(R.id.ll_blue_photo_container);
        ImageView iv_match_photo = helper.getView(R.id.iv_match_photo);
        ImageView iv_match_photo_count = helper.getView(R.id.iv_match_photo_count);
        TextView tv_blue_content = helper.getView(R.id.et_match_content);
        View ll_blue_photo_placeholder = helper.getView(R.id.ll_match_blank_container);
        ImageView iv_blue_placeholder_icon = helper.getView(R.id.iv_blue_photo_placeholder_icon);
        View v_divider = helper.getView(R.id.v_divider);
        helper.getView(R.id.ll_yellow_bg);
        View ll_yellow_my_bg = helper.getView(R.id.ll_yellow_my_bg);
        helper.getView(R.id.rl_blue_bg);
        helper.getView(R.id.ll_blue_my_bg);
        // The view lookups above run first; a null item then returns with nothing bound.
        if (item == null) {
            return;
        }
        PlaceTale taleItem = (PlaceTale) item;
        // Position without header rows. For example, with one header and adapter position 5 this
        // is 4.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        // The type of the row directly above decides the divider: it is hidden under a title row
        // (type 1) and shown otherwise, including for the first row, which gets -1.
        int previousItemType = helper.getAdapterPosition() > 0 ? getItemViewType(helper.getAdapterPosition() - 1) : -1;
        v_divider.setVisibility(previousItemType == 1 ? View.GONE : View.VISIBLE);
        // An empty pageFlag is set to the Other tag on the item itself, so the value stays for
        // later binds of the same item.
        if (TextUtils.isEmpty(taleItem.pageFlag)) {
            taleItem.pageFlag = PostTag.Other.getPostTag();
        }

        Status statusMineItem = taleItem.post;
        //标题栏
        StatusViewBinder.bindPlaceTale(taleItem, helper.getView(R.id.v_left_bg), (ImageView) helper.getView(R.id.v_burst_avatar), (TextView) helper.getView(R.id.tv_left_title), (TextView) helper.getView(R.id.tv_right_title));
        //用户头像
        if (statusMineItem.user != null) {
            ImageLoaderHolder.getInstance().loadCircle(context, user_avatar, statusMineItem.user.thumbUrl);
        }
        //黄色照片图片大小
        if (statusMineItem.hasImage() && taleItem.post.images.get(0).isVertical()) {
            ViewGroup.LayoutParams layoutParams = ll_yellow_my_bg.getLayoutParams();
            if (layoutParams.width != verticalImageWidth) {
                layoutParams.width = verticalImageWidth;
                ll_yellow_my_bg.setLayoutParams(layoutParams);
            }
            ViewGroup.LayoutParams layoutParams2 = ll_yellow_photo_container.getLayoutParams();
            if (layoutParams2.height != verticalImageHeight) {
                layoutParams2.height = verticalImageHeight;
                ll_yellow_photo_container.setLayoutParams(layoutParams2);
            }
            // The photo view is asked to redraw after its container may have changed size.
            iv_photo.postInvalidate();
        } else {
            ViewGroup.LayoutParams layoutParams = ll_yellow_my_bg.getLayoutParams();
            if (layoutParams.width != normalImageWidth) {
                layoutParams.width = normalImageWidth;
                ll_yellow_my_bg.setLayoutParams(layoutParams);
            }
            ViewGroup.LayoutParams layoutParams2 = ll_yellow_photo_container.getLayoutParams();
            if (layoutParams2.height != normalImageHeight) {
                layoutParams2.height = normalImageHeight;
                ll_yellow_photo_container.setLayoutParams(layoutParams2);
            }
            iv_photo.postInvalidate();
        }
        //黄色框内容
        if (!TextUtils.isEmpty(statusMineItem.content)) {
            tv_user_content.setVisibility(View.VISIBLE);
            tv_user_content.setText(statusMineItem.content);
        } else {
            tv_user_content.setVisibility(View.GONE);
        }
        //黄色地址信息
        Integer imgResId;
        // The tag icon comes from the post's tagCode and is handed to setIconOrHide, which
        // receives the result as it is.
        imgResId = StatusViewBinder.lookupTagIconRes(statusMineItem.tagCode);
        StatusViewBinder.setIconOrHide(iv_address_icon, imgResId);
        int yellowTextColor = context.getResources().getColor(R.color.black);
        Status statusMineItem1 = taleItem.post;
        StatusViewBinder.setLocationSentence(statusMineItem1.postTag, statusMineItem1.address, tv_yellow_address_info, yellowTextColor);
        //查看地图
        map_route.setOnClickListener(v -> MapNavigator.navigate(context, statusMineItem.longitude, statusMineItem.latitude, statusMineItem.address));
        //黄色照片related
        if (statusMineItem.hasImage()) {
            ll_yellow_photo_container.setVisibility(View.VISIBLE);
            // Registering the container routes its clicks to the adapter's child click listener.
            helper.addOnClickListener(R.id.ll_yellow_photo_container);
            // The image load is queued with post, so it runs on a later turn of the main thread
            // after this binding pass.
            iv_photo.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoaderHolder.getInstance().loadCenterCrop(context, statusMineItem.images.get(0).url, iv_photo);
                }
            });
            // The count indicator is set from the number of images in the post.
            StatusViewBinder.setLevelIcon(iv_photo_count, statusMineItem.images.size());
        } else {
            ll_yellow_photo_container.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.iv_user_avatar);
        helper.addOnClickListener(R.id.ll_yellow_photo_container);

        Status placeTaleMatchPost = taleItem.placeTaleMatchPost;
        // The blue block is shown only for a non-null match post whose isUsed is "1"; in both
        // other cases the match container is hidden.
        if (placeTaleMatchPost != null) {
            Integer iconRes = StatusViewBinder.lookupTagIconRes(placeTaleMatchPost.tagCode);
            PostTag.getPostTagColor(taleItem.placeTaleMatchPost.postTag, context);
            if ("1".equals(taleItem.placeTaleMatchPost.isUsed)) {
                ll_match_container.setVisibility(View.VISIBLE);
                //头像
                ImageLoaderHolder.getInstance().loadCircle(context, iv_blue_icon, taleItem.placeTaleMatchPost.headThumbUrl);
                //查看地图
                tv_blue_address_info.setOnClickListener(view -> MapNavigator.navigate(context, taleItem.placeTaleMatchPost.originalLongitude, taleItem.placeTaleMatchPost.originalLatitude, taleItem.placeTaleMatchPost.address));
                //内容
                if (!TextUtils.isEmpty(taleItem.placeTaleMatchPost.content)) {
                    tv_blue_content.setVisibility(View.VISIBLE);
                    tv_blue_content.setText(taleItem.placeTaleMatchPost.content);
                    // The line count is known only after layout, so the gravity is chosen in a
                    // layout callback: text over more than one line aligns to the start, a single
                    // line to the end. The listener removes itself, so it runs once for each bind.
                    tv_blue_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (tv_blue_content.getLineCount() > 1) {
                                tv_blue_content.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                            } else {
                                tv_blue_content.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                            }
                            tv_blue_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                } else {
                    tv_blue_content.setVisibility(View.GONE);
                }
                //图标背景展示区域
                {
                    StatusViewBinder.setIconOrHide(iv_blue_sign, iconRes);
                    int blueTextColor = context.getResources().getColor(R.color.black);
                    // The tag text view is always hidden here; only the icon and the address
                    // sentence are shown.
                    tv_blue_sign_content.setVisibility(View.GONE);
                    StatusViewBinder.setAddressSentence(taleItem.placeTaleMatchPost, tv_blue_address_info, blueTextColor);
                }
                //照片
                if (taleItem.placeTaleMatchPost.hasImage() && taleItem.placeTaleMatchPost.images.get(0).isVertical()) {
                    ViewGroup.LayoutParams layoutParams = ll_match_container.getLayoutParams();
                    if (layoutParams.width != verticalImageWidth) {
                        layoutParams.width = verticalImageWidth;
                        ll_match_container.setLayoutParams(layoutParams);
                    }
                    ViewGroup.LayoutParams layoutParams2 = ll_blue_photo_container.getLayoutParams();
                    if (layoutParams2.height != verticalImageHeight) {
                        layoutParams2.height = verticalImageHeight;
                        ll_blue_photo_container.setLayoutParams(layoutParams2);
                    }
                    iv_match_photo.postInvalidate();
                } else {
                    ViewGroup.LayoutParams layoutParams = ll_match_container.getLayoutParams();
                    if (layoutParams.width != normalImageWidth) {
                        layoutParams.width = normalImageWidth;
                        ll_match_container.setLayoutParams(layoutParams);
                    }
                    ViewGroup.LayoutParams layoutParams2 = ll_blue_photo_container.getLayoutParams();
                    if (layoutParams2.height != normalImageHeight) {
                        layoutParams2.height = normalImageHeight;
                        ll_blue_photo_container.setLayoutParams(layoutParams2);
                    }
                    iv_match_photo.postInvalidate();
                }
                // With images, the photo is shown and the placeholder hidden; without them, the
                // placeholder is shown with the first photo path for the post's placeCode.
                if (taleItem.placeTaleMatchPost.hasImage()) {
                    ll_blue_photo_container.setVisibility(View.VISIBLE);
                    ll_blue_photo_placeholder.setVisibility(View.GONE);
                    helper.addOnClickListener(R.id.ll_blue_photo_container);
                    iv_match_photo.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoaderHolder.getInstance().loadCenterCrop(context, taleItem.placeTaleMatchPost.images.get(0).url, iv_match_photo);
                        }
                    });
                    StatusViewBinder.setLevelIcon(iv_match_photo_count, taleItem.placeTaleMatchPost.images.size());
                    helper.addOnClickListener(R.id.ll_blue_photo_container);
                } else {
                    ll_blue_photo_container.setVisibility(View.GONE);
                    ll_blue_photo_placeholder.setVisibility(View.VISIBLE);
                    String iconPath = StatusViewBinder.firstPhotoPath(taleItem.placeTaleMatchPost.placeCode);
                    if (!TextUtils.isEmpty(iconPath)) {
                        iv_blue_placeholder_icon.setVisibility(View.VISIBLE);
                        ImageLoaderHolder.getInstance().loadCenterCrop(context, iconPath, iv_blue_placeholder_icon);
                    } else {
                        // INVISIBLE keeps the icon's space in the placeholder layout, where GONE
                        // would collapse it.
                        iv_blue_placeholder_icon.setVisibility(View.INVISIBLE);
                    }
                    ll_blue_photo_placeholder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the placeholder opens the publish screen to edit the match
                            // post.
                            PublishActivity.startEdit(context, taleItem.placeTaleMatchPost);
                        }
                    });
                }
            } else {
                ll_match_container.setVisibility(View.GONE);
            }

        } else {
            ll_match_container.setVisibility(View.GONE);
        }

        //底部交互区
        FrameLayout v_drag_container = (FrameLayout) helper.getView(R.id.fl_v_status_container);
        SlideViewHaHa slideView = (SlideViewHaHa) helper.getView(R.id.v_slide);
        FrameLayout status_act_container = (FrameLayout) helper.getView(R.id.fl_status_act_container);
        TextView tv_status_act_title = (TextView) helper.getView(R.id.tv_act_tip);
        ImageView iv_status_bg = (ImageView) helper.getView(R.id.iv_status_bg);
        View status_bg_container = helper.getView(R.id.v_toast_bg);
        ImageView iv_status_act = (ImageView) helper.getView(R.id.iv_status_act);
        View iv_praised = helper.getView(R.id.iv_praised);
        View iv_chat = helper.getView(R.id.iv_chat);
        // The toast background is made visible on every bind of a post row.
        status_bg_container.setVisibility(View.VISIBLE);

        // The listener keeps the bind-time position without headers, the post, the holder and the
        // tip text for the popup to use later.
        iv_status_act.setOnClickListener(new PraiseClickListener(this, iv_status_act, statusMineItem, position, helper, tv_status_act_title));

        // An already praised or commented post hides the action button. Comment takes precedence:
        // it shows the chat icon, otherwise the praised icon; a post with neither shows only the
        // action button.
        if (taleItem.post.isPraise() || taleItem.post.isComment()) {
            iv_status_act.setVisibility(View.GONE);
            if (taleItem.post.isComment()) {//评论
                iv_chat.setVisibility(View.VISIBLE);
                iv_praised.setVisibility(View.GONE);
            } else {//赞
                iv_praised.setVisibility(View.VISIBLE);
                iv_chat.setVisibility(View.GONE);
            }
        } else {
            iv_status_act.setVisibility(View.VISIBLE);
            iv_praised.setVisibility(View.GONE);
            iv_chat.setVisibility(View.GONE);
        }
    }

    /**
     * Linear scan comparing the post reference with ==, not equals; it returns the index in the
     * data list without the header offset, or -1 when no PlaceTale holds that exact object.
     */
    private int indexOfPost(Status status) {
        List<MultiItemEntity> data = getData();
        for (int i = 0; i < data.size(); i++) {
            MultiItemEntity entity = data.get(i);
            if (entity instanceof PlaceTale && ((PlaceTale) entity).post == status) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Static entry point PopupMenuClickListener uses to start a praise request for the row it was
     * created for.
     */
    public static void praiseStatus(HomePageAdapter1 adapter, Status status, int position) {
        adapter.requestPraise(status, position);
    }

    /**
     * View types other than 0 and 1 all fall through to the city binder.
     */
    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        int type = helper.getItemViewType();
        if (type == 0) {
            convertPlaceTale(helper, item);
        } else if (type == 1) {
            convertTitle(helper, item);
        } else {
            convertCity(helper, item);
        }
    }

    /**
     * Sends a praise toggle for status. A null status.user sends an empty author id.
     */
    public final void requestPraise(Status status, int position) {
        // The operator id is read from preferences under "userId", or is empty when none is
        // stored.
        String userId = PrefUtils.getString("userId", "");

        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("statusId", status.statusId);
        final String authorId = status.user != null ? status.user.userId : "";
        params.put("userId", authorId);
        //0-取消赞1-赞
        if (status.isPraise()) {
            params.put("operateState", "0");
        } else {
            params.put("operateState", "1");
        }

        MemberPostApi.likePost(context, params, new ResultCallback2() {
            @Override
            public void onResult(Object o) {
                status.isPraise = "1";
                // The row is found again by identity and refreshed at index plus header count;
                // index 4 with one header refreshes adapter position 5. If the post is no longer
                // in the data, no row is refreshed but the event is still posted.
                int current = indexOfPost(status);
                if (current >= 0) {
                    notifyItemChanged(current + getHeaderLayoutCount());
                }
                // The event carries the author id taken before the request, the status id and the
                // isPraise value just set.
                EventBus.getDefault().post(new Event.StatusPraiseEvent(authorId, status.statusId, status.isPraise));
            }

            @Override
            public void onEmpty(String s) {
                // onEmpty and onFailed both show the server message as a toast on the application
                // context; the status is left unchanged.
                ToastUtils.showSimpleToast(getAdapterContext(HomePageAdapter1.this).getApplicationContext(), s);

            }

            @Override
            public void onFailed(int i, String s) {
                ToastUtils.showSimpleToast(getAdapterContext(HomePageAdapter1.this).getApplicationContext(), s);
            }
        });
    }
}
