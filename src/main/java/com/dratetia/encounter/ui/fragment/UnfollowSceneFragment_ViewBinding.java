package com.dratetia.encounter.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the pager and its tab strip for UnfollowSceneFragment. Both are required.
 */
public class UnfollowSceneFragment_ViewBinding implements Unbinder {
  public UnfollowSceneFragment target;

  public UnfollowSceneFragment_ViewBinding(UnfollowSceneFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    UnfollowSceneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.magicIndicator = null;
  }
}
