/*
 * Binds the HoleMsgsListActivity's header container, close icon, title and recycler list fields
 * from a root view when the binding is constructed, and unbind() sets those four fields back to
 * null.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class HoleMsgsListActivity_ViewBinding implements Unbinder {
    public HoleMsgsListActivity target;

    public HoleMsgsListActivity_ViewBinding(HoleMsgsListActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the view tree or the view is not of
        // the requested class, naming the field in the message.
        target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HoleMsgsListActivity target = this.target;
        // After the first unbind the target reference is null, so a second call throws instead of
        // running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTop = null;
        target.ivClose = null;
        target.tvTitle = null;
        target.mRecyclerView = null;
    }
}
