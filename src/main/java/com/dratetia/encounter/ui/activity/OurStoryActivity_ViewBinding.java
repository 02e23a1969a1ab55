/*
 * Attaches the story screen's views to the fields of an OurStoryActivity, and later detaches them.
 * The constructor looks up each view by resource id inside the given source view and stores it in
 * the matching field on the target. Where a widget type is named, the view is cast to it. unbind
 * then sets the same fields to null, so the activity no longer holds the views. The constructor
 * must run before any of these fields are read, and unbind may be called only once per binding.
 */
package com.dratetia.encounter.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.widget.GradientColorTextView;
import com.dratetia.encounter.widget.SlideViewHaHa;

public class OurStoryActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind knows which activity to clear. It is set to null during unbind, which is
   * how a second call is detected.
   */
  public OurStoryActivity target;

  /**
   * Every lookup uses a "required" variant, so a layout that lacks one of these ids, or has a view
   * of another type there, fails here with the quoted field name in the message. The fields are
   * never left silently null.
   */
  public OurStoryActivity_ViewBinding(OurStoryActivity target, View source) {
    this.target = target;

    // root, llSame and llFavChat are taken as plain View, so they need no type cast.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.ivAvatarLeft = Utils.findRequiredViewAsType(source, R.id.iv_avatar_left, "field 'ivAvatarLeft'", ImageView.class);
    target.ivAvatarRight = Utils.findRequiredViewAsType(source, R.id.iv_avatar_right, "field 'ivAvatarRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", GradientColorTextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.llSame = Utils.findRequiredView(source, R.id.ll_same, "field 'llSame'");
    target.tvSame = Utils.findRequiredViewAsType(source, R.id.tv_same, "field 'tvSame'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.slideViewHaHa = Utils.findRequiredViewAsType(source, R.id.slide_view_haha, "field 'slideViewHaHa'", SlideViewHaHa.class);
    target.llFavChat = Utils.findRequiredView(source, R.id.ll_fav_chat, "field 'llFavChat'");
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.ivBlocked = Utils.findRequiredViewAsType(source, R.id.iv_blocked, "field 'ivBlocked'", ImageView.class);
    target.flSlide = Utils.findRequiredViewAsType(source, R.id.fl_slide, "field 'flSlide'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OurStoryActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referencing the activity even though the
    // field clearing below still uses the local copy.
    this.target = null;

    target.root = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.appBarLayout = null;
    target.mRecyclerView = null;
    target.ivAvatarLeft = null;
    target.ivAvatarRight = null;
    target.tvTitle = null;
    target.ivTitle = null;
    target.llSame = null;
    target.tvSame = null;
    target.llBottom = null;
    target.etComment = null;
    target.tvSend = null;
    target.slideViewHaHa = null;
    target.llFavChat = null;
    target.ivChat = null;
    target.ivBlocked = null;
    target.flSlide = null;
  }
}
