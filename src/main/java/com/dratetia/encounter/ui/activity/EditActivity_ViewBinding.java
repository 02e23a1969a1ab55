/*
 * Binds six views of an EditActivity into its fields and attaches click listeners to the finish
 * button and the location row, both of which forward to onViewClicked. unbind() nulls the fields,
 * detaches both listeners and drops the activity.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.wheeldatepicker.R;

public class EditActivity_ViewBinding implements Unbinder {
  public EditActivity target;

  /**
   * Kept so unbind() can remove the listener from the same view instance it was set on.
   */
  public View btnFinishView;

  /**
   * The location row has no field on the activity, so this reference is the only way to reach it
   * again in unbind().
   */
  public View locationView;

  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The view is looked up once and then cast, so the field and the click listener refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", TextView.class);
    btnFinishView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick, which
    // passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Only a listener is bound here; findRequiredView still throws if the layout lacks
    // ll_location.
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    // A second unbind() throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.btnFinish = null;
    target.ivImage = null;
    target.etContent = null;
    target.tvAddress = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
