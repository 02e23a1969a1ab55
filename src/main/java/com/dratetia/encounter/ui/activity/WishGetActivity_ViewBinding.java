/*
 * Connects each view of the wish-get screen to a field of the target activity, and sends clicks
 * from ten of those views to target.onViewClicked. The constructor takes the already inflated
 * source view and works in a fixed pattern: look up a required id, cast it to the field's type,
 * and attach a debouncing click listener where the view has a handler. The ten View fields keep
 * the clickable views so that unbind can later remove their listeners. unbind nulls every field
 * the constructor assigned and may run only once; a second call throws.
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

public class WishGetActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which then treats a null value as proof that the bindings are already
     * gone.
     */
    public WishGetActivity target;
    /**
     * This field and the nine below hold only views that have a click handler, so that unbind can
     * detach their listeners. The back and create views are kept here even though the activity has
     * no field for them.
     */
    public View fishView;
    public View applaudView;
    public View watchView;
    public View replyView;
    public View interView;
    public View imageView;
    public View goView;
    public View sendView;
    public View backView;
    public View createView;

    /**
     * Every lookup is required: if the layout lacks an id, or the view has the wrong class,
     * binding stops with an exception whose text includes the description string, such as "field
     * 'ivFish' and method 'onViewClicked'".
     */
    public WishGetActivity_ViewBinding(WishGetActivity target, View source) {
        this.target = target;

        View view;
        // A clickable view is found once as a plain View, then cast into the activity field, and
        // the uncast reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_fish, "field 'ivFish' and method 'onViewClicked'");
        target.ivFish = Utils.castView(view, R.id.iv_fish, "field 'ivFish'", ImageView.class);
        fishView = view;
        // The debouncing listener ignores a repeat tap that arrives before the first click has
        // been handled, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes on the clicked view itself, and onViewClicked tells the
                // buttons apart by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_applaud, "field 'ivApplaud' and method 'onViewClicked'");
        target.ivApplaud = Utils.castView(view, R.id.iv_applaud, "field 'ivApplaud'", ImageView.class);
        applaudView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_watch, "field 'ivWatch' and method 'onViewClicked'");
        target.ivWatch = Utils.castView(view, R.id.iv_watch, "field 'ivWatch'", ImageView.class);
        watchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A view with no click handler is found and cast in one call, and no reference to it is
        // kept here.
        target.ivWatched = Utils.findRequiredViewAsType(source, R.id.iv_watched, "field 'ivWatched'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_reply, "field 'ivReply' and method 'onViewClicked'");
        target.ivReply = Utils.castView(view, R.id.iv_reply, "field 'ivReply'", ImageView.class);
        replyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_inter, "field 'ivInter' and method 'onViewClicked'");
        target.ivInter = Utils.castView(view, R.id.iv_inter, "field 'ivInter'", ImageView.class);
        interView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvInter = Utils.findRequiredViewAsType(source, R.id.tv_inter, "field 'tvInter'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
        target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
        imageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        // flUser, flContent, flEmpty, llEmptyBottom and llBottom are bound as plain View, so no
        // cast is done and no class is checked.
        target.flUser = Utils.findRequiredView(source, R.id.fl_user, "field 'flUser'");
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        target.tvStoryTag = Utils.findRequiredViewAsType(source, R.id.tv_story_tag, "field 'tvStoryTag'", TextView.class);
        target.ivFavnote = Utils.findRequiredViewAsType(source, R.id.iv_favnote, "field 'ivFavnote'", ImageView.class);
        target.tvFavnoteOther = Utils.findRequiredViewAsType(source, R.id.tv_favnote_other, "field 'tvFavnoteOther'", TextView.class);
        target.ivActive = Utils.findRequiredViewAsType(source, R.id.iv_active, "field 'ivActive'", ImageView.class);
        target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
        target.flContent = Utils.findRequiredView(source, R.id.fl_content, "field 'flContent'");
        target.flEmpty = Utils.findRequiredView(source, R.id.fl_empty, "field 'flEmpty'");
        target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
        target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_go, "field 'ivGo' and method 'onViewClicked'");
        target.ivGo = Utils.castView(view, R.id.iv_go, "field 'ivGo'", ImageView.class);
        goView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llEmptyBottom = Utils.findRequiredView(source, R.id.ll_empty_bottom, "field 'llEmptyBottom'");
        target.llBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_back and tv_go_create bind only the click method, and there are no activity fields
        // for them to fill or null.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_create, "method 'onViewClicked'");
        createView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Releases the views and listeners set up by the constructor, and must be called at most once.
     */
    @Override
    public void unbind() {
        WishGetActivity target = this.target;
        // A second call finds target already null and throws instead of nulling fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The local copy lets the fields be nulled after the binding's own reference has been
        // cleared.
        this.target = null;

        // Nulls all 29 activity fields the constructor set, so the activity no longer holds views
        // of the layout.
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
        target.tvUserName = null;
        target.ivGender = null;
        target.tvStoryTag = null;
        target.ivFavnote = null;
        target.tvFavnoteOther = null;
        target.ivActive = null;
        target.flTop = null;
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

        // Each anonymous listener captured target. Removing the listeners stops the views from
        // keeping the activity reachable after unbind.
        fishView.setOnClickListener(null);
        fishView = null;
        applaudView.setOnClickListener(null);
        applaudView = null;
        watchView.setOnClickListener(null);
        watchView = null;
        replyView.setOnClickListener(null);
        replyView = null;
        interView.setOnClickListener(null);
        interView = null;
        imageView.setOnClickListener(null);
        imageView = null;
        goView.setOnClickListener(null);
        goView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        backView.setOnClickListener(null);
        backView = null;
        createView.setOnClickListener(null);
        createView = null;
    }
}
