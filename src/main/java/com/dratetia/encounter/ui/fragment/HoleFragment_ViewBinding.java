package com.dratetia.encounter.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

/**
 * Binds HoleFragment's views and routes the five buttons to onViewClicked, in the form of
 * HoleActivity_ViewBinding.
 */
public class HoleFragment_ViewBinding implements Unbinder {
  public HoleFragment target;

  public View ivFishView;

  public View tvCreateView;

  public View tvLinkView;

  public View ivGiveView;

  public View tvMsgsView;

  public HoleFragment_ViewBinding(final HoleFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fish, "field 'ivFish' and method 'onViewClicked'");
    target.ivFish = Utils.castView(view, R.id.iv_fish, "field 'ivFish'", ImageView.class);
    ivFishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onViewClicked'");
    tvCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link, "method 'onViewClicked'");
    tvLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_give, "method 'onViewClicked'");
    ivGiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msgs, "method 'onViewClicked'");
    tvMsgsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HoleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.flTop = null;
    target.ivFish = null;

    ivFishView.setOnClickListener(null);
    ivFishView = null;
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
    tvLinkView.setOnClickListener(null);
    tvLinkView = null;
    ivGiveView.setOnClickListener(null);
    ivGiveView = null;
    tvMsgsView.setOnClickListener(null);
    tvMsgsView = null;
  }
}
