/*
 * Binds ConversationSettingActivity's views from a root view and releases them in unbind. The
 * clear-history and report rows get debounced click listeners that both forward to
 * target.onViewClicked, which tells them apart by view id. The other fields are typed lookups that
 * fail if a view is missing. unbind clears the target first, so it can run only once.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class ConversationSettingActivity_ViewBinding implements Unbinder {
    private ConversationSettingActivity target;

    /**
     * Both clickable rows are kept so unbind can detach their listeners after the target's fields
     * are nulled.
     */
    private View clearHistoryView;
    private View reportView;

    public ConversationSettingActivity_ViewBinding(final ConversationSettingActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.swNotDisturb = Utils.findRequiredViewAsType(source, R.id.sw_not_disturb, "field 'swNotDisturb'", SwitchCompat.class);
        target.flDisturb = Utils.findRequiredViewAsType(source, R.id.fl_disturb, "field 'flDisturb'", FrameLayout.class);
        // Fetched untyped first so one instance serves the field cast, the stored reference and
        // the listener.
        view = Utils.findRequiredView(source, R.id.fl_clear_chat_history, "field 'flClearChatHistory' and method 'onViewClicked'");
        target.flClearChatHistory = Utils.castView(view, R.id.fl_clear_chat_history, "field 'flClearChatHistory'", FrameLayout.class);
        clearHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Reuses the local variable for the report row after the clear-history row has been stored
        // in its own field.
        view = Utils.findRequiredView(source, R.id.fl_report, "field 'flReport' and method 'onViewClicked'");
        target.flReport = Utils.castView(view, R.id.fl_report, "field 'flReport'", FrameLayout.class);
        reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    }

    @Override
    public void unbind() {
        ConversationSettingActivity target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.ivAvatar = null;
        target.tvUserName = null;
        target.swNotDisturb = null;
        target.flDisturb = null;
        target.flClearChatHistory = null;
        target.flReport = null;
        target.tvCheck = null;
        target.tvSave = null;

        // Detaching the listeners stops later clicks from reaching a target whose views have been
        // cleared.
        clearHistoryView.setOnClickListener(null);
        clearHistoryView = null;
        reportView.setOnClickListener(null);
        reportView = null;
    }
}
