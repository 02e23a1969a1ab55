/*
 * Connects a WishGiveActivity to the views of its inflated layout. The constructor looks up each
 * view by id under source and stores it in the activity's fields. It also attaches click listeners
 * that all forward to the activity's single onViewClicked(View) handler, which has to tell the
 * views apart. The six clickable views are also kept in this object's own fields so that unbind
 * can later detach their listeners. The constructor runs once after the layout exists; unbind may
 * then run once, clearing both the activity's fields and these listeners.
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

public class WishGiveActivity_ViewBinding implements Unbinder {
  public WishGiveActivity target;

  /**
   * These six view references exist so unbind can remove each click listener. iv_close, tv_cancel
   * and iv_finish have no matching activity field, so their references here are the only handle on
   * them.
   */
  public View viewIvThrow;

  public View viewIvImage;

  public View viewIvRemove;

  public View viewIvClose;

  public View viewTvCancel;

  public View viewIvFinish;

  public WishGiveActivity_ViewBinding(final WishGiveActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, quoting the field in its description string, if the id is
    // absent from source or the view has the wrong type. A layout missing any of these ids
    // therefore stops binding at that lookup.
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_throw, "field 'ivThrow' and method 'onViewClicked'");
    target.ivThrow = Utils.castView(view, R.id.iv_throw, "field 'ivThrow'", ImageView.class);
    viewIvThrow = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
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
    target.flContent = Utils.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flEmpty = Utils.findRequiredView(source, R.id.fl_empty, "field 'flEmpty'");
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    // These three ids are bound only for their click. The description names just the method
    // because no activity field receives the view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    viewIvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WishGiveActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTop = null;
    target.ivThrow = null;
    target.etContent = null;
    target.tvCount = null;
    target.ivImage = null;
    target.ivRemove = null;
    target.flContent = null;
    target.flEmpty = null;
    target.tvEmptyTitle = null;
    target.tvEmptyContent = null;
    target.ivEmpty = null;

    // The anonymous listeners capture target. Removing them from the stored views keeps the views
    // from holding the activity after unbind.
    viewIvThrow.setOnClickListener(null);
    viewIvThrow = null;
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewIvRemove.setOnClickListener(null);
    viewIvRemove = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewIvFinish.setOnClickListener(null);
    viewIvFinish = null;
  }
}
