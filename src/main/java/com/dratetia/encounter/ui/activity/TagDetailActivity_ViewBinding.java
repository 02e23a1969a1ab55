/*
 * Binds TagDetailActivity's toolbar, title, pull-to-refresh frame and RecyclerView by id. A
 * missing view or a wrong type throws while binding. unbind nulls the four fields, and a second
 * call throws because the target is already cleared.
 */
package com.dratetia.encounter.ui.activity;

import com.dratetia.encounter.R;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TagDetailActivity_ViewBinding implements Unbinder {
    public TagDetailActivity target;

    public TagDetailActivity_ViewBinding(TagDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // The requested class must match the layout's view, or the lookup throws with 'mPtrFrame'
        // named in the message.
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TagDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared first, so any later unbind fails the null check instead of
        // clearing the views twice.
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.mPtrFrame = null;
        target.mRecyclerView = null;
    }
}
