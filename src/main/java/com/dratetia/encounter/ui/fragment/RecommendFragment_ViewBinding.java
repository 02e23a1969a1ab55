/*
 * Looks up six views of a RecommendFragment by id in a root view and stores them in the fragment's
 * fields. unbind nulls those fields and may run only once.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RecommendFragment_ViewBinding implements Unbinder {
  public RecommendFragment target;

  /**
   * Each lookup throws, naming the field, if the id is absent from source or the view is not of
   * the given class. A layout without any one of these six ids, fl_refresh or iv_refresh for
   * example, cannot be bound.
   */
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.flRefresh = Utils.findRequiredViewAsType(source, R.id.fl_refresh, "field 'flRefresh'", FrameLayout.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    // Only the first unbind gets past this check, because the field target is set to null right
    // after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mRecyclerView = null;
    target.llLoading = null;
    target.ivLoading = null;
    target.flRefresh = null;
    target.ivRefresh = null;
  }
}
