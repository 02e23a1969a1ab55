package com.dratetia.encounter.ui.adapter;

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

/**
 * A flat list of single-layout rows bound like the city rows of Life0AdapterCityNew. The
 * RequestManager argument is not stored.
 */
public class Life0AdapterNew extends BaseQuickAdapter<Status, BaseViewHolder> {
    public Context context;

    public Life0AdapterNew(Context context, List<Status> data, RequestManager requestManager) {
        super(2131493152, data);

        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Status item) {
        Status item2 = item;
        ImageView ivIconPostTag = (ImageView) holder.getView(2131296752);
        TextView tvLocationDetail = (TextView) holder.getView(2131297388);
        LinearLayout llPhoto = (LinearLayout) holder.getView(2131296848);
        TextView tvImageCount = (TextView) holder.getView(2131297533);
        LinearLayout layoutHead = (LinearLayout) holder.getView(2131296853);
        LinearLayout layoutTag = (LinearLayout) holder.getView(2131296865);
        TextView tvTag = (TextView) holder.getView(2131297551);
        TextView tvSignUp = (TextView) holder.getView(2131297550);
        // *************************数据绑定************************************
        // 位置
        StatusViewBinder.setIconOrHide(ivIconPostTag, StatusViewBinder.lookupTagIconRes(item2.tagCode));
        int iconColor = StatusViewBinder.initialColorRes(item2.tagCode);
        String address = item2.address;
        String content = context.getString(2131690452, item2.tagCodeName, address);

        // The first tagCodeName.length() characters are coloured, which lines up with the name
        // only if the format puts it first. A null tagCodeName throws here.
        tvLocationDetail.setText(StatusViewBinder.buildColorPrefixSpan(content, item2.tagCodeName.length(), context.getResources().getColor(iconColor)));

        layoutHead.setVisibility(View.VISIBLE);
        StatusViewBinder.bindActiveTagsCompact(item2, tvTag, tvSignUp, context);

        // 显示前4张图片的缩略图
        ArrayList<Photo> photos = StatusViewBinder.photosInFolder(item2.placeCode);

        llPhoto.setVisibility(View.VISIBLE);
        // Falls back to the placeholder when there are no photos for this placeCode.
        if (!CollectionUtils.isEmpty(photos)) {
            // 有图片
            StatusViewBinder.showPhotoGrid(photos, llPhoto, context);

        } else {
            StatusViewBinder.resetFirstImage(llPhoto);
        }
        // The count text is always hidden in this layout.
        tvImageCount.setVisibility(View.GONE);
        // Both clicks are reported through the adapter's child-click listener.
        holder.addOnClickListener(2131296871);
        holder.addOnClickListener(2131297215);


    }


}
