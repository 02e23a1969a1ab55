/*
 * Connects EditPhoneActivity1 to its inflated layout. The constructor looks up each required view,
 * casts it into the activity's public fields, and gives the code button, the next button and the
 * clear button click listeners that all call onViewClicked. The three clickable views are also
 * held here so unbind can detach their listeners. unbind clears the activity's view fields and
 * those listeners, and it can run only once.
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

public class EditPhoneActivity1_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null to mark the bindings as cleared.
   */
  public EditPhoneActivity1 target;

  public View viewTvCheckNum;

  public View viewTvNext;

  /**
   * The clear button has no field in the activity, so this reference is the only way to remove its
   * listener later.
   */
  public View viewIvClear;

  public EditPhoneActivity1_ViewBinding(final EditPhoneActivity1 target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type makes the lookup fail with the quoted field
    // description.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCheckNum = Utils.findRequiredViewAsType(source, R.id.et_check_num, "field 'etCheckNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_check_num, "field 'tvCheckNum' and method 'onViewClicked'");
    target.tvCheckNum = Utils.castView(view, R.id.tv_check_num, "field 'tvCheckNum'", TextView.class);
    viewTvCheckNum = view;
    // A debouncing listener drops taps that arrive in rapid succession, so one quick double tap
    // cannot send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound for its click only, so no activity field is set for this view.
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditPhoneActivity1 target = this.target;
    // A second call to unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.etPhone = null;
    target.etCheckNum = null;
    target.tvCheckNum = null;
    target.tvNext = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the released activity.
    viewTvCheckNum.setOnClickListener(null);
    viewTvCheckNum = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
  }
}
