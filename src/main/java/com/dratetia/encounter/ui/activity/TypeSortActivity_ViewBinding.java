/*
 * Binds the toolbar, title, submit icon and single recycler view of TypeSortActivity by id, and
 * sets no listeners. A missing id makes the constructor throw. unbind nulls those four fields and
 * throws if it is called again.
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

public class TypeSortActivity_ViewBinding implements Unbinder {
  public TypeSortActivity target;

  public TypeSortActivity_ViewBinding(TypeSortActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TypeSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, the binding no longer references the activity.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.ivSubmit = null;
    target.mRecyclerView = null;
  }
}
