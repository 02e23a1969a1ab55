/*
 * Binds the settings screen's views into SettingsActivity's fields and sends clicks from eleven
 * views to the activity's single onViewClicked method. The constructor looks up every view by id
 * in the source view, fills the activity's fields, and keeps each clickable view in its own field
 * of this binding. unbind later uses those fields to detach the listeners and clears the
 * activity's fields. A binding can be unbound only once.
 */
package com.dratetia.encounter.ui.activity;

import com.dratetia.encounter.R;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value marks the bindings as already cleared,
     * and unbind checks for it.
     */
    public SettingsActivity target;
    /**
     * Each of these view fields keeps one clickable view so unbind can remove its listener; rows
     * that have no field in the activity are reachable only through here.
     */
    public View view2131296812;
    public View view2131296476;
    public View view2131296546;
    public View view2131296487;
    public View view2131296469;
    public View view2131296506;
    public View view2131296508;
    public View view2131296525;
    public View view2131296512;
    public View view2131296473;
    public View view2131296502;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent from the layout or the view is not
        // of the given class; the quoted text is used only in that exception's message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.scNotice = Utils.findRequiredViewAsType(source, R.id.sc_notice, "field 'scNotice'", SwitchCompat.class);
        // The clear-cache frame is both an activity field and a click source, so it is looked up
        // once untyped, cast for the field, and the same instance is kept for unbinding.
        view = Utils.findRequiredView(source, R.id.fl_clear_cache, "field 'flClearCache' and method 'onViewClicked'");
        target.flClearCache = Utils.castView(view, R.id.fl_clear_cache, "field 'flClearCache'", FrameLayout.class);
        view2131296476 = view;
        // DebouncingOnClickListener drops a click that follows another one too quickly, so a
        // double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the same target.onViewClicked, so the activity has to
                // tell the rows apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        // This row is bound only for clicks and has no activity field, so the lookup returns a
        // plain View.
        view = Utils.findRequiredView(source, R.id.rl_blacklist_bg, "method 'onViewClicked'");
        view2131296812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_name, "method 'onViewClicked'");
        view2131296506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
        view2131296508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_signature, "method 'onViewClicked'");
        view2131296525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_blessing, "method 'onViewClicked'");
        view2131296546 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_profession, "method 'onViewClicked'");
        view2131296512 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_black_list, "method 'onViewClicked'");
        view2131296473 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
        view2131296469 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
        view2131296487 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The logout button goes through the same shared handler as the rows above.
        view = Utils.findRequiredView(source, R.id.bt_logout, "method 'onViewClicked'");
        view2131296502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The activity is copied into a local before the field is nulled, so the clearing below
        // still reaches it. A second call finds null and throws.
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields stops the activity from holding views after
        // unbinding.
        target.toolbar = null;
        target.toolbarTitle = null;
        target.ivAvatar = null;
        target.tvUserName = null;
        target.tvGender = null;
        target.tvPhone = null;
        target.scNotice = null;
        target.flClearCache = null;
        target.tvCacheSize = null;
        target.tvSignature = null;
        target.tvProfession = null;
        target.tvYear = null;

        // Each anonymous listener captures the activity, so detaching it breaks the
        // view-to-activity reference. The view fields are then nulled so this binding no longer
        // holds the views either.
        view2131296476.setOnClickListener(null);
        view2131296476 = null;
        view2131296812.setOnClickListener(null);
        view2131296812 = null;
        view2131296546.setOnClickListener(null);
        view2131296546 = null;
        view2131296487.setOnClickListener(null);
        view2131296487 = null;
        view2131296469.setOnClickListener(null);
        view2131296469 = null;
        view2131296506.setOnClickListener(null);
        view2131296506 = null;
        view2131296508.setOnClickListener(null);
        view2131296508 = null;
        view2131296525.setOnClickListener(null);
        view2131296525 = null;
        view2131296512.setOnClickListener(null);
        view2131296512 = null;
        view2131296473.setOnClickListener(null);
        view2131296473 = null;
        view2131296502.setOnClickListener(null);
        view2131296502 = null;
    }
}
