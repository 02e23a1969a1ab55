/*
 * Binds the login screen's views into LoginActivity and gives the resend and login views debounced
 * click handlers that both call onViewClicked. The two clickable views are also kept in fields of
 * their own so that unbind can remove their listeners after nulling the activity's fields; unbind
 * may run once.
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

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  /**
   * Kept apart from target.tvRetry because unbind nulls the activity's field first and still needs
   * this reference to remove the listener.
   */
  public View retryView;

  public View loginView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCheckNum = Utils.findRequiredViewAsType(source, R.id.et_check_num, "field 'etCheckNum'", EditText.class);
    // Found as a plain View first so that one lookup serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onViewClicked'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    retryView = view;
    // DebouncingOnClickListener ignores quick repeat clicks, so one tap does not start two sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvErrorPromptPhone = Utils.findRequiredViewAsType(source, R.id.tv_error_prompt_phone, "field 'tvErrorPromptPhone'", TextView.class);
    target.tvErrorCheckNum = Utils.findRequiredViewAsType(source, R.id.tv_error_check_num, "field 'tvErrorCheckNum'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Same single-use rule as other bindings: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.etPhone = null;
    target.etCheckNum = null;
    target.tvRetry = null;
    target.tvLogin = null;
    target.tvErrorPromptPhone = null;
    target.tvErrorCheckNum = null;

    // Listeners are removed so that the views no longer hold handlers that refer to the activity.
    retryView.setOnClickListener(null);
    retryView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
