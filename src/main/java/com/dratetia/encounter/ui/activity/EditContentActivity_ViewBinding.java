/*
 * Binds EditContentActivity's toolbar, title, finish button and text field from an inflated view,
 * and sends finish-button clicks to onViewClicked through a listener that drops rapid repeat
 * clicks. unbind clears those fields and the listener and may run only once; a second call throws
 * IllegalStateException.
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

public class EditContentActivity_ViewBinding implements Unbinder {
    public EditContentActivity target;

    public View btnFinishView;

    public EditContentActivity_ViewBinding(final EditContentActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
        // The description names both the field and the method, so a missing view reports which
        // bindings failed.
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
        // Held separately because unbind nulls target.btnFinish before removing this listener.
        btnFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    }

    @Override
    public void unbind() {
        EditContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.btnFinish = null;
        target.etContent = null;

        btnFinishView.setOnClickListener(null);
        btnFinishView = null;
    }
}
