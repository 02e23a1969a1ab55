/*
 * Binds a multi-type list of MultipleItem rows: type 0 is a header title, type 1 a photo tile,
 * type 2 a chosen-photo row that convert leaves as inflated. Any type other than 0 and 2 loads its
 * photo through Glide with a placeholder and center crop and shows a check mark that toggles
 * selection up to maxCount. Selections are keyed by the adapter position captured when the row was
 * bound and held in insertion order. OnSelectChangeListener gets the new count after each
 * check-mark tap and a header-adjusted position when a type-1 row is tapped.
 */
package com.dratetia.encounter.widget.photopicker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.StatusViewBinder;
import app.util2.ToastUtils;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.widget.photopicker.entity.MultipleItem;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class PhotoNewAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    /**
     * Selection limit; 1 unless the three-argument constructor sets it.
     */
    public int maxCount = 1;

    public HashSet<Integer> selectPos = new HashSet<>();

    /**
     * Maps adapter position to the selected photo; the linked map keeps selection order for
     * getAllSelectPhotos.
     */
    public LinkedHashMap<Integer, Photo> selectPhotos = new LinkedHashMap<>();


    public OnSelectChangeListener listener;


    /**
     * Shared by every photo load so the options are built once.
     */
    public RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.bgt)
            .transform(new MultiTransformation(new CenterCrop()));

    public RequestManager mRequestManager;


    public PhotoNewAdapter(List<MultipleItem> data, RequestManager requestManager) {
        super(data);
        // These ids must match the item type each MultipleItem reports, or rows get the wrong
        // layout.
        addItemType(0, R.layout.item_img_one_header);
        addItemType(1, R.layout.item_grid_image);
        addItemType(2, R.layout.item_choosed_photo);
        this.mRequestManager = requestManager;
    }

    public PhotoNewAdapter(List<MultipleItem> data, RequestManager requestManager, int maxCount) {
        this(data, requestManager);
        this.maxCount = maxCount;
    }

    public ArrayList<Photo> getAllSelectPhotos() {
        ArrayList<Photo> arrayList = new ArrayList<>();
        // Walks keys in insertion order, so photos come back in the order they were selected.
        for (Integer integer : selectPhotos.keySet()) {
            arrayList.add(selectPhotos.get(integer));
        }
        return arrayList;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.listener = onSelectChangeListener;
    }

    @Override
    public void convert(final BaseViewHolder helper, final MultipleItem item) {
        final int itemViewType = helper.getItemViewType();
        if (itemViewType == 0) {
            TextView tv_title = helper.getView(R.id.tv_title);
            helper.setText(R.id.tv_title, item.title);
            String prefix = tv_title.getContext().getString(R.string.recentlyPhoto);
            // Only titles starting with the localized recent-photos string are rebuilt with the
            // prefix length; others keep the plain text set above.
            if (item.title.startsWith(prefix)) {
                tv_title.setText(StatusViewBinder.buildBoldFromSpan(item.title, prefix.length()));
            }
        } else if (itemViewType != 2) {
            final Photo photo = item.photo;
            final ImageView ivPhoto = helper.getView(R.id.fivPhoto);
            final ImageView ivSelect = helper.getView(R.id.tvSelected);
            ivSelect.setClickable(false);
            new RequestOptions().placeholder(R.drawable.bgt);
            this.mRequestManager.load(photo.getPath()).apply(requestOptions).into(ivPhoto);
            ivSelect.setVisibility(View.VISIBLE);
            // Clears any color filter a recycled view may still carry.
            ivPhoto.clearColorFilter();
            final int position = helper.getAdapterPosition();
            // Restores the check mark from the map, since the view may have shown another row
            // before.
            ivSelect.setSelected(selectPhotos.containsKey(position));
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectPhotos.containsKey(position)) {
                        selectPhotos.remove(Integer.valueOf(position));
                    } else {
                        // With maxCount 3 and three photos already selected, a fourth tap shows a
                        // toast and changes nothing.
                        if (selectPhotos.size() >= maxCount) {
                            ToastUtils.showSimpleToast(mContext.getApplicationContext(),
                                    "只能选择" + maxCount + "张照片");
                        } else {
                            selectPhotos.put(position, photo);
                        }
                    }
                    // Mirrors the map after the click, so a refused add leaves the mark unchecked.
                    ivSelect.setSelected(selectPhotos.containsKey(position));
                    if (listener != null) {
                        // Fires even when the limit refused the add, reporting the unchanged
                        // count.
                        listener.onSelect(selectPhotos.size());
                    }
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type-1 rows open the preview; other photo types ignore taps outside the
                    // check mark.
                    if (itemViewType == 1) {
                        if (listener != null) {
                            // Subtracts header views, so adapter position 5 with one header
                            // becomes 4.
                            int curPos = helper.getAdapterPosition() - getHeaderLayoutCount();
                            listener.preview(curPos);
                        }
                    }
                }
            });
        }
    }


    public interface OnSelectChangeListener {

        void onSelect(int selectCount);

        void preview(int position);
    }
}
