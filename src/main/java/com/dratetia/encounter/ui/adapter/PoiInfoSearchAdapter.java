/*
 * Lists Baidu POI search results by name, coloring each name by how far the point lies from the
 * center given at construction.
 */
package com.dratetia.encounter.ui.adapter;

import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.wheeldatepicker.R;

import java.util.ArrayList;

public class PoiInfoSearchAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    /**
     * Reference point for the distance test; it is public, so a caller can replace it and later
     * binds use the new value.
     */
    public LatLng center;

    public PoiInfoSearchAdapter(ArrayList<PoiInfo> infos, LatLng center) {
        super(R.layout.item_poi_info_search, infos);
        this.center = center;
    }

    @Override
    public void convert(BaseViewHolder viewholder, PoiInfo item) {
        // bind data
        TextView textView = viewholder.getView(R.id.tv_poi_name);
        textView.setText(item.name);

        // DistanceUtil measures from the item's location to center; a distance of up to 1000 gets
        // deep gray text, so 800 is deep and 1500 is light gray.
        double distance = DistanceUtil.getDistance(new LatLng(item.location.latitude, item.location.longitude), center);
        textView.setTextColor(mContext.getResources().getColor(Math.abs(distance)<=1000?R.color.text_gray_deep:R.color.text_gray_light));
    }
}
