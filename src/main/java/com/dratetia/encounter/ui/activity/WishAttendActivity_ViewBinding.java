/*
 * Wires the activity's view fields to the views under a given root and clears them again on
 * unbind.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class WishAttendActivity_ViewBinding implements Unbinder {
  public WishAttendActivity target;

  /**
   * Looks up each view by id under source and casts it to the field's type; findRequiredViewAsType
   * fails at bind time if a view is missing, naming the field in its message.
   */
  public WishAttendActivity_ViewBinding(WishAttendActivity target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind call throw instead of running again; the fields
    // are then set to null so the activity no longer holds the views.
    WishAttendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.flTop = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
    target.mPtrFrame = null;
  }
}
