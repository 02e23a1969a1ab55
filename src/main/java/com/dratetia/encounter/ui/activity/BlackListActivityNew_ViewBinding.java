/*
 * Binds BlackListActivityNew's toolbar, title, RecyclerView and pull-to-refresh frame from the
 * inflated source view into the activity's public fields. It uses required typed lookups, so a
 * missing or wrongly typed view throws in the constructor. unbind nulls those fields and the
 * target reference; calling it a second time throws IllegalStateException.
 */
package com.dratetia.encounter.ui.activity;

import com.dratetia.encounter.R;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BlackListActivityNew_ViewBinding implements Unbinder {
  public BlackListActivityNew target;

  public BlackListActivityNew_ViewBinding(BlackListActivityNew target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    BlackListActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so a repeated unbind hits the null check above.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.mRecyclerView = null;
    target.mPtrFrame = null;
  }
}
