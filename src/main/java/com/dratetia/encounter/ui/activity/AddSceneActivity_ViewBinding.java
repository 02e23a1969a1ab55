/*
 * Binds the views of an AddSceneActivity layout to the activity's public fields and clears them
 * again. The constructor looks up each view by id in source and stores it on target; unbind nulls
 * every bound field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AddSceneActivity_ViewBinding implements Unbinder {
  public AddSceneActivity target;

  public AddSceneActivity_ViewBinding(AddSceneActivity target, View source) {
    this.target = target;

    // Each required lookup carries its field's name, so a missing or wrongly typed view fails with
    // a message naming that field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.in_ptr, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'llLoading'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddSceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.mRecyclerView = null;
    target.mPtrFrame = null;
    target.llLoading = null;
    target.ivLoading = null;
  }
}
