/*
 * Binds the views of Profile1Activity's layout to its fields and routes taps on six views to its
 * onViewClicked. The constructor looks each view up by id in source, with Utils throwing if a
 * required view is missing or of the wrong type, and stores every clickable view in a field of its
 * own. unbind clears the target's view fields, detaches each stored listener and throws if called
 * again once target is null.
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

import com.dratetia.encounter.R;

public class Profile1Activity_ViewBinding implements Unbinder {
  public Profile1Activity target;

  public View viewIvAvatar;
  public View viewBtnFinish;
  public View viewIvMale;
  public View viewIvFemale;
  public View viewTvYear;
  public View viewCityPicker;

  public Profile1Activity_ViewBinding(final Profile1Activity target, View source) {
    this.target = target;

    View view;
    // Toolbar and its title are plain lookups with no click handler.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The avatar view is both a field and a click source, so it is looked up once, cast and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewIvAvatar = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then doClick passes the tapped view
    // to onViewClicked, which tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add-avatar label and the name input are bound as fields only, without listeners.
    target.tvAddAvatar = Utils.findRequiredViewAsType(source, R.id.tv_add_avatar, "field 'tvAddAvatar'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", ImageView.class);
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_male, "field 'ivMale' and method 'onViewClicked'");
    target.ivMale = Utils.castView(view, R.id.iv_male, "field 'ivMale'", ImageView.class);
    viewIvMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_female, "field 'ivFemale' and method 'onViewClicked'");
    target.ivFemale = Utils.castView(view, R.id.iv_female, "field 'ivFemale'", ImageView.class);
    viewIvFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    viewTvYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvCity only displays the city; taps on the city row come from view_city_picker.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    // Bound for its click only, as the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.view_city_picker, "method 'onViewClicked'");
    viewCityPicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Profile1Activity target = this.target;
    // Throws on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set on the target, so the activity stops holding
    // views from the layout.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.ivAvatar = null;
    target.tvAddAvatar = null;
    target.etName = null;
    target.btnFinish = null;
    target.ivMale = null;
    target.ivFemale = null;
    target.tvYear = null;
    target.tvCity = null;

    // Detaches each listener through the stored view, including the city picker that has no target
    // field, then drops the reference.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
    viewIvMale.setOnClickListener(null);
    viewIvMale = null;
    viewIvFemale.setOnClickListener(null);
    viewIvFemale = null;
    viewTvYear.setOnClickListener(null);
    viewTvYear = null;
    viewCityPicker.setOnClickListener(null);
    viewCityPicker = null;
  }
}
