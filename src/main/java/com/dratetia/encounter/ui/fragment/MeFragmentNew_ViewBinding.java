/*
 * Finds each view that MeFragmentNew annotates inside the given root view and assigns it to the
 * fragment's field. The settings and more buttons are also routed to onViewClicked through
 * debouncing listeners. Every lookup is a required one, so the root must contain all of these ids
 * or construction throws. unbind nulls the fields and detaches the two listeners, and it may run
 * only once.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.wheeldatepicker.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MeFragmentNew_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live. unbind sets it to null to mark them cleared.
   */
  public MeFragmentNew target;

  /**
   * The settings and more views are held separately so unbind can remove their click listeners
   * after the fragment's fields are nulled.
   */
  public View tvSettingsView;

  public View ivMoreView;

  public MeFragmentNew_ViewBinding(final MeFragmentNew target, View source) {
    this.target = target;

    View view;
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // One lookup serves both the field and the click hookup. The quoted description names both, to
    // label the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    // The debouncing listener suppresses repeated clicks fired in quick succession before
    // forwarding the tapped view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings, "field 'tvSettings' and method 'onViewClicked'");
    // castView raises an error naming the field if the view under this id is not a TextView.
    target.tvSettings = Utils.castView(view, R.id.tv_settings, "field 'tvSettings'", TextView.class);
    tvSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, because the fragment only toggles its visibility.
    target.vToolbarBg = Utils.findRequiredView(source, R.id.v_toolbar_bg, "field 'vToolbarBg'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.flToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'flToolbar'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.llSignature = Utils.findRequiredView(source, R.id.ll_signature, "field 'llSignature'");
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
    target.tvTagNum = Utils.findRequiredViewAsType(source, R.id.tv_tag_num, "field 'tvTagNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MeFragmentNew target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a failure partway through still counts as unbound.
    this.target = null;

    target.mCollapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.ivMore = null;
    target.tvSettings = null;
    target.vToolbarBg = null;
    target.ivAvatar = null;
    target.flToolbar = null;
    target.mViewPager = null;
    target.magicIndicator = null;
    target.tvUserName = null;
    target.tvYear = null;
    target.tvCity = null;
    target.tvProfession = null;
    target.tvSignature = null;
    target.llSignature = null;
    target.llTags = null;
    target.tvTagNum = null;

    // Removing the listeners drops the references the views hold to the fragment through target.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvSettingsView.setOnClickListener(null);
    tvSettingsView = null;
  }
}
