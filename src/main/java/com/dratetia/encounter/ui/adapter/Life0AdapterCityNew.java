/*
 * Shows an expandable list in which view type 0 is a Life0Item group heading and type 1 a
 * LifeCityItem row for one Status. Tapping a heading toggles it through the base adapter's expand
 * or collapse, which inserts or removes its rows below it. Rows build their tag icon, coloured
 * location text, active tags and photo strip through StatusViewBinder helpers. Taps on a row's
 * stream and message areas are reported to the host as child clicks.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.CollectionUtils;
import app.util2.StatusViewBinder;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.data.remote.entity.Life0Item;
import com.dratetia.encounter.data.remote.entity.LifeCityItem;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

public class Life0AdapterCityNew extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Set in the constructor and used for strings, colours and photo grid loading.
     */
    public Context context;


    /**
     * Registers the title layout for type 0 and the city row for type 1, so every entity in data
     * must report one of these two types.
     */
    public Life0AdapterCityNew(Context context, List<MultiItemEntity> data, RequestManager requestManager) {
        super(data);
        addItemType(0, R.layout.item_life_city_title);
        addItemType(1, R.layout.item_life0_city);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        int itemType = holder.getItemViewType();

        switch (itemType) {
            case 0:
                //展开
                final Life0Item item1 = (Life0Item) item;
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);


                tvTitle.setText(item1.title);

                View viewSplit = holder.getView(R.id.v_divider);
                // The divider shows only while the group is collapsed.
                int visibility = item1.isExpanded() ? View.GONE : View.VISIBLE;
                viewSplit.setVisibility(visibility);


                holder.setImageResource(R.id.iv_arrow, item1.isExpanded() ? R.drawable.ic_arrow_expanded : R.drawable.ic_arrow_collapsed);
                // The position is read at click time, so it stays correct after earlier expansions
                // have shifted rows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        // The heading's own expanded flag decides whether its sub-items are
                        // removed or inserted below pos.
                        if (item1.isExpanded()) {
                            collapse(pos);

                        } else {
                            expand(pos);

                        }
                    }
                });

                break;
            default:
                //不展开
                Status item2 = ((LifeCityItem) item).status;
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
                // The resolved colour is applied to a prefix as long as tagCodeName, which lines
                // up with the tag name only if fmt_publish starts with it; tagCodeName must be
                // non-null.
                int iconColor = StatusViewBinder.initialColorRes(item2.tagCode);
                String address = item2.address;
                String content = context.getString(R.string.fmt_publish, item2.tagCodeName, address);

                tvLocationDetail.setText(StatusViewBinder.buildColorPrefixSpan(content, item2.tagCodeName.length(), context.getResources().getColor(iconColor)));

                layoutHead.setVisibility(View.VISIBLE);
                StatusViewBinder.bindActiveTagsCompact(item2, tvTag, tvSignUp, context);

                // 显示前4张图片的缩略图
                ArrayList<Photo> photos = StatusViewBinder.photosInFolder(item2.placeCode);

                // The strip stays visible in both branches; with no photos the first slot is reset
                // to the default image instead of hiding the strip.
                llPhoto.setVisibility(View.VISIBLE);
                if (!CollectionUtils.isEmpty(photos)) {
                    // 有图片
                    StatusViewBinder.showPhotoGrid(photos, llPhoto, context);
                } else {
                    StatusViewBinder.resetFirstImage(llPhoto);
                }
                // The count text is hidden on every bind, so these rows never show a photo count.
                tvImageCount.setVisibility(View.GONE);
                // Stream and message taps go to the adapter's child click listener rather than
                // being handled here.
                holder.addOnClickListener(R.id.item_stream);
                holder.addOnClickListener(R.id.item_message);


                break;
        }
    }


}
