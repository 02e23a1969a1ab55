/*
 * Deprecated expandable list in which view type 0 is a Life0Item group heading that expands or
 * collapses on tap. Every other type is a LifeCityItem row that shows its Status with up to four
 * thumbnails from AppConfig.placePhotos and a location line. The base adapter inserts or removes a
 * heading's sub-items below it, so headings and rows share one flat list.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetia.encounter.AppConfig;
import app.common.util.image.ImageLoaderHolder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.data.remote.entity.Life0Item;
import com.dratetia.encounter.data.remote.entity.LifeCityItem;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@Deprecated

public class Life0AdapterCity extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Must be assigned by the caller before binding, because rows read strings and load images
     * through it.
     */
    public Context context;

    /**
     * Starts with no data and registers no item types, so a subclass must add the layouts before
     * use.
     */
    protected Life0AdapterCity() {
        super(null);
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        int itemType = holder.getItemViewType();

        // Type 0 rows must be Life0Item and all others LifeCityItem, or the casts below throw
        // ClassCastException.
        switch (itemType) {
            case 0:
                //展开
                final Life0Item item1 = (Life0Item) item;
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);

                View viewSplit = holder.getView(R.id.v_divider);
                // The divider shows only while the group is collapsed, so an open group runs
                // straight into its first child.
                int visibility = item1.isExpanded() ? View.GONE : View.VISIBLE;
                viewSplit.setVisibility(visibility);

                tvTitle.setText(item1.title);
                holder.setImageResource(R.id.iv_arrow, item1.isExpanded() ? R.drawable.ic_arrow_expanded : R.drawable.ic_arrow_collapsed);
                // The position is read at click time, not bind time, so it stays correct after
                // expanding or collapsing has shifted rows above.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        // expand and collapse come from the base adapter and insert or remove this
                        // heading's sub-items directly below pos.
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
                boolean hasPhoto = false;
                Status item2 = ((LifeCityItem) item).status;
                LinearLayout llPhoto = (LinearLayout) holder.getView(R.id.ll_photo);
                TextView tvImageCount = (TextView) holder.getView(R.id.tv_image_count);
                TextView tvLocation = (TextView) holder.getView(R.id.tv_location);
                TextView tvDetail = (TextView) holder.getView(R.id.tv_address);
                ImageView ivIconPostTag = (ImageView) holder.getView(R.id.iv_icon_post_tag);
                // 显示前4张图片的缩略图
                int currentAdapterPosition = holder.getAdapterPosition();
                LinkedHashMap<String, ArrayList<Photo>> stringArrayListLinkedHashMap = AppConfig.placePhotos;

                // A null or empty map, or no photos for this placeCode, leaves hasPhoto false and
                // leads to the default image.
                if (stringArrayListLinkedHashMap != null && !stringArrayListLinkedHashMap.isEmpty()) {
                    ArrayList<Photo> photos = stringArrayListLinkedHashMap.get(item2.placeCode);
                    if (photos != null && !photos.isEmpty()) {
                        hasPhoto = true;
                        //有图片
                        llPhoto.setVisibility(View.VISIBLE);
                        tvImageCount.setText("共" + photos.size() + "张");
                        // With two photos, slots 0 and 1 load images and slots 2 and 3 are hidden;
                        // ll_photo must have at least four ImageView children.
                        for (int i = 0; i < 4; i++) {
                            ImageView childAt = (ImageView) llPhoto.getChildAt(i);
                            childAt.setVisibility(View.VISIBLE);
                            if (i < photos.size()) {
                                Photo photo = photos.get(i);
                                ImageLoaderHolder.getInstance().loadCenterCrop(context, photo.path, childAt);
                            } else {
                                childAt.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // The first slot is reset to the default drawable, because a recycled row may
                // still show another place's thumbnail.
                if (!hasPhoto) {
                    llPhoto.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 4; i++) {
                        ImageView childAt = (ImageView) llPhoto.getChildAt(i);
                        if (i == 0) {
                            childAt.setVisibility(View.VISIBLE);
                            childAt.setImageResource(R.drawable.ic_status_resetfirstimage);
                        } else {
                            childAt.setVisibility(View.GONE);
                        }
                    }
                    // 占位符
                    tvImageCount.setText("暂无照片");

                }
                // City, district and street fill the three placeholders of one format string in
                // that order.
                tvLocation.setText(context.getString(R.string.fmt_life0_2, item2.city, item2.district, item2.streetName));
                tvDetail.setText(context.getString(R.string.fmt_life0, item2.address));

                break;
        }
    }

}
