/*
 * Shows PlaceTale rows exactly as StoryAdapter22new binds them, since bindTale only delegates to
 * the parent.
 */
package com.dratetia.encounter.ui.adapter;

import android.support.v4.app.Fragment;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.data.remote.entity.PlaceTale;

import java.util.List;

public class StoryAdapterInterest extends StoryAdapter22new {

    public StoryAdapterInterest(List<PlaceTale> data, Context context, Fragment fragment) {
        super(data, context, fragment);
    }

    @Override
    public void bindTale(BaseViewHolder helper, final PlaceTale item) {
        super.bindTale(helper, item);
    }
}
