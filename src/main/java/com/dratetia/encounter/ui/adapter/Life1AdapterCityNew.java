/*
 * Binds an expandable city list in which type 0 rows are Life0Item headers, using
 * item_life_city_title, and type 1 rows are LifeCityItem statuses, using item_life1_city. Headers
 * toggle their children when tapped. Status rows show the tag icon, a formatted address, the
 * content, an optional comment count and an image strip. The strip holds the status's own images,
 * or else the photos StatusViewBinder finds for the status's placeCode, drawn tinted with an error
 * tip shown. Taps on the post button and the comment area go to the adapter's child-click
 * listener.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.StatusViewBinder;
import app.util2.CollectionUtils;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.data.remote.entity.Life0Item;
import com.dratetia.encounter.data.remote.entity.LifeCityItem;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

public class Life1AdapterCityNew extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Set in the constructor from the caller's context and used for every string lookup during
     * binding.
     */
    public Context context;

    public Life1AdapterCityNew(Context context, List<MultiItemEntity> data, RequestManager glide) {
        super(data);
// 添加条目对应关系
        addItemType(0, R.layout.item_life_city_title);
        addItemType(1, R.layout.item_life1_city);
        this.context = context;
    }

    @Override
    public void convert(final BaseViewHolder viewholder, MultiItemEntity item) {
        // bind data

        switch (viewholder.getItemViewType()) {
            // 设置条目一
            case 0:
                final Life0Item b = (Life0Item) item;
                TextView title = viewholder.getView(R.id.tv_title);
                title.setText(b.title);
                viewholder.getView(R.id.v_divider).setVisibility(b.isExpanded()?View.GONE:View.VISIBLE);
                viewholder.setImageResource(R.id.iv_arrow, b.isExpanded() ? R.drawable.ic_arrow_expanded : R.drawable.ic_arrow_collapsed);
                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, because expanding or collapsing other headers shifts
                        // this row after it was bound.
                        int pos = viewholder.getAdapterPosition();
                        if (b.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            // 设置条目二 (any other view type)
            default:
                // Any view type other than 0 lands here, so the item has to be a LifeCityItem.
                final Status status = ((LifeCityItem) item).status;


                ImageView iconIv;
                TextView addressTv;
                View lineView;
                TextView contentTv;
                LinearLayout imagesLl;
                TextView extraTv;
                TextView statusCommentNum;
                LinearLayout photoErrorTipLl;


                // bind data
                iconIv = viewholder.getView(R.id.iv_icon);
                addressTv = viewholder.getView(R.id.tv_address);
                lineView = viewholder.getView(R.id.line);
                contentTv = viewholder.getView(R.id.tv_content);
                statusCommentNum = viewholder.getView(R.id.tv_comment);
                imagesLl = viewholder.getView(R.id.ll_images);
                extraTv = viewholder.getView(R.id.tv_extra);
                photoErrorTipLl = viewholder.getView(R.id.ll_photo_error_tip);

                StatusViewBinder.setIconOrHide(iconIv, StatusViewBinder.lookupTagIconRes(status.tagCode));

                // Only the "Other" tag formats the address alone; every other tag, a null one
                // included, goes through fmt_detail with both the tag and the address.
                if (PostTag.Other.getPostTag().equals(status.postTag))
                    addressTv.setText(context.getString(R.string.fmt_life1, status.address));
                else
                    addressTv.setText(context.getString(R.string.fmt_detail, status.postTag, status.address));

                contentTv.setText(status.content);

                // commentNum is a string: null, empty or "0" hides the view with GONE, while e.g.
                // "12" is formatted through fmt_life1_city_new and shown.
                if (!TextUtils.isEmpty(status.commentNum) && !"0".equals(status.commentNum)) {
                    statusCommentNum.setText(context.getString(R.string.fmt_life1_city_new, status.commentNum));
                    statusCommentNum.setVisibility(View.VISIBLE);
                } else {
                    statusCommentNum.setVisibility(View.GONE);
                }

                // With images, the divider line is removed, the error tip is hidden but keeps its
                // space (INVISIBLE), and the count uses the image total, e.g. 4 images format the
                // number 4.
                if (status.imageNotEmpty()) {
                    contentTv.setHint(R.string.hint_life1_city_new);
                    lineView.setVisibility(View.GONE);
                    imagesLl.setVisibility(View.VISIBLE);
                    extraTv.setText(context.getString(R.string.fmt_life1_city_new_2, status.images.size()));
                    photoErrorTipLl.setVisibility(View.INVISIBLE);
                    StatusViewBinder.showStatusImages(status.images, imagesLl, context);
                } else {
                    contentTv.setHint(R.string.hint_life1_city_new_2);
                    lineView.setVisibility(View.VISIBLE);
                    photoErrorTipLl.setVisibility(View.VISIBLE);
                    ArrayList<Photo> photos = StatusViewBinder.photosInFolder(status.placeCode);
                    // The strip stays visible even without status images, so the place-folder
                    // photos or the reset placeholder can fill it.
                    imagesLl.setVisibility(View.VISIBLE);
                    if (!CollectionUtils.isEmpty(photos)) {
                        extraTv.setText(context.getString(R.string.fmt_life1_city_new_2, photos.size()));
                        StatusViewBinder.showTintedPhotoGrid(photos, imagesLl, context);
                    } else {
                        extraTv.setText(null);
                        // With no place photos either, the count is cleared and the strip's first
                        // image is reset, so a recycled row does not keep the previous status's
                        // pictures.
                        StatusViewBinder.resetFirstImage(imagesLl);
                    }
                }
                // These ids are reported to the adapter's child-click listener, and the hosting
                // screen decides what a tap does.
                viewholder.addOnClickListener(R.id.btn_post_status);
                viewholder.addOnClickListener(R.id.ll_comment);
                break;
        }
    }
}
