/*
 * Deprecated adapter that shows each Status with up to four thumbnails of the photos stored for
 * its placeCode in the shared AppConfig.placePhotos map, plus its city, district, street and
 * address lines. When the map holds photos for that place, the count text and the first slots are
 * filled and unused slots hidden. Otherwise only the first slot is shown, with a default image.
 */
package com.dratetia.encounter.ui.adapter;

import com.dratetia.encounter.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetia.encounter.AppConfig;
import app.common.util.image.ImageLoaderHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@Deprecated
public class Life0Adapter extends BaseQuickAdapter<Status, BaseViewHolder> {

    /**
     * Must be assigned by the caller before the first bind, because convert dereferences it and
     * the constructor does not set it.
     */
    public Context context;

    /**
     * Protected and given no data, so only a subclass can create an instance.
     */
    protected Life0Adapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, Status item) {
        boolean hasPhoto = false;
        LinearLayout llPhoto = (LinearLayout) helper.getView(R.id.ll_photo);
        TextView tvImageCount = (TextView) helper.getView(R.id.tv_image_count);
        TextView tvLocation = (TextView) helper.getView(R.id.tv_location);
        TextView tvDetail = (TextView) helper.getView(R.id.tv_address);
        ImageView ivIconPostTag = (ImageView) helper.getView(R.id.iv_icon_post_tag);
        // 显示前4张图片的缩略图
        int currentAdapterPosition = helper.getAdapterPosition();
        LinkedHashMap<String, ArrayList<Photo>> stringArrayListLinkedHashMap = AppConfig.placePhotos;

        // A null or empty map, or no entry for this placeCode, leaves hasPhoto false and falls
        // through to the default image below.
        if (stringArrayListLinkedHashMap != null && !stringArrayListLinkedHashMap.isEmpty()) {
            ArrayList<Photo> photos = stringArrayListLinkedHashMap.get(item.placeCode);
            if (photos != null && !photos.isEmpty()) {
                hasPhoto = true;
                //有图片
                llPhoto.setVisibility(View.VISIBLE);
                tvImageCount.setText("共" + photos.size() + "张");
                // Assumes ll_photo has at least four ImageView children. With three photos, slots
                // 0 to 2 load images and slot 3 is hidden; with seven, only four show while the
                // text reads 共7张.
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
        // The first slot is reset to the default drawable, because a recycled row may still hold
        // another place's thumbnail.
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
            tvImageCount.setText(null);

        }
        // City, district and street fill the three placeholders of one format string in that
        // order.
        tvLocation.setText(context.getString(R.string.fmt_life0_2, item.city, item.district, item.streetName));
        tvDetail.setText(context.getString(R.string.fmt_life0, item.address));

    }

}
