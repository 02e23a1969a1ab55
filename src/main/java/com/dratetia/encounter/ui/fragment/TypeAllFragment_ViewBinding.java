package com.dratetia.encounter.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the list and its pull-to-refresh frame for TypeAllFragment. Both are required; a missing
 * id or a wrong view type throws while binding.
 */
public class TypeAllFragment_ViewBinding implements Unbinder {
  public TypeAllFragment target;

  public TypeAllFragment_ViewBinding(TypeAllFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    TypeAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mPtrFrame = null;
  }
}
