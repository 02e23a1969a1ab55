/*
 * Binds an EditPhoneActivity's toolbar, title, toolbar button, phone label and phone field by ID
 * from source. Clicks on the toolbar button go through a DebouncingOnClickListener to
 * target.onViewClicked(), which takes no view argument. unbind() nulls those fields, detaches the
 * saved button listener and throws IllegalStateException if called again.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class EditPhoneActivity_ViewBinding implements Unbinder {
  public EditPhoneActivity target;

  public View toolbarButtonView;

  public EditPhoneActivity_ViewBinding(final EditPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The lookup and the cast are split so the uncast View can be stored in toolbarButtonView for
    // unbind() while the target gets it typed as a Button.
    view = Utils.findRequiredView(source, R.id.toolbar_button, "field 'toolbarButton' and method 'onViewClicked'");
    target.toolbarButton = Utils.castView(view, R.id.toolbar_button, "field 'toolbarButton'", Button.class);
    toolbarButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    EditPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarButton = null;
    target.tvPhone = null;
    target.etPhone = null;

    toolbarButtonView.setOnClickListener(null);
    toolbarButtonView = null;
  }
}
