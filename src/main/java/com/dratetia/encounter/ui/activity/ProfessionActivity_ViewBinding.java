package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

/**
 * Binds the toolbar, its title and the list of ProfessionActivity. All three are required.
 */
public class ProfessionActivity_ViewBinding implements Unbinder {
  public ProfessionActivity target;

  public ProfessionActivity_ViewBinding(ProfessionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_profession, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfessionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.mRecyclerView = null;
  }
}
