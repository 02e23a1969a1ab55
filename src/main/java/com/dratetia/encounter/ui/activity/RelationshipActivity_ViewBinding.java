/*
 * Assigns RelationshipActivity's toolbar, title and container fields from the source view and
 * nulls them again in unbind, which has no listeners to clear and throws on a second call because
 * target is nulled first.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class RelationshipActivity_ViewBinding implements Unbinder {
    public RelationshipActivity target;

    public RelationshipActivity_ViewBinding(RelationshipActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // The container id comes from the design support library's R class, the same id the
        // activity uses to find and add its fragment.
        target.container = Utils.findRequiredViewAsType(source, android.support.design.R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        RelationshipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.container = null;
    }
}
