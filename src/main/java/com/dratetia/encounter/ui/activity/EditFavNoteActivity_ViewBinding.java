/*
 * Binds EditFavNoteActivity's toolbar, title and list view from an inflated view, looking each one
 * up as required so a missing id throws at bind time. unbind nulls those three fields and may run
 * only once; a second call throws IllegalStateException. No click listeners are bound here.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class EditFavNoteActivity_ViewBinding implements Unbinder {
    public EditFavNoteActivity target;

    public EditFavNoteActivity_ViewBinding(EditFavNoteActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fav_note, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EditFavNoteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.mRecyclerView = null;
    }
}
