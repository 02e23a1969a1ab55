/*
 * Binds each Baidu map PoiInfo to a row, putting its name into tv_title and its address into
 * tv_address.
 */
package com.dratetia.encounter.ui.adapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.rong.imkit.R;

public class PoiInfoAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    protected PoiInfoAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder viewholder, PoiInfo item) {
        // bind data
        viewholder.setText(R.id.tv_title, item.name);
        viewholder.setText(R.id.tv_address, item.address);
    }
}
