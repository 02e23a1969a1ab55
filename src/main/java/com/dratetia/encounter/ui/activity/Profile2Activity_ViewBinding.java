/*
 * Binds the views of a Profile2Activity from a source view and routes their clicks back to it. The
 * constructor looks up each required view by id and stores it in the activity's matching field.
 * For nine of the views (the two gender rows, the finish button and six age labels) it also
 * installs a debouncing click listener that calls the activity's single onViewClicked. The binder
 * keeps its own references to those nine views so that unbind can detach their listeners after the
 * activity's fields are cleared. unbind may run once only; a second call throws.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class Profile2Activity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, and that null is how a repeated unbind call
   * is detected.
   */
  public Profile2Activity target;

  /**
   * This field and the eight like it hold the clickable views independently of the activity's
   * fields, because unbind nulls those fields before removing the listeners.
   */
  public View viewLlMale;

  public View viewLlFemale;

  public View viewBtnFinish;

  public View viewTvAge0;

  public View viewTvAge1;

  public View viewTvAge2;

  public View viewTvAge3;

  public View viewTvAge4;

  public View viewTvAge5;

  /**
   * The source view must contain every id looked up here, since each lookup is a required one.
   */
  public Profile2Activity_ViewBinding(final Profile2Activity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup fails with an exception that names the field if the id is
    // missing or the view is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'ivMale'", ImageView.class);
    target.ivFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'ivFemale'", ImageView.class);
    // The view is found once and then cast, because the same instance fills the field, is
    // remembered for unbind and receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_male, "field 'llMale' and method 'onViewClicked'");
    target.llMale = Utils.castView(view, R.id.ll_male, "field 'llMale'", LinearLayout.class);
    viewLlMale = view;
    // The debouncing listener drops a second tap that arrives before the first tap has finished
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same onViewClicked method, so the activity must tell the
        // sources apart by the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_female, "field 'llFemale' and method 'onViewClicked'");
    target.llFemale = Utils.castView(view, R.id.ll_female, "field 'llFemale'", LinearLayout.class);
    viewLlFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_age0, "field 'tvAge0' and method 'onViewClicked'");
    target.tvAge0 = Utils.castView(view, R.id.tv_age0, "field 'tvAge0'", TextView.class);
    viewTvAge0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_age1, "field 'tvAge1' and method 'onViewClicked'");
    target.tvAge1 = Utils.castView(view, R.id.tv_age1, "field 'tvAge1'", TextView.class);
    viewTvAge1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_age2, "field 'tvAge2' and method 'onViewClicked'");
    target.tvAge2 = Utils.castView(view, R.id.tv_age2, "field 'tvAge2'", TextView.class);
    viewTvAge2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_age3, "field 'tvAge3' and method 'onViewClicked'");
    target.tvAge3 = Utils.castView(view, R.id.tv_age3, "field 'tvAge3'", TextView.class);
    viewTvAge3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_age4, "field 'tvAge4' and method 'onViewClicked'");
    target.tvAge4 = Utils.castView(view, R.id.tv_age4, "field 'tvAge4'", TextView.class);
    viewTvAge4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_age5, "field 'tvAge5' and method 'onViewClicked'");
    target.tvAge5 = Utils.castView(view, R.id.tv_age5, "field 'tvAge5'", TextView.class);
    viewTvAge5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so that this.target can be cleared before the
    // activity's fields are reset.
    Profile2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding on to views after the binding ends.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.ivMale = null;
    target.ivFemale = null;
    target.llMale = null;
    target.llFemale = null;
    target.btnFinish = null;
    target.tvAge0 = null;
    target.tvAge1 = null;
    target.tvAge2 = null;
    target.tvAge3 = null;
    target.tvAge4 = null;
    target.tvAge5 = null;

    // Setting the listener to null removes the anonymous listener, which keeps a reference to the
    // target.
    viewLlMale.setOnClickListener(null);
    viewLlMale = null;
    viewLlFemale.setOnClickListener(null);
    viewLlFemale = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
    viewTvAge0.setOnClickListener(null);
    viewTvAge0 = null;
    viewTvAge1.setOnClickListener(null);
    viewTvAge1 = null;
    viewTvAge2.setOnClickListener(null);
    viewTvAge2 = null;
    viewTvAge3.setOnClickListener(null);
    viewTvAge3 = null;
    viewTvAge4.setOnClickListener(null);
    viewTvAge4 = null;
    viewTvAge5.setOnClickListener(null);
    viewTvAge5 = null;
  }
}
