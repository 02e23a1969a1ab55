/*
 * Binds the toolbar, title, submit icon and both recycler views of TypeSortActivityNew by id, and
 * sets no listeners. Any missing id makes the constructor throw. unbind nulls the five fields on
 * the target and can run only once per binding.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class TypeSortActivityNew_ViewBinding implements Unbinder {
  public TypeSortActivityNew target;

  public TypeSortActivityNew_ViewBinding(TypeSortActivityNew target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewBottom = Utils.findRequiredViewAsType(source, R.id.recycler_view_bottom, "field 'mRecyclerViewBottom'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TypeSortActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above, instead of nulling the
    // fields again.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.ivSubmit = null;
    target.mRecyclerView = null;
    target.mRecyclerViewBottom = null;
  }
}
