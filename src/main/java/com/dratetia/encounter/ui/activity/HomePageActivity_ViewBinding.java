/*
 * Binds the views of HomePageActivity's layout to the activity's fields and releases them again,
 * in the same way as the HomePageActivityNew binding. This binding has no view pager, indicator,
 * profile views or story views; it binds a RecyclerView (id recyclerview) instead. Each required
 * lookup throws if the id is missing or the view is of another class. The iv_more and
 * iv_fav_toolbar views forward clicks to the activity's onViewClicked. unbind may run only once;
 * it nulls every bound field and detaches those two listeners.
 */
package com.dratetia.encounter.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.widget.SlideViewHaHa;

public class HomePageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null check in unbind relies on that.
   */
  public HomePageActivity target;

  /**
   * A separate reference to the iv_more view, needed to detach its listener after unbind has
   * nulled target.ivMore.
   */
  public View ivMoreView;

  public View ivFavToolbarView;

  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Fetched untyped first, so that the same instance can be cast for the field and also given a
    // click listener.
    View view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    // The listener captures the constructor parameter target, so the activity stays reachable from
    // it until unbind removes it. The debouncing base class ignores clicks that come before the
    // re-enable posted after an earlier click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vToolbarBg = Utils.findRequiredView(source, R.id.v_toolbar_bg, "field 'vToolbarBg'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    // Only the RecyclerView reference is stored; no adapter or layout manager is set here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", ImageView.class);
    target.flFavToolbar = Utils.findRequiredViewAsType(source, R.id.fl_fav_toolbar, "field 'flFavToolbar'", FrameLayout.class);
    // Same pattern as iv_more: the handler is the shared onViewClicked, which receives the clicked
    // view so it can tell the two buttons apart.
    view = Utils.findRequiredView(source, R.id.iv_fav_toolbar, "field 'ivFavToolbar' and method 'onViewClicked'");
    target.ivFavToolbar = Utils.castView(view, R.id.iv_fav_toolbar, "field 'ivFavToolbar'", ImageView.class);
    ivFavToolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFavNoteToolbar = Utils.findRequiredViewAsType(source, R.id.iv_fav_note_toolbar, "field 'ivFavNoteToolbar'", ImageView.class);
    target.slideViewHaHa = Utils.findRequiredViewAsType(source, R.id.slideViewHaHa, "field 'slideViewHaHa'", SlideViewHaHa.class);
    target.llFavChat = Utils.findRequiredView(source, R.id.ll_fav_chat, "field 'llFavChat'");
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.ivBlocked = Utils.findRequiredViewAsType(source, R.id.iv_blocked, "field 'ivBlocked'", ImageView.class);
    target.flSlide = Utils.findRequiredViewAsType(source, R.id.fl_slide, "field 'flSlide'", FrameLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etComment'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.ivGreenCaiQiu = Utils.findRequiredViewAsType(source, R.id.iv_green_caiqiu, "field 'ivGreenCaiQiu'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomePageActivity target = this.target;
    // Throws on a second call, since this.target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.ivMore = null;
    target.vToolbarBg = null;
    target.ivAvatar = null;
    target.appBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.ivCollect = null;
    target.mRecyclerView = null;
    target.ivFav = null;
    target.flFavToolbar = null;
    target.ivFavToolbar = null;
    target.ivFavNoteToolbar = null;
    target.slideViewHaHa = null;
    target.llFavChat = null;
    target.ivChat = null;
    target.ivBlocked = null;
    target.flSlide = null;
    target.llBottom = null;
    target.etComment = null;
    target.tvSend = null;
    target.ivGreenCaiQiu = null;

    // Detached through the stored views because the activity's matching fields were already nulled
    // above; both are non-null here once the constructor has completed.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivFavToolbarView.setOnClickListener(null);
    ivFavToolbarView = null;
  }
}
