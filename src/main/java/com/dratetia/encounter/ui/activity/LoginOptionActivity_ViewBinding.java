/*
 * Connects LoginOptionActivity's annotated fields and click handler to the views in a given
 * layout. The constructor looks up each required view by id and stores it on the activity. It
 * sends clicks from the code button, the login button and the QQ and Weibo icons to onViewClicked
 * through a debouncing listener that drops rapid repeat clicks. unbind may be called only once: it
 * clears the activity's view fields, removes the four listeners and drops every reference it held.
 */
package com.dratetia.encounter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.wheeldatepicker.R;

public class LoginOptionActivity_ViewBinding implements Unbinder {
  private LoginOptionActivity target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners after the
   * activity's own fields are cleared.
   */
  private View viewTvCheckNum;

  private View viewIvLogin;

  private View viewIvQq;

  private View viewIvWeibo;

  /**
   * A missing id or a view of the wrong type throws at once, naming the field it was meant for.
   */
  public LoginOptionActivity_ViewBinding(final LoginOptionActivity target, View source) {
    this.target = target;

    View view;
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tvPhoneError'", TextView.class);
    target.etCheckNum = Utils.findRequiredViewAsType(source, R.id.et_check_num, "field 'etCheckNum'", EditText.class);
    // The code button is looked up as a plain View first, so one reference serves both the field
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_check_num, "field 'tvCheckNum' and method 'onViewClicked'");
    target.tvCheckNum = Utils.castView(view, R.id.tv_check_num, "field 'tvCheckNum'", TextView.class);
    viewTvCheckNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCheckNumError = Utils.findRequiredViewAsType(source, R.id.tv_check_num_error, "field 'tvCheckNumError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_login, "field 'ivLogin' and method 'onViewClicked'");
    target.ivLogin = Utils.castView(view, R.id.iv_login, "field 'ivLogin'", ImageView.class);
    viewIvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onViewClicked'");
    target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    viewIvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "field 'ivWeibo' and method 'onViewClicked'");
    target.ivWeibo = Utils.castView(view, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
    viewIvWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginOptionActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProtocol = null;
    target.etPhone = null;
    target.tvPhoneError = null;
    target.etCheckNum = null;
    target.tvCheckNum = null;
    target.tvCheckNumError = null;
    target.ivLogin = null;
    target.ivQq = null;
    target.ivWeibo = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers.
    viewTvCheckNum.setOnClickListener(null);
    viewTvCheckNum = null;
    viewIvLogin.setOnClickListener(null);
    viewIvLogin = null;
    viewIvQq.setOnClickListener(null);
    viewIvQq = null;
    viewIvWeibo.setOnClickListener(null);
    viewIvWeibo = null;
  }
}
