/*
 * Binds SignActivity's toolbar, title and fragment container by id, and throws if any view is
 * missing or has the wrong type. unbind nulls those three fields and throws when called a second
 * time.
 */
package com.dratetia.encounter.ui.activity;

import android.support.design.R;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SignActivity_ViewBinding implements Unbinder {
    public SignActivity target;

    public SignActivity_ViewBinding(SignActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before nulling the views makes any repeated unbind fail at the check
        // above.
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.container = null;
    }
}
