/*
 * Binds InterestFragment's toolbar, refresh frame and list views from an inflated layout, and
 * clears them again on unbind.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yalantis.ucrop.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class InterestFragment_ViewBinding implements Unbinder {
  public InterestFragment target;

  public InterestFragment_ViewBinding(InterestFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or its view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.mPtrFrame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InterestFragment target = this.target;
    // A second unbind throws, since target is cleared on the first; afterwards the fragment's view
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mPtrFrame = null;
    target.mRecyclerView = null;
  }
}
