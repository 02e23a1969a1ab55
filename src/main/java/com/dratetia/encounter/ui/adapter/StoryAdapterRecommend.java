/*
 * Shows PlaceTale rows exactly as StoryAdapter22new binds them, and adds a public type string, "1"
 * by default, plus a loaded flag that callers set and read.
 */
package com.dratetia.encounter.ui.adapter;

import android.support.v4.app.Fragment;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.data.remote.entity.PlaceTale;

import java.util.List;

public class StoryAdapterRecommend extends StoryAdapter22new {
    public String type = "1";
    public boolean loaded;

    public StoryAdapterRecommend(List<PlaceTale> data, Context context, Fragment fragment) {
        super(data, context, fragment);
    }

    /**
     * The literal is on the left, so a null type gives false rather than throwing.
     */
    public boolean isTypeZero() {
        return "0".equals(type);
    }

    @Override
    public void bindTale(BaseViewHolder helper, final PlaceTale item) {
        super.bindTale(helper, item);

        helper.getAdapterPosition();
        getHeaderLayoutCount();
    }


}
