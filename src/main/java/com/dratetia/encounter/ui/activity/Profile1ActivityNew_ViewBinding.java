/*
 * Binds the views of Profile1ActivityNew's layout to its public fields and routes taps on five
 * views to its onViewClicked. The constructor finds each view by id in source, where Utils throws
 * if a required view is missing or of the wrong type, and keeps each clickable view in its own
 * field so unbind can detach its listener. unbind clears the target's view fields and the
 * listeners, and a second call throws because target is already null.
 */
package com.dratetia.encounter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class Profile1ActivityNew_ViewBinding implements Unbinder {
  public Profile1ActivityNew target;

  public View viewIvMale;
  public View viewIvFemale;
  public View viewTvYear;
  public View viewBtnFinish;
  public View viewCityPicker;

  public Profile1ActivityNew_ViewBinding(final Profile1ActivityNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_male, "field 'ivMale' and method 'onViewClicked'");
    target.ivMale = Utils.castView(view, R.id.iv_male, "field 'ivMale'", ImageView.class);
    viewIvMale = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the view on so onViewClicked can switch on its id.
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
    // tvCity is bound as a field only; taps on the city row come from view_city_picker instead.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", ImageView.class);
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only, since the activity has no field for this view.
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
    Profile1ActivityNew target = this.target;
    // Guards against a second unbind, which would otherwise dereference null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMale = null;
    target.ivFemale = null;
    target.tvYear = null;
    target.tvCity = null;
    target.btnFinish = null;

    // Listeners are detached through the stored views because the target's fields are already
    // cleared and the city picker view has no target field.
    viewIvMale.setOnClickListener(null);
    viewIvMale = null;
    viewIvFemale.setOnClickListener(null);
    viewIvFemale = null;
    viewTvYear.setOnClickListener(null);
    viewTvYear = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
    viewCityPicker.setOnClickListener(null);
    viewCityPicker = null;
  }
}
