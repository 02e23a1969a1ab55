/*
 * Binds the fragment's pull-to-refresh frame and RecyclerView from the inflated view by id, and
 * clears both fields on unbind; findRequiredViewAsType fails when a view is missing or has the
 * wrong type.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yalantis.ucrop.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Life00Fragment_ViewBinding implements Unbinder {
    public Life00Fragment target;

    @UiThread
    public Life00Fragment_ViewBinding(Life00Fragment target, View source) {
        this.target = target;

        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Life00Fragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrame = null;
        target.mRecyclerView = null;
    }
}
