/*
 * Assigns the fragment's refresh layout and list fields from views found by id in the given root,
 * each looked up through the required-view check with the expected type. unbind nulls those fields
 * and the stored target, and a second unbind call throws IllegalStateException.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Life11Fragment_ViewBinding implements Unbinder {
    public Life11Fragment target;

    public Life11Fragment_ViewBinding(Life11Fragment target, View source) {
        this.target = target;

        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        Life11Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPtrFrame = null;
        target.mRecyclerView = null;
    }
}
