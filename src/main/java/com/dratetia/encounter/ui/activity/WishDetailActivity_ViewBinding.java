/*
 * Binds WishDetailActivity's fourteen view fields from the given source view by resource id,
 * failing on any missing or mistyped view. unbind() nulls those fields and the target so the views
 * are released once the activity is done with them. A second call to unbind() throws.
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

import io.rong.imkit.R;

public class WishDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so its being null means the bindings were already cleared.
   */
  public WishDetailActivity target;

  public WishDetailActivity_ViewBinding(WishDetailActivity target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    target.ivWishFulfill = Utils.findRequiredViewAsType(source, R.id.iv_wish_fulfill, "field 'ivWishFulfill'", ImageView.class);
    // llWishFulfill is declared as a plain View, so only its presence is checked here, not its
    // widget type.
    target.llWishFulfill = Utils.findRequiredView(source, R.id.ll_wish_fulfill, "field 'llWishFulfill'");
    target.tvWishDate = Utils.findRequiredViewAsType(source, R.id.tv_wish_date, "field 'tvWishDate'", TextView.class);
    // llBottom, the reply bar, is likewise bound without a type check because its field is a plain
    // View.
    target.llBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  public void unbind() {
    WishDetailActivity target = this.target;
    // Guards against unbinding twice, which would otherwise clear fields on an activity that may
    // have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvDate = null;
    target.tvContent = null;
    target.ivImage = null;
    target.mRecyclerView = null;
    target.flTop = null;
    target.ivWishFulfill = null;
    target.llWishFulfill = null;
    target.tvWishDate = null;
    target.llBottom = null;
    target.etComment = null;
    target.tvSend = null;
  }
}
