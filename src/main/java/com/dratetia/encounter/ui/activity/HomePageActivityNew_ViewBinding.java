/*
 * Looks up the views of HomePageActivityNew's layout inside a given root view, stores each one in
 * the matching field of the activity, and clears them again later. The constructor resolves every
 * id with ButterKnife's required lookups. A missing id, or a view of the wrong class, therefore
 * fails at bind time with an exception that names the field, instead of leaving a null behind. The
 * iv_more and iv_fav_toolbar views also get click listeners that forward to the activity's
 * onViewClicked, and this object keeps references to both views. unbind may be called only once;
 * it nulls every field it set and detaches both listeners.
 */
package com.dratetia.encounter.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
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

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomePageActivityNew_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here marks the bindings as already
   * cleared.
   */
  public HomePageActivityNew target;

  /**
   * Kept apart from target.ivMore so that unbind can still reach this view to remove its click
   * listener after it has nulled the activity's fields.
   */
  public View ivMoreView;

  public View ivFavToolbarView;

  public HomePageActivityNew_ViewBinding(final HomePageActivityNew target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // One lookup serves both the field and the click handler: the untyped view is fetched once,
    // cast for the field, and the same instance receives the listener.
    View view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    // The listener captures the constructor's target parameter, not this.target, so it keeps
    // reaching the activity after unbind clears the field unless unbind removes it. The debouncing
    // base class ignores further clicks, on this or any other debouncing listener, until a
    // re-enable posted to the main thread after the first click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both click handlers call the same onViewClicked and pass it the clicked view, which is
        // what lets the activity tell iv_more from iv_fav_toolbar.
        target.onViewClicked(p0);
      }
    });
    target.vToolbarBg = Utils.findRequiredView(source, R.id.v_toolbar_bg, "field 'vToolbarBg'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.flFavToolbar = Utils.findRequiredViewAsType(source, R.id.fl_fav_toolbar, "field 'flFavToolbar'", FrameLayout.class);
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
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", ImageView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.ivBlocked = Utils.findRequiredViewAsType(source, R.id.iv_blocked, "field 'ivBlocked'", ImageView.class);
    target.flSlide = Utils.findRequiredViewAsType(source, R.id.fl_slide, "field 'flSlide'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.ivFavNote = Utils.findRequiredViewAsType(source, R.id.iv_fav_note, "field 'ivFavNote'", ImageView.class);
    target.ivAvatarLeft = Utils.findRequiredViewAsType(source, R.id.iv_avatar_left, "field 'ivAvatarLeft'", ImageView.class);
    target.ivAvatarRight = Utils.findRequiredViewAsType(source, R.id.iv_avatar_right, "field 'ivAvatarRight'", ImageView.class);
    target.tvStoryPre = Utils.findRequiredViewAsType(source, R.id.tv_story_pre, "field 'tvStoryPre'", TextView.class);
    target.tvStoryLabel = Utils.findRequiredViewAsType(source, R.id.tv_story_label, "field 'tvStoryLabel'", TextView.class);
    target.tvStorySuf = Utils.findRequiredViewAsType(source, R.id.tv_story_suf, "field 'tvStorySuf'", TextView.class);
    target.llStoryLabel = Utils.findRequiredViewAsType(source, R.id.ll_story_label, "field 'llStoryLabel'", LinearLayout.class);
    target.flStory = Utils.findRequiredViewAsType(source, R.id.fl_story, "field 'flStory'", FrameLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The etComment field is bound to the et_intro id; the description string names the field, so
    // a failed lookup reports 'etComment'.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etComment'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.ivGreenCaiQiu = Utils.findRequiredViewAsType(source, R.id.iv_green_caiqiu, "field 'ivGreenCaiQiu'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomePageActivityNew target = this.target;
    // Calling unbind a second time fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field is touched, so the guard above trips on any later call.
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
    target.flFavToolbar = null;
    target.ivFavToolbar = null;
    target.ivFavNoteToolbar = null;
    target.slideViewHaHa = null;
    target.llFavChat = null;
    target.ivFav = null;
    target.ivChat = null;
    target.ivBlocked = null;
    target.flSlide = null;
    target.mViewPager = null;
    target.magicIndicator = null;
    target.tvUserName = null;
    target.tvCity = null;
    target.tvYear = null;
    target.tvProfession = null;
    target.tvSignature = null;
    target.ivFavNote = null;
    target.ivAvatarLeft = null;
    target.ivAvatarRight = null;
    target.tvStoryPre = null;
    target.tvStoryLabel = null;
    target.tvStorySuf = null;
    target.llStoryLabel = null;
    target.flStory = null;
    target.llBottom = null;
    target.etComment = null;
    target.tvSend = null;
    target.ivGreenCaiQiu = null;

    // The listeners are removed through the stored views because target.ivMore and
    // target.ivFavToolbar were already nulled above.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivFavToolbarView.setOnClickListener(null);
    ivFavToolbarView = null;
  }
}
