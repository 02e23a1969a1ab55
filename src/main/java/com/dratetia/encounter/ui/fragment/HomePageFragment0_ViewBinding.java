/*
 * Binds the fragment's pull-to-refresh frame and RecyclerView from the given root view, failing if
 * either id is missing or of the wrong type, and clears both fields again on unbind.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.wheeldatepicker.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomePageFragment0_ViewBinding implements Unbinder {
  public HomePageFragment0 target;

  public HomePageFragment0_ViewBinding(HomePageFragment0 target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.fragment_post_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_post_recycler_view_0, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomePageFragment0 target = this.target;
    // A second unbind throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mRecyclerView = null;
  }
}
