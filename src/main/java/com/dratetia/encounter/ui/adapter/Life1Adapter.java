/*
 * Binds one Status to a list row showing a thumbnail, its content, a tag icon and a formatted
 * address line. The thumbnail comes from the status's first image when it has any. Otherwise it
 * uses the first photo stored in AppConfig.placePhotos under the status's placeCode. With neither,
 * the thumbnail is hidden and a default image shows instead.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.encounter.AppConfig;
import app.util2.StatusViewBinder;
import app.common.util.image.ImageLoaderHolder;
import app.util2.CollectionUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import java.util.ArrayList;

@Deprecated
public class Life1Adapter extends BaseQuickAdapter<Status, BaseViewHolder> {

    /**
     * Passed to the image loader and used for string lookups in convert; nothing in this class
     * assigns it, so whoever creates the adapter has to set it before rows bind.
     */
    public Context context;

    protected Life1Adapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder viewholder, Status item) {
        // bind data
        ImageView thumbnailIv = viewholder.getView(R.id.iv_thumbnail);
        ImageView defaultIv = viewholder.getView(R.id.iv_default);
        TextView addressTv = viewholder.getView(R.id.tv_address);
        TextView contentTv = viewholder.getView(R.id.tv_content);
        ImageView iconIv = viewholder.getView(R.id.iv_icon);
        TextView extraTv = viewholder.getView(R.id.tv_extra);

        if (item.imageNotEmpty()) {
            Status.Image image = item.images.get(0);
            thumbnailIv.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadCenterCrop(context, image.url, thumbnailIv);
            defaultIv.setVisibility(View.INVISIBLE);
            // Shows the image total, e.g. a status with three images reads "共3张".
            extraTv.setText("共" + item.images.size() + "张");
        } else {
            defaultIv.setVisibility(View.VISIBLE);
            String photoUrl = null;
            if (AppConfig.placePhotos != null && !AppConfig.placePhotos.isEmpty()) {
                ArrayList<Photo> photos = AppConfig.placePhotos.get(item.placeCode);
                if (!CollectionUtils.isEmpty(photos)) {
                    photoUrl = photos.get(0).path;
                }
            }
            if (!TextUtils.isEmpty(photoUrl)) {
                thumbnailIv.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getInstance().loadCenterCrop(context, photoUrl, thumbnailIv);
            } else {
                thumbnailIv.setVisibility(View.INVISIBLE);
            }
            // Cleared because row views are recycled; without it, a count left by an earlier
            // status that had images would stay on this row.
            extraTv.setText(null);
        }
        contentTv.setText(item.content);

        StatusViewBinder.setIconOrHide(iconIv, StatusViewBinder.lookupTagIconRes(item.tagCode));

        // equals is called on the constant tag, so a null postTag does not throw and takes the
        // else branch. Only the "Other" tag formats the address alone; every other tag is
        // formatted together with the address.
        if (PostTag.Other.getPostTag().equals(item.postTag))
            addressTv.setText(context.getString(R.string.fmt_life1, item.address));
        else
            addressTv.setText(context.getString(R.string.fmt_detail, item.postTag, item.address));
    }
}
