/*
 * Binds the fragment's list from the inflated layout by id, failing if it is missing or not a
 * RecyclerView, and clears it on unbind.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class Encounter01Fragment_ViewBinding implements Unbinder {
  public Encounter01Fragment target;

  public Encounter01Fragment_ViewBinding(Encounter01Fragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Encounter01Fragment target = this.target;
    // Unbinding a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
