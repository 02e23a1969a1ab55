/*
 * Binds a mixed timeline of PlaceTale entries in which view type 0 renders one post card and view
 * type 1 renders a scene heading for a tag. convert dispatches on the holder's view type to
 * bindPostItem or bindSceneItem. Both binders check the neighbouring entry's view type, converting
 * between adapter positions and data indexes by the header count. A post shows its top spacer only
 * after another post, and a scene shows its follow prompt only when no post comes right after it.
 * Image box sizes are converted from dp once in the constructor and reused on every bind.
 */
package com.dratetia.encounter.ui.adapter;

import android.support.v4.app.Fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.MapNavigator;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.FollowSceneActivity;
import com.dratetia.encounter.ui.activity.PublishActivity;
import com.dratetia.encounter.widget.dialog.SortDialog;
import com.dratetia.wheeldatepicker.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 类 的 职 责:场景时间轴
 */

public class HomePageAdapterMy extends BaseMultiItemQuickAdapter<PlaceTale, BaseViewHolder> {

    /**
     * Used for resources, image loading and starting activities from click handlers, so it must be
     * an Activity-capable context for startActivity to work without extra flags.
     */
    public Context context;

    // 宽度  264  高度170
    // 竖版 199  高度 259

    public String headUrl;
    /**
     * Pixel sizes of the image box: landscape is 264×170 dp and portrait 199×259 dp, converted
     * once so each bind only compares ints.
     */
    public int landscapeImageWidth;
    public int landscapeImageHeight;
    public int portraitImageWidth;
    public int portraitImageHeight;

    /**
     * Registers one layout per view type, so every PlaceTale must report 0 or 1 as its item type;
     * these are the only two layouts this adapter has.
     */
    public HomePageAdapterMy(ArrayList<PlaceTale> data, Context context, Fragment fragment) {
        super(data);
        addItemType(0, R.layout.item_home_page_my_post);
        addItemType(1, R.layout.item_home_page_my_scene);
        this.context = context;
        //初始化Preference
        headUrl = PrefUtils.getString("headUrl", "");
        PrefUtils.getString("gender", "0");
        landscapeImageWidth = UiUtils.dpToPx(context, 264.0f);
        landscapeImageHeight = UiUtils.dpToPx(context, 170.0f);
        portraitImageWidth = UiUtils.dpToPx(context, 199.0f);
        portraitImageHeight = UiUtils.dpToPx(context, 259.0f);

    }


    @Override
    public void convert(BaseViewHolder helper, PlaceTale item) {
        // The holder's view type comes from the item's type, and any value other than 0 or 1
        // matches no case, so that row is left as the layout inflated it.
        int type = helper.getItemViewType();
        switch (type) {
            case 0:
                bindPostItem(helper, item);
                break;

            case 1:
                bindSceneItem(helper, item);
                break;
        }
    }

    /**
     * 绑定媒体文字条目
     */
    public final void bindPostItem(BaseViewHolder helper, PlaceTale item) {
        // post must be non-null, since every branch below reads its fields.
        final Status post = item.post;

        final View vHeadInterval = helper.getView(R.id.v_head_interval);
        View mlayoutAddress = helper.getView(R.id.ll_post_address);
        final ImageView ivIconPostTag = (ImageView) helper.getView(R.id.iv_tag);
        final TextView tvPostTag = (TextView) helper.getView(R.id.tv_post_tag);
        ImageView ivSingleHead = (ImageView) helper.getView(R.id.iv_avatar);
        final TextView tvTxt = (TextView) helper.getView(R.id.tv_content);
        final RelativeLayout imageLayout = (RelativeLayout) helper.getView(R.id.rl_image);
        final ImageView ivImg = (ImageView) helper.getView(R.id.iv_img);
        ImageView ivIconImg = (ImageView) helper.getView(R.id.iv_icon_img);
        ImageView ivIconBut2 = (ImageView) helper.getView(R.id.iv_address_tag);
        TextView tvLocation = (TextView) helper.getView(R.id.tv_address);
        View iconLayout = helper.getView(R.id.ll_icon_layout);
        helper.getView(R.id.ll_post_extra_1);
        helper.getView(R.id.ll_post_extra_2);
        // Turns the adapter position into a data index by removing header rows; with one header,
        // adapter position 2 is data index 1.
        int pos = helper.getAdapterPosition() - getHeaderLayoutCount();
        // 上一条也是动态条目时才显示间隔
        boolean followsPost = false;
        // Data index 0 has no predecessor and never shows the spacer; for later rows the previous
        // row's type is looked up in adapter coordinates by adding the header count back.
        if (pos > 0) {
            followsPost = getItemViewType(pos - 1 + getHeaderLayoutCount()) == 0;
        }
        vHeadInterval.setVisibility(followsPost ? View.VISIBLE : View.GONE);

        // Every post row shows the same avatar, the URL read from preferences in the constructor,
        // not a per-post image.
        ImageLoaderHolder.getInstance().loadCircle(context, ivSingleHead, headUrl);

        // Box size follows only the first image's orientation, and a post without images also gets
        // the landscape size. Layout params are written only when they differ, because
        // setLayoutParams requests a new layout and a recycled row that already has the right size
        // needs none.
        if (post.hasImage() && item.post.images.get(0).isVertical()) {
            ViewGroup.LayoutParams layoutParams = iconLayout.getLayoutParams();
            if (layoutParams.width != portraitImageWidth) {
                layoutParams.width = portraitImageWidth;
                iconLayout.setLayoutParams(layoutParams);
            }
            ViewGroup.LayoutParams layoutParams1 = imageLayout.getLayoutParams();
            if (layoutParams1.height != portraitImageHeight) {
                layoutParams1.height = portraitImageHeight;
                imageLayout.setLayoutParams(layoutParams1);
            }
            ivImg.postInvalidate();

        } else {
            ViewGroup.LayoutParams layoutParams = iconLayout.getLayoutParams();
            if (layoutParams.width != landscapeImageWidth) {
                layoutParams.width = landscapeImageWidth;
                iconLayout.setLayoutParams(layoutParams);
            }
            ViewGroup.LayoutParams layoutParams1 = imageLayout.getLayoutParams();
            if (layoutParams1.height != landscapeImageHeight) {
                layoutParams1.height = landscapeImageHeight;
                imageLayout.setLayoutParams(layoutParams1);
            }
            ivImg.postInvalidate();

        }
        if (!TextUtils.isEmpty(post.content)) {
            tvTxt.setVisibility(View.VISIBLE);
            tvTxt.setText(post.content);

        } else {
            tvTxt.setVisibility(View.GONE);
        }
        // The address and tag row is shown only when the post has a tag code; null and "" both
        // hide it.
        if (!TextUtils.isEmpty(post.tagCode)) {
            mlayoutAddress.setVisibility(View.VISIBLE);
        } else {
            mlayoutAddress.setVisibility(View.GONE);
        }
        StatusViewBinder.setIconOrHide(ivIconPostTag, StatusViewBinder.lookupTagIconRes(post.tagCode));
        tvPostTag.setText(post.tagCodeName);

        // getColor returns a resolved color value, not a resource id, and that value is what
        // setLocationSentence receives.
        int colorId = context.getResources().getColor(R.color.black);
        StatusViewBinder.setLocationSentence(post.postTag, post.address, tvLocation, colorId);

        // The listener is replaced on every bind, so a recycled row always navigates to the
        // coordinates of the post it currently shows.
        tvLocation.setOnClickListener(v -> MapNavigator.navigate(context, post.longitude, post.latitude, post.address));

        View vPhotoPlaceHolder = helper.getView(R.id.v_photo_place_holder);
        final ImageView ivLocal = (ImageView) helper.getView(R.id.iv_local);


        if (post.hasImage()) {
            imageLayout.setVisibility(View.VISIBLE);
            final Status.Image image = post.images.get(0);
            // The load runs on a later main-thread pass through post(), after the size changes
            // above have been requested, so center-crop works against the new box size.
            ivImg.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoaderHolder.getInstance().loadCenterCrop(context, image.url, ivImg);
                }
            });
            // 图片个数
            StatusViewBinder.setLevelIcon(ivIconImg, post.images.size());
            // With a real image the edit placeholder is hidden, so the two never show together.
            vPhotoPlaceHolder.setVisibility(View.GONE);
        } else {
            imageLayout.setVisibility(View.GONE);
            vPhotoPlaceHolder.setVisibility(View.VISIBLE);

            View vlocalPhoto = helper.getView(R.id.vlocal_photo);

            // Only the exact string "1" turns on the local photo preview; null or any other value
            // hides it.
            if ("1".equals(post.showLocalPhoto)) {
                vlocalPhoto.setVisibility(View.VISIBLE);
                String localPhotoPath = StatusViewBinder.firstPhotoPath(post.centerAreaId);
                // A missing local path makes ivLocal INVISIBLE rather than GONE, so it keeps its
                // space in the layout.
                if (!TextUtils.isEmpty(localPhotoPath)) {
                    ivLocal.setVisibility(View.VISIBLE);
                    ImageLoaderHolder.getInstance().loadCenterCrop(context, localPhotoPath, ivLocal);
                } else {
                    ivLocal.setVisibility(View.INVISIBLE);
                }
            } else {
                vlocalPhoto.setVisibility(View.GONE);
            }

            // Tapping the placeholder opens the publish screen to edit this post. It is set only
            // here, but on rows that have images the placeholder is GONE and cannot be tapped.
            vPhotoPlaceHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublishActivity.startEdit(context, post);
                }
            });
        }

        // The delete and image taps are reported as item-child clicks, which the owning screen
        // handles through the adapter's child click listener.
        helper.addOnClickListener(R.id.iv_more_deleted);
        helper.addOnClickListener(R.id.rl_image);


    }

    /**
     * 绑定场景脚
     */
    public final void bindSceneItem(BaseViewHolder helper, PlaceTale item) {

        TextView tvScene = (TextView) helper.getView(R.id.tv_scene);
        LinearLayout layoutFoot = (LinearLayout) helper.getView(R.id.ll_foot);
        TextView tvTitle = (TextView) helper.getView(io.rong.imkit.R.id.tv_title);
        TextView tvValue = (TextView) helper.getView(R.id.tv_value);
        helper.getView(R.id.v_divider);
        ImageView view = (ImageView) helper.getView(R.id.iv_scene_arrow);
        ImageView ivIcon = (ImageView) helper.getView(R.id.iv_icon);
        // pageFlag must be non-null, because contains and string formatting are called on it.
        final String pageFlag = item.pageFlag;
        tvScene.setText(context.getString(R.string.fmt_home_page_my, pageFlag));
        // The checks run in this order, so a flag containing both the school and home tag strings
        // gets the school icon. A flag matching none of them gets the fallback icon.
        if (pageFlag.contains(PostTag.School.getPostTag())) {
            ivIcon.setImageResource(R.drawable.iv_icon_home_page_my_3);
        } else if (pageFlag.contains(PostTag.Home.getPostTag())) {
            ivIcon.setImageResource(R.drawable.iv_icon_home_page_my_2);
        } else if (pageFlag.contains(PostTag.Workplace.getPostTag())) {
            ivIcon.setImageResource(R.drawable.iv_icon_home_page_my_5);
        } else if (pageFlag.contains(PostTag.Daily.getPostTag())) {
            ivIcon.setImageResource(R.drawable.iv_icon_home_page_my);
        } else {
            ivIcon.setImageResource(R.drawable.iv_icon_home_page_my_4);
        }


        int curPos = helper.getAdapterPosition() - getHeaderLayoutCount();
        // 下一条是动态条目时为 true,最后一条或下一条是场景时为 false
        boolean hasPostBelow = true;
        // Example with data [scene, post, scene]: index 0 sees a post next and keeps true, while
        // index 2 is the last row and gets false. A scene followed directly by another scene also
        // gets false.
        if (curPos != getData().size() - 1) {
            int nextPos = curPos + 1;
            if (nextPos < getData().size() && getItemViewType(nextPos + getHeaderLayoutCount()) == 1) {
                hasPostBelow = false;
            }
        } else {
            hasPostBelow = false;
        }
        // 没关注该标签显示新增状态视图来显示标签,否则显示标签标记页面
        if (!hasPostBelow) {
            layoutFoot.setVisibility(View.VISIBLE);
            layoutFoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new Event.GoHomeTypePageEvent(pageFlag));
                }
            });

            view.setVisibility(View.GONE);
            tvTitle.setText("你暂未关注" + pageFlag + "场景，快去 ");
            tvValue.setText(R.string.text_home_page_my);

        } else {
            layoutFoot.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These extra keys must match the names FollowSceneActivity reads: start
                    // position 0, city sort order and this scene's tag.
                    Intent intent = new Intent(context, FollowSceneActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("sorted", SortDialog.CITY);
                    intent.putExtra("postTag", pageFlag);
                    context.startActivity(intent);

                }
            });
        }

    }


}
