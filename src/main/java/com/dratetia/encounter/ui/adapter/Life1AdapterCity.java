/*
 * Binds a two-level expandable list. View type 0 rows are Life0Item headers that expand or
 * collapse when tapped. Every other view type is a LifeCityItem, whose Status is drawn as a
 * thumbnail row. That row picks its thumbnail from the first status image, else the first photo
 * for its placeCode in AppConfig.placePhotos, else it hides the thumbnail over a default image.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.encounter.AppConfig;
import app.common.util.image.ImageLoaderHolder;
import app.util2.StatusViewBinder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.data.remote.entity.Life0Item;
import com.dratetia.encounter.data.remote.entity.LifeCityItem;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import io.rong.imkit.R;

import java.util.ArrayList;

@Deprecated
public class Life1AdapterCity extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Must be set by the creator before binding, since convert passes it to the image loader.
     */
    public Context context;

    protected Life1AdapterCity() {
        super(null);
    }

    @Override
    public void convert(final BaseViewHolder viewholder, MultiItemEntity item) {
        // bind data

        switch (viewholder.getItemViewType()) {
            // 设置条目一
            case 0:
                // Relies on the data holding only Life0Item objects at view type 0; any other
                // object there throws ClassCastException.
                final Life0Item b = (Life0Item) item;
                TextView title = viewholder.getView(R.id.tv_title);
                title.setText(b.title);
                // The divider only shows under a collapsed header, and the arrow icon follows the
                // same expanded flag.
                viewholder.getView(R.id.v_divider).setVisibility(b.isExpanded()?View.GONE:View.VISIBLE);
                viewholder.setImageResource(R.id.iv_arrow, b.isExpanded() ? R.drawable.ic_arrow_expanded : R.drawable.ic_arrow_collapsed);
                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens rather than captured at bind
                        // time, because expanding or collapsing rows above can shift this row
                        // after it was bound.
                        int pos = viewholder.getAdapterPosition();
                        // expand and collapse come from the base adapter and insert or remove the
                        // header's child rows below pos; the header's own expanded flag decides
                        // which one runs.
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
                // Every non-zero view type is treated as a LifeCityItem, and its wrapped status
                // supplies all the fields bound below.
                final Status status = ((LifeCityItem) item).status;

                // bind data
                ImageView thumbnailIv = viewholder.getView(R.id.iv_thumbnail);
                ImageView defaultIv = viewholder.getView(R.id.iv_default);
                TextView addressTv = viewholder.getView(R.id.tv_address);
                TextView contentTv = viewholder.getView(R.id.tv_content);
                ImageView iconIv = viewholder.getView(R.id.iv_icon);
                TextView extraTv = viewholder.getView(R.id.tv_extra);

                if (status.imageNotEmpty()) {
                    Status.Image image = status.images.get(0);
                    thumbnailIv.setVisibility(View.VISIBLE);
                    ImageLoaderHolder.getInstance().loadCenterCrop(context, image.url, thumbnailIv);
                    defaultIv.setVisibility(View.INVISIBLE);
                    // A status with two images reads "共2张"; the else branch clears this text so a
                    // recycled row does not keep an older count.
                    extraTv.setText("共" + status.images.size() + "张");
                } else {
                    defaultIv.setVisibility(View.VISIBLE);
                    String photoUrl = null;
                    if (AppConfig.placePhotos != null && !AppConfig.placePhotos.isEmpty()) {
                        ArrayList<Photo> photos = AppConfig.placePhotos.get(status.placeCode);
                        // Null and empty lists are both skipped, leaving photoUrl null so the
                        // thumbnail is hidden below.
                        if (photos != null && !photos.isEmpty())
                            photoUrl = photos.get(0).path;
                    }
                    if (!TextUtils.isEmpty(photoUrl)) {
                        thumbnailIv.setVisibility(View.VISIBLE);
                        ImageLoaderHolder.getInstance().loadCenterCrop(context, photoUrl, thumbnailIv);
                    } else {
                        thumbnailIv.setVisibility(View.INVISIBLE);
                    }
                    extraTv.setText(null);
                }
                contentTv.setText(status.content);

                StatusViewBinder.setIconOrHide(iconIv, StatusViewBinder.lookupTagIconRes(status.tagCode));
                // The address is shown as stored, without the post-tag formatting the ungrouped
                // list applies.
                addressTv.setText(status.address);
                break;
        }
    }
}
