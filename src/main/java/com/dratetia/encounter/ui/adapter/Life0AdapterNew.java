/*
 * Shows a flat list of Status rows, each with a tag icon, location text whose leading tag name is
 * tinted with the tag's colour, its active tags, and a photo strip of pictures found for its
 * placeCode. Taps on the stream and message areas are reported to the host as child clicks.
 */
package com.dratetia.encounter.ui.adapter;

import com.dratetia.encounter.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.CollectionUtils;
import app.util2.StatusViewBinder;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public class Life0AdapterNew extends BaseQuickAdapter<Status, BaseViewHolder> {
    /**
     * Set in the constructor and used for strings, colours and loading the photo grid.
     */
    public Context context;

    /**
     * Uses the single item_life0 layout for every row.
     */
    public Life0AdapterNew(Context context, List<Status> data, RequestManager requestManager) {
        super(R.layout.item_life0, data);

        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Status item) {
        Status item2 = item;
        ImageView ivIconPostTag = (ImageView) holder.getView(R.id.iv_tag);
        TextView tvLocationDetail = (TextView) holder.getView(R.id.tv_address);
        LinearLayout llPhoto = (LinearLayout) holder.getView(R.id.ll_photo);
        TextView tvImageCount = (TextView) holder.getView(R.id.tv_image_count);
        LinearLayout layoutHead = (LinearLayout) holder.getView(R.id.ll_publish);
        LinearLayout layoutTag = (LinearLayout) holder.getView(R.id.ll_tag);
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag2_pre);
        TextView tvSignUp = (TextView) holder.getView(R.id.tv_tag2);
        // *************************数据绑定************************************
        // 位置
        StatusViewBinder.setIconOrHide(ivIconPostTag, StatusViewBinder.lookupTagIconRes(item2.tagCode));
        // The colour resource is resolved and applied to the first tagCodeName.length()
        // characters, so tagCodeName must be non-null and fmt_publish must begin with it for the
        // tint to cover exactly the tag name.
        int iconColor = StatusViewBinder.initialColorRes(item2.tagCode);
        String address = item2.address;
        String content = context.getString(R.string.fmt_publish, item2.tagCodeName, address);

        tvLocationDetail.setText(StatusViewBinder.buildColorPrefixSpan(content, item2.tagCodeName.length(), context.getResources().getColor(iconColor)));

        layoutHead.setVisibility(View.VISIBLE);
        StatusViewBinder.bindActiveTagsCompact(item2, tvTag, tvSignUp, context);

        // 显示前4张图片的缩略图
        ArrayList<Photo> photos = StatusViewBinder.photosInFolder(item2.placeCode);

        // The strip stays visible either way; an empty or null photo list resets the first slot to
        // the default image instead.
        llPhoto.setVisibility(View.VISIBLE);
        if (!CollectionUtils.isEmpty(photos)) {
            // 有图片
            StatusViewBinder.showPhotoGrid(photos, llPhoto, context);

        } else {
            StatusViewBinder.resetFirstImage(llPhoto);
        }
        // The count text is always hidden in this layout.
        tvImageCount.setVisibility(View.GONE);
        // Both taps are reported through the adapter's child click listener, which the owning
        // screen must set.
        holder.addOnClickListener(R.id.item_stream);
        holder.addOnClickListener(R.id.item_message);


    }


}
