/*
 * Binds the four views UnChatSendListActivity reads, looking each up by id in the root view and
 * casting it to the field type; unbind clears them and may run only once.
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

public class UnChatSendListActivity_ViewBinding implements Unbinder {
  public UnChatSendListActivity activity;

  public UnChatSendListActivity_ViewBinding(UnChatSendListActivity activity, View source) {
    this.activity = activity;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout mismatch fails at binding time.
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
    UnChatSendListActivity activity = this.activity;
    // A repeated unbind throws, because the first call nulled the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.toolbar = null;
    activity.toolbarTitle = null;
    activity.mPtrFrame = null;
    activity.mRecyclerView = null;
  }
}
