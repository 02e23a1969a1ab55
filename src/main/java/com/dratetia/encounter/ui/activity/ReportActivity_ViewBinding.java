/*
 * Binds ReportActivity's toolbar, title, submit image, reason list and feedback panel from the
 * source view, routes clicks on iv_submit to the no-argument onViewClicked(), and clears those
 * five fields and the submit listener in unbind, which may be called only once.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class ReportActivity_ViewBinding implements Unbinder {
    public ReportActivity target;

    public View viewIvSubmit;

    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_submit, "field 'ivSubmit' and method 'onViewClicked'");
        target.ivSubmit = Utils.castView(view, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
        // The submit view is kept in viewIvSubmit because unbind needs it to remove the listener
        // after target's own ivSubmit field is nulled.
        viewIvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no View, so the clicked view v is not passed on and the
                // activity acts on the selection alone.
                target.onViewClicked();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.flFeedback = Utils.findRequiredViewAsType(source, R.id.fl_feedback, "field 'flFeedback'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReportActivity target = this.target;
        // target is nulled before the fields so that a repeated unbind throws rather than running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.ivSubmit = null;
        target.mRecyclerView = null;
        target.flFeedback = null;

        viewIvSubmit.setOnClickListener(null);
        viewIvSubmit = null;
    }
}
