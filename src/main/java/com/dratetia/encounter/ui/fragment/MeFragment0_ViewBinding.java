/*
 * Binds the pull-to-refresh frame and the post list of a MeFragment0 from its root view, failing
 * if either view is missing. unbind then clears both fields.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.wheeldatepicker.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MeFragment0_ViewBinding implements Unbinder {
  public MeFragment0 target;

  public MeFragment0_ViewBinding(MeFragment0 target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_page, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MeFragment0 target = this.target;
    // Unbind may run only once; the cleared target marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mRecyclerView = null;
  }
}
