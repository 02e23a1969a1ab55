/*
 * Binds the feedback screen's views into the activity's fields and sends taps on the submit button
 * to the activity's onViewClicked. The constructor looks up each view by id and fails if a view is
 * missing or has the wrong type. The submit view is kept in a field so that unbind can detach its
 * listener later.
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

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  public View btnSubmitView;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // The view is kept here because unbind must remove this listener after the activity's own
    // field has been set to null.
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a second unbind call fails the null check above
    // instead of running twice.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.etContent = null;
    target.btnSubmit = null;

    // Removing the listener drops its reference to the activity, so a click after unbind cannot
    // reach a released screen.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
