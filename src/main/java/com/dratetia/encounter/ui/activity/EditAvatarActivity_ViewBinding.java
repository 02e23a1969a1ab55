/*
 * Binds five views of an EditAvatarActivity into its fields and attaches click listeners to the
 * more icon and the save text, both of which forward to onViewClicked. unbind() nulls the fields,
 * detaches both listeners and drops the activity.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.widget.panoramaimageview.PanoramaImageView;
import com.dratetia.wheeldatepicker.R;

public class EditAvatarActivity_ViewBinding implements Unbinder {
  public EditAvatarActivity target;

  /**
   * ivMoreView and tvSaveView keep the clickable views so unbind() can remove their listeners.
   */
  public View ivMoreView;

  public View tvSaveView;

  public EditAvatarActivity_ViewBinding(final EditAvatarActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the expected class, with the
    // quoted field named in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", PanoramaImageView.class);
    // The same lookup serves both the field and the click listener, so each view is cast once and
    // reused.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    // The debouncing listener filters rapid repeat clicks, and doClick hands the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditAvatarActivity target = this.target;
    // After the first unbind() target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.ivBackground = null;
    target.ivMore = null;
    target.tvSave = null;

    // Clearing the listeners drops the anonymous classes that capture the activity.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
