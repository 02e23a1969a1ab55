/*
 * Wires the views of an inflated layout into the public view fields of a DetailActivityMessage and
 * later releases them. The constructor resolves each field under the source view by its resource
 * id through ButterKnife's Utils helpers and assigns it straight into the target, so those fields
 * must be reachable from this package and named as here. unbind() reverses this by nulling the
 * same fields and dropping the binding's own reference to the target. The expected order is one
 * construction after the layout exists and at most one unbind afterwards; a second unbind throws.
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
 * The binding's single field ties it to the activity, and the Unbinder interface lets the owner
 * release the view references without knowing this field list.
 */
public class DetailActivityMessage_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as the sign that the
   * bindings were already cleared.
   */
  public DetailActivityMessage target;

  /**
   * source is the root under which each id is searched; if an id is missing or the view has the
   * wrong class, the Utils lookup throws, and because fields are assigned one at a time in this
   * order, the fields before the failing line stay assigned.
   */
  public DetailActivityMessage_ViewBinding(DetailActivityMessage target, View source) {
    this.target = target;

    // The quoted description names the field in the exception message raised when the view is
    // absent, so a layout mismatch points straight at the field to check.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView returns a plain View with no class check, so this field only needs the view
    // to exist; the same holds for flPost, llImageEmpty, subDivider and the container views bound
    // near the end.
    target.flMeetTags = Utils.findRequiredView(source, R.id.fl_meet_tags, "field 'flMeetTags'");
    target.ivMeetTags = Utils.findRequiredViewAsType(source, R.id.iv_meet_tags, "field 'ivMeetTags'", ImageView.class);
    target.tvMeetTagsLeft = Utils.findRequiredViewAsType(source, R.id.tv_meet_tags_left, "field 'tvMeetTagsLeft'", TextView.class);
    target.tvMeetTagsRight = Utils.findRequiredViewAsType(source, R.id.tv_meet_tags_right, "field 'tvMeetTagsRight'", TextView.class);
    target.flPost = Utils.findRequiredView(source, R.id.fl_post, "field 'flPost'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlPhoto = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivPhotoNum = Utils.findRequiredViewAsType(source, R.id.iv_photo_num, "field 'ivPhotoNum'", ImageView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.ivAddressTag = Utils.findRequiredViewAsType(source, R.id.iv_address_tag, "field 'ivAddressTag'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.flRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'flRight'", FrameLayout.class);
    target.ivAvatarRight = Utils.findRequiredViewAsType(source, R.id.iv_avatar_right, "field 'ivAvatarRight'", ImageView.class);
    target.tvAddressRight = Utils.findRequiredViewAsType(source, R.id.tv_address_right, "field 'tvAddressRight'", TextView.class);
    target.ivAddressTagRight = Utils.findRequiredViewAsType(source, R.id.iv_address_tag_right, "field 'ivAddressTagRight'", ImageView.class);
    target.tvAddressSuf = Utils.findRequiredViewAsType(source, R.id.tv_address_suf, "field 'tvAddressSuf'", TextView.class);
    target.tvContentRight = Utils.findRequiredViewAsType(source, R.id.tv_content_right, "field 'tvContentRight'", TextView.class);
    target.rlPhotoRight = Utils.findRequiredViewAsType(source, R.id.rl_photo_right, "field 'rlPhotoRight'", RelativeLayout.class);
    target.ivPhotoRight = Utils.findRequiredViewAsType(source, R.id.iv_photo_right, "field 'ivPhotoRight'", ImageView.class);
    target.ivPhotoNumRight = Utils.findRequiredViewAsType(source, R.id.iv_photo_num_right, "field 'ivPhotoNumRight'", ImageView.class);
    target.llImageEmpty = Utils.findRequiredView(source, R.id.ll_image_empty, "field 'llImageEmpty'");
    target.ivImageEmpty = Utils.findRequiredViewAsType(source, R.id.iv_image_empty, "field 'ivImageEmpty'", ImageView.class);
    target.ivMoreStory = Utils.findRequiredViewAsType(source, R.id.iv_more_story, "field 'ivMoreStory'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.subDivider = Utils.findRequiredView(source, R.id.sub_divider, "field 'subDivider'");
    target.llStory = Utils.findRequiredViewAsType(source, R.id.ll_story, "field 'llStory'", LinearLayout.class);
    target.llStoryLabel = Utils.findRequiredViewAsType(source, R.id.ll_story_label, "field 'llStoryLabel'", LinearLayout.class);
    target.ivAvatarLeft = Utils.findRequiredViewAsType(source, R.id.iv_avatar_left, "field 'ivAvatarLeft'", ImageView.class);
    target.ivAvatarRight2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_right_2, "field 'ivAvatarRight2'", ImageView.class);
    target.tvStoryLabel = Utils.findRequiredViewAsType(source, R.id.tv_story_label, "field 'tvStoryLabel'", TextView.class);
    target.tvStoryPre = Utils.findRequiredViewAsType(source, R.id.tv_story_pre, "field 'tvStoryPre'", TextView.class);
    target.tvStorySuf = Utils.findRequiredViewAsType(source, R.id.tv_story_suf, "field 'tvStorySuf'", TextView.class);
    target.llPhotoAddress = Utils.findRequiredView(source, R.id.ll_photo_address, "field 'llPhotoAddress'");
    target.llPost = Utils.findRequiredView(source, R.id.ll_post, "field 'llPost'");
    target.llRight = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llPhotoAddressRight = Utils.findRequiredView(source, R.id.ll_photo_address_right, "field 'llPhotoAddressRight'");
    target.llAddressRight = Utils.findRequiredView(source, R.id.ll_address_right, "field 'llAddressRight'");
  }

  /**
   * Clears each field the constructor set, so the activity stops holding references into its view
   * tree.
   */
  @Override
  public void unbind() {
    DetailActivityMessage target = this.target;
    // A second call finds target already null and throws IllegalStateException rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this instance cannot be unbound twice; the local copy keeps the activity
    // reachable for the nulling below.
    this.target = null;

    // Fields are nulled in the constructor's order; a field added to the constructor needs a
    // matching line here or the activity keeps that view after unbind.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.appBar = null;
    target.flTitle = null;
    target.tvTitle = null;
    target.flMeetTags = null;
    target.ivMeetTags = null;
    target.tvMeetTagsLeft = null;
    target.tvMeetTagsRight = null;
    target.flPost = null;
    target.ivAvatar = null;
    target.tvContent = null;
    target.rlPhoto = null;
    target.ivPhoto = null;
    target.ivPhotoNum = null;
    target.llAddress = null;
    target.ivAddressTag = null;
    target.tvAddress = null;
    target.flRight = null;
    target.ivAvatarRight = null;
    target.tvAddressRight = null;
    target.ivAddressTagRight = null;
    target.tvAddressSuf = null;
    target.tvContentRight = null;
    target.rlPhotoRight = null;
    target.ivPhotoRight = null;
    target.ivPhotoNumRight = null;
    target.llImageEmpty = null;
    target.ivImageEmpty = null;
    target.ivMoreStory = null;
    target.ivMore = null;
    target.subDivider = null;
    target.llStory = null;
    target.llStoryLabel = null;
    target.ivAvatarLeft = null;
    target.ivAvatarRight2 = null;
    target.tvStoryLabel = null;
    target.tvStoryPre = null;
    target.tvStorySuf = null;
    target.llPhotoAddress = null;
    target.llPost = null;
    target.llRight = null;
    target.llPhotoAddressRight = null;
    target.llAddressRight = null;
  }
}
