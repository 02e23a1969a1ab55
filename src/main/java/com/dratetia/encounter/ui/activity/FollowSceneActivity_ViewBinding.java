/*
 * Binds the follow-scene screen's five views into FollowSceneActivity's fields and clears them
 * again on unbind. Each lookup fails at once if the id is missing from the layout or the view has
 * another type. The class sets no click listeners, so unbind only resets fields.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FollowSceneActivity_ViewBinding implements Unbinder {
  public FollowSceneActivity target;

  public FollowSceneActivity_ViewBinding(FollowSceneActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FollowSceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a second unbind call throw rather than run twice.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.mViewPager = null;
    target.magicIndicator = null;
    target.clRoot = null;
  }
}
