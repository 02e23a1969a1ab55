/*
 * Renders map search Tips: the name is the title, the address falls back to the district when
 * empty, and the title color depends on the straight-line distance from the given location. The
 * icon comes from a tag code looked up with the tip's type code and the adapter's cityCode.
 * location and cityCode are set in the constructor and read on every bind.
 */
package com.dratetia.encounter.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.StatusViewBinder;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.data.remote.entity.TagCodesEntity;

import com.dratetia.encounter.R;

import java.util.ArrayList;

public class TipAdapter extends BaseQuickAdapter<Tip,BaseViewHolder> {
    public LatLng location;
    public String cityCode;
    public TipAdapter(ArrayList<Tip> tips, LatLng location, String cityCode) {
        super(R.layout.def_listview_search_place_item,tips);
        this.location = location;
        this.cityCode = cityCode;
    }

    @Override
    public void convert(BaseViewHolder helper, Tip item) {
        ImageView icon = helper.getView(R.id.iv_type_icon);
        TextView title =helper. getView(io.rong.imkit.R.id.tv_title);
        TextView address =helper. getView(R.id.tv_address);

        String typeCode = item.getTypeCode();
        String name = item.getName();
        String add = item.getAddress();
        LatLonPoint point = item.getPoint();

        title.setText(name);
        // An empty or null address is replaced by the tip's district.
        address.setText(TextUtils.isEmpty(add)? item.getDistrict() :add);
        // The distance is in meters; at 1000 or less the title is deep gray, so 800 m gives deep
        // gray and 1500 m gives light gray.
        float distance = AMapUtils.calculateLineDistance(location, new LatLng(point.getLatitude(), point.getLongitude()));
        title.setTextColor(mContext.getResources().getColor((Math.abs(distance) <= 1000 ) ? com.dratetia.wheeldatepicker.R.color.text_gray_deep : com.dratetia.wheeldatepicker.R.color.text_gray_light));

        TagCodesEntity.TagCode tagCode = StatusViewBinder.lookupTagCode(typeCode, cityCode);
        // When no tag code matches, the icon view is not changed.
        if (tagCode!=null){
            StatusViewBinder.setIconOrHide(icon, StatusViewBinder.lookupTagIconRes(tagCode.tagCode));
        }

    }
}
