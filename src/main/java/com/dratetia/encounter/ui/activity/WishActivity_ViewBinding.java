/*
 * Binds WishActivity to its layout. Four fields are looked up, and the get, create, attend and
 * give icons get debouncing click listeners that forward to onViewClicked. Of these four icons,
 * only the get icon is also stored in an activity field. The other three are held here just so
 * unbind can remove their listeners. The close icon gets no listener here, because initViews sets
 * its own.
 */
package com.dratetia.encounter.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class WishActivity_ViewBinding implements Unbinder {
  public WishActivity target;

  /**
   * Click-bound views, kept so unbind can remove their listeners.
   */
  public View viewIvGet;

  public View viewIvCreate;

  public View viewIvAttend;

  public View viewIvGive;

  public WishActivity_ViewBinding(final WishActivity target, View source) {
    this.target = target;

    View view;
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_get, "field 'ivGet' and method 'onViewClicked'");
    target.ivGet = Utils.castView(view, R.id.iv_get, "field 'ivGet'", ImageView.class);
    viewIvGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids have a click handler but no field, so the view is remembered only here and its
    // error text names just the method.
    view = Utils.findRequiredView(source, R.id.iv_create, "method 'onViewClicked'");
    viewIvCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_attend, "method 'onViewClicked'");
    viewIvAttend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_give, "method 'onViewClicked'");
    viewIvGive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.flTop = null;
    target.ivGet = null;

    // Detaching the listeners breaks their link back to the activity.
    viewIvGet.setOnClickListener(null);
    viewIvGet = null;
    viewIvCreate.setOnClickListener(null);
    viewIvCreate = null;
    viewIvAttend.setOnClickListener(null);
    viewIvAttend = null;
    viewIvGive.setOnClickListener(null);
    viewIvGive = null;
  }
}
