/*
 * Binds a photo wall of MemPhoto items of several view types: photo cells, an add-photo cell,
 * headers for the personal and scenario sections, a tip that grades how many photos there are, and
 * a public-only layout. convert dispatches on the view type. Photo and add cells forward iv_photo
 * taps to the child-click listener. isSelfView switches the header texts between the owner's
 * wording and a visitor's.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.image.ImageLoaderHolder;
import app.util2.UiUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.data.remote.entity.MemPhoto;

import io.rong.imkit.R;

import java.util.List;

public class PhotoGramAdapter extends BaseMultiItemQuickAdapter<MemPhoto, BaseViewHolder> {

    /**
     * Values that an item's getItemType must return. Both photo types share one layout and one
     * binding. TYPE_TA_ONLY_PUBLIC has a layout but no case in convert, so its row is inflated
     * without further binding.
     */
    public static final int TYPE_PHOTO_0 = 0;
    public static final int TYPE_PHOTO_1 = 1;
    public static final int TYPE_ADD_BUTTON = 2;
    public static final int TYPE_COUNT_TIP = 5;
    public static final int TYPE_PERSONAL = 3;
    public static final int TYPE_SCENARIO = 4;
    public static final int TYPE_TA_ONLY_PUBLIC = 6;

    /**
     * When true, the personal and scenario headers show an extra suggestion line; for a visitor
     * that line is GONE.
     */
    public boolean isSelfView = true;
    public Context context;

    public PhotoGramAdapter(Context context, List<MemPhoto> results, boolean isSelfView) {
// 添加条目对应关系
        super(results);
        this.context = context;
        this.isSelfView = isSelfView;
        addItemType(TYPE_PHOTO_0, R.layout.item_photogram_photo);
        addItemType(TYPE_PHOTO_1, R.layout.item_photogram_photo);
        addItemType(TYPE_ADD_BUTTON, R.layout.item_photogram_photo);
        addItemType(TYPE_PERSONAL, R.layout.item_photogram_personal);
        addItemType(TYPE_SCENARIO, R.layout.item_photogram_scenario);
        addItemType(TYPE_COUNT_TIP, R.layout.item_photogram_count_tip);
        addItemType(TYPE_TA_ONLY_PUBLIC, R.layout.item_photogram_only_public);
    }

    @Override
    public void convert(BaseViewHolder holder, MemPhoto item) {
        switch (holder.getItemViewType()) {
            case TYPE_PHOTO_0:
            case TYPE_PHOTO_1:
                bindPhoto(holder, item);
                break;
            case TYPE_ADD_BUTTON:
                bindAddButton(holder, item);
                break;
            case TYPE_COUNT_TIP:
                bindCountTip(holder, item);
                break;
            case TYPE_PERSONAL:
                TextView titleTv =  holder.getView(R.id.tv_title);
                TextView tvSuggestion =  holder.getView(R.id.tv_item);
                // The owner sees "关于我的一切" with the suggestion line; a visitor sees "关于Ta的一切" with
                // the line hidden.
                if (isSelfView) {
                    titleTv.setText("关于我的一切");

                    tvSuggestion.setText("留下生活的剪影，遇见未来的Ta");
                    tvSuggestion.setVisibility(View.VISIBLE);
                } else {
                    titleTv.setText("关于Ta的一切");
                    tvSuggestion.setVisibility(View.GONE);
                }
                break;
            case TYPE_SCENARIO:
                TextView title = holder.getView(R.id.tv_title);
                TextView tvSuggestion1 = holder.getView(R.id.tv_item);
                if (isSelfView) {
                    title.setText("场景剪影");
                    tvSuggestion1.setVisibility(View.VISIBLE);
                    tvSuggestion1.setText("来自场景中发布过的照片");
                } else {
                    // The title is the same for both viewers; only the suggestion line depends on
                    // isSelfView.
                    title.setText("场景剪影");
                    tvSuggestion1.setVisibility(View.GONE);
                }
                break;
        }

    }

    public final void bindPhoto(BaseViewHolder holder , MemPhoto item) {
        ImageView photoIv = holder.getView(R.id.iv_photo);
        // Loads item.url center-cropped; the tap on iv_photo is then reported to the adapter's
        // child-click listener.
        ImageLoaderHolder.getInstance().loadCenterCrop(context, item.url, photoIv);
        holder.addOnClickListener(R.id.iv_photo);
    }

    public final void bindAddButton(BaseViewHolder holder, MemPhoto item) {
        ImageView photoIv = holder.getView(R.id.iv_photo);
        // The add cell ignores the item's url and always shows the same drawable.
        photoIv.setImageResource(R.drawable.iv_image_hole_give);
        holder.addOnClickListener(R.id.iv_photo);
    }
    public final void bindCountTip(BaseViewHolder holder, MemPhoto item) {
// number of photos, derived from this item's adapter position
        int position = holder.getAdapterPosition() - getHeaderLayoutCount() - 2;
        View llTip = holder.getView(R.id.ll_tip);
        ImageView ivIcon = holder.getView(R.id.iv_icon_photo);
        TextView tvTip = holder.getView(R.id.tv_tip);
        // Zero or less adds 115dp of top padding, hides the text and uses the second icon. 1–5 and
        // 6–11 show a count sentence with the third icon and differ only in wording. 12 or more
        // hides the text and uses the plain icon. The other bands set padding back to 0 because
        // rows are recycled.
        if (position <= 0) { // 0
            llTip.setPadding(0, UiUtils.dpToPx(context, 115.0F), 0, 0);
            tvTip.setVisibility(View.INVISIBLE);
            ivIcon.setImageResource(R.drawable.iv_icon_photo_gram_2);
        } else if (position <= 5) { // 1--5
            llTip.setPadding(0,0,0,0);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(position + "张照片，Ta对你知之甚少");
            ivIcon.setImageResource(R.drawable.iv_icon_photo_gram_3);
        } else if (position <= 11) { // 6-11
            llTip.setPadding(0,0,0,0);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(position + "张照片，Ta对你有所了解");
            ivIcon.setImageResource(R.drawable.iv_icon_photo_gram_3);
        } else { // > = 12
            llTip.setPadding(0,0,0,0);
            tvTip.setVisibility(View.INVISIBLE);
            ivIcon.setImageResource(R.drawable.iv_icon_photo_gram);
        }
    }
}
