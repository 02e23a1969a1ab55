/*
 * Butter Knife binding that assigns PhotoPickerNewActivity's six view fields from the inflated
 * layout and nulls them again on unbind. The one-argument constructor searches the activity
 * window's decor view.
 */
package com.dratetia.encounter.widget.photopicker.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class PhotoPickerNewActivity_ViewBinding implements Unbinder {
  public PhotoPickerNewActivity target;

  public PhotoPickerNewActivity_ViewBinding(PhotoPickerNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoPickerNewActivity_ViewBinding(PhotoPickerNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has the wrong view
    // type, naming the field in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tvPreview'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoPickerNewActivity target = this.target;
    // Unbinding works once; target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.tvSkip = null;
    target.mRecyclerView = null;
    target.tvNext = null;
    target.tvPreview = null;
  }
}
