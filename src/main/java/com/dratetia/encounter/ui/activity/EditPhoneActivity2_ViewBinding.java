/*
 * Wires the edit-phone screen's views into an EditPhoneActivity2. The constructor looks each view
 * up by ID in source, casts it and stores it in the matching target field. Clicks on the
 * check-code and login views go through a DebouncingOnClickListener to target.onViewClicked(v).
 * Those two clickable views are also kept in checkNumView and loginView, so unbind() can detach
 * their listeners after it nulls every target field. Call unbind() only once; a second call finds
 * target null and throws IllegalStateException.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class EditPhoneActivity2_ViewBinding implements Unbinder {
  public EditPhoneActivity2 target;

  public View checkNumView;

  public View loginView;

  public EditPhoneActivity2_ViewBinding(final EditPhoneActivity2 target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same View can be cast into the target field, saved
    // for unbind() and given its listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tvPhoneError'", TextView.class);
    target.etCheckNum = Utils.findRequiredViewAsType(source, R.id.et_check_num, "field 'etCheckNum'", EditText.class);
    // The description string is what Butter Knife puts in its exception when the ID is missing
    // from source, so it names both the field and the method that depend on this view.
    view = Utils.findRequiredView(source, R.id.tv_check_num, "field 'tvCheckNum' and method 'onViewClicked'");
    target.tvCheckNum = Utils.castView(view, R.id.tv_check_num, "field 'tvCheckNum'", TextView.class);
    checkNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCheckNumError = Utils.findRequiredViewAsType(source, R.id.tv_check_num_error, "field 'tvCheckNumError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditPhoneActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.etPhone = null;
    target.tvPhoneError = null;
    target.etCheckNum = null;
    target.tvCheckNum = null;
    target.tvCheckNumError = null;
    target.tvLogin = null;

    checkNumView.setOnClickListener(null);
    checkNumView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
