/*
 * Binds the views of an EditPhoneActivity3 by ID from source into its fields. Clicks on the
 * check-code, finish and close views go through DebouncingOnClickListener to
 * target.onViewClicked(v), which switches on the view's ID. Those three views are kept in
 * checkNumView, finishView and closeView, so unbind() can remove their listeners after it clears
 * every target field. A second unbind() throws IllegalStateException because target is already
 * null.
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

public class EditPhoneActivity3_ViewBinding implements Unbinder {
  public EditPhoneActivity3 target;

  public View checkNumView;

  public View finishView;

  public View closeView;

  public EditPhoneActivity3_ViewBinding(final EditPhoneActivity3 target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCheckNum = Utils.findRequiredViewAsType(source, R.id.et_check_num, "field 'etCheckNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_check_num, "field 'tvCheckNum' and method 'onViewClicked'");
    target.tvCheckNum = Utils.castView(view, R.id.tv_check_num, "field 'tvCheckNum'", TextView.class);
    checkNumView = view;
    // Debouncing drops taps that arrive before the listener re-enables itself, so a double tap
    // yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close view has no target field, only a click handler, so after binding it is reachable
    // only through closeView.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditPhoneActivity3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the null check above catches every later call.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.etPhone = null;
    target.etCheckNum = null;
    target.tvCheckNum = null;
    target.tvFinish = null;

    checkNumView.setOnClickListener(null);
    checkNumView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
