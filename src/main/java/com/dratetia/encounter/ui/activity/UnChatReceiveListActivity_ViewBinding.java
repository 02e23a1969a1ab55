/*
 * Binds the four views that UnChatReceiveListActivity reads, looking each one up by id in the
 * given root view and casting it to its field type. unbind clears those fields again and may be
 * called once only.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.wheeldatepicker.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class UnChatReceiveListActivity_ViewBinding implements Unbinder {
  public UnChatReceiveListActivity activity;

  public UnChatReceiveListActivity_ViewBinding(UnChatReceiveListActivity activity, View source) {
    this.activity = activity;
    // findRequiredViewAsType throws if a view with that id is missing or of the wrong type, so a
    // layout change fails at binding time rather than later.
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    activity.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView
        .class);
    activity.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.mPtrFrame, "field 'mPtrFrame'", PtrClassicFrameLayout
        .class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView
        .class);
  }

  @Override
  public void unbind() {
    UnChatReceiveListActivity activity = this.activity;
    // A second unbind throws, because the first one set activity to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.toolbar = null;
    activity.toolbarTitle = null;
    activity.mPtrFrame = null;
    activity.mRecyclerView = null;
  }
}
