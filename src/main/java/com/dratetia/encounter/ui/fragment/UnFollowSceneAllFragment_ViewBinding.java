package com.dratetia.encounter.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the loading overlay, the pull-to-refresh frame and the list of UnFollowSceneAllFragment.
 * All four are required, so the layout must contain each id with a view of the bound type.
 */
public class UnFollowSceneAllFragment_ViewBinding implements Unbinder {
  public UnFollowSceneAllFragment target;

  public UnFollowSceneAllFragment_ViewBinding(UnFollowSceneAllFragment target, View source) {
    this.target = target;

    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.mPtrFrame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UnFollowSceneAllFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLoading = null;
    target.ivLoading = null;
    target.mPtrFrame = null;
    target.mRecyclerView = null;
  }
}
