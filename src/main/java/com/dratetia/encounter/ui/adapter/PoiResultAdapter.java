/*
 * Declares a list adapter for search results that binds nothing: it passes layout id 0, its
 * convert is empty, and its constructor is protected.
 */
package com.dratetia.encounter.ui.adapter;

import com.amap.api.services.poisearch.PoiResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

@Deprecated
public class PoiResultAdapter extends BaseQuickAdapter<PoiResult, BaseViewHolder> {

    protected PoiResultAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, PoiResult item) {

    }
}
