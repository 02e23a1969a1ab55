/*
 * Binds the activity's four view fields, for toolbar, title, grid and Next button, by looking up
 * required views by id, and clears them again.
 */
package com.dratetia.encounter.widget.photopicker.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.wheeldatepicker.R;

public class PhotoPicker2Activity_ViewBinding implements Unbinder {
  public PhotoPicker2Activity target;

  public PhotoPicker2Activity_ViewBinding(PhotoPicker2Activity target) {
    // When no source view is given, the lookups use the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoPicker2Activity_ViewBinding(PhotoPicker2Activity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    PhotoPicker2Activity target = this.target;
    // unbind works once: it drops target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.mRecyclerView = null;
    target.btnNext = null;
  }
}
