/*
 * Binds EditNameActivity's toolbar parts, finish text and input field from an inflated view.
 * Clear-icon clicks go to onViewClicked(View) through a listener that drops rapid repeat clicks.
 * The clear icon has no field on the activity; only ivClearView holds it, so unbind can detach its
 * listener after nulling the activity's fields. A second unbind throws IllegalStateException.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class EditNameActivity_ViewBinding implements Unbinder {
    public EditNameActivity target;

    public View ivClearView;

    public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarButton = Utils.findRequiredViewAsType(source, R.id.toolbar_button, "field 'toolbarButton'", Button.class);
        target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        // The finish text's click handler is set by the activity itself, so only the clear icon is
        // wired here.
        view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
        ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view so the activity can switch on its id.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        EditNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.toolbarButton = null;
        target.tvFinish = null;
        target.etContent = null;

        ivClearView.setOnClickListener(null);
        ivClearView = null;
    }
}
