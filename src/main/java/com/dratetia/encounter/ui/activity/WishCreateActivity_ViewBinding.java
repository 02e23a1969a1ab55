/*
 * Binds WishCreateActivity's views: the constructor looks up six views in the given source view by
 * resource id, checks each against its expected widget type and stores them in the activity's
 * fields. unbind() reverses this by nulling those same fields, and it may run only once per
 * binding.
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.rong.imkit.R;

public class WishCreateActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null, which is how a second unbind() call is detected.
   */
  public WishCreateActivity target;

  public WishCreateActivity_ViewBinding(WishCreateActivity target, View source) {
    this.target = target;

    // Each lookup is required, so Butterknife throws if the id is absent from the layout or the
    // view has a different type, and the string names the field in that error.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    WishCreateActivity target = this.target;
    // A second unbind() fails here instead of silently nulling fields on an activity that may have
    // been bound again.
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
