/*
 * Binds the deprecated BlackListActivity's six views into its public fields: toolbar, title, list,
 * quick index bar, prompt text and progress container. It uses required typed lookups, so each
 * view must exist in the source view with the declared type or the constructor throws. unbind
 * clears all six fields and the target reference; it can run only once, and a second call throws
 * IllegalStateException.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.rongcloud.sticker.R;

import com.dratetia.encounter.widget.QuickIndexBar;
import com.dratetia.fastdev.widget.ProgressActivity;

public class BlackListActivity_ViewBinding implements Unbinder {
  public BlackListActivity target;

  public BlackListActivity_ViewBinding(BlackListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.quickIndexBar = Utils.findRequiredViewAsType(source, R.id.quick_index_bar, "field 'quickIndexBar'", QuickIndexBar.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    // progressActivity is the container whose loading, error and content states the activity
    // switches between while the blacklist loads.
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progressActivity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  public void unbind() {
    BlackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.listView = null;
    target.quickIndexBar = null;
    target.tvPrompt = null;
    target.progressActivity = null;
  }
}
