/*
 * Binds the fragment's toolbar, list and pull-to-refresh frame from the inflated layout by id,
 * failing if any of them is missing or has the wrong type, and clears those fields on unbind.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CollectUserFragmentNew_ViewBinding implements Unbinder {
  public CollectUserFragmentNew target;

  public CollectUserFragmentNew_ViewBinding(CollectUserFragmentNew target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    CollectUserFragmentNew target = this.target;
    // Unbinding is allowed once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
    target.mPtrFrame = null;
  }
}
