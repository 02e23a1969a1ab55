/*
 * Binds a flat list of Status rows with the item_life1 layout, using the same rules as the status
 * rows of the grouped city list. Each row shows a tag icon, an address formatted with or without
 * the post tag, the content, a comment count and an image strip. The strip holds the status's own
 * images, or else the photos found for its placeCode drawn tinted under a visible error tip, or a
 * reset first image when there are none.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public class Life1AdapterNew extends BaseQuickAdapter<Status, BaseViewHolder> {

    /**
     * Assigned in the constructor; every string lookup in convert needs it to be non-null.
     */
    public Context context;

    public Life1AdapterNew(Context context, List<Status> datas, RequestManager glide) {
        super(R.layout.item_life1, datas);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder viewholder, Status item) {
        // bind data
        ImageView iconIv = viewholder.getView(R.id.iv_icon);
        TextView addressTv = viewholder.getView(R.id.tv_address);
        View lineView = viewholder.getView(R.id.line);
        TextView contentTv = viewholder.getView(R.id.tv_content);
        TextView statusCommentNum = viewholder.getView(R.id.tv_comment);
        LinearLayout imagesLl = viewholder.getView(R.id.ll_images);
        TextView extraTv = viewholder.getView(R.id.tv_extra);
        LinearLayout photoErrorTipLl = viewholder.getView(R.id.ll_photo_error_tip);

        StatusViewBinder.setIconOrHide(iconIv, StatusViewBinder.lookupTagIconRes(item.tagCode));

        // equals runs on the constant tag, so a null postTag takes the else branch and is
        // formatted together with the address through fmt_detail.
        if (PostTag.Other.getPostTag().equals(item.postTag))
            addressTv.setText(context.getString(R.string.fmt_life1, item.address));
        else
            addressTv.setText(context.getString(R.string.fmt_detail, item.postTag, item.address));

        contentTv.setText(item.content);

        // "5" is shown through fmt_life1_city_new, while null, "" and "0" remove the view entirely
        // with GONE.
        if (!TextUtils.isEmpty(item.commentNum) && !"0".equals(item.commentNum)) {
            statusCommentNum.setText(context.getString(R.string.fmt_life1_city_new, item.commentNum));
            statusCommentNum.setVisibility(View.VISIBLE);
        } else {
            statusCommentNum.setVisibility(View.GONE);
        }

        if (item.imageNotEmpty()) {
            contentTv.setHint(R.string.hint_life1_city_new);
            lineView.setVisibility(View.GONE);
            imagesLl.setVisibility(View.VISIBLE);
            extraTv.setText(context.getString(R.string.fmt_life1_city_new_2, item.images.size()));
            // INVISIBLE hides the tip but keeps its layout space, whereas the no-image branch
            // makes it visible.
            photoErrorTipLl.setVisibility(View.INVISIBLE);
            StatusViewBinder.showStatusImages(item.images, imagesLl, context);
        } else {
            contentTv.setHint(R.string.hint_life1_city_new_2);
            lineView.setVisibility(View.VISIBLE);
            photoErrorTipLl.setVisibility(View.VISIBLE);
            // These come from the status's placeCode, so they only fill the strip when the status
            // has no images of its own.
            ArrayList<Photo> photos = StatusViewBinder.photosInFolder(item.placeCode);
            imagesLl.setVisibility(View.VISIBLE);
            if (!CollectionUtils.isEmpty(photos)) {
                extraTv.setText(context.getString(R.string.fmt_life1_city_new_2, photos.size()));
                StatusViewBinder.showTintedPhotoGrid(photos, imagesLl, context);
            } else {
                // Clearing the count and resetting the first image stops a recycled row from
                // keeping the previous status's count and picture.
                extraTv.setText(null);
                StatusViewBinder.resetFirstImage(imagesLl);
            }
        }
        // Taps on these ids go to the adapter's child-click listener, which the hosting screen
        // sets.
        viewholder.addOnClickListener(R.id.btn_post_status);
        viewholder.addOnClickListener(R.id.ll_comment);
    }
}
