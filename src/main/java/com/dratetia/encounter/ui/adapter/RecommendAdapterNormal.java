/*
 * Binds a single-type list of place cards with the same layout and steps as the place rows of the
 * city list. For each UnUsedPlace it sets the tag icon and name, address, post type and subtitle,
 * and the hot marker. It then fills either a photo grid or a fallback avatar, and a row of matched
 * users. Avatar loads share one Glide RequestOptions, and card taps are passed to the adapter's
 * child-click listener.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.CollectionUtils;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.common.util.image.ImageLoaderHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.UnUsedPlace;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.widget.SquareItemLayout;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import java.util.ArrayList;
import java.util.List;

// normal布局
public class RecommendAdapterNormal extends BaseQuickAdapter<UnUsedPlace, BaseViewHolder> {
    public Context context;

    /**
     * Created once in the constructor and reused for every user avatar: no animation, a default
     * head placeholder, full disk cache, and a circle crop.
     */
    public final RequestOptions requestOptions;

    public RecommendAdapterNormal(Context context, List<UnUsedPlace> data) {
        super(R.layout.item_recommend_normal, data);
        this.context = context;

        requestOptions = new RequestOptions()
                .dontAnimate()
                .placeholder(R.mipmap.ic_default_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop();
    }

    /**
     * Called by the base adapter for each visible row. All views are looked up by id, so the
     * layout must contain every id read below.
     */
    @Override
    public void convert(BaseViewHolder helper, final UnUsedPlace item) {

        LinearLayout layoutPhotos = helper.getView(R.id.layout_photos);

        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageView ivIconOverlay1 = helper.getView(R.id.iv_icon_overlay_1);
        ImageView ivIconOverlay2 = helper.getView(R.id.iv_icon_overlay_2);

        ImageView ivTagIcon = helper.getView(R.id.iv_tag_icon);
        TextView tvTagName = helper.getView(R.id.iv_tag_name);
        TextView tvAddress = helper.getView(R.id.tv_address);
        ImageView ivRight = helper.getView(R.id.iv_right);
        TextView tvPostType = helper.getView(R.id.tv_post_type);
        TextView tvPostSubTitle = helper.getView(R.id.tv_post_subtitle);

        LinearLayout layoutPosts = helper.getView(R.id.layout_posts);

        SquareItemLayout layoutItem1 = helper.getView(R.id.layout_item_1);
        SquareItemLayout layoutItem2 = helper.getView(R.id.layout_item_2);
        SquareItemLayout layoutItem3 = helper.getView(R.id.layout_item_3);

        ImageView ivPost1 = helper.getView(R.id.iv_post1);
        ImageView ivPost2 = helper.getView(R.id.iv_post2);
        ImageView ivPost3 = helper.getView(R.id.iv_post3);

        // The right-side image is set to the arrow on each bind, whatever the view showed before
        // being recycled.
        ivRight.setImageResource(R.mipmap.ic_arrow_right);

        // setIconOrHide receives the resource id derived from the tag code and decides whether the
        // tag icon is shown.
        int resId = StatusViewBinder.lookupTagIconRes(item.place.tagCode);
        StatusViewBinder.setIconOrHide(ivTagIcon, resId);

        tvTagName.setText(item.place.tagCodeName);
        tvAddress.setText(item.place.address);

        // postTag both fills the post type format string and selects which subtitle string
        // resource PostTag returns.
        tvPostType.setText(context.getString(R.string.post_type, item.place.postTag));
        tvPostSubTitle.setText(context.getString(PostTag.getSubtitleStringResId(item.place.postTag)));

        // Only the exact string "1" shows the hot marker; a null hot value hides it without error.
        helper.setVisible(R.id.iv_tag, "1".equals(item.place.hot));

        // Photos stored under the place code take priority. If there are none, the saved avatar
        // URL is center-cropped into the main icon and the two overlay icons are set to GONE.
        ArrayList<Photo> photos = StatusViewBinder.photosInFolder(item.place.placeCode);
        if (!CollectionUtils.isEmpty(photos)) {
            StatusViewBinder.showPhotoGrid(photos, layoutPhotos, context);
        } else {
            String posterUrl = PrefUtils.getString("headUrl", "");
            ImageLoaderHolder.getInstance().loadCenterCrop(context, posterUrl, ivIcon);
            ivIcon.setVisibility(View.VISIBLE);
            ivIconOverlay1.setVisibility(View.GONE);
            ivIconOverlay2.setVisibility(View.GONE);
        }


        // 配对列表显示
        ViewGroup picVG = helper.getView(R.id.layout_user_info);
        // No matched users, whether the list is null or empty, hides the user row entirely.
        if (CollectionUtils.isEmpty(item.goodUsers)) {
            picVG.setVisibility(View.GONE);
        } else {
            picVG.setVisibility(View.VISIBLE);

            // Slots are walked from last to first. Slot i is shown and bound to user i only while
            // i is below the user count, and hidden otherwise, so with four slots and one user
            // only slot 0 stays visible.
            int userCount = item.goodUsers.size();
            for (int i = picVG.getChildCount() - 1; i >= 0; i--) {
                FrameLayout child = (FrameLayout) picVG.getChildAt(i);
                if (i < userCount) {
                    child.setVisibility(View.VISIBLE);

                    ImageView ivUserIcon = (ImageView) child.getChildAt(0);
                    TextView tvUserName = (TextView) child.getChildAt(1);
                    TextView tvUserAge = (TextView) child.getChildAt(2);

                    User user = item.goodUsers.get(i);
                    Glide.with(context)
                            .load(user.img)
                            .apply(requestOptions)
                            .into(ivUserIcon);
                    tvUserName.setText(user.userName);
                    tvUserAge.setText(user.year);

                    // Users for whom isFemale() returns false get the male drawable on the left of
                    // their age text.
                    if (!user.isFemale()) {
                        tvUserAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_gender_male, 0, 0, 0);
                    } else {
                        tvUserAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_gender_female, 0, 0, 0);
                    }
                } else {
                    child.setVisibility(View.GONE);
                }
            }

        }

        // Clicks on the card container are reported through the adapter's child-click listener,
        // not handled here.
        helper.addOnClickListener(R.id.layout_container);
    }

}
