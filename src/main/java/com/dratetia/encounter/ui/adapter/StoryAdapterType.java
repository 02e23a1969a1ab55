/*
 * Shows PlaceTale rows through StoryAdapter22new with bindTale unchanged; the second constructor
 * passes an extra type string on to the parent's four-argument constructor.
 */
package com.dratetia.encounter.ui.adapter;

import android.support.v4.app.Fragment;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.data.remote.entity.PlaceTale;

import java.util.List;

public class StoryAdapterType extends StoryAdapter22new {

    public StoryAdapterType(List<PlaceTale> data, Context context, Fragment fragment) {
        super(data, context, fragment);

    }

    @Override
    public void bindTale(BaseViewHolder helper, final PlaceTale item) {
        super.bindTale(helper, item);
    }

    public StoryAdapterType(List<PlaceTale> data, Context context, Fragment fragment, String type) {
        super(data, context, fragment, type);
    }
}
