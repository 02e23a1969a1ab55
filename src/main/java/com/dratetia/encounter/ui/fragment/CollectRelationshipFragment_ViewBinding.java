/*
 * Fills CollectRelationshipFragment's pager and tab indicator from the inflated layout and clears
 * them on unbind. Each lookup throws if the id is missing or the view has another type, so a
 * layout mismatch fails when binding.
 */
package com.dratetia.encounter.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectRelationshipFragment_ViewBinding implements Unbinder {
  public CollectRelationshipFragment target;

  public CollectRelationshipFragment_ViewBinding(CollectRelationshipFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    CollectRelationshipFragment target = this.target;
    // Unbinding twice throws. Nulling this.target first makes every later call hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.magicIndicator = null;
  }
}
