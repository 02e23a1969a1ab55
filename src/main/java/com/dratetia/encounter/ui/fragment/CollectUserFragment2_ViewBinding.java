/*
 * Binds CollectUserFragment2's list and pull-to-refresh frame to views from the inflated layout,
 * and releases them on unbind. Lookups throw when a required id is absent, so both fields are
 * non-null once the constructor returns.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CollectUserFragment2_ViewBinding implements Unbinder {
  public CollectUserFragment2 target;

  public CollectUserFragment2_ViewBinding(CollectUserFragment2 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_framelayout, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    CollectUserFragment2 target = this.target;
    // Only one unbind is allowed. A repeat finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrFrame = null;
  }
}
