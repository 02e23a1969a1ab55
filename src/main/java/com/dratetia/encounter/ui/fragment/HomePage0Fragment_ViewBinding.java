/*
 * ButterKnife binding: the constructor assigns the required home_recycler_view to
 * target.mRecyclerView, and unbind clears that field and the target. A second unbind throws
 * IllegalStateException.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class HomePage0Fragment_ViewBinding implements Unbinder {
  public HomePage0Fragment target;

  public HomePage0Fragment_ViewBinding(HomePage0Fragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomePage0Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
