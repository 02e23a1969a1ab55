/*
 * Connects a WishMessageDetailActivity to its layout. The constructor finds each required view
 * under source by id and stores it, cast to the declared type, into the activity's matching field,
 * and unbind later sets all those fields back to null. No listeners are attached here; the
 * activity wires its own clicks in initViews.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class WishMessageDetailActivity_ViewBinding implements Unbinder {
  public WishMessageDetailActivity target;

  public WishMessageDetailActivity_ViewBinding(WishMessageDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw with the quoted field name,
    // so the layout must contain all nineteen ids.
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivFavNote = Utils.findRequiredViewAsType(source, R.id.iv_fav_note, "field 'ivFavNote'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.flWishFulfill = Utils.findRequiredViewAsType(source, R.id.fl_wish_fulfill, "field 'flWishFulfill'", FrameLayout.class);
    target.tvWishDate = Utils.findRequiredViewAsType(source, R.id.tv_wish_date, "field 'tvWishDate'", TextView.class);
    // llBottom and flCover are plain View fields, so they are looked up without a cast.
    target.llBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.flCover = Utils.findRequiredView(source, R.id.fl_cover, "field 'flCover'");
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
    target.ivAvatarCover = Utils.findRequiredViewAsType(source, R.id.iv_avatar_cover, "field 'ivAvatarCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    WishMessageDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every bound field of the activity is null, so activity code that touches these
    // views must not run afterwards.
    target.flTop = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.ivGender = null;
    target.tvTime = null;
    target.ivFavNote = null;
    target.tvContent = null;
    target.ivImage = null;
    target.mRecyclerView = null;
    target.flWishFulfill = null;
    target.tvWishDate = null;
    target.llBottom = null;
    target.etComment = null;
    target.tvSend = null;
    target.flCover = null;
    target.tvCover = null;
    target.ivAvatarCover = null;
  }
}
