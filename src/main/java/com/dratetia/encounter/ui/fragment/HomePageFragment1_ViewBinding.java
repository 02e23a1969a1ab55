/*
 * Binds the fragment's pull-to-refresh frame and photo grid from the inflated view by id, and
 * clears both fields again on unbind.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.wheeldatepicker.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomePageFragment1_ViewBinding implements Unbinder {
  private HomePageFragment1 target;

  public HomePageFragment1_ViewBinding(HomePageFragment1 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo_warfare, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomePageFragment1 target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mRecyclerView = null;
  }
}
