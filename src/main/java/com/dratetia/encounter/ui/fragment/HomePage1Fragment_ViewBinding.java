/*
 * Finds the fragment's RecyclerView by id in the root view and assigns it to the field, then
 * clears it on unbind. findRequiredViewAsType fails at bind time if the view is missing or of
 * another type.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class HomePage1Fragment_ViewBinding implements Unbinder {
    public HomePage1Fragment target;

    public HomePage1Fragment_ViewBinding(HomePage1Fragment target, View source) {
        this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_center, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomePage1Fragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
