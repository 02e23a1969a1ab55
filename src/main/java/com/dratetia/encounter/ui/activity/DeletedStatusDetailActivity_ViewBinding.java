/*
 * Binds the activity's eight view fields to views found under a root view, and clears them again.
 * The constructor looks each view up by id and casts it to the field's type; unbind drops the
 * activity reference and nulls every field. One instance covers one bind and unbind cycle.
 */
package com.dratetia.encounter.ui.activity;

import com.dratetia.encounter.R;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.widget.panoramaimageview.PanoramaImageView;

public class DeletedStatusDetailActivity_ViewBinding implements Unbinder {
  public DeletedStatusDetailActivity target;

  public DeletedStatusDetailActivity_ViewBinding(DeletedStatusDetailActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an exception naming the field when the id is absent or
    // the view has another type, so a layout missing any of these ids stops binding here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more_deleted, "field 'ivMore'", ImageView.class);
    target.pivPhoto = Utils.findRequiredViewAsType(source, R.id.piv_photo, "field 'pivPhoto'", PanoramaImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rlAddressOwn = Utils.findRequiredViewAsType(source, R.id.rl_address_own, "field 'rlAddressOwn'", RelativeLayout.class);
    target.tvAddressOwn = Utils.findRequiredViewAsType(source, R.id.tv_address_own, "field 'tvAddressOwn'", TextView.class);
    target.rlContentOwn = Utils.findRequiredViewAsType(source, R.id.rl_content_own, "field 'rlContentOwn'", RelativeLayout.class);
    target.tvContentOwn = Utils.findRequiredViewAsType(source, R.id.tv_content_own, "field 'tvContentOwn'", TextView.class);
  }

  @Override
  public void unbind() {
    DeletedStatusDetailActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected even if the activity object outlives its
    // layout.
    target.toolbar = null;
    target.ivMore = null;
    target.pivPhoto = null;
    target.tvDate = null;
    target.rlAddressOwn = null;
    target.tvAddressOwn = null;
    target.rlContentOwn = null;
    target.tvContentOwn = null;
  }
}
