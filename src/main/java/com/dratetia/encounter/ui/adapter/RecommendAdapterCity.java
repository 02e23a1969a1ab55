/*
 * Binds an expandable list that mixes section titles with place cards, and chooses the layout by
 * item view type. A type-0 entity is cast to UnUsedPlace and a type-1 entity to
 * RecommendTitleItem, so every entity must report the type that matches its class. Place cards
 * show tag, address, post type, a hot marker, a photo grid or avatar fallback, and up to as many
 * matched users as the user row has slots. Tapping a title expands or collapses the items under
 * it, using the expand and collapse support in the base adapter.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.RecommendTitleItem;
import com.dratetia.encounter.data.remote.entity.UnUsedPlace;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.widget.SquareItemLayout;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapterCity extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public Context context;

    /**
     * Built once and shared by every avatar load: no fade, a default head placeholder while
     * loading, full disk caching, and a circular crop.
     */
    public final RequestOptions requestOptions;

    public RecommendAdapterCity(List<MultiItemEntity> data, Context context) {
        super(data);
        // View type 0 maps to the normal place card and type 1 to the title row; convert switches
        // on the same two numbers.
        addItemType(0, R.layout.item_recommend_normal);
        addItemType(1, R.layout.item_recommend_title);

        this.context = context;

        // Reads the gender preference; the returned value is not kept.
        PrefUtils.getString("gender", "0");

        requestOptions = new RequestOptions()
                .dontAnimate()
                .placeholder(R.mipmap.ic_default_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop();
    }


    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {


        // Any view type other than 0 or 1 falls through the switch and the row is left unbound.
        int type = helper.getItemViewType();
        switch (type) {
            case 0:
                bindPlace(helper, item);
                break;
            case 1:
                bindTitle(helper, item);
                break;
        }

    }

    public void bindPlace(BaseViewHolder helper, final MultiItemEntity model) {

        // This cast needs every type-0 entity to be an UnUsedPlace, or it throws
        // ClassCastException.
        final UnUsedPlace item = (UnUsedPlace) model;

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

        ivRight.setImageResource(R.mipmap.ic_arrow_right);

        int resId = StatusViewBinder.lookupTagIconRes(item.place.tagCode);
        StatusViewBinder.setIconOrHide(ivTagIcon, resId);

        tvTagName.setText(item.place.tagCodeName);
        tvAddress.setText(item.place.address);

        // The post type text is formatted from the string resource with postTag, and the subtitle
        // resource id is chosen by PostTag from the same value.
        tvPostType.setText(context.getString(R.string.post_type, item.place.postTag));
        tvPostSubTitle.setText(context.getString(PostTag.getSubtitleStringResId(item.place.postTag)));

        // The hot marker shows only when hot is exactly the string "1"; a null or any other value
        // hides it.
        helper.setVisible(R.id.iv_tag, "1".equals(item.place.hot));

        // Photos are looked up by the place code. When any exist they fill the grid. Otherwise the
        // avatar URL saved in preferences (empty string by default) is loaded into the single
        // icon, and both overlay icons are hidden.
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
        // A null or empty goodUsers list hides the whole user row.
        if (CollectionUtils.isEmpty(item.goodUsers)) {
            picVG.setVisibility(View.GONE);
        } else {
            picVG.setVisibility(View.VISIBLE);

            // Child slot i shows user i, and slots past the user count are hidden. For example,
            // with three slots and two users, slots 0 and 1 are filled and slot 2 is GONE. Users
            // beyond the slot count are not shown. Each slot must be a FrameLayout holding an
            // ImageView, a name TextView and an age TextView in that order.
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

                    // The gender icon sits to the left of the age text. Any user for whom
                    // isFemale() is false gets the male icon.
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

        // Taps on the whole card container go to the adapter's child-click listener, so the host
        // screen handles opening the place.
        helper.addOnClickListener(R.id.layout_container);
    }

    public final void bindTitle(final BaseViewHolder helper, final MultiItemEntity item) {
        final TextView tvTitle = helper.getView(R.id.tv_title);
        final ImageView ivArrow = helper.getView(R.id.iv_arrow);
        View line = helper.getView(R.id.line);


        final RecommendTitleItem titleItem = (RecommendTitleItem) item;

        // An empty or null label hides the divider line above the title.
        int visibility = TextUtils.isEmpty(titleItem.label) ? View.GONE : View.VISIBLE;
        line.setVisibility(visibility);

        tvTitle.setText(titleItem.label);

        // The arrow points up while the section is expanded and down while it is collapsed,
        // following the item's current state at bind time.
        helper.setImageResource(R.id.iv_arrow, titleItem.isExpanded() ? R.mipmap.ic_arrow_up_grey : R.mipmap.ic_arrow_down_grey);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, because expanding or
                // collapsing sections above this row shifts its adapter position.
                int pos = helper.getAdapterPosition();
                if (titleItem.isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);
                }
            }

        });
    }

}
