/*
 * Copies the views of the detail layout into the public @BindView fields of DetailActivityMy and
 * later releases them. The constructor looks up each id under the source view and assigns it
 * straight into the activity, and unbind() nulls the same fields once.
 */
package com.dratetia.encounter.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

/**
 * The target field is the binding's only state; the owner releases the views through the Unbinder
 * interface.
 */
public class DetailActivityMy_ViewBinding implements Unbinder {
  public DetailActivityMy target;

  /**
   * Every lookup is required: a missing id or a view of another class makes the Utils call throw,
   * leaving earlier fields assigned and later ones unset.
   */
  public DetailActivityMy_ViewBinding(DetailActivityMy target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvTypeMatchTag = Utils.findRequiredViewAsType(source, R.id.tv_type_match_tag, "field 'tvTypeMatchTag'", TextView.class);
    target.tvAttributeMatchTag = Utils.findRequiredViewAsType(source, R.id.tv_attribute_match_tag, "field 'tvAttributeMatchTag'", TextView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
    target.flPost = Utils.findRequiredViewAsType(source, R.id.fl_post, "field 'flPost'", FrameLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // llPost is looked up without a class, matching its plain View field; refreshViews only
    // changes its layout params, which every View has.
    target.llPost = Utils.findRequiredView(source, R.id.ll_post, "field 'llPost'");
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivPhotoNum = Utils.findRequiredViewAsType(source, R.id.iv_photo_num, "field 'ivPhotoNum'", ImageView.class);
    target.rlPhoto = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    target.ivAddressTag = Utils.findRequiredViewAsType(source, R.id.iv_address_tag, "field 'ivAddressTag'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.ivImageEmpty = Utils.findRequiredViewAsType(source, R.id.iv_image_empty, "field 'ivImageEmpty'", ImageView.class);
    // llImageEmpty, by contrast, must be a LinearLayout in the layout, or the lookup throws.
    target.llImageEmpty = Utils.findRequiredViewAsType(source, R.id.ll_image_empty, "field 'llImageEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailActivityMy target = this.target;
    // target doubles as the used flag: after the first call it is null, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned above is nulled here; a new @BindView field needs both a lookup and a
    // line here.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.appBar = null;
    target.ivMore = null;
    target.tvTypeMatchTag = null;
    target.tvAttributeMatchTag = null;
    target.llTags = null;
    target.flPost = null;
    target.ivAvatar = null;
    target.llPost = null;
    target.tvContent = null;
    target.ivPhoto = null;
    target.ivPhotoNum = null;
    target.rlPhoto = null;
    target.ivAddressTag = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.ivImageEmpty = null;
    target.llImageEmpty = null;
  }
}
