/*
 * Fills the annotated view fields of an InviteActivity from a root view by id and clears them
 * again on unbind, so the activity's fields are usable between the two calls.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yalantis.ucrop.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class InviteActivity_ViewBinding implements Unbinder {
  public InviteActivity target;

  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to be present in the source view and cast to the field's type,
    // with the quoted field name describing any failure.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.mPtrFrame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // unbind works only once: a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.mRecyclerView = null;
    target.mPtrFrame = null;
  }
}
