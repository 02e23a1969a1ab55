/*
 * Binds the six TypeActivity view fields from the inflated layout and clears them again on unbind.
 * The constructor looks up each id in source and casts the view to the field's type; every lookup
 * is required, so a layout missing any of these ids fails at construction.
 */
package com.dratetia.encounter.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.wheeldatepicker.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TypeActivity_ViewBinding implements Unbinder {
  public TypeActivity target;

  public TypeActivity_ViewBinding(TypeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarButton = Utils.findRequiredViewAsType(source, R.id.toolbar_button, "field 'toolbarButton'", ImageView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    TypeActivity target = this.target;
    // A second unbind throws, because the first call sets target to null; after it, the activity's
    // view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarButton = null;
    target.mPtrFrame = null;
    target.mRecyclerView = null;
    target.ivBg = null;
    target.appBarLayout = null;
  }
}
