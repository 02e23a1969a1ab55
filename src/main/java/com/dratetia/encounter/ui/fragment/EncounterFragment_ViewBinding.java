/*
 * Fills an EncounterFragment's view fields from a root view by looking up each id, then clears
 * them again when unbound. The constructor finds each id under source and casts it to the field's
 * type. unbind nulls the same fields and drops the target reference, so it can run only once per
 * binding.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.widget.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class EncounterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; unbind treats a null value here as proof
   * the binding was already released.
   */
  public EncounterFragment target;

  /**
   * Every lookup is required: Utils.findRequiredViewAsType fails with an error naming the field
   * when the id is missing from source or the view has another type, so the layout must contain
   * all twenty ids below.
   */
  public EncounterFragment_ViewBinding(EncounterFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.flFrame = Utils.findRequiredViewAsType(source, R.id.fl_frame, "field 'flFrame'", FrameLayout.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
    target.ivTag1 = Utils.findRequiredViewAsType(source, R.id.iv_tag_1, "field 'ivTag1'", ImageView.class);
    target.ivTag2 = Utils.findRequiredViewAsType(source, R.id.iv_tag_2, "field 'ivTag2'", ImageView.class);
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag_1, "field 'tvTag1'", TextView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag_2, "field 'tvTag2'", TextView.class);
    // Uses the untyped lookup, so a view of any type under this id satisfies it.
    target.vDividerTags = Utils.findRequiredView(source, R.id.v_divider_tags, "field 'vDividerTags'");
    target.tvTagNum = Utils.findRequiredViewAsType(source, R.id.tv_tag_num, "field 'tvTagNum'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.ivGreenCaiQiu = Utils.findRequiredViewAsType(source, R.id.iv_green_caiqiu, "field 'ivGreenCaiQiu'", ImageView.class);
    target.flFakeToolbar = Utils.findRequiredViewAsType(source, R.id.fl_fake_toolbar, "field 'flFakeToolbar'", FrameLayout.class);
    target.ivFakeToolbarImage = Utils.findRequiredViewAsType(source, R.id.iv_fake_toolbar_image, "field 'ivFakeToolbarImage'", ImageView.class);
    target.ivFakeToolbarTitle = Utils.findRequiredViewAsType(source, R.id.iv_fake_toolbar_title, "field 'ivFakeToolbarTitle'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before any field is touched, so a second call finds null and
    // throws instead of passing silently.
    EncounterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set, so the fragment keeps no references to views of a
    // destroyed layout; reading them afterwards yields null.
    target.toolbar = null;
    target.mViewPager = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.magicIndicator = null;
    target.flFrame = null;
    target.ivTitle = null;
    target.tvTitle = null;
    target.llTags = null;
    target.ivTag1 = null;
    target.ivTag2 = null;
    target.tvTag1 = null;
    target.tvTag2 = null;
    target.vDividerTags = null;
    target.tvTagNum = null;
    target.ivArrow = null;
    target.ivGreenCaiQiu = null;
    target.flFakeToolbar = null;
    target.ivFakeToolbarImage = null;
    target.ivFakeToolbarTitle = null;
  }
}
