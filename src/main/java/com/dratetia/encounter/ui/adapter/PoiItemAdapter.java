package com.dratetia.encounter.ui.adapter;

import android.widget.ImageView;

import app.util2.StatusViewBinder;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.TagCodesEntity;

import java.util.ArrayList;

/**
 * Lists POI search results. Each row shows the title, the snippet and a type icon resolved within
 * the category code given at construction.
 */
public class PoiItemAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    public String category;

    /**
     * @param data     List
     * @param latlng   定位信息
     * @param code 大类-code
     */
    public PoiItemAdapter(ArrayList<PoiItem> data, LatLng latlng, String code, String s) {
        super(R.layout.item_poiitem, data);
        category = code;
    }

    @Override
    public void convert(final BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_address, item.getSnippet());

        ImageView ivIcon = helper.getView(R.id.iv_type);

        // PoiItem的typeDesc仅存一个value titleName，需要反查其code值用以查询category
        TagCodesEntity.TagCode code = StatusViewBinder.lookupTagCode(item.getTypeDes(), category);
        // When no tag code matches, the icon view is cleared. Only a found code sets or hides
        // the icon.
        if (code != null) {
            int resId = StatusViewBinder.lookupTagIconRes(code.tagCode);
            StatusViewBinder.setIconOrHide(ivIcon, resId);
        } else {
            ivIcon.setImageDrawable(null);
        }
    }
}
