/*
 * Connects a HoleGetActivity to the views of its inflated layout. The constructor looks up each
 * required view by id under source and stores it into the matching activity field. For ten of
 * those views it also installs a debouncing click listener that forwards to the activity's single
 * onViewClicked(View), which must tell the views apart by id. Views that carry a listener are also
 * kept in this object's own fields so unbind() can later detach the listeners, after it nulls
 * every activity field it set; unbind() may run only once.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class HoleGetActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; it is set to null by unbind(), which is how a second
   * unbind() is detected.
   */
  public HoleGetActivity target;

  /**
   * Each viewXxx field keeps a view that got a click listener, only so unbind() can remove that
   * listener; viewBack and viewTvOption have no matching activity field.
   */
  public View viewIvFish;

  public View viewIvApplaud;

  public View viewIvWatch;

  public View viewIvReply;

  public View viewIvInter;

  public View viewIvImage;

  public View viewIvGo;

  public View viewTvSend;

  public View viewBack;

  public View viewTvOption;

  /**
   * Any lookup here that finds no view with the id, or a view of the wrong class, throws at once
   * with an exception whose text is built from the description string. A layout change that drops
   * or retypes one of these ids therefore breaks the screen on creation rather than later.
   */
  public HoleGetActivity_ViewBinding(final HoleGetActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped first, cast for the activity field,
    // then remembered and given its listener.
    View view;
    target.flTop = Utils.findRequiredViewAsType(source, R.id.flTop, "field 'flTop'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fish, "field 'ivFish' and method 'onViewClicked'");
    target.ivFish = Utils.castView(view, R.id.iv_fish, "field 'ivFish'", ImageView.class);
    viewIvFish = view;
    // The debouncing listener ignores further taps until a re-enable step it posts to the main
    // thread has run, so a quick double tap reaches onViewClicked once. Every listener in this
    // constructor forwards to that same method with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_applaud, "field 'ivApplaud' and method 'onViewClicked'");
    target.ivApplaud = Utils.castView(view, R.id.iv_applaud, "field 'ivApplaud'", ImageView.class);
    viewIvApplaud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_watch, "field 'ivWatch' and method 'onViewClicked'");
    target.ivWatch = Utils.castView(view, R.id.iv_watch, "field 'ivWatch'", ImageView.class);
    viewIvWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivWatched is bound for display only; unlike ivWatch beside it, it gets no listener.
    target.ivWatched = Utils.findRequiredViewAsType(source, R.id.iv_watched, "field 'ivWatched'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_reply, "field 'ivReply' and method 'onViewClicked'");
    target.ivReply = Utils.castView(view, R.id.iv_reply, "field 'ivReply'", ImageView.class);
    viewIvReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_inter, "field 'ivInter' and method 'onViewClicked'");
    target.ivInter = Utils.castView(view, R.id.iv_inter, "field 'ivInter'", ImageView.class);
    viewIvInter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInter = Utils.findRequiredViewAsType(source, R.id.tv_inter, "field 'tvInter'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    viewIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // flUser, flContent, flEmpty, llEmptyBottom and llBottom are stored as plain Views, with no
    // class check.
    target.flUser = Utils.findRequiredView(source, R.id.flUser, "field 'flUser'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvStoryTag = Utils.findRequiredViewAsType(source, R.id.tv_storyTag, "field 'tvStoryTag'", TextView.class);
    target.ivFavnote = Utils.findRequiredViewAsType(source, R.id.iv_favnote, "field 'ivFavnote'", ImageView.class);
    target.tvFavnoteOther = Utils.findRequiredViewAsType(source, R.id.tv_favnote_other, "field 'tvFavnoteOther'", TextView.class);
    target.ivActive = Utils.findRequiredViewAsType(source, R.id.iv_active, "field 'ivActive'", ImageView.class);
    target.flContent = Utils.findRequiredView(source, R.id.flContent, "field 'flContent'");
    target.flEmpty = Utils.findRequiredView(source, R.id.fl_empty, "field 'flEmpty'");
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_go, "field 'ivGo' and method 'onViewClicked'");
    target.ivGo = Utils.castView(view, R.id.iv_go, "field 'ivGo'", ImageView.class);
    viewIvGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEmptyBottom = Utils.findRequiredView(source, R.id.ll_empty_bottom, "field 'llEmptyBottom'");
    target.llBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // back and tv_option are bound for clicks only and have no activity field, so their
    // description strings name only the method.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_option, "method 'onViewClicked'");
    viewTvOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling this.target before the clearing work means a repeated
    // call throws instead of clearing twice.
    HoleGetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object
    // lives on; any code that reads these fields after unbind sees null.
    target.flTop = null;
    target.ivFish = null;
    target.ivApplaud = null;
    target.ivWatch = null;
    target.ivWatched = null;
    target.ivReply = null;
    target.ivInter = null;
    target.tvInter = null;
    target.tvContent = null;
    target.ivImage = null;
    target.scrollView = null;
    target.flUser = null;
    target.ivAvatar = null;
    target.ivGender = null;
    target.tvStoryTag = null;
    target.ivFavnote = null;
    target.tvFavnoteOther = null;
    target.ivActive = null;
    target.flContent = null;
    target.flEmpty = null;
    target.tvEmptyTitle = null;
    target.tvEmptyContent = null;
    target.ivEmpty = null;
    target.ivGo = null;
    target.llEmptyBottom = null;
    target.llBottom = null;
    target.etComment = null;
    target.tvSend = null;

    // Detaching each listener drops its reference back to the activity. These fields are all
    // non-null here because the constructor set every one of them.
    viewIvFish.setOnClickListener(null);
    viewIvFish = null;
    viewIvApplaud.setOnClickListener(null);
    viewIvApplaud = null;
    viewIvWatch.setOnClickListener(null);
    viewIvWatch = null;
    viewIvReply.setOnClickListener(null);
    viewIvReply = null;
    viewIvInter.setOnClickListener(null);
    viewIvInter = null;
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewIvGo.setOnClickListener(null);
    viewIvGo = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvOption.setOnClickListener(null);
    viewTvOption = null;
  }
}
