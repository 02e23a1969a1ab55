/*
 * Wires ConversationActivity's views from a root view and releases them again. The constructor
 * assigns each bound field by id and gives the settings icon a debounced click listener that
 * forwards to target.onViewClicked. unbind nulls every field and detaches that listener. It can
 * run only once, because the target reference is cleared first and a second call throws.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class ConversationActivity_ViewBinding implements Unbinder {
    private ConversationActivity target;

    /**
     * Kept so unbind can remove the click listener from the settings icon after the target's
     * fields are cleared.
     */
    private View settingsView;

    public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // The view is fetched untyped first so the same instance can be cast into ivSettings,
        // stored in settingsView and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_settings, "field 'ivSettings' and method 'onViewClicked'");
        target.ivSettings = Utils.castView(view, R.id.iv_settings, "field 'ivSettings'", ImageView.class);
        settingsView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a
        // rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlTopUser = Utils.findRequiredViewAsType(source, R.id.rl_top_user, "field 'rlTopUser'", RelativeLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        // rlInterest is bound as a plain View with no type cast, unlike the fields around it.
        target.rlInterest = Utils.findRequiredView(source, R.id.rl_interest, "field 'rlInterest'");
        target.ivInterest = Utils.findRequiredViewAsType(source, R.id.iv_interest, "field 'ivInterest'", ImageView.class);
        target.ivFriend = Utils.findRequiredViewAsType(source, R.id.iv_friend, "field 'ivFriend'", ImageView.class);
        target.tvFan = Utils.findRequiredViewAsType(source, R.id.tv_fun, "field 'tvFan'", TextView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.ivFavNote = Utils.findRequiredViewAsType(source, R.id.iv_fav_note, "field 'ivFavNote'", ImageView.class);
        target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", ImageView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    }

    @Override
    public void unbind() {
        ConversationActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.ivSettings = null;
        target.rlTopUser = null;
        target.ivAvatar = null;
        target.tvUserName = null;
        target.tvYear = null;
        target.tvProfession = null;
        target.tvSignature = null;
        target.rlInterest = null;
        target.ivInterest = null;
        target.ivFriend = null;
        target.tvFan = null;
        target.ivCollect = null;
        target.ivFavNote = null;
        target.ivFav = null;
        target.llBottom = null;
        target.tv0 = null;
        target.tv1 = null;
        target.tv2 = null;

        // The listener is detached after the fields are cleared, so the view no longer refers back
        // to the target through the forwarding listener.
        settingsView.setOnClickListener(null);
        settingsView = null;

    }
}
