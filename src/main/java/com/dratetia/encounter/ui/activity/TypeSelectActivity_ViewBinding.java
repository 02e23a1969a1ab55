/*
 * Wires the type-selection screen's views into a TypeSelectActivity and routes taps on its four
 * background images to the activity. The constructor looks up two toolbar views and four pairs of
 * background and button images in the source view, stores them on the target, and keeps the four
 * clickable views in its own fields. unbind reverses this. It clears the target's view fields and
 * detaches the click listeners, and it may run only once per binding.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class TypeSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value means the bindings are already
   * gone.
   */
  public TypeSelectActivity target;

  /**
   * The clickable views are kept here and in the three fields below so that unbind can detach
   * their listeners after the target's own fields are nulled.
   */
  public View residenceView;

  public View tripView;

  public View prelieuView;

  public View workplaceView;

  public TypeSelectActivity_ViewBinding(final TypeSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from source. The layout must therefore
    // contain all ten ids. The quoted text only names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The view is fetched untyped first so that one reference can be cast for the field, saved in
    // residenceView and given a listener. The local variable is then reused for the next clickable
    // view.
    view = Utils.findRequiredView(source, R.id.iv_bg_residence, "field 'ivBgResidence' and method 'onViewClicked'");
    target.ivBgResidence = Utils.castView(view, R.id.iv_bg_residence, "field 'ivBgResidence'", ImageView.class);
    residenceView = view;
    // All four background images call the same onViewClicked with the tapped view, so the activity
    // must tell them apart by id. The debouncing base ignores a click that arrives while a
    // previous click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The button images are bound as plain fields with no listener, so only the backgrounds react
    // to taps through this binding.
    target.ivBtnResidence = Utils.findRequiredViewAsType(source, R.id.iv_btn_residence, "field 'ivBtnResidence'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_bg_workplace, "field 'ivBgWorkplace' and method 'onViewClicked'");
    target.ivBgWorkplace = Utils.castView(view, R.id.iv_bg_workplace, "field 'ivBgWorkplace'", ImageView.class);
    workplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBtnWorkplace = Utils.findRequiredViewAsType(source, R.id.iv_btn_workplace, "field 'ivBtnWorkplace'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_bg_prelieu, "field 'ivBgPrelieu' and method 'onViewClicked'");
    target.ivBgPrelieu = Utils.castView(view, R.id.iv_bg_prelieu, "field 'ivBgPrelieu'", ImageView.class);
    prelieuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBtnPrelieu = Utils.findRequiredViewAsType(source, R.id.iv_btn_prelieu, "field 'ivBtnPrelieu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_bg_trip, "field 'ivBgTrip' and method 'onViewClicked'");
    target.ivBgTrip = Utils.castView(view, R.id.iv_bg_trip, "field 'ivBgTrip'", ImageView.class);
    tripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBtnTrip = Utils.findRequiredViewAsType(source, R.id.iv_btn_trip, "field 'ivBtnTrip'", ImageView.class);
  }

  @Override
  public void unbind() {
    TypeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail at the check above.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.ivBgResidence = null;
    target.ivBtnResidence = null;
    target.ivBgWorkplace = null;
    target.ivBtnWorkplace = null;
    target.ivBgPrelieu = null;
    target.ivBtnPrelieu = null;
    target.ivBgTrip = null;
    target.ivBtnTrip = null;

    // Removing the listeners drops the anonymous handlers, and with them each view's reference to
    // the old target.
    residenceView.setOnClickListener(null);
    residenceView = null;
    workplaceView.setOnClickListener(null);
    workplaceView = null;
    prelieuView.setOnClickListener(null);
    prelieuView = null;
    tripView.setOnClickListener(null);
    tripView = null;
  }
}
