/*
 * Connects a HoleAttendActivity to five views found by resource id under a given root view, and
 * later disconnects them. The constructor assigns each view to the matching activity field and
 * throws if a view is missing or has the wrong type. unbind sets those fields and the stored
 * target back to null so the activity no longer holds the views.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.dratetia.encounter.R;

public class HoleAttendActivity_ViewBinding implements Unbinder {
  public HoleAttendActivity target;

  public HoleAttendActivity_ViewBinding(HoleAttendActivity target, View source) {
    this.target = target;

    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.mPtrFrame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    HoleAttendActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTop = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
    target.mPtrFrame = null;
  }
}
