/*
 * Connects VerificationCodeActivity to its layout. The constructor finds each required view in
 * source and casts it into the matching activity field. For the five clickable ids it also
 * attaches a DebouncingOnClickListener that forwards to onViewClicked. Those clickable views are
 * kept in fields of this class so unbind can detach their listeners. unbind may run only once;
 * because target is cleared first, a second call throws.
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

import com.dratetia.wheeldatepicker.R;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public VerificationCodeActivity target;

  /**
   * Views that hold click listeners, kept only so unbind can remove those listeners.
   */
  public View viewToolbarButton;

  public View viewTvPhone;

  public View viewEtCheckNum;

  public View viewTvRetry;

  public View viewTvNext;

  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // A view with both a field and a click handler is found once, cast into the field, remembered
    // for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_button, "field 'toolbarButton' and method 'onViewClicked'");
    target.toolbarButton = Utils.castView(view, R.id.toolbar_button, "field 'toolbarButton'", Button.class);
    viewToolbarButton = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread post, so a quick double tap on a submit control sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_check_num, "field 'etCheckNum' and method 'onViewClicked'");
    target.etCheckNum = Utils.castView(view, R.id.et_check_num, "field 'etCheckNum'", EditText.class);
    viewEtCheckNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onViewClicked'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    viewTvRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvErrorPrompt is a plain field with no click handler, so it is bound without being
    // remembered here.
    target.tvErrorPrompt = Utils.findRequiredViewAsType(source, R.id.tv_error_prompt, "field 'tvErrorPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerificationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the guard above catches a second call.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarButton = null;
    target.tvPhone = null;
    target.etCheckNum = null;
    target.tvRetry = null;
    target.tvErrorPrompt = null;
    target.tvNext = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    viewToolbarButton.setOnClickListener(null);
    viewToolbarButton = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
    viewEtCheckNum.setOnClickListener(null);
    viewEtCheckNum = null;
    viewTvRetry.setOnClickListener(null);
    viewTvRetry = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
