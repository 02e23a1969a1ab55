/*
 * Binds HoleGiveActivity's six view fields from its layout and routes taps on ivThrow, iv_image,
 * iv_remove and back to the activity's onViewClicked. Each listener view is also kept here so that
 * unbind(), which may run only once, can detach it after nulling the activity fields.
 */
package com.dratetia.encounter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class HoleGiveActivity_ViewBinding implements Unbinder {
  public HoleGiveActivity target;

  public View viewIvThrow;

  public View viewIvImage;

  public View viewIvRemove;

  public View viewBack;

  /**
   * Each lookup throws if the id is missing or the view has the wrong class, so a layout without
   * any of these ids fails when the screen is created.
   */
  public HoleGiveActivity_ViewBinding(final HoleGiveActivity target, View source) {
    this.target = target;

    View view;
    target.flTop = Utils.findRequiredViewAsType(source, R.id.flTop, "field 'flTop'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivThrow, "field 'ivThrow' and method 'onViewClicked'");
    target.ivThrow = Utils.castView(view, R.id.ivThrow, "field 'ivThrow'", ImageView.class);
    viewIvThrow = view;
    // Further taps are ignored until a posted re-enable step runs; separately, the activity's
    // setClickable(false) on ivThrow blocks a second send while one is in flight.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    viewIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'ivRemove' and method 'onViewClicked'");
    target.ivRemove = Utils.castView(view, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    viewIvRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // back has no activity field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target first makes a second unbind() throw instead of repeating the work.
    HoleGiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTop = null;
    target.ivThrow = null;
    target.etContent = null;
    target.tvCount = null;
    target.ivImage = null;
    target.ivRemove = null;

    // Detaching the listeners drops their references back to the activity.
    viewIvThrow.setOnClickListener(null);
    viewIvThrow = null;
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewIvRemove.setOnClickListener(null);
    viewIvRemove = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
