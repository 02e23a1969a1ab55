/*
 * Binds Life10Fragment's pull-to-refresh frame and recycler view fields to views looked up in the
 * source view, and nulls them in unbind. A missing or wrongly typed view makes the constructor
 * fail. unbind may be called only once, because it clears and then checks the stored target.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Life10Fragment_ViewBinding implements Unbinder {
  public Life10Fragment target;

  public Life10Fragment_ViewBinding(Life10Fragment target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.places_ptr_binding_checkins_frameLayout, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_binding_checkins_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Life10Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target cleared first, a second unbind throws instead of nulling fields again.
    this.target = null;

    target.mPtrFrame = null;
    target.mRecyclerView = null;
  }
}
