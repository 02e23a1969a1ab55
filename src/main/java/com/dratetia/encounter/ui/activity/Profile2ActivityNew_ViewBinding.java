/*
 * Connects Profile2ActivityNew's three view fields to views found in a source view. Clicks on the
 * avatar and finish views go to onViewClicked through a debouncing listener. findRequiredView
 * raises an error naming the field when an id is absent. unbind reverses the constructor: it
 * clears the fields and listeners and drops the target.
 */
package com.dratetia.encounter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class Profile2ActivityNew_ViewBinding implements Unbinder {
  private Profile2ActivityNew target;

  private View avatarView;

  private View finishView;

  public Profile2ActivityNew_ViewBinding(final Profile2ActivityNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    // Both clickable views share the one onViewClicked method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddAvatar = Utils.findRequiredViewAsType(source, R.id.tv_add_avatar, "field 'tvAddAvatar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", ImageView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    Profile2ActivityNew target = this.target;
    // A second unbind finds target null and throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvAddAvatar = null;
    target.btnFinish = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
