/*
 * Connects CollectPostFragment's pull-to-refresh frame and list to views in the inflated layout,
 * and detaches them again. The constructor fills both fields when binding, and unbind nulls them;
 * unbind may run only once.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CollectPostFragment_ViewBinding implements Unbinder {
  public CollectPostFragment target;

  public CollectPostFragment_ViewBinding(CollectPostFragment target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_framelayout, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CollectPostFragment target = this.target;
    // A second unbind throws here. This.target is cleared before the fields, so every later call
    // fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mRecyclerView = null;
  }
}
