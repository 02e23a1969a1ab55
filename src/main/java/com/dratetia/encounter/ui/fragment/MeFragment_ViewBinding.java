/*
 * Performs the same view binding for MeFragment, assigning each annotated field from the given
 * root view and sending clicks on the settings and more views to onViewClicked. Beyond the shared
 * toolbar views, it binds a PtrClassicFrameLayout, a RecyclerView and the hi/favourite count
 * views. Only the two buttons get listeners. Lookups are required, so a missing id fails
 * construction, and unbind clears everything and may run only once.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.wheeldatepicker.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Reset to null by unbind. That null is what makes a repeated unbind throw.
   */
  public MeFragment target;

  /**
   * Kept so that unbind can detach the settings click listener.
   */
  public View tvSettingsView;

  /**
   * Kept so that unbind can detach the more button's click listener.
   */
  public View ivMoreView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The pull-to-refresh frame is bound first. Every lookup here throws if its id is absent from
    // the root view.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The found view is reused both for the field cast and for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    // Clicks pass through a debouncing listener that suppresses quick repeats before calling the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings, "field 'tvSettings' and method 'onViewClicked'");
    target.tvSettings = Utils.castView(view, R.id.tv_settings, "field 'tvSettings'", TextView.class);
    tvSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vToolbarBg = Utils.findRequiredView(source, R.id.v_toolbar_bg, "field 'vToolbarBg'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // The RecyclerView and the count views below are plain field bindings with no listeners, so
    // unbind only needs to null them.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvHi = Utils.findRequiredViewAsType(source, R.id.tv_hi, "field 'tvHi'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.llHiFav = Utils.findRequiredViewAsType(source, R.id.ll_hi_fav, "field 'llHiFav'", LinearLayout.class);
    target.rlHiNum = Utils.findRequiredViewAsType(source, R.id.rl_hi_num, "field 'rlHiNum'", RelativeLayout.class);
    target.rlFavNum = Utils.findRequiredViewAsType(source, R.id.rl_fav_num, "field 'rlFavNum'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // Guards against a second unbind after the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mCollapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.ivMore = null;
    target.tvSettings = null;
    target.vToolbarBg = null;
    target.ivAvatar = null;
    target.mRecyclerView = null;
    target.tvHi = null;
    target.tvCollect = null;
    target.llHiFav = null;
    target.rlHiNum = null;
    target.rlFavNum = null;

    // Detaching the listeners lets the views stop referring to the fragment once the fragment's
    // fields are null.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvSettingsView.setOnClickListener(null);
    tvSettingsView = null;
  }
}
